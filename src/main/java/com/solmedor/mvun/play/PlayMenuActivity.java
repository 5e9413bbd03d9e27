package com.solmedor.mvun.play;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of PlayMenuActivityFragment; the option it hands back goes to MainMenuListActivity.
 */
public class PlayMenuActivity extends MainMenuDetailActivity implements PlayMenuActivityFragment.OnPlayMenuResponseListener {

    @Override
    protected Fragment newFragment() {
        return new PlayMenuActivityFragment();
    }

    /**
     * Closes this screen with the option clicked: "12", "1" or "10", as wired in the fragment.
     */
    @Override
    public void onPlayMenuResponse(String optionclicked) {
        finishActivity(optionclicked);
    }
}
