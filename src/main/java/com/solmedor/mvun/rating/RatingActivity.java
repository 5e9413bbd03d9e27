/*
 * Supplies RatingActivityFragment as this detail screen's fragment; unlike the other shells, it
 * implements no response listener.
 */
package com.solmedor.mvun.rating;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of RatingActivityFragment.
 */
public class RatingActivity extends MainMenuDetailActivity {

    @Override
    protected Fragment newFragment() {
        return new RatingActivityFragment();
    }
}
