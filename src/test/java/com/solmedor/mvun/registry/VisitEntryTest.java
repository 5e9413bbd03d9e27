/*
 * Covers the two ways a visit begins. The registration form sends addRegistrationExposition, and
 * the access-code screen sends addRegistrationExpositionByCode. Each success stores the visit id
 * and the started status, then shows the device list. fillForm() produces a form that passes its
 * checks, and single fields are then changed to reach each error. The refusals are checked too: an
 * already active visit, a wrong or empty code, and a form left while its request is pending.
 */
package com.solmedor.mvun.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.MvuTestCase;
import com.solmedor.mvun.R;
import com.solmedor.mvun.exercice.DeviceListActivity;
import com.solmedor.mvun.exercice.DeviceListActivityFragment;
import com.solmedor.mvun.help.HelpActivityFragment;
import com.solmedor.mvun.login.LoginActivityFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Entering a visit: registering it (menu 1) or typing the access code of a planned one (menu 12).
 */
public class VisitEntryTest extends MvuTestCase {

    /**
     * Puts accepted values in the form. The spinners are set past index 0, because the form
     * reports gender index 0 as missing; gender index 1 is sent as idgender "1".
     */
    private void fillForm(Activity form) {
        type(form, R.id.name, "Ana Sousa");
        type(form, R.id.email, "ana@example.org");
        type(form, R.id.nif, "123456789");
        ((Spinner) form.findViewById(R.id.gender)).setSelection(1);
        ((Spinner) form.findViewById(R.id.language)).setSelection(1);
        ((Spinner) form.findViewById(R.id.agesegment)).setSelection(2);
    }

    @Test
    public void registeringStartsTheVisitAndOpensTheDeviceList() {
        startMenu();
        RegistryActivity form = open("1", RegistryActivity.class);
        fillForm(form);
        click(form, R.id.sign_in_button);

        // The name is sent as typed, and the gender spinner's index 1 arrives as idgender "1".
        assertEquals("Ana Sousa", server.lastRequest("addRegistrationExposition").get("name"));
        assertEquals("1", server.lastRequest("addRegistrationExposition").get("idgender"));
        // The stand-in's data holds visits 1 to 3, so the new visit is the fourth.
        assertEquals(4, app.getPreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, 0));
        assertTrue(app.isExpostitionStarted());
        // Once the form is done, the device list loads for the new visit, so its request carries
        // id "4".
        back(form, DeviceListActivity.class);
        assertEquals("4", server.lastRequest("getAllDeviceByRegistration").get("idregistrationexposition"));
    }

    @Test
    @Config(qualifiers = "large")
    public void leavingTheRegistryWhileItIsSentDropsIt() throws InterruptedException {
        startMenu();
        menu.onItemSelected("1");
        detail();
        fillForm(menu);
        // The server is held after the form is filled, so the registration is still pending when
        // Help is selected. After the answer, Help remains, no registration request is recorded,
        // and the status preference still returns its default 0.
        slowServer();
        click(menu, R.id.sign_in_button);
        menu.onItemSelected("13");
        detail();
        serverAnswers();

        assertTrue(detail() instanceof HelpActivityFragment);
        assertNull(server.lastRequest("addRegistrationExposition"));
        assertEquals(0, app.getPreferences(GlobalActivity.PREF_REGISTRATIONSTATUS, 0));
    }

    @Test
    public void formErrorsSendNothing() {
        startMenu();
        RegistryActivity form = open("1", RegistryActivity.class);
        fillForm(form);
        // Each step clears one error and causes the next, in the order name, email, gender: first
        // an empty name, then an address without "@", then the gender spinner set back to index 0.
        // The gender error appears on the txtgender view, not on the spinner.
        type(form, R.id.name, "");
        click(form, R.id.sign_in_button);
        assertEquals(form.getString(R.string.error_field_required), error(form, R.id.name));

        type(form, R.id.name, "Ana Sousa");
        type(form, R.id.email, "ana.example.org");
        click(form, R.id.sign_in_button);
        assertEquals(form.getString(R.string.error_invalid_email), error(form, R.id.email));

        type(form, R.id.email, "ana@example.org");
        ((Spinner) form.findViewById(R.id.gender)).setSelection(0);
        click(form, R.id.sign_in_button);
        assertEquals(form.getString(R.string.error_field_required), error(form, R.id.txtgender));

        // None of the three attempts sent a request, and the form is still open.
        assertNull(server.lastRequest("addRegistrationExposition"));
        assertTrue(!form.isFinishing());
    }

    @Test
    public void anActiveVisitIsNotRegisteredAgain() {
        startMenu();
        // With visit 2 active, registering again is refused with a dialog and no activity is
        // started.
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        menu.onItemSelected("1");
        assertEquals("Existe uma visita activa", dialogMessage());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "large")
    public void theRightAccessCodeStartsItsPlannedVisit() {
        startMenu();
        menu.onItemSelected("12");
        assertTrue(detail() instanceof LoginActivityFragment);
        assertEquals(menu.getString(R.string.welcomecode), text(menu, R.id.mainmenu_detail));
        // This code opens planned visit 1, which is stored with the started status, and the detail
        // moves to the device list.
        type(menu, R.id.password, "MUSEU2026");
        click(menu, R.id.sign_in_button);

        assertEquals(1, app.getPreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, 0));
        assertEquals(GlobalActivity.REGISTRATION_STATUS_STARTED, app.getPreferences(GlobalActivity.PREF_REGISTRATIONSTATUS, 0));
        assertTrue(detail() instanceof DeviceListActivityFragment);
    }

    @Test
    @Config(qualifiers = "large")
    public void aWrongOrEmptyAccessCodeIsRefused() {
        startMenu();
        menu.onItemSelected("12");
        detail();
        // A wrong code is sent to the server, which refuses it, and the server's message is set as
        // the password field's error.
        type(menu, R.id.password, "ENGANO");
        click(menu, R.id.sign_in_button);
        assertEquals("Código de acesso inválido", error(menu, R.id.password));

        // An empty code is caught before sending: the last byCode request still holds "ENGANO",
        // and the status preference stays at its default 0.
        type(menu, R.id.password, "");
        click(menu, R.id.sign_in_button);
        assertEquals(menu.getString(R.string.error_field_required), error(menu, R.id.password));
        assertEquals("ENGANO", server.lastRequest("addRegistrationExpositionByCode").get("code"));
        assertTrue(detail() instanceof LoginActivityFragment);
        assertEquals(0, app.getPreferences(GlobalActivity.PREF_REGISTRATIONSTATUS, 0));
    }
}
