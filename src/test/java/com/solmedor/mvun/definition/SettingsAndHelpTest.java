/*
 * Robolectric tests of the settings, help and museum-page menu entries. One test runs a second
 * local server to prove that the host typed in Definitions is the one later calls reach. The
 * others check that reset clears the saved visit and device, that help buttons show their topic in
 * both layouts, and that the museum entry starts a browser view intent.
 */
package com.solmedor.mvun.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.MvuTestCase;
import com.solmedor.mvun.R;
import com.solmedor.mvun.exercice.DeviceListActivity;
import com.solmedor.mvun.help.HelpActivity;
import com.solmedor.mvun.help.HelpActivityFragment;
import com.solmedor.mvun.help.TopicActivityFragment;
import com.solmedor.mvun.registry.RegistryActivityFragment;

import mvuws.MvuWsServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Definitions (7), help and its topics (13), and the museum's page (6).
 */
public class SettingsAndHelpTest extends MvuTestCase {

    @Test
    public void theHostSavedInDefinitionsIsTheOneTheNextCallReaches() throws Exception {
        // A second server, so that a call reaching it can be told apart from one reaching the
        // default server.
        MvuWsServer other = MvuWsServer.start(0);
        try {
            startMenu();
            DefinitionActivity definitions = open("7", DefinitionActivity.class);
            // Definitions first shows the host that startMenu set.
            assertEquals(server.url(), text(definitions, R.id.editTcp));
            type(definitions, R.id.editTcp, other.url());
            click(definitions, R.id.sign_in_button_tcp);
            // The first click saves the host; the return button then finishes the screen.
            click(definitions, R.id.sign_in_button_return);
            assertTrue(definitions.isFinishing());

            visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
            // Opening the device list makes a call carrying visit id 2, saved just before; only
            // the other server may receive it.
            open("21", DeviceListActivity.class);
            assertEquals("2", other.lastRequest("getAllDeviceByRegistration").get("idregistrationexposition"));
            assertNull(server.lastRequest("getAllDeviceByRegistration"));
        } finally {
            other.stop();
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void resetClearsTheStoredVisit() {
        startMenu();
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        app.savePreferences(GlobalActivity.PREF_IDDEVICE, 3);
        menu.onItemSelected("7");
        detail();
        // The reset button sits in the detail pane, so it is clicked on the menu activity after
        // detail() has run the queued fragment change.
        click(menu, R.id.sign_in_button_reset);

        assertEquals(0, app.getPreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, -1));
        assertEquals(0, app.getPreferences(GlobalActivity.PREF_IDDEVICE, -1));
        // After reset the visit is no longer started, so entry "1" opens registration again.
        assertFalse(app.isExpostitionStarted());
        menu.onItemSelected("1");
        assertTrue(detail() instanceof RegistryActivityFragment);
    }

    @Test
    @Config(qualifiers = "large")
    public void aHelpButtonShowsItsTopicInTheDetailPane() {
        startMenu();
        menu.onItemSelected("13");
        assertTrue(detail() instanceof HelpActivityFragment);
        click(menu, R.id.help_button2);
        assertTrue(detail() instanceof TopicActivityFragment);
        assertEquals(menu.getString(R.string.topic_section2), text(menu, R.id.topic_text));
    }

    @Test
    public void aHelpButtonShowsItsTopicOnTheHelpScreen() {
        startMenu();
        HelpActivity help = open("13", HelpActivity.class);
        click(help, R.id.help_button4);
        assertEquals(menu.getString(R.string.topic_section4), text(help, R.id.topic_text));
    }

    @Test
    public void theMuseumsPageOpensInTheBrowser() {
        startMenu();
        menu.onItemSelected("6");
        // The museum entry starts no screen of the app, only an ACTION_VIEW intent whose data is
        // an https address.
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getData().toString().startsWith("https://"));
    }
}
