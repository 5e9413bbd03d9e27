package com.solmedor.mvun.exercice;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of ExerciceDetailActivityFragment; the option it hands back goes to MainMenuListActivity.
 */
public class ExerciceDetailActivity extends MainMenuDetailActivity implements ExerciceDetailActivityFragment.OnExerciceDetailResponseListener {

    @Override
    protected Fragment newFragment() {
        return new ExerciceDetailActivityFragment();
    }

    @Override
    public void onExerciceDetailResponse(String optionclicked) {
        // Receives "51" from play or "21" from return, and passes either on unchanged.
        finishActivity(optionclicked);
    }
}
