/*
 * Inflates the topic layout and fills its text view, in the Regular face, from a string resource
 * id passed as an int argument.
 */
package com.solmedor.mvun.help;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedor.mvun.MainMenuListActivity;
import com.solmedor.mvun.R;

/**
 * Shows one help topic: the string whose id its ARG_TEXT_ID argument holds.
 */
public class TopicActivityFragment extends Fragment {

    public interface OnTopicHelpResponseListener {
        public void OnTopicHelpResponse(String optionclicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.topic, container, false);
        TextView mTopicView = (TextView) rootView.findViewById(R.id.topic_text);
        // setText(int) resolves the id as a string resource, and the arguments must be set. A
        // missing key reads as 0, which names no resource, so the call throws
        // Resources.NotFoundException.
        mTopicView.setText(getArguments().getInt(MainMenuListActivity.ARG_TEXT_ID));
        mTopicView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf"));
        return rootView;
    }
}
