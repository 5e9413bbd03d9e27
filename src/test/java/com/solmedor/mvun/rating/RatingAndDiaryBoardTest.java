/*
 * Checks the rating screen (menu item "4") and the diary board (item "5"), judging what the app
 * sent by the requests the test server recorded. The id and status given to visit() pick the
 * server's answer: visit 99 is refused, visit 3 has a board, and visit 2 is not finished for the
 * server but accepts a rating. Tests under the "large" qualifier work on fragments in the menu,
 * while the others open separate activities.
 */
package com.solmedor.mvun.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RatingBar;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.MvuTestCase;
import com.solmedor.mvun.R;
import com.solmedor.mvun.diaryboard.DiaryBoardActivity;
import com.solmedor.mvun.help.HelpActivityFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * After the visit: its rating (4) and its diary board (5).
 */
public class RatingAndDiaryBoardTest extends MvuTestCase {

    @Test
    @Config(qualifiers = "large")
    public void theRatingSentCarriesTheStarsAndTheText() {
        startMenu();
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        menu.onItemSelected("4");
        assertTrue(detail() instanceof RatingActivityFragment);
        ((RatingBar) menu.findViewById(R.id.ratingBar)).setRating(4);
        type(menu, R.id.ratingDescription, "Gostei muito");
        click(menu, R.id.rating_submit_button);
        confirm();

        assertEquals("4", server.lastRequest("addRatingByRegistration").get("scoring"));
        assertEquals("Gostei muito", server.lastRequest("addRatingByRegistration").get("description"));
        assertEquals("2", server.lastRequest("addRatingByRegistration").get("idregistrationexposition"));
    }

    @Test
    @Config(qualifiers = "large")
    public void leavingTheRatingWhileItIsSentDropsIt() throws InterruptedException {
        startMenu();
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        menu.onItemSelected("4");
        detail();
        // Submitting opens a confirmation. The server is held before confirming, so the rating
        // request is still pending when Help (item "13") is selected. After the answer, Help stays
        // shown and no addRatingByRegistration request is recorded.
        click(menu, R.id.rating_submit_button);
        slowServer();
        confirm();
        menu.onItemSelected("13");
        detail();
        serverAnswers();

        assertTrue(detail() instanceof HelpActivityFragment);
        assertNull(server.lastRequest("addRatingByRegistration"));
    }

    @Test
    public void aRefusedRatingShowsTheServersMessage() {
        startMenu();
        // Visit 99 is submitted with no stars or text. The server refuses it, and its fault text
        // is shown unchanged in a dialog.
        visit(99, GlobalActivity.REGISTRATION_STATUS_FINISHED);
        RatingActivity rating = open("4", RatingActivity.class);
        click(rating, R.id.rating_submit_button);
        confirm();
        assertEquals("Visita desconhecida", dialogMessage());
    }

    @Test
    public void theDiaryBoardOfAFinishedVisitShowsTheServersText() {
        startMenu();
        visit(3, GlobalActivity.REGISTRATION_STATUS_FINISHED);
        DiaryBoardActivity diary = open("5", DiaryBoardActivity.class);
        // For finished visit 3, the board text comes from the server; it is shown in the view and
        // also saved in PREF_DIARYBOARD.
        String board = "Dispositivos jogados: 1 de 3. Respostas certas: 1 de 2.";
        assertEquals(board, text(diary, R.id.diaryboardstr));
        assertEquals(board, app.getPreferences(GlobalActivity.PREF_DIARYBOARD, ""));
    }

    @Test
    public void theDiaryBoardOfAVisitNotFinishedIsRefused() {
        startMenu();
        // With the visit only started on the device, item "5" is refused with a dialog and no
        // activity is started.
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        menu.onItemSelected("5");
        assertEquals("A visita não está terminada", dialogMessage());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Finished on this device, but not for the server.
        visit(2, GlobalActivity.REGISTRATION_STATUS_FINISHED);
        // Here the server's refusal text fills the board view but is not saved, so PREF_DIARYBOARD
        // still returns the default passed to the read.
        DiaryBoardActivity diary = open("5", DiaryBoardActivity.class);
        assertEquals("A visita não está terminada", text(diary, R.id.diaryboardstr));
        assertEquals("", app.getPreferences(GlobalActivity.PREF_DIARYBOARD, ""));
    }
}
