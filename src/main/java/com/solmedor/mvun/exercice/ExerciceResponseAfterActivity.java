package com.solmedor.mvun.exercice;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of ExerciceResponseAfterActivityFragment; the option it hands back goes to MainMenuListActivity.
 */
public class ExerciceResponseAfterActivity extends MainMenuDetailActivity implements ExerciceResponseAfterActivityFragment.OnExerciceResponseAfterListener {

    @Override
    protected Fragment newFragment() {
        // Supplies the fragment this shell hosts.
        return new ExerciceResponseAfterActivityFragment();
    }

    @Override
    public void OnExerciceResponseAfter(String optionclicked) {
        // The fragment only ever sends "21", from its return button.
        finishActivity(optionclicked);
    }
}
