package com.solmedor.mvun.play;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of PlayBeginActivityFragment; the option it hands back goes to MainMenuListActivity.
 */
public class PlayBeginActivity extends MainMenuDetailActivity implements PlayBeginActivityFragment.OnPlayBeginResponseListener {

    @Override
    protected Fragment newFragment() {
        return new PlayBeginActivityFragment();
    }

    /**
     * Closes this screen with the option clicked: "20", "21" or "2", as wired in the fragment.
     */
    @Override
    public void OnPlayBeginResponse(String optionclicked) {
        finishActivity(optionclicked);
    }
}
