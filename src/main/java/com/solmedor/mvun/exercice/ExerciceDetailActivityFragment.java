/*
 * On each start it reads the stored registration and device ids, calls the exercise service over
 * SOAP, and waits for the reply. On success it stores the exercise with setExercice and fills in
 * the title, description and instructions. On failure it disables the play button and shows the
 * error message in a dialog. The two buttons hand fixed option strings to the activity through
 * OnExerciceDetailResponseListener. The background task always returns an object, and its
 * errorcode is 0 only when the whole reply, questions and solutions included, was parsed.
 */
package com.solmedor.mvun.exercice;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.R;
import com.galretra.mvun.wsc.ExerciceVersionSolutionWebUtil;
import com.galretra.mvun.wsc.QuestionUtil;
import com.galretra.mvun.wsc.VersionSolutionWebUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fetches and shows the exercise of the chosen device; it becomes the application's current
 * exercise, which the answer screens read.
 */
public class ExerciceDetailActivityFragment extends Fragment {

    /**
     * Set while a load is under way, so attemptConnect does not start a second one.
     */
    private SoapRegistryTask mAuthTask = null;
    GlobalActivity globalActivity;
    OnExerciceDetailResponseListener mListener;
    View rootView = null;
    /**
     * This id and iddevice are read once in onCreate from preferences, are 0 when unset, and are
     * sent as the request's two properties.
     */
    private int idregistrationexposition = 0;
    private int iddevice = 0;
    /**
     * tf styles the instructions, tfb the description and buttons, and tft the title.
     */
    Typeface tf = null;
    Typeface tfb = null;
    Typeface tft = null;

    // Container Activity must implement this interface
    public interface OnExerciceDetailResponseListener {
        public void onExerciceDetailResponse(String optionclicked);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity without the interface fails here at attach, and not on the first button
            // click.
            mListener = (OnExerciceDetailResponseListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnExerciceDetailResponseListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesExtraLight.otf");
        tfb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf");
        tft = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SignPainter-HouseShowcard.otf");
        globalActivity = (GlobalActivity) getActivity().getApplication().getApplicationContext();
        idregistrationexposition = globalActivity.getPreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, 0);
        iddevice = globalActivity.getPreferences(GlobalActivity.PREF_IDDEVICE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before addListenerOnButton runs, because that method looks the
        // buttons up in it.
        rootView = inflater.inflate(R.layout.activity_exercice_detail, container, false);
        // The option strings pass through unchanged; ExerciceDetailActivity forwards them to
        // finishActivity.
        addListenerOnButton(R.id.play_exercice_detailbutton, "51");
        addListenerOnButton(R.id.return_in_exercice_detailbutton, "21");
        return rootView;
    }

    private void addListenerOnButton(int buttonId, final String optionclicked) {
        Button button = (Button) rootView.findViewById(buttonId);
        // tfb was set in onCreate, which runs before onCreateView, so the face is ready here.
        button.setTypeface(tfb);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onExerciceDetailResponse(optionclicked);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen loads the exercise again and, on
        // success, replaces the current one.
        try {
            attemptConnect();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    public void attemptConnect() throws InterruptedException, ExecutionException {
        if (mAuthTask != null) {
            return;
        }
        mAuthTask = new SoapRegistryTask();
        // As in the device list, the exercise is loaded before the screen is shown.
        ExerciceVersionSolutionWebUtil exercice = mAuthTask.execute((Void) null).get();
        // The error code comes either from the server or from the task's catch as 100; both paths
        // take this branch.
        if (exercice.getErrorcode() != 0) {
            // Without an exercise there is nothing to answer.
            rootView.findViewById(R.id.play_exercice_detailbutton).setEnabled(false);
            new AlertDialog.Builder(getActivity()).setMessage(exercice.getErrormessage()).show();
            return;
        }
        // Stored only after success, so a failed load leaves any earlier exercise in place for the
        // answer screens.
        globalActivity.setExercice(exercice);
        TextView title = (TextView) rootView.findViewById(R.id.exercice_title);
        title.setText(exercice.getDevicedescription());
        title.setTypeface(tft);
        TextView description = (TextView) rootView.findViewById(R.id.exercice_detail_description);
        description.setText(exercice.getExercicedescription());
        description.setTypeface(tfb);
        TextView instructions = (TextView) rootView.findViewById(R.id.exercice_detail_instructions);
        instructions.setText(exercice.getInstructiontext());
        instructions.setTypeface(tf);
    }

    /*
     * SoapRegistryTask
     * Loads the exercise of the device for the current registration through
     * getExerciceVersionByRegistrationDevice.
     */
    private class SoapRegistryTask extends AsyncTask<Void, Void, ExerciceVersionSolutionWebUtil> {

        @Override
        protected ExerciceVersionSolutionWebUtil doInBackground(Void... data) {
            ExerciceVersionSolutionWebUtil exercice = new ExerciceVersionSolutionWebUtil();
            // The namespace, method, URL and action all come from GlobalActivity, and the host
            // from settings prefixes the URL and the action.
            SoapObject request = new SoapObject(GlobalActivity.EXERCICEDETAIL_NAMESPACE, GlobalActivity.EXERCICEDETAIL_METHOD_NAME);
            request.addProperty("idregistrationexposition", idregistrationexposition);
            request.addProperty("iddevice", iddevice);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(globalActivity.getHost() + GlobalActivity.EXERCICEDETAIL_URL);
            try {
                androidHttpTransport.call(globalActivity.getHost() + GlobalActivity.EXERCICEDETAIL_SOAP_ACTION, envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                // The message is stored before the code is checked, so a server error brings its
                // text back.
                exercice.setErrormessage(response.getPropertyAsString("errormessage"));
                // A missing or non-numeric errorcode makes valueOf throw, and the catch then sets
                // code 100.
                exercice.setErrorcode(Integer.valueOf(response.getPropertyAsString("errorcode")));
                if (exercice.getErrorcode() != 0) {
                    return exercice;
                }
                // From here on every field must be present. A missing or malformed one sends the
                // reply to the catch, which keeps the fields already set but reports code 100.
                exercice.setIddevice(Integer.valueOf(response.getPropertyAsString("iddevice")));
                exercice.setDevicedescription(response.getPropertyAsString("devicedescription"));
                exercice.setExercicedescription(response.getPropertyAsString("exercicedescription"));
                exercice.setInstructiontext(response.getPropertyAsString("instructiontext"));
                exercice.setIdexercicetypeafter(Integer.valueOf(response.getPropertyAsString("idexercicetypeafter")));
                exercice.setAfterinstructiontext(response.getPropertyAsString("afterinstructiontext"));
                exercice.setAfterexerciceversionobjective(response.getPropertyAsString("afterexerciceversionobjective"));
                // nquestions bounds the loop below, so the question list must hold at least that
                // many entries or getProperty(i) throws. Example: with nquestions 3, entries 0, 1
                // and 2 are read and any fourth is ignored.
                exercice.setNquestions(Integer.valueOf(response.getPropertyAsString("nquestions")));
                // Each question carries its solutions, never which one is right.
                List<QuestionUtil> questionUtils = new ArrayList<QuestionUtil>();
                SoapObject questionlist = (SoapObject) response.getProperty("questionlist");
                for (int i = 0; i < exercice.getNquestions(); i++) {
                    SoapObject question = (SoapObject) questionlist.getProperty(i);
                    QuestionUtil questionUtil = new QuestionUtil();
                    questionUtil.setIdexerciceversionquestion(Integer.valueOf(question.getPropertyAsString("idexerciceversionquestion")));
                    questionUtil.setQuestion(question.getPropertyAsString("question"));
                    // nversions bounds the inner loop over this question's solution list in the
                    // same way.
                    questionUtil.setNversions(Integer.valueOf(question.getPropertyAsString("nversions")));
                    List<VersionSolutionWebUtil> versionsolutionlist = new ArrayList<VersionSolutionWebUtil>();
                    SoapObject solutions = (SoapObject) question.getProperty("versionsolutionlist");
                    for (int j = 0; j < questionUtil.getNversions(); j++) {
                        SoapObject solution = (SoapObject) solutions.getProperty(j);
                        VersionSolutionWebUtil versionSolution = new VersionSolutionWebUtil();
                        versionSolution.setIdmvuexerciceversionsolution(Integer.valueOf(solution.getPropertyAsString("idmvuexerciceversionsolution")));
                        versionSolution.setDescription(solution.getPropertyAsString("description"));
                        // The solutions keep the order the server sent them in.
                        versionsolutionlist.add(versionSolution);
                    }
                    questionUtil.setVersionsolutionlist(versionsolutionlist);
                    questionUtils.add(questionUtil);
                }
                // Set only after every question has been parsed, so a failure partway through
                // leaves the question list unset.
                exercice.setQuestionUtils(questionUtils);
            } catch (Exception e) {
                // Code 100 marks a local failure: network, transport or parsing.
                exercice.setErrorcode(100);
                exercice.setErrormessage(e.getMessage());
            }
            // Returned on every path, so attemptConnect always has an object to test.
            return exercice;
        }

        @Override
        protected void onPostExecute(final ExerciceVersionSolutionWebUtil exercice) {
            // Clearing the field lets the next onStart load again. This runs after attemptConnect
            // has returned, because get() holds the main thread until then.
            mAuthTask = null;
        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }
    }
}
