/*
 * Inflates the detail layout and, when an item_id argument is present, puts that argument's string
 * into its text view in the Regular face loaded from the app's assets.
 */
package com.solmedor.mvun;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the text of its "item_id" argument, such as the welcome text of the detail pane.
 */
public class MainMenuDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mainmenu_detail, container, false);
        // The arguments must be set. Without the item_id key, the layout is returned with its text
        // as inflated.
        if (getArguments().containsKey("item_id")) {
            TextView mDetailView = (TextView) rootView.findViewById(R.id.mainmenu_detail);
            mDetailView.setText(getArguments().getString("item_id"));
            // createFromAsset reads the font file on each call, so each view built here loads it
            // again.
            mDetailView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf"));
        }
        return rootView;
    }
}
