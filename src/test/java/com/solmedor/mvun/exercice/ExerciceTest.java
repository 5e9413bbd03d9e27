/*
 * Robolectric tests of a device's exercise against the local test server: its detail, the answer
 * form in the single-pane activity and in the two-pane fragment, and the after-stage. Each test
 * stores a started visit and a chosen device, opens screens through the menu, ticks radio answers,
 * confirms the dialog and reads the requests the server recorded. slowServer and serverAnswers
 * hold a call in flight, so the tests can check the progress view and what happens when the
 * visitor leaves before the reply.
 */
package com.solmedor.mvun.exercice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.MvuTestCase;
import com.solmedor.mvun.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The exercise of a device: its detail (40), the answers (51) in the single-pane activity and the
 * two-pane fragment, and the after-stage (52).
 */
public class ExerciceTest extends MvuTestCase {

    /** Checks the solution of each question, given as question and solution ids. */
    private static void answer(Activity screen, int... questionsAndSolutions) {
        // Arguments must come in pairs; for example, 101, 1011, 102, 1022 checks 1011 in group 101
        // and 1022 in group 102.
        for (int i = 0; i < questionsAndSolutions.length; i += 2) {
            ((RadioGroup) screen.findViewById(questionsAndSolutions[i])).check(questionsAndSolutions[i + 1]);
        }
    }

    /** The answer screen's OK button, the last but one of its views. */
    private static void clickOk(Activity screen) {
        LinearLayout questions = (LinearLayout) screen.findViewById(R.id.linear1);
        // With no id to look up, this depends on the layout: any view added after the OK button
        // shifts the index.
        questions.getChildAt(questions.getChildCount() - 2).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void chooseDevice(int iddevice) {
        startMenu();
        // Visit 2 is stored as started and the device id is saved, the state that an access code
        // and a device choice leave.
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        app.savePreferences(GlobalActivity.PREF_IDDEVICE, iddevice);
    }

    @Test
    public void aDeviceOpensItsExercise() {
        chooseDevice(1);
        ExerciceDetailActivity detail = open("40", ExerciceDetailActivity.class);
        assertEquals("Os peixes do rio", text(detail, R.id.exercice_title));
        assertEquals("Conhece os animais do rio", text(detail, R.id.exercice_detail_description));
        assertEquals("Observe o aquário e escolha a resposta certa.", text(detail, R.id.exercice_detail_instructions));
        // The exercise returned for device 1 is kept on the application with its two questions.
        assertEquals(2, app.getExercice().getQuestionUtils().size());

        click(detail, R.id.play_exercice_detailbutton);
        // The detail screen finishes, and the menu, on its result, opens the answer screen.
        ExerciceResponseActivity answers = back(detail, ExerciceResponseActivity.class);
        assertEquals(3, ((RadioGroup) answers.findViewById(101)).getChildCount());
    }

    @Test
    public void anExerciseTheServerRefusesShowsItsMessage() {
        // The server refuses device 9: its message shows in a dialog and the play button stays
        // disabled.
        chooseDevice(9);
        ExerciceDetailActivity detail = open("40", ExerciceDetailActivity.class);
        assertEquals("Dispositivo desconhecido", dialogMessage());
        assertFalse(detail.findViewById(R.id.play_exercice_detailbutton).isEnabled());
    }

    @Test
    public void answersSentFromTheActivityReturnToTheDeviceList() throws InterruptedException {
        chooseDevice(1);
        open("40", ExerciceDetailActivity.class);
        ExerciceResponseActivity answers = open("51", ExerciceResponseActivity.class);
        answer(answers, 101, 1011, 102, 1022);
        clickOk(answers);
        // slowServer is set after OK but before confirming, so only the send that the dialog
        // starts is held.
        slowServer();
        confirm();
        // The progress shows while the server takes the answers.
        assertEquals(View.VISIBLE, answers.findViewById(R.id.login_status).getVisibility());
        assertNull(server.lastRequest("addVersionSolutionValueByRegistration"));
        serverAnswers();

        // Answers are sent as question:solution pairs joined by ";" in question order.
        assertEquals("101:1011;102:1022", server.lastRequest("addVersionSolutionValueByRegistration").get("questions"));
        assertEquals("1", server.lastRequest("addVersionSolutionValueByRegistration").get("iddevice"));
        assertTrue(app.isDevicePlayed(1));
        // A played device returns the visitor to the device list.
        back(answers, DeviceListActivity.class);
    }

    @Test
    public void answersTheServerRefusesShowTheirMessage() {
        chooseDevice(1);
        // The stand-in holds visit 1 as planned, not started.
        visit(1, GlobalActivity.REGISTRATION_STATUS_STARTED);
        open("40", ExerciceDetailActivity.class);
        ExerciceResponseActivity answers = open("51", ExerciceResponseActivity.class);
        answer(answers, 101, 1011, 102, 1021);
        clickOk(answers);
        confirm();

        // The refusal shows as the heading text; the device stays unplayed and the screen stays
        // open.
        assertEquals("A visita não está activa", text(answers, R.id.mainmenu_detail));
        assertFalse(app.isDevicePlayed(1));
        assertFalse(answers.isFinishing());
    }

    @Test
    @Config(qualifiers = "large")
    public void answersSentFromTheFragmentOpenTheAfterStage() throws InterruptedException {
        chooseDevice(3);
        menu.onItemSelected("40");
        detail();
        click(menu, R.id.play_exercice_detailbutton);
        assertTrue(detail() instanceof ExerciceResponseActivityFragment);
        answer(menu, 301, 3011, 302, 3023);
        clickOk(menu);
        slowServer();
        confirm();
        assertNull(server.lastRequest("addVersionSolutionValueByRegistration"));
        serverAnswers();

        assertEquals("301:3011;302:3023", server.lastRequest("addVersionSolutionValueByRegistration").get("questions"));
        assertTrue(app.isDevicePlayed(3));
        // In two-pane mode a successful send replaces the answers with the after-stage, whose
        // heading shows two texts separated by a blank line.
        assertTrue(detail() instanceof ExerciceResponseAfterActivityFragment);
        assertEquals("Agora molde uma pequena taça com o barro da mesa.\n\nExperimentar o trabalho do oleiro",
                text(menu, R.id.mainmenu_detail));
        // The after-stage's return button brings the device list back into the pane.
        click(menu, R.id.return_in_button);
        assertTrue(detail() instanceof DeviceListActivityFragment);
    }

    @Test
    @Config(qualifiers = "large")
    public void anUnansweredQuestionSendsNothing() {
        chooseDevice(3);
        menu.onItemSelected("40");
        detail();
        menu.onItemSelected("51");
        detail();
        // Only question 301 is answered, so OK shows the warning and nothing is sent.
        answer(menu, 301, 3011);
        clickOk(menu);

        assertEquals("Por favor, responde a toda(s) a(s) pergunta(s)", dialogMessage());
        assertNull(server.lastRequest("addVersionSolutionValueByRegistration"));
        assertFalse(app.isDevicePlayed(3));
    }

    @Test
    @Config(qualifiers = "large")
    public void leavingTheAnswersWhileTheyAreSentDropsThem() throws InterruptedException {
        chooseDevice(3);
        menu.onItemSelected("40");
        detail();
        menu.onItemSelected("51");
        detail();
        answer(menu, 301, 3011, 302, 3023);
        clickOk(menu);
        slowServer();
        confirm();
        // Choosing the device list while the send is held replaces the answer fragment; once the
        // server is released, nothing is recorded and the device stays unplayed.
        menu.onItemSelected("21");
        detail();
        serverAnswers();

        assertTrue(detail() instanceof DeviceListActivityFragment);
        assertNull(server.lastRequest("addVersionSolutionValueByRegistration"));
        assertFalse(app.isDevicePlayed(3));
    }
}
