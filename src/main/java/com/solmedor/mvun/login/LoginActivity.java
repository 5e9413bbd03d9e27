package com.solmedor.mvun.login;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of LoginActivityFragment; the option it hands back goes to MainMenuListActivity.
 */
public class LoginActivity extends MainMenuDetailActivity implements LoginActivityFragment.OnLoginResponseListener {

    @Override
    protected Fragment newFragment() {
        return new LoginActivityFragment();
    }

    /**
     * Called only after an access code starts a visit; the fragment always hands back "21".
     */
    @Override
    public void onLoginResponse(String optionclicked) {
        finishActivity(optionclicked);
    }
}
