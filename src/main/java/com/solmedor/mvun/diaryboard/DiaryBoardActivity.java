/*
 * Supplies the diary board fragment to MainMenuDetailActivity through newFragment, and handles no
 * callbacks of its own.
 */
package com.solmedor.mvun.diaryboard;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of DiaryBoardActivityFragment.
 */
public class DiaryBoardActivity extends MainMenuDetailActivity {

    @Override
    protected Fragment newFragment() {
        return new DiaryBoardActivityFragment();
    }
}
