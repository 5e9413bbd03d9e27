/*
 * Reads the current exercise stored in the application object and shows its after-instruction text
 * and its objective, with a blank line between them, in the Regular face. Its one button hands a
 * fixed option string to the activity through OnExerciceResponseAfterListener.
 */
package com.solmedor.mvun.exercice;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.R;
import com.galretra.mvun.wsc.ExerciceVersionSolutionWebUtil;

/**
 * Shows the after-stage of the current exercise, once its answers were accepted.
 */
public class ExerciceResponseAfterActivityFragment extends Fragment {

    OnExerciceResponseAfterListener mListener;

    // Container Activity must implement this interface
    public interface OnExerciceResponseAfterListener {
        public void OnExerciceResponseAfter(String optionclicked);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity without the interface fails here at attach, and not on the button click.
            mListener = (OnExerciceResponseAfterListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnExerciceResponseAfterListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_exercice_response_after, container, false);
        GlobalActivity globalActivity = (GlobalActivity) getActivity().getApplication().getApplicationContext();
        // Requires an exercise set earlier; the detail screen sets one only after a successful
        // load.
        ExerciceVersionSolutionWebUtil exercice = globalActivity.getExercice();
        TextView mDetailView = (TextView) rootView.findViewById(R.id.mainmenu_detail);
        // Example: an instruction text "Look again" and an objective "Find the gear" show as those
        // two lines with an empty line between them.
        mDetailView.setText(exercice.getAfterinstructiontext() + "\n\n" + exercice.getAfterexerciceversionobjective());
        mDetailView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf"));
        rootView.findViewById(R.id.return_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same option string that the detail screen's return button sends.
                mListener.OnExerciceResponseAfter("21");
            }
        });
        return rootView;
    }
}
