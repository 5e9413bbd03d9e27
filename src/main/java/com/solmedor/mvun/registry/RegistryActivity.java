package com.solmedor.mvun.registry;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of RegistryActivityFragment; the option it hands back goes to MainMenuListActivity.
 */
public class RegistryActivity extends MainMenuDetailActivity implements RegistryActivityFragment.OnRegisterResponseListener {

    @Override
    protected Fragment newFragment() {
        return new RegistryActivityFragment();
    }

    /**
     * Closes this screen with the option the registration fragment hands back, for the menu.
     */
    @Override
    public void OnRegisterResponse(String optionclicked) {
        finishActivity(optionclicked);
    }
}
