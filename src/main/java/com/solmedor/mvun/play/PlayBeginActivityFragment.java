/*
 * Shows a screen of three buttons and reports the tapped one to the host activity through
 * OnPlayBeginResponseListener. onAttach binds the host as the listener, and onCreateView sets the
 * fonts and the heading and gives each button a fixed option string. A tap only forwards that
 * string, so the activity decides where it leads.
 */
package com.solmedor.mvun.play;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedor.mvun.R;

/**
 * Shows its "item_id" argument and hands the option of the button clicked to its activity.
 */
public class PlayBeginActivityFragment extends Fragment {

    OnPlayBeginResponseListener mListener;

    // Container Activity must implement this interface
    public interface OnPlayBeginResponseListener {
        public void OnPlayBeginResponse(String optionclicked);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here, when the fragment is
            // attached.
            mListener = (OnPlayBeginResponseListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPlayBeginResponseListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_play_begin, container, false);
        Typeface tfb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf");
        Typeface tft = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SignPainter-HouseShowcard.otf");
        ((TextView) rootView.findViewById(R.id.play_begin_title)).setTypeface(tft);
        TextView mDetailView = (TextView) rootView.findViewById(R.id.mainmenu_detail);
        // The heading is the "item_id" argument, so the fragment needs arguments before its view
        // is made.
        mDetailView.setText(getArguments().getString("item_id"));
        mDetailView.setTypeface(tfb);
        // Each button carries its own option: the QR-code button "20", the device-list button "21"
        // and the return button "2".
        addListenerOnButton(rootView, R.id.qrcode_button, "20");
        addListenerOnButton(rootView, R.id.devicelist_in_button, "21");
        addListenerOnButton(rootView, R.id.return_in_button, "2");
        return rootView;
    }

    private void addListenerOnButton(View rootView, int buttonId, final String optionclicked) {
        rootView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string captured when the click listener was set is passed on unchanged.
                mListener.OnPlayBeginResponse(optionclicked);
            }
        });
    }
}
