/*
 * On each start it runs a SOAP call for the stored registration id, waits for the result, and
 * shows either the returned text or the error message. onCreate must run first: it loads the two
 * fonts, the application object and the registration id. onCreateView sets the title from item_id
 * and keeps rootView, which attemptConnect searches later. The background task and the fragment
 * share errormessage and mAuthTask: the task writes errormessage before it returns, and clears
 * mAuthTask once its result is delivered on the main thread, which happens after attemptConnect
 * has returned.
 */
package com.solmedor.mvun.diaryboard;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.R;

import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Shows the diary board the server keeps of a finished visit, and keeps it under PREF_DIARYBOARD.
 */
public class DiaryBoardActivityFragment extends Fragment {

    /**
     * Non-null while a load is under way; attemptConnect returns at once while it is set.
     */
    private SoapDiaryBoardTask mAuthTask = null;
    GlobalActivity globalActivity;
    View rootView = null;
    /**
     * Read once in onCreate, and 0 when the preference holds none; 0 is then sent as the request's
     * id.
     */
    private int idregistrationexposition = 0;
    /**
     * Written on the worker thread, and read only after get() has returned.
     */
    private String errormessage = null;
    /**
     * tf styles the board text and tfb the title.
     */
    Typeface tf = null;
    Typeface tfb = null;

    public interface OnDiaryBoardResponseListener {
        public void OnDiaryBoardResponse(String optionclicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesExtraLight.otf");
        tfb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf");
        globalActivity = (GlobalActivity) getActivity().getApplication().getApplicationContext();
        idregistrationexposition = globalActivity.getPreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_diary_board, container, false);
        TextView mDetailView = (TextView) rootView.findViewById(R.id.mainmenu_detail);
        // Requires arguments. A missing item_id gives a null string, which leaves the title empty.
        mDetailView.setText(getArguments().getString("item_id"));
        mDetailView.setTypeface(tfb);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both exceptions come from get(). They are only printed, and the board view then keeps
        // its inflated text.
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
        mAuthTask = new SoapDiaryBoardTask();
        // As in the device list, the diary board is loaded before the screen is shown.
        String diaryboard = mAuthTask.execute((Void) null).get();
        TextView mDiaryBoardView = (TextView) rootView.findViewById(R.id.diaryboardstr);
        mDiaryBoardView.setTypeface(tf);
        // A null result covers both a nonzero server error code and an exception. Only a
        // successful board is written under PREF_DIARYBOARD, so a failure leaves the stored copy
        // as it was.
        if (diaryboard != null) {
            globalActivity.savePreferences(GlobalActivity.PREF_DIARYBOARD, diaryboard);
            mDiaryBoardView.setText(diaryboard);
        } else {
            mDiaryBoardView.setText(errormessage);
        }
    }

    /*
     * SoapDiaryBoardTask
     * Reads the diary board of the registration through getDiatyBoardByRegistrationExposition; null
     * when the server or the call failed, with errormessage saying why.
     */
    private class SoapDiaryBoardTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... data) {
            SoapObject request = new SoapObject(GlobalActivity.DIARYBOARD_NAMESPACE, GlobalActivity.DIARYBOARD_METHOD_NAME);
            request.addProperty("idregistrationexposition", idregistrationexposition);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // The host from settings prefixes both the endpoint and the SOAP action, so a changed
            // host takes effect on the next load.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(globalActivity.getHost() + GlobalActivity.DIARYBOARD_URL);
            try {
                androidHttpTransport.call(globalActivity.getHost() + GlobalActivity.DIARYBOARD_SOAP_ACTION, envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                // The message is kept even on success, but it is shown only when the result is
                // null.
                errormessage = response.getPropertyAsString("errormessage");
                // Integer.valueOf throws on a missing or non-numeric errorcode; the catch below
                // then returns null with the exception's message.
                if (Integer.valueOf(response.getPropertyAsString("errorcode")) != 0) {
                    return null;
                }
                return response.getPropertyAsString("diaryboard");
            } catch (Exception e) {
                // getMessage() can be null, and the view then shows empty text.
                errormessage = e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final String diaryboard) {
            // Clearing the field lets the next onStart load the board again.
            mAuthTask = null;
        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }
    }
}
