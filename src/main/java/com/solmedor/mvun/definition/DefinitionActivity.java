package com.solmedor.mvun.definition;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of DefinitionActivityFragment.
 */
public class DefinitionActivity extends MainMenuDetailActivity
        implements DefinitionActivityFragment.OnDefinitionResponseListener {

    @Override
    protected Fragment newFragment() {
        // Supplies the fragment this shell hosts in its container.
        return new DefinitionActivityFragment();
    }

    /**
     * As in two-pane mode, returning only leaves the screen; no other menu entry is opened.
     */
    @Override
    public void OnDefinitionResponse(String optionclicked) {
        // The option code is ignored here, while the exercise shells pass theirs on.
        finish();
    }
}
