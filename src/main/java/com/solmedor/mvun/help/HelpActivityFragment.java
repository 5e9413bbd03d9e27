/*
 * Inflates the help layout and only restyles its intro text with the Regular face from the assets.
 * It sets no listeners and keeps no state.
 */
package com.solmedor.mvun.help;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedor.mvun.R;

/**
 * The help page: its buttons call the activity's onClickHelp, which shows their topic.
 */
public class HelpActivityFragment extends Fragment {

    public interface OnHelpResponseListener {
        public void OnHelpResponse(String optionclicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager add the view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.help, container, false);
        ((TextView) rootView.findViewById(R.id.help_page_intro)).setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf"));
        return rootView;
    }
}
