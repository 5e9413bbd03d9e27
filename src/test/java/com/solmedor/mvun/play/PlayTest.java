/*
 * Drives the play screens through the shared menu and asserts where each button leads. The tests
 * use MvuTestCase helpers to pick menu items, click views, read dialogs and hold or release server
 * answers. Under the "large" qualifier, the screens appear as detail fragments inside the menu and
 * are checked with detail(). Otherwise, each item is its own activity, returned by open(), back()
 * or next(). Most tests first call visit(2, REGISTRATION_STATUS_STARTED) to get an active visit,
 * and its id 2 comes back in the terminate request. The QR tests also call installScanner(),
 * because the scan is started with an implicit intent.
 */
package com.solmedor.mvun.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.MvuTestCase;
import com.solmedor.mvun.R;
import com.solmedor.mvun.diaryboard.DiaryBoardActivityFragment;
import com.solmedor.mvun.exercice.DeviceListActivity;
import com.solmedor.mvun.exercice.DeviceListActivityFragment;
import com.solmedor.mvun.exercice.ExerciceDetailActivity;
import com.solmedor.mvun.login.LoginActivity;
import com.solmedor.mvun.registry.RegistryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Playing: the play menu (2), play begin (10), the QR scan (20), the device list (21) and the end
 * of the visit.
 */
public class PlayTest extends MvuTestCase {

    /**
     * This is the action of the scan intent. Both scan tests assert that the QR button starts an
     * intent with exactly this action.
     */
    private static final String SCAN = "com.google.zxing.client.android.SCAN";

    /** ZXing's scanner app, installed on the device. */
    private void installScanner() {
        // Registers the scanner activity with Robolectric's package manager and gives it a SCAN
        // filter. CATEGORY_DEFAULT is needed because an implicit startActivity intent only matches
        // filters that carry that category, so without it the scan intent would resolve to no
        // activity.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        ShadowPackageManager packages = shadowOf(menu.getPackageManager());
        packages.addActivityIfNotPresent(scanner);
        IntentFilter filter = new IntentFilter(SCAN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(scanner, filter);
    }

    @Test
    public void playMenuButtonsOpenTheirScreens() {
        // The play menu is opened again before each button, so every click is checked from the
        // same starting screen: the access code button leads to LoginActivity, welcome leads to
        // RegistryActivity, and play-in leads to PlayBeginActivity.
        startMenu();
        PlayMenuActivity playMenu = open("2", PlayMenuActivity.class);
        assertEquals(menu.getString(R.string.welcomeplaymenu), text(playMenu, R.id.mainmenu_detail));
        click(playMenu, R.id.access_code_button);
        back(playMenu, LoginActivity.class);

        playMenu = open("2", PlayMenuActivity.class);
        click(playMenu, R.id.welcome_button);
        back(playMenu, RegistryActivity.class);

        playMenu = open("2", PlayMenuActivity.class);
        click(playMenu, R.id.play_in_button);
        PlayBeginActivity playBegin = back(playMenu, PlayBeginActivity.class);
        // Play begin writes its own welcome text into the same mainmenu_detail view, and that text
        // is what tells it apart from the play menu.
        assertEquals(menu.getString(R.string.welcomeplaybegin), text(playBegin, R.id.mainmenu_detail));
    }

    @Test
    @Config(qualifiers = "large")
    public void playBeginButtonsOpenTheirScreens() {
        // In the two-pane layout, item "10" shows play begin inside the menu, so the scan intent
        // is started for result by the menu activity itself.
        startMenu();
        installScanner();
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        menu.onItemSelected("10");
        detail();
        click(menu, R.id.qrcode_button);
        assertEquals(SCAN, shadowOf(menu).getNextStartedActivityForResult().intent.getAction());

        click(menu, R.id.devicelist_in_button);
        assertTrue(detail() instanceof DeviceListActivityFragment);

        // The device-list click replaced the play begin fragment, so item "10" is selected again
        // before the return button is checked; that button goes back to the play menu fragment.
        menu.onItemSelected("10");
        detail();
        click(menu, R.id.return_in_button);
        assertTrue(detail() instanceof PlayMenuActivityFragment);
    }

    @Test
    public void aScannedDeviceOpensItsExercise() {
        startMenu();
        installScanner();
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        // On the default screen size, play begin is its own activity: clicking the QR button only
        // sets its result. Handing that result to the menu with receiveResult, as a finished child
        // activity would, is what makes the menu start the scan.
        PlayBeginActivity playBegin = open("10", PlayBeginActivity.class);
        click(playBegin, R.id.qrcode_button);
        shadowOf(menu).receiveResult(playBegin.getIntent(), shadowOf(playBegin).getResultCode(), shadowOf(playBegin).getResultIntent());

        Intent scan = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(SCAN, scan.getAction());
        // A cancelled scan has no contents and opens nothing.
        shadowOf(menu).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
        // A successful scan carries its text in the SCAN_RESULT extra. "Device:3" ends with device
        // id 3 stored in PREF_IDDEVICE and the exercise screen for that device opened next.
        shadowOf(menu).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "Device:3"));

        assertEquals(3, app.getPreferences(GlobalActivity.PREF_IDDEVICE, 0));
        ExerciceDetailActivity exercice = next(menu, ExerciceDetailActivity.class);
        assertEquals("Oficina do barro", text(exercice, R.id.exercice_title));
    }

    @Test
    public void theDeviceListShowsTheVisitsDevicesAndOpensOne() throws InterruptedException {
        startMenu();
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        // Device 1 is marked as played before the list loads. The server is held so the screen can
        // be checked before any answer arrives.
        app.devicePlayed(1);
        slowServer();
        DeviceListActivity devices = open("21", DeviceListActivity.class);
        ListView list = (ListView) devices.findViewById(R.id.listdevice);
        // The screen is up before the server answers; the list comes with the answer.
        assertNull(list.getAdapter());
        serverAnswers();
        // The visit's list has three rows: row 0 shows the done icon, which matches the device
        // marked played, and row 1 shows the play icon.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Os peixes do rio", ((TextView) first.findViewById(R.id.deviceDescription)).getText().toString());
        assertEquals(R.drawable.ic_done, icon(first));
        assertEquals(R.drawable.ic_play, icon(list.getAdapter().getView(1, null, list)));

        // Clicking position 1, the second row, stores device id 2, so in this data each row's id
        // is one above its position. The exercise for that device is then opened.
        list.performItemClick(null, 1, 1);
        assertEquals(2, app.getPreferences(GlobalActivity.PREF_IDDEVICE, 0));
        ExerciceDetailActivity exercice = back(devices, ExerciceDetailActivity.class);
        assertEquals("Mapa dos Descobrimentos", text(exercice, R.id.exercice_title));
    }

    /**
     * Returns the resource id that the row's list_image drawable was created from, read through
     * Robolectric's drawable shadow, so icons can be compared by id.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.list_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "large")
    public void endingAStartedVisitOffersItsDiaryBoard() throws InterruptedException {
        startMenu();
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        menu.onItemSelected("21");
        detail();
        // The terminate button first asks for confirmation. The server is held between that dialog
        // and the confirmation, so the progress view can be seen while the terminate call waits.
        click(menu, R.id.terminate_in_button);
        assertEquals("Pretendes Terminar a Visita ?", dialogMessage());
        slowServer();
        confirm();
        // The progress shows while the server ends the visit.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.login_status).getVisibility());
        // Before the answer, no terminateExposition request is recorded. After it, the request
        // carries visit id "2", the visit counts as finished, and a second dialog offers the diary
        // board, which the next confirmation opens.
        assertNull(server.lastRequest("terminateExposition"));
        serverAnswers();

        assertEquals("2", server.lastRequest("terminateExposition").get("idregistrationexposition"));
        assertTrue(app.isExpostitionFinished());
        assertEquals(menu.getString(R.string.menu_play_visit_end), dialogMessage());
        confirm();
        assertTrue(detail() instanceof DiaryBoardActivityFragment);
    }

    @Test
    @Config(qualifiers = "large")
    public void leavingTheDeviceListWhileItLoadsDropsTheLoad() throws InterruptedException {
        startMenu();
        visit(2, GlobalActivity.REGISTRATION_STATUS_STARTED);
        // The server is held before the device list is selected, so its load is still pending when
        // item "2" replaces it. The late answer must leave the play menu in place.
        slowServer();
        menu.onItemSelected("21");
        detail();
        menu.onItemSelected("2");
        detail();
        serverAnswers();
        assertTrue(detail() instanceof PlayMenuActivityFragment);
    }

    @Test
    public void endingWithoutAStartedVisitCallsNothing() {
        // There is no visit() call here, so no visit is active: the terminate button only shows a
        // message and no terminateExposition request is made.
        startMenu();
        DeviceListActivity devices = open("21", DeviceListActivity.class);
        click(devices, R.id.terminate_in_button);
        assertEquals("Não tem uma visita activa. Por favor registe-se ou introduza o código de acesso", dialogMessage());
        assertNull(server.lastRequest("terminateExposition"));
    }
}
