/*
 * Settings screen backed by the application object. The field opens with the current host. Save
 * writes the trimmed text both to preferences under PREF_HOST and to the live host. Reset asks
 * GlobalActivity to reset its preferences. Return hands an option string to the activity through
 * OnDefinitionResponseListener. onAttach binds that listener, so it must run before any click.
 */
package com.solmedor.mvun.definition;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.R;

/**
 * Settings: the host of the museum's server, and the reset of the visit stored on this device.
 */
public class DefinitionActivityFragment extends Fragment {

    OnDefinitionResponseListener mListener;
    GlobalActivity globalActivity;
    private EditText mHostView;

    // Container Activity must implement this interface
    public interface OnDefinitionResponseListener {
        public void OnDefinitionResponse(String optionclicked);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity without the interface fails here, at attach, and not later on the first
            // Return click.
            mListener = (OnDefinitionResponseListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDefinitionResponseListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_definition, container, false);
        // The application context is cast to GlobalActivity, so the app's Application class must
        // be that type.
        globalActivity = (GlobalActivity) getActivity().getApplication().getApplicationContext();
        mHostView = (EditText) rootView.findViewById(R.id.editTcp);
        mHostView.setText(globalActivity.getHost());
        rootView.findViewById(R.id.sign_in_button_tcp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every later call to the server goes to this host.
                String host = mHostView.getText().toString().trim();
                // Both steps are needed: the preference survives a restart, while setHost changes
                // the value that the running app reads now.
                globalActivity.savePreferences(GlobalActivity.PREF_HOST, host);
                globalActivity.setHost(host);
                // The toast echoes the host as it was saved, after trimming.
                Toast.makeText(getActivity(), host, Toast.LENGTH_SHORT).show();
            }
        });
        rootView.findViewById(R.id.sign_in_button_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalActivity.resetPreferences();
            }
        });
        rootView.findViewById(R.id.sign_in_button_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity decides what the string means; DefinitionActivity ignores it and
                // finishes.
                mListener.OnDefinitionResponse("7");
            }
        });
        return rootView;
    }
}
