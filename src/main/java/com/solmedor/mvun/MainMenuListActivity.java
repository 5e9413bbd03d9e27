/*
 * Hosts the main menu and routes every menu choice, given as a numeric string id, to the screen it
 * stands for. On a wide layout with a detail container it swaps fragments into that pane;
 * otherwise it starts a separate activity for a result. Each embedded fragment's listener
 * callback, and each returned activity result carrying an item_id extra, is fed back into
 * onItemSelected, so navigation loops through that one method. Barcode scans start from there too,
 * and a scanned device code is saved to the shared application object before the exercise detail
 * opens. That shared object also gates registration and the diary board on visit state.
 */
package com.solmedor.mvun;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.solmedor.mvun.definition.DefinitionActivity;
import com.solmedor.mvun.definition.DefinitionActivityFragment;
import com.solmedor.mvun.diaryboard.DiaryBoardActivity;
import com.solmedor.mvun.diaryboard.DiaryBoardActivityFragment;
import com.solmedor.mvun.exercice.DeviceListActivity;
import com.solmedor.mvun.exercice.DeviceListActivityFragment;
import com.solmedor.mvun.exercice.ExerciceDetailActivity;
import com.solmedor.mvun.exercice.ExerciceDetailActivityFragment;
import com.solmedor.mvun.exercice.ExerciceResponseActivity;
import com.solmedor.mvun.exercice.ExerciceResponseActivityFragment;
import com.solmedor.mvun.exercice.ExerciceResponseAfterActivity;
import com.solmedor.mvun.exercice.ExerciceResponseAfterActivityFragment;
import com.solmedor.mvun.help.HelpActivity;
import com.solmedor.mvun.help.HelpActivityFragment;
import com.solmedor.mvun.help.TopicActivityFragment;
import com.solmedor.mvun.login.LoginActivity;
import com.solmedor.mvun.login.LoginActivityFragment;
import com.solmedor.mvun.play.PlayBeginActivity;
import com.solmedor.mvun.play.PlayBeginActivityFragment;
import com.solmedor.mvun.play.PlayMenuActivity;
import com.solmedor.mvun.play.PlayMenuActivityFragment;
import com.solmedor.mvun.rating.RatingActivity;
import com.solmedor.mvun.rating.RatingActivityFragment;
import com.solmedor.mvun.registry.RegistryActivity;
import com.solmedor.mvun.registry.RegistryActivityFragment;
import com.galretra.mvun.utilities.NetWorkUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Implements one response listener per embedded fragment, so each fragment can hand a chosen menu
 * id back to this activity.
 */
public class MainMenuListActivity extends FragmentActivity
        implements MainMenuListFragment.Callbacks, LoginActivityFragment.OnLoginResponseListener,
        PlayMenuActivityFragment.OnPlayMenuResponseListener, GlobalResources, TopicActivityFragment.OnTopicHelpResponseListener,
        HelpActivityFragment.OnHelpResponseListener,
        PlayBeginActivityFragment.OnPlayBeginResponseListener,
        DeviceListActivityFragment.OnDeviceResponseListener,
        ExerciceDetailActivityFragment.OnExerciceDetailResponseListener,
        ExerciceResponseActivityFragment.OnExerciceResponseListener,
        DiaryBoardActivityFragment.OnDiaryBoardResponseListener,
        RegistryActivityFragment.OnRegisterResponseListener,
        ExerciceResponseAfterActivityFragment.OnExerciceResponseAfterListener,
        DefinitionActivityFragment.OnDefinitionResponseListener {

    /**
     * True only when the loaded layout has the detail container; it makes onItemSelected swap
     * fragments instead of starting activities, and stays false on single-pane layouts.
     */
    private boolean mTwoPane;
    /**
     * Application object shared across screens, holding preferences, the server host and visit
     * state; assigned in onCreate, so it is null before then.
     */
    GlobalActivity globalActivity;
    /**
     * Created in onCreate and reused by showMessageDialog for every message.
     */
    AlertDialog.Builder builderMessage = null;
    /**
     * Bundle key under which startInfoActivity passes a string resource id to the topic fragment.
     */
    public static final String ARG_TEXT_ID = "text_id";
    /**
     * Request codes for startActivityForResult; onActivityResult matches them to decide whether a
     * returned item_id is acted on. They must differ from the barcode scanner's own request code,
     * which parseActivityResult recognises before the switch is reached.
     */
    private static final int ACTIVITY_PLAYMENU_ACCESSCODE = 1;
    private static final int ACTIVITY_PLAYMENU_TOPIC = 2;
    private static final int ACTIVITY_PLAYMENU_HELP = 3;
    private static final int ACTIVITY_WELCOME = 5;
    private static final int ACTIVITY_PLAYBEGIN = 6;
    private static final int ACTIVITY_RATING = 7;
    private static final int ACTIVITY_DEVICE_LIST = 8;
    private static final int ACTIVITY_EXERCICE_DETAIL = 9;
    private static final int ACTIVITY_EXERCICE_RESPONSE = 10;
    private static final int ACTIVITY_DIARYBOARD = 11;
    private static final int ACTIVITY_LOGIN = 12;
    private static final int ACTIVITY_REGISTER = 13;
    private static final int ACTIVITY_ARTICLE = 14;
    private static final int ACTIVITY_EXERCICE_RESPONSE_AFTER = 15;
    private static final int ACTIVITY_DEFINITION = 80;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode,resultCode, intent);
        // Returns null unless the request code is the scanner's own, which sends ordinary activity
        // results to the else branch.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // A scanned code naming a device stores its number and opens the exercise detail; a
            // cancelled scan has no contents and changes nothing.
            String strdevice = scanResult.getContents();
            if (strdevice != null && strdevice.startsWith("Device")) {
                // Skips the six-letter prefix plus one more character, then parses the rest as a
                // decimal; for example, contents of Device-7 give 7. Contents that aren't a whole
                // number from that position throw NumberFormatException.
                int deviceNumber = Integer.valueOf(strdevice.substring(7, strdevice.length()));
                globalActivity.savePreferences(GlobalActivity.PREF_IDDEVICE, deviceNumber);

                // The device number is saved before navigating, so it is already stored when the
                // exercise detail screen opens.
                onItemSelected("40");
            }
        }
        else {
            // A null intent, as when a child finishes with no result data, or one without a
            // non-null item_id changes nothing.
            if (intent != null)
            if (intent.hasExtra("item_id")) {
                if (intent.getStringExtra("item_id") != null) {
                    // Every handled request code does the same thing: it reuses the returned id as
                    // a menu choice. Codes not listed, such as the diary board's, the external
                    // view's or the 0 used for the generic detail activity, fall to default and
                    // are ignored.
                    switch (requestCode) {
                        case ACTIVITY_PLAYMENU_ACCESSCODE:
                            String idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_PLAYMENU_TOPIC:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_PLAYMENU_HELP:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_WELCOME:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_PLAYBEGIN:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_EXERCICE_DETAIL:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_EXERCICE_RESPONSE:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_DEFINITION:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_DEVICE_LIST:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_LOGIN:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_RATING:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_REGISTER:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        case ACTIVITY_EXERCICE_RESPONSE_AFTER:
                            idmenu = intent.getStringExtra("item_id");
                            onItemSelected(idmenu);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a GlobalActivity, or this cast throws ClassCastException.
        globalActivity =  (GlobalActivity) getApplication().getApplicationContext();
        // Both branches store the same host, so the outcome doesn't depend on Wi-Fi; the host goes
        // both to saved preferences and to the in-memory application object.
        if (NetWorkUtil.WiFiConnected(this.getApplicationContext())) {
            globalActivity.savePreferences(GlobalActivity.PREF_HOST, "http://192.168.1.100:8080");
            globalActivity.setHost("http://192.168.1.100:8080");
        }
        else {
            globalActivity.savePreferences(GlobalActivity.PREF_HOST, "http://192.168.1.100:8080");
            globalActivity.setHost("http://192.168.1.100:8080");
        }
        setContentView(R.layout.activity_mainmenu_list);

        builderMessage = new AlertDialog.Builder(this);

        // Only the wide layout includes the detail container, so its presence alone decides
        // two-pane mode.
        if (findViewById(R.id.mainmenu_detail_container) != null) {
            // In two-pane mode the list keeps the clicked item marked as activated.
            mTwoPane = true;
            ((MainMenuListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mainmenu_list))
                    .setActivateOnItemClick(true);
            // Fills the detail pane with the welcome text at start instead of leaving it blank.
            Bundle arguments = new Bundle();
            Fragment fragment = new MainMenuDetailFragment();
            arguments.putString("item_id", getResources().getString(R.string.welcome));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainmenu_detail_container, fragment)
                    .commit();
        }

    }

    @Override
    public void onItemSelected(String id) {
        // Cleared only for the barcode scan, which launches its own activity and has no fragment
        // or intent of ours to start.
        boolean startactivity = true;
        // Id 6 goes to the single-pane branch even on a wide layout, since it opens an outside
        // view rather than a fragment.
        if (mTwoPane && !id.equals("6")) {
            Fragment fragment = null;
            if (id.equals("1")) {
                // Registration is refused while a visit is running; the method returns before any
                // screen changes.
                if (globalActivity.isExpostitionStarted()) {
                    showMessageDialog("Existe uma visita activa");
                    return;
                }
                fragment = new RegistryActivityFragment();
            }
            else if (id.equals("2")) {
                Bundle arguments = new Bundle();
                arguments.putString("item_id", getResources().getString(R.string.welcomeplaymenu));
                fragment = new PlayMenuActivityFragment();
                fragment.setArguments(arguments);
            }
            else if (id.equals("4")) {
                Bundle arguments = new Bundle();
                arguments.putString("item_id", getResources().getString(R.string.welcomerating));
                fragment = new RatingActivityFragment();
                fragment.setArguments(arguments);
            }
            else if (id.equals("5")) {
                // The diary board opens only once the visit has finished.
                if (!globalActivity.isExpostitionFinished()) {
                    showMessageDialog("A visita não está terminada");
                    return;
                }
                Bundle arguments = new Bundle();
                arguments.putString("item_id", getResources().getString(R.string.welcomerating));
                fragment = new DiaryBoardActivityFragment();
                fragment.setArguments(arguments);
            }
            else if (id.equals("7")) {
                Bundle arguments = new Bundle();
                arguments.putString("item_id", getResources().getString(R.string.welcomerating));
                fragment = new DefinitionActivityFragment();
                fragment.setArguments(arguments);
            }
            else if (id.equals("10")) {
                Bundle arguments = new Bundle();
                arguments.putString("item_id", getResources().getString(R.string.welcomeplaybegin));
                fragment = new PlayBeginActivityFragment();
                fragment.setArguments(arguments);
            }
            else if (id.equals("12")) {
                Bundle arguments = new Bundle();
                arguments.putString("item_id", getResources().getString(R.string.welcomecode));
                fragment = new LoginActivityFragment();
                fragment.setArguments(arguments);
            }
            else if (id.equals("13")) {
                fragment = new HelpActivityFragment();
            }
            else if (id.equals("20")) {
                // The scan result comes back through onActivityResult, which saves the device
                // number and calls this method again with 40.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
                startactivity = false;
            }
            else if (id.equals("21")) {
                fragment = new DeviceListActivityFragment();
            }
            else if (id.equals("51")) {
                fragment = new ExerciceResponseActivityFragment();
            }
            else if (id.equals("52")) {
                fragment = new ExerciceResponseAfterActivityFragment();
            }
            else if (id.equals("40")) {
                fragment = new ExerciceDetailActivityFragment();
            }
            else {
                // Unknown ids show the welcome text here, whereas the single-pane branch passes
                // the id itself on to the detail activity.
                Bundle arguments = new Bundle();
                arguments.putString("item_id", getResources().getString(R.string.welcome));
                fragment = new MainMenuDetailFragment();
                fragment.setArguments(arguments);
            }
            if (startactivity) {
                // Clears the whole back stack first, so the pane holds only the new screen and
                // back doesn't return to earlier ones.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainmenu_detail_container, fragment).commit();
            }
        } else {
            Intent i = null;
            // Stays 0 for the generic detail activity, a code onActivityResult doesn't handle.
            int requestCode = 0;
            if (id.equals("1")) {
                if (globalActivity.isExpostitionStarted()) {
                    showMessageDialog("Existe uma visita activa");
                    return;
                }
                i = new Intent(this, RegistryActivity.class);
                // Registration reuses the access-code request code, and the play menu below uses
                // the welcome one; onActivityResult treats both the same way.
                requestCode = ACTIVITY_PLAYMENU_ACCESSCODE;
            }
            else if (id.equals("2")) {
                i = new Intent(this, PlayMenuActivity.class);
                i.putExtra("item_id", getResources().getString(R.string.welcomeplaymenu));
                requestCode = ACTIVITY_WELCOME;
            }
            else if (id.equals("4")) {
                i = new Intent(this, RatingActivity.class);
                i.putExtra("item_id", getResources().getString(R.string.welcomerating));
                requestCode = ACTIVITY_RATING;
            }
            else if (id.equals("5")) {
                if (!globalActivity.isExpostitionFinished()) {
                    showMessageDialog("A visita não está terminada");
                    return;
                }
                i = new Intent(this, DiaryBoardActivity.class);
                i.putExtra("item_id", getResources().getString(R.string.welcomerating));
                requestCode = ACTIVITY_DIARYBOARD;
            }
            else if (id.equals("6")) {
                // Handled by whatever app views web pages; its request code has no case in
                // onActivityResult.
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleMuseumPage/"));
                requestCode = ACTIVITY_ARTICLE;
            }
            else if (id.equals("10")) {
                i = new Intent(this, PlayBeginActivity.class);
                i.putExtra("item_id", getResources().getString(R.string.welcomeplaybegin));
                requestCode = ACTIVITY_PLAYBEGIN;
            }
            else if (id.equals("12")) {
                i = new Intent(this, LoginActivity.class);
                i.putExtra("item_id", getResources().getString(R.string.welcomecode));
                requestCode = ACTIVITY_LOGIN;
            }
            else if (id.equals("13")) {
                i = new Intent(this, HelpActivity.class);
                requestCode = ACTIVITY_PLAYMENU_HELP;
            }
            else if (id.equals("7")) {
                i = new Intent(this, DefinitionActivity.class);
                requestCode = ACTIVITY_DEFINITION;
            }
            else if (id.equals("20")) {
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
                startactivity = false;
            }
            else if (id.equals("21")) {
                i = new Intent(this, DeviceListActivity.class);
                requestCode = ACTIVITY_DEVICE_LIST;
            }
            else if (id.equals("40")) {
                i = new Intent(this, ExerciceDetailActivity.class);
                requestCode = ACTIVITY_EXERCICE_DETAIL;
            }
            else if (id.equals("51")) {
                i = new Intent(this, ExerciceResponseActivity.class);
                requestCode = ACTIVITY_EXERCICE_RESPONSE;
            }
            else if (id.equals("52")) {
                i = new Intent(this, ExerciceResponseAfterActivity.class);
                requestCode = ACTIVITY_EXERCICE_RESPONSE_AFTER;
            }
            else {
                // Any other id is passed through unchanged to the generic detail activity as its
                // item_id.
                i = new Intent(this, MainMenuDetailActivity.class);
                i.putExtra("item_id", id);
            }
            if (startactivity) {
                startActivityForResult(i, requestCode);
            }
        }
    }

    @Override
    public void onLoginResponse(String optionclicked) {
        // This and most listener methods below forward the chosen id to onItemSelected, so a
        // fragment navigates exactly as a list click does.
        onItemSelected(optionclicked);
    }

    @Override
    public void onPlayMenuResponse(String optionclicked) {
        onItemSelected(optionclicked);
    }

    /**
     * Maps one of four help buttons to its topic text; textId stays -1 for any other view, which
     * shows a toast instead.
     */
    public void onClickHelp(View v) {
        int id = v.getId();
        int textId = -1;
        switch (id) {
            case R.id.help_button1:
                textId = R.string.topic_section1;
                break;
            case R.id.help_button2:
                textId = R.string.topic_section2;
                break;
            case R.id.help_button3:
                textId = R.string.topic_section3;
                break;
            case R.id.help_button4:
                textId = R.string.topic_section4;
                break;
            default:
                break;
        }

        if (textId >= 0) {
            startInfoActivity(textId);
        } else {
            toast("Detailed Help for that topic is not available.", true);
        }

    }

    /**
     * Shows the topic text in the detail container; the topic fragment receives the resource id
     * under ARG_TEXT_ID. The negative check repeats onClickHelp's, so direct callers get the same
     * fallback.
     */
    public void startInfoActivity(int textId){
        if (textId >= 0) {
            Bundle arguments = new Bundle();
            arguments.putInt(ARG_TEXT_ID, textId);
            Fragment fragment = new TopicActivityFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.mainmenu_detail_container, fragment).commit();
        } else {
            toast("No information is available for topic: " + textId, true);
        }
    }

    public void toast(String msg, boolean longLength) {
        // Uses the application context, so the toast doesn't hold a reference to this activity.
        Toast.makeText(getApplicationContext(), msg, longLength ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnTopicHelpResponse(String optionclicked) {
        onItemSelected(optionclicked);
    }

    @Override
    public void OnHelpResponse(String optionclicked) {
        onItemSelected(optionclicked);
    }

    @Override
    public void OnPlayBeginResponse(String optionclicked) {
        onItemSelected(optionclicked);
    }

    @Override
    public void OnDeviceResponse(String optionclicked) {
        onItemSelected(optionclicked);
    }

    @Override
    public void onExerciceDetailResponse(String optionclicked) {
        onItemSelected(optionclicked);
    }

    @Override
    public void OnExerciceResponse(String optionclicked) {
        onItemSelected(optionclicked);
    }

    @Override
    public void OnDiaryBoardResponse(String optionclicked) {
        onItemSelected(optionclicked);
    }

    @Override
    public void OnRegisterResponse(String optionclicked) {
        onItemSelected(optionclicked);
    }

    private void showMessageDialog(String text) {
        // Each call sets a new message on the shared builder and shows a fresh dialog built from
        // it.
        builderMessage.setMessage(text);
        builderMessage.show();
    }

    @Override
    public void OnExerciceResponseAfter(String optionclicked) {
        onItemSelected(optionclicked);
    }

    @Override
    public void OnDefinitionResponse(String optionclicked) {
        // Unlike the other listeners, this ignores the id and only pops the top back stack entry.
        getSupportFragmentManager().popBackStack();
    }
}
