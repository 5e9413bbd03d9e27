package com.solmedor.mvun.exercice;

import android.support.v4.app.Fragment;

import com.solmedor.mvun.MainMenuDetailActivity;

/**
 * Single-pane shell of DeviceListActivityFragment; the option it hands back goes to MainMenuListActivity.
 */
public class DeviceListActivity extends MainMenuDetailActivity implements DeviceListActivityFragment.OnDeviceResponseListener {

    @Override
    protected Fragment newFragment() {
        // Supplies the fragment this shell hosts.
        return new DeviceListActivityFragment();
    }

    @Override
    public void OnDeviceResponse(String optionclicked) {
        // Every option the device list sends is passed on unchanged.
        finishActivity(optionclicked);
    }
}
