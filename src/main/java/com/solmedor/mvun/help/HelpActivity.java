/*
 * Builds the help page through newFragment. onClickHelp maps the clicked view's id to a topic
 * string, passes that string's resource id as ARG_TEXT_ID, and replaces the detail container with
 * a TopicActivityFragment.
 */
package com.solmedor.mvun.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solmedor.mvun.MainMenuDetailActivity;
import com.solmedor.mvun.MainMenuListActivity;
import com.solmedor.mvun.R;

/**
 * Single-pane shell of HelpActivityFragment; a help button shows its topic in the same container.
 */
public class HelpActivity extends MainMenuDetailActivity {

    @Override
    protected Fragment newFragment() {
        return new HelpActivityFragment();
    }

    public void onClickHelp(View v) {
        int textId;
        switch (v.getId()) {
            case R.id.help_button1:
                textId = R.string.topic_section1;
                break;
            case R.id.help_button2:
                textId = R.string.topic_section2;
                break;
            case R.id.help_button3:
                textId = R.string.topic_section3;
                break;
            // Any view id other than the first three buttons falls back to the fourth topic.
            default:
                textId = R.string.topic_section4;
                break;
        }
        Bundle arguments = new Bundle();
        arguments.putInt(MainMenuListActivity.ARG_TEXT_ID, textId);
        Fragment fragment = new TopicActivityFragment();
        fragment.setArguments(arguments);
        // The replace is not added to the back stack, so Back leaves the activity instead of
        // returning to the button list.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainmenu_detail_container, fragment).commit();
    }
}
