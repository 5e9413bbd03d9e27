/*
 * Checks a visitor's access code with a SOAP call and, when the server accepts it, records the
 * started visit and hands an option back to the host activity. A button tap runs attemptLogin,
 * which checks the field, swaps the form for the progress view and starts SoapLoginTask. The task
 * calls the login service off the main thread and copies the server's error code, message and
 * visit id into the RegistrationExposition held by the application. onPostExecute then either
 * saves the visit to preferences and notifies the listener, or shows the message on the code
 * field. A non-null mAuthTask marks a call in flight.
 */
package com.solmedor.mvun.login;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.R;
import com.solmedor.mvun.RegistrationExposition;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Starts a planned visit from the access code typed by the visitor.
 */
public class LoginActivityFragment extends Fragment {

    /**
     * The code as read at the tap; the background task sends this value, and further taps return
     * early while that task runs, so it is not overwritten mid-call.
     */
    private String mCode;
    private EditText mCodeView;
    private View mLoginFormView, mLoginStatusView;
    private TextView mLoginStatusMessageView;
    /**
     * Non-null only between attemptLogin starting a task and that task's onPostExecute or
     * onCancelled; attemptLogin uses it to refuse a second call.
     */
    private SoapLoginTask mAuthTask = null;
    /**
     * The task writes its results here and onPostExecute reads them back; it is taken from the
     * application in onCreate.
     */
    RegistrationExposition registrationexposition;
    GlobalActivity globalActivity;
    OnLoginResponseListener mListener;
    /**
     * The light and regular typefaces are loaded in onCreate and used in onCreateView, which the
     * fragment lifecycle runs later.
     */
    Typeface tf = null;
    Typeface tfb = null;

    public interface OnLoginResponseListener {
        public void onLoginResponse(String optionclicked);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the listener fails here, at attach time,
            // rather than on a later successful login.
            mListener = (OnLoginResponseListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnLoginResponseListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesExtraLight.otf");
        tfb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf");
        globalActivity = (GlobalActivity) getActivity().getApplication().getApplicationContext();
        // The visit is shared with the registration screen through the application.
        if (globalActivity.getRegistrationExposition() == null) {
            globalActivity.setRegistrationExposition(new RegistrationExposition());
        }
        // Read back after the null check, so this field and the application hold the same
        // instance.
        registrationexposition = globalActivity.getRegistrationExposition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_login, container, false);
        TextView mDetailView = (TextView) rootView.findViewById(R.id.mainmenu_detail);
        // The heading is the "item_id" argument, so the fragment must be given arguments before
        // its view is created.
        mDetailView.setText(getArguments().getString("item_id"));
        mDetailView.setTypeface(tfb);
        mCodeView = (EditText) rootView.findViewById(R.id.password);
        mCodeView.setTypeface(tf);
        mLoginFormView = rootView.findViewById(R.id.login_form);
        mLoginStatusView = rootView.findViewById(R.id.login_status);
        mLoginStatusMessageView = (TextView) rootView.findViewById(R.id.login_status_message);
        Button btLogin = (Button) rootView.findViewById(R.id.sign_in_button);
        btLogin.setTypeface(tfb);
        btLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                attemptLogin();
            }
        });
        return rootView;
    }

    public void attemptLogin() {
        // Repeated taps are ignored while a call is running.
        if (mAuthTask != null) {
            return;
        }
        // Clears any earlier error, so only the outcome of this attempt shows.
        mCodeView.setError(null);
        mCode = mCodeView.getText().toString();
        // An empty code never reaches the server: the field shows the required-field error and
        // takes focus instead.
        if (TextUtils.isEmpty(mCode)) {
            mCodeView.setError(getString(R.string.error_field_required));
            mCodeView.requestFocus();
        } else {
            mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
            // The form is hidden before the task starts, so the button cannot be tapped again
            // until onPostExecute or onCancelled shows it.
            showProgress(true);
            mAuthTask = new SoapLoginTask();
            mAuthTask.execute((Void) null);
        }
    }

    private void showProgress(boolean show) {
        mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private class SoapLoginTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a background thread; it reads only mCode and writes only the shared
            // RegistrationExposition, leaving all view work to onPostExecute.
            SoapObject request = new SoapObject(GlobalActivity.LOGIN_NAMESPACE, GlobalActivity.LOGIN_METHOD_NAME);
            request.addProperty("code", mCode);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(globalActivity.getHost() + GlobalActivity.LOGIN_URL);
            try {
                // Transport failures, such as an unreachable host, are recorded as error code 100
                // with the exception's message and end the call as failed.
                androidHttpTransport.call(globalActivity.getHost() + GlobalActivity.LOGIN_SOAP_ACTION, envelope);
            } catch (Exception e) {
                registrationexposition.setErrorcode(100);
                registrationexposition.setErrormessage(e.getMessage());
                return false;
            }
            SoapObject result = null;
            try {
                // A SOAP fault in the reply is recorded the same way, with code 100.
                result = (SoapObject) envelope.getResponse();
            } catch (SoapFault e) {
                registrationexposition.setErrorcode(100);
                registrationexposition.setErrormessage(e.getMessage());
                return false;
            }
            // As for a registration, only errorcode 0 carries the id of the visit started.
            try {
                // The message is stored before the code is tested, so a refusal keeps the server's
                // own message for onPostExecute to show.
                registrationexposition.setErrormessage(result.getProperty("errormessage").toString());
                registrationexposition.setErrorcode(Integer.valueOf(result.getProperty("errorcode").toString()));
                if (registrationexposition.getErrorcode() != 0) {
                    return false;
                }
                registrationexposition.setIdregistrationexposition(Integer.valueOf(result.getProperty("idregistrationexposition").toString()));
            } catch (Exception e) {
                // Reached when a property is missing or a number does not parse; for example, an
                // errorcode of "x" makes Integer.valueOf throw, giving code 100 with that
                // exception's message.
                registrationexposition.setErrorcode(100);
                registrationexposition.setErrormessage(e.getMessage());
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first, so a new attempt is allowed whatever the outcome.
            mAuthTask = null;
            showProgress(false);
            if (success) {
                // Saving the id and the started status lets other screens find the visit in
                // preferences; only after that is option "21" passed to the activity.
                globalActivity.savePreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, registrationexposition.getIdregistrationexposition());
                globalActivity.savePreferences(GlobalActivity.PREF_REGISTRATIONSTATUS, GlobalActivity.REGISTRATION_STATUS_STARTED);
                mListener.onLoginResponse("21");
            } else {
                // On failure the stored message, whether from the server or from an exception,
                // becomes the field's error.
                mCodeView.setError(registrationexposition.getErrormessage());
                mCodeView.requestFocus();
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task never reaches onPostExecute, so the guard and the form are restored
            // here.
            mAuthTask = null;
            showProgress(false);
        }
    }
}
