package com.solmedor.mvun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mvuws.MvuWsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app started from its launcher screen against the MvuWs stand-in server, and the moves a
 * visitor makes: Android's part (starting a child screen, handing its result back, running the
 * main thread's queue) is done here as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MvuTestCase {

    /**
     * The server is set before each test; app and menu by startMenu or by the test itself.
     */
    protected MvuWsServer server;
    protected GlobalActivity app;
    protected MainMenuListActivity menu;

    @Before
    public void startServer() throws IOException {
        // Background tasks run at once, so each screen's server call is over when its click is.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Started on port 0; tests reach it only through server.url().
        server = MvuWsServer.start(0);
    }

    /**
     * Calls held back by slowServer, for serverAnswers to join.
     */
    private CountDownLatch serverAnswer;
    private final List<Thread> calls = new ArrayList<Thread>();

    /**
     * From here on the server is slow: each server call waits in the background for
     * serverAnswers() (5 s at most) while the screen goes on.
     */
    protected void slowServer() {
        // The waiting calls hold this local latch; serverAnswers releases only the latch of the
        // latest slowServer.
        CountDownLatch answer = serverAnswer = new CountDownLatch(1);
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread call = new Thread(() -> {
                try {
                    // After 5 s the call runs anyway, so a test that never calls serverAnswers
                    // does not hang.
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                // The whole task runs on this thread; its result only reaches the screen when the
                // main looper runs.
                task.run();
            });
            calls.add(call);
            call.start();
        });
    }

    /** The slow server answers the waiting calls, and the next calls are answered at once. */
    protected void serverAnswers() throws InterruptedException {
        serverAnswer.countDown();
        // Waits for every held call, so their results are queued before the looper runs.
        for (Thread call : calls) {
            call.join();
        }
        // Calls made from here on are answered at once again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Delivers the queued results: onPostExecute, or onCancelled for a cancelled task.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The main menu, pointed at the stand-in server the way the Definitions screen does. */
    protected MainMenuListActivity startMenu() {
        // setup() takes the activity through create, start and resume.
        menu = Robolectric.buildActivity(MainMenuListActivity.class).setup().get();
        app = (GlobalActivity) menu.getApplication();
        // Set on the application, so each screen's next call goes to this server.
        app.setHost(server.url());
        return menu;
    }

    /** This device's visit, as a registration or an access code leaves it. */
    protected void visit(int idregistrationexposition, int status) {
        // The same two preferences a successful access code saves.
        app.savePreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, idregistrationexposition);
        app.savePreferences(GlobalActivity.PREF_REGISTRATIONSTATUS, status);
    }

    /** Chooses a menu entry (or a screen's option) and returns the screen it started. */
    protected <T extends Activity> T open(String id, Class<T> screen) {
        menu.onItemSelected(id);
        return next(menu, screen);
    }

    /** Starts the screen that the activity asked for last, as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        // Runs queued work first, so a start posted by a click is recorded.
        ShadowLooper.idleMainLooper();
        // The screen must have been started for a result; otherwise there is nothing to take here.
        android.content.Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The child is built from the very intent started, so its extras come with it.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Hands a finished screen's result back to the menu; returns the screen that opens next. */
    protected <T extends Activity> T back(Activity child, Class<T> screen) {
        ShadowLooper.idleMainLooper();
        // The child must have finished itself before its result is handed back.
        assertTrue(child.isFinishing());
        // The child's own intent is the request intent, which receiveResult matches to find the
        // request code.
        shadowOf(menu).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return next(menu, screen);
    }

    /** The fragment of the two-pane detail container. */
    protected Fragment detail() {
        // Runs pending fragment transactions first, so the pane holds the fragment just chosen.
        ShadowLooper.idleMainLooper();
        return menu.getSupportFragmentManager().findFragmentById(R.id.mainmenu_detail_container);
    }

    protected void click(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        // Work the click posts, such as starting a screen, is done before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    protected String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    protected void type(Activity screen, int viewId, String text) {
        ((TextView) screen.findViewById(viewId)).setText(text);
    }

    protected CharSequence error(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getError();
    }

    /** The message of the dialog shown last, or null when none was shown. */
    protected String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Answers the dialog shown last with its OK button. */
    protected void confirm() {
        View ok = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        // Runs what the OK button posts, such as starting a server call.
        ShadowLooper.idleMainLooper();
    }
}
