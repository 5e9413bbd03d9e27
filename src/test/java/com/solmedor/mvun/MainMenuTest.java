/*
 * Robolectric tests of the main menu: launching the app the way the launcher does and pointing it
 * at the local test server through Definitions, the large-screen two-pane layout, and the
 * single-pane detail screen's up navigation. Each test starts the menu, then drives clicks and
 * reads views through the MvuTestCase helpers.
 */
package com.solmedor.mvun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solmedor.mvun.definition.DefinitionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The start: the launcher screen, its menu, and the detail pane or screen. The first test is the
 * app's start in its host: `mvn -B test -Dtest=MainMenuTest#startsOnTheStandInServer`.
 */
public class MainMenuTest extends MvuTestCase {

    @Test
    public void startsOnTheStandInServer() throws Exception {
        // Resolving the launcher intent checks that the manifest's launcher activity is
        // MainMenuListActivity; the cast below fails otherwise.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.solmedor.mvun");
        ResolveInfo start = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        menu = (MainMenuListActivity) Robolectric.buildActivity(
                Class.forName(start.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        app = (GlobalActivity) menu.getApplication();

        ListView list = ((MainMenuListFragment) menu.getSupportFragmentManager()
                .findFragmentById(R.id.mainmenu_list)).getListView();
        ListAdapter entries = list.getAdapter();
        List<String> labels = new ArrayList<String>();
        // Reads each row's "label" entry in order, so the assertion also fixes the menu's order
        // and its count of seven.
        for (int i = 0; i < entries.getCount(); i++) {
            labels.add(((HashMap<?, ?>) entries.getItem(i)).get("label").toString());
        }
        assertEquals(List.of("Registo", "Jogar", "Classificação", "Diário de bordo", "Página do museu",
                "Definições", "Ajuda"), labels);

        // The host is set on the Definitions screen, menu entry 7.
        list.performItemClick(null, 5, 5);
        // Position 5 is the sixth label, "Definições"; that click must start DefinitionActivity
        // for a result.
        DefinitionActivity definitions = next(menu, DefinitionActivity.class);
        type(definitions, R.id.editTcp, server.url());
        click(definitions, R.id.sign_in_button_tcp);
        // The host is checked both on the application and in its saved preferences under
        // PREF_HOST.
        assertEquals(server.url(), app.getHost());
        assertEquals(server.url(), app.getPreferences(GlobalActivity.PREF_HOST, ""));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsTheWelcomeBesideTheMenu() {
        // With the large qualifier the menu shows a detail pane beside the list, holding the
        // welcome text.
        startMenu();
        assertTrue(detail() instanceof MainMenuDetailFragment);
        assertEquals(menu.getString(R.string.welcome), text(menu, R.id.mainmenu_detail));
    }

    @Test
    public void detailScreenShowsItsTextAndGoesUpToTheMenu() {
        startMenu();
        // The id "99" opens the plain detail screen, which shows the id itself as its text.
        MainMenuDetailActivity detail = open("99", MainMenuDetailActivity.class);
        assertEquals("99", text(detail, R.id.mainmenu_detail));

        // Pressing home must start the menu activity and finish the detail screen.
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainMenuListActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
