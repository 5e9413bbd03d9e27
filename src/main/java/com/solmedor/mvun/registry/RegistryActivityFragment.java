/*
 * Shows a registration form, checks its required fields and sends the entered data as a SOAP 1.1
 * request on a background AsyncTask. The outcome goes into the RegistrationExposition held by
 * GlobalActivity. On success the new ID and status are saved to preferences and the host activity
 * is told through OnRegisterResponseListener. The lifecycle order matters: onAttach captures the
 * listener, onCreate loads typefaces and the shared object, onCreateView wires the views and
 * spinner adapters, and the button calls attemptLogin. mAuthTask is non-null only while a request
 * is running.
 */
package com.solmedor.mvun.registry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.R;
import com.solmedor.mvun.RegistrationExposition;
import com.galretra.mvun.customapinner.ArraySpinner;
import com.galretra.mvun.customapinner.KeyValueIntSpinner;
import com.galretra.mvun.customapinner.KeyValueStrSpinner;
import com.galretra.mvun.wsc.RegistrationWebUtil;

import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * A host activity must implement OnRegisterResponseListener, and the application object must be a
 * GlobalActivity, or attaching and creating the fragment fail with ClassCastException.
 */
public class RegistryActivityFragment extends Fragment {

    /**
     * Supplies the key/value lists behind the five spinners; it is created anew in each
     * onCreateView.
     */
    private ArraySpinner arraySpinner;
    /**
     * These fields are a snapshot of the form taken in attemptLogin, and the background task reads
     * them when it builds the request.
     */
    private String mEmail;
    private String mAddress;
    private String mBirthdate;
    private String mName;
    private String mPhone;
    private String mNif;
    /**
     * A spinner ID of 0 is treated as "nothing chosen" in validation.
     */
    private int mAgesegment;
    private int mGender;
    private int mRegistrationmotive;
    private int mRegistrationorigin;
    /**
     * Language keys are strings, and "-" marks the unselected entry.
     */
    private String mLanguage;
    /**
     * Stays null until onCreate loads it; onCreateView relies on onCreate having run first, which
     * the fragment lifecycle ensures. tf is used for labels and inputs, tfb for the button and tft
     * for the title.
     */
    Typeface tf=null;
    Typeface tfb=null;
    Typeface tft=null;
    private Button btRegistrar;
    private TextView mRegistryTitleView,tvEmailView,tvAddressView,tvPhoneView,tvAgesegmentView,tvGenderView,
            tvRegistrationmotiveView,tvRegistrationoriginView,tvLanguageView,tvNifView,tvNameView,tvBirthdateView,
    mLoginStatusMessageView;
    private EditText mEmailView,mAddressView,mBirthdateView,mNameView,mPhoneView,
            mNifView;
    private Spinner mAgesegmentView, mGenderView,mRegistrationmotiveView, mRegistrationoriginView, mLanguageView;
    private View mLoginFormView,mLoginStatusView;

    /**
     * The same instance is shared through GlobalActivity, so fragment instances created later see
     * the last error code, message and ID the task wrote.
     */
    RegistrationExposition registrationexposition;
    /**
     * Key of the intent extra the host activity may carry to prefill the email field.
     */
    public static final String EXTRA_EMAIL ="com.example.android.authenticatordemo.extra.EMAIL";
    public static final String EXTRA_IDAGESEGMENT="EXTRA_ID_AGESEGMENT";
    public static final String EXTRA_IDLANGUAGE="EXTRA_ID_LANGUAGE";
    public static final String EXTRA_IDREGISTRATIONEXPOSITION="EXTRA_ID_EXPOSITION_REGISTRATION";
    /**
     * The guard against a second submission. It is set just before execute and cleared in
     * onPostExecute or onCancelled.
     */
    private SoapRegistryTask mAuthTask = null;
    GlobalActivity globalActivity;
    OnRegisterResponseListener mListener;

    /**
     * Callback the host activity implements to learn that registration succeeded.
     */
    public interface OnRegisterResponseListener {
        public void OnRegisterResponse(String itemchoosed);
    }
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try {
            // The cast is checked here, at attach time, so a host that does not implement the
            // listener fails at once instead of when a response arrives.
            mListener = (OnRegisterResponseListener) activity;
        } catch(ClassCastException e){
            throw new ClassCastException(activity.toString()
                    + " must implement OnRegisterResponseListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesExtraLight.otf");
        tfb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf");
        tft = Typeface.createFromAsset(getActivity().getAssets(),"fonts/SignPainter-HouseShowcard.otf");
        // The application context is cast to GlobalActivity, which holds the server host,
        // preferences and the shared registration object.
        globalActivity = (GlobalActivity) getActivity().getApplication().getApplicationContext();
        // The first creation registers a new object. Later creations reuse the stored one so that
        // state carries over.
        if(globalActivity.getRegistrationExposition()==null) {
            registrationexposition = new RegistrationExposition();
            globalActivity.setRegistrationExposition(registrationexposition);
        }else{
            registrationexposition=globalActivity.getRegistrationExposition();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_registry, container, false);
        arraySpinner=new ArraySpinner();
        mRegistryTitleView=(TextView)rootView.findViewById(R.id.txtregistrytitle);
        mRegistryTitleView.setTypeface(tft);
        // The email comes from the hosting activity's intent, so a caller that already knows it
        // sees it prefilled.
        mEmail=getActivity().getIntent().getStringExtra(EXTRA_EMAIL);
        mEmailView=(EditText)rootView.findViewById(R.id.email);
        mEmailView.setText(mEmail);
        mEmailView.setTypeface(tf);
        tvEmailView=(TextView)rootView.findViewById(R.id.txtemail);
        tvEmailView.setTypeface(tf);
        mAddressView=(EditText)rootView.findViewById(R.id.address);
        mAddressView.setTypeface(tf);
        tvAddressView=(TextView)rootView.findViewById(R.id.txtaddress);
        tvAddressView.setTypeface(tf);
        mBirthdateView=(EditText)rootView.findViewById(R.id.birthdate);
        mBirthdateView.setTypeface(tf);
        tvBirthdateView=(TextView)rootView.findViewById(R.id.txtbirthdate);
        tvBirthdateView.setTypeface(tf);
        mNameView=(EditText)rootView.findViewById(R.id.name);
        mNameView.setTypeface(tf);
        tvNameView=(TextView)rootView.findViewById(R.id.txtname);
        tvNameView.setTypeface(tf);
        mPhoneView=(EditText)rootView.findViewById(R.id.phone);
        mPhoneView.setTypeface(tf);
        tvPhoneView=(TextView)rootView.findViewById(R.id.txtphone);
        tvPhoneView.setTypeface(tf);
        mNifView=(EditText)rootView.findViewById(R.id.nif);
        mNifView.setTypeface(tf);
        tvNifView=(TextView)rootView.findViewById(R.id.txtnif);
        tvNifView.setTypeface(tf);
        // The form and the progress panel are the two views that showProgress swaps.
        mLoginFormView = rootView.findViewById(R.id.login_form);
        mLoginStatusView = rootView.findViewById(R.id.login_status);
        mLoginStatusMessageView =(TextView) rootView.findViewById(R.id.login_status_message);
        mLoginStatusMessageView.setTypeface(tf);
        mAgesegmentView = (Spinner)rootView.findViewById(R.id.agesegment);
        tvAgesegmentView=(TextView)rootView.findViewById(R.id.txtagesegment);
        tvAgesegmentView.setTypeface(tf);
        mGenderView = (Spinner) rootView.findViewById(R.id.gender);
        tvGenderView=(TextView)rootView.findViewById(R.id.txtgender);
        tvGenderView.setTypeface(tf);
        mLanguageView = (Spinner) rootView.findViewById(R.id.language);
        tvLanguageView=(TextView)rootView.findViewById(R.id.txtlanguage);
        tvLanguageView.setTypeface(tf);
        mRegistrationmotiveView = (Spinner) rootView.findViewById(R.id.registrationmotive);
        tvRegistrationmotiveView=(TextView)rootView.findViewById(R.id.txtmotive);
        tvRegistrationmotiveView.setTypeface(tf);
        mRegistrationoriginView = (Spinner) rootView.findViewById(R.id.registrationorigin);
        tvRegistrationoriginView=(TextView)rootView.findViewById(R.id.txtorigin);
        tvRegistrationoriginView.setTypeface(tf);

        // The gender, motive and origin lists are requested for the device language code (for
        // example "es"). The age segment and language lists take no locale.
        KeyValueIntSpinner geadapter= new KeyValueIntSpinner (getActivity(),arraySpinner.getGender(Locale.getDefault().getLanguage())) ;
        mGenderView.setAdapter(geadapter);
        KeyValueIntSpinner agadapter= new KeyValueIntSpinner (getActivity(),arraySpinner.getAgeSegment()) ;
        mAgesegmentView.setAdapter(agadapter);
        KeyValueStrSpinner laadapter= new KeyValueStrSpinner (getActivity(),arraySpinner.getLanguage()) ;
        mLanguageView.setAdapter(laadapter);
        KeyValueIntSpinner rmadapter= new KeyValueIntSpinner (getActivity(),arraySpinner.getRegistrationMotive(Locale.getDefault().getLanguage())) ;
        mRegistrationmotiveView.setAdapter(rmadapter);
        KeyValueIntSpinner roadapter= new KeyValueIntSpinner (getActivity(),arraySpinner.getRegistrationOrigin(Locale.getDefault().getLanguage())) ;
        mRegistrationoriginView.setAdapter(roadapter);
        // Each tap goes to attemptLogin, which ignores taps while a request is running.
        btRegistrar = (Button) rootView.findViewById(R.id.sign_in_button);
        btRegistrar.setTypeface(tfb);
        btRegistrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                attemptLogin();
            }
        });
        return rootView;
    }
    /**
     * Resets earlier errors, snapshots the form into fields, validates it, and then either focuses
     * a bad field or starts SoapRegistryTask.
     */
    public void attemptLogin() {
        // Returning while a task exists keeps repeated taps from sending duplicate registrations.
        if (mAuthTask != null) {
            return;
        }
        // Reset errors.
        mEmailView.setError(null);
        mAddressView.setError(null);
        mBirthdateView.setError(null);
        mNameView.setError(null);
        mPhoneView.setError(null);

        // The adapters are cast back to the concrete types set in onCreateView. getIDFromIndex
        // turns the selected position into the entry's key.
        KeyValueIntSpinner asadapter= (KeyValueIntSpinner)mAgesegmentView.getAdapter();
        KeyValueIntSpinner geadapter= (KeyValueIntSpinner)mGenderView.getAdapter();
        KeyValueStrSpinner laadapter= (KeyValueStrSpinner)mLanguageView.getAdapter();
        KeyValueIntSpinner roadapter= (KeyValueIntSpinner)mRegistrationoriginView.getAdapter();
        KeyValueIntSpinner rmadapter= (KeyValueIntSpinner)mRegistrationmotiveView.getAdapter();

        // Store values at the time of the login attempt.
        mEmail = mEmailView.getText().toString();
        mAddress= mAddressView.getText().toString();
        mBirthdate = mBirthdateView.getText().toString();
        mName= mNameView.getText().toString();
        mNif = mNifView.getText().toString();
        mPhone = mPhoneView.getText().toString();
        mAgesegment = asadapter.getIDFromIndex(mAgesegmentView.getSelectedItemPosition());
        mGender =  geadapter.getIDFromIndex(mGenderView.getSelectedItemPosition());
        mLanguage = laadapter.getIDFromIndex(mLanguageView.getSelectedItemPosition());
        mRegistrationmotive = rmadapter.getIDFromIndex(mRegistrationmotiveView.getSelectedItemPosition());
        mRegistrationorigin = roadapter.getIDFromIndex(mRegistrationoriginView.getSelectedItemPosition());

        // Each failing check overwrites focusView, so focus lands on the last failing field in
        // check order. For example, an empty email and an empty NIF give errors on both, and focus
        // goes to the NIF field.
        boolean cancel = false;
        View focusView = null;

        // An empty email is reported as required. Otherwise the only format check is the presence
        // of "@", so "a@" passes.
        if (TextUtils.isEmpty(mEmail)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!mEmail.contains("@")) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }
        if (TextUtils.isEmpty(mName)) {
            mNameView.setError(getString(R.string.error_field_required));
            focusView = mNameView;
            cancel = true;
        }
        // A Spinner has no setError, so the error is shown on its label TextView while focus still
        // goes to the spinner.
        if (mAgesegment==0) {
            tvAgesegmentView.setError(getString(R.string.error_field_required));
            focusView = mAgesegmentView;
            cancel = true;
        }
        if (mGender==0) {
            tvGenderView.setError(getString(R.string.error_field_required));
            focusView = mGenderView;
            cancel = true;
        }
        // getIDFromIndex on the string adapter returns the key, and "-" means the placeholder is
        // still selected.
        if (mLanguage.equals("-")) {
            tvLanguageView.setError(getString(R.string.error_field_required));
            focusView = mLanguageView;
            cancel = true;
        }
        if (TextUtils.isEmpty(mNif)) {
            mNifView.setError(getString(R.string.error_field_required));
            focusView = mNifView;
            cancel = true;
        }
        if (cancel) {
             focusView.requestFocus();
        } else {
            // The message is set before the form is hidden, so the progress panel shows the right
            // text as it fades in.
            mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
            showProgress(true);
            // mAuthTask is assigned before execute, so the guard in attemptLogin already holds
            // when the task begins.
            mAuthTask = new SoapRegistryTask();
            // A single null argument is passed; doInBackground does not read its params.
            mAuthTask.execute((Void) null);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // A registration still running when the fragment leaves its activity is cancelled, so
        // that its result never reaches a fragment without an activity.
        if (mAuthTask != null) mAuthTask.cancel(true);
    }
    /**
     * Cross-fades between the form and the progress panel. On API 13 and later it uses
     * ViewPropertyAnimator with the system short animation time. Older versions just toggle
     * visibility.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Both views are made visible before animating so the one fading in is drawn. Each
            // listener then sets the final visibility, hiding the faded-out view with GONE when
            // its animation ends.
            mLoginStatusView.setVisibility(View.VISIBLE);
            mLoginStatusView.animate().setDuration(shortAnimTime)
                    .alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLoginStatusView.setVisibility(show ? View.VISIBLE
                            : View.GONE);
                }
            });
            mLoginFormView.setVisibility(View.VISIBLE);
            mLoginFormView.animate().setDuration(shortAnimTime)
                    .alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLoginFormView.setVisibility(show ? View.GONE
                            : View.VISIBLE);
                }
            });
        } else {
            mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
            mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
    /**
     * Runs the SOAP call off the main thread and returns true only when the server answers with
     * errorcode 0 and an ID that parses. Every failure leaves an error code and message in
     * registrationexposition for onPostExecute.
     */
    private class SoapRegistryTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // The namespace and method name must match the type mapping added below and the SOAP
            // action passed to call.
            SoapObject request = new SoapObject("http://ws.registry.example", "addRegistrationExposition");
            RegistrationWebUtil registrationWebUtil =new RegistrationWebUtil();
            // The snapshot values are copied into the transfer object. Agesegment, motive and
            // origin go as strings, the gender ID goes as idgender, and the remaining fields are
            // sent empty or zero.
            registrationWebUtil.address=mAddress;
            registrationWebUtil.agesegment=String.valueOf(mAgesegment);
            registrationWebUtil.birthdate=mBirthdate;
            registrationWebUtil.code="";
            registrationWebUtil.email=mEmail;
            registrationWebUtil.entity="";
            registrationWebUtil.entitytype="";
            registrationWebUtil.gender="";
            registrationWebUtil.groupsub="";
            registrationWebUtil.identity=0;
            registrationWebUtil.identitytype=0;
            registrationWebUtil.idgender=mGender;
            registrationWebUtil.idregistration=0;
            registrationWebUtil.language=mLanguage;
            registrationWebUtil.name=mName;
            registrationWebUtil.nif=mNif;
            registrationWebUtil.phone=mPhone;
            registrationWebUtil.registrationdate="";
            registrationWebUtil.registrationmotive=String.valueOf(mRegistrationmotive);
            registrationWebUtil.registrationorigin=String.valueOf(mRegistrationorigin);
            registrationWebUtil.registrationstatus="";
            registrationWebUtil.registrationtype="";
            // The property name is the service's parameter name. Together with addMapping, it lets
            // the envelope serialize RegistrationWebUtil as that named type in the service
            // namespace.
            PropertyInfo pi= new PropertyInfo();
            pi.setName("registrationWebUtil");
            pi.setValue(registrationWebUtil);
            pi.setType(RegistrationWebUtil.class);
            request.addProperty(pi);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.addMapping("http://ws.registry.example", "registrationWebUtil", RegistrationWebUtil.class);
            // The endpoint is built from the host that GlobalActivity holds plus the service path.
            // The SOAP action used in call is built the same way.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(globalActivity.getHost()+"/MvuWs/services/Registrationws?wsdl");
            try {
                androidHttpTransport.call(globalActivity.getHost()+"/MvuWs/services/Registrationws/addRegistrationExposition", envelope);
            }catch(Exception e) {
                registrationexposition.setErrorcode(100);
                registrationexposition.setErrormessage(e.getMessage());
                return false;
            }
            SoapObject result=null;
            try {
                // A SOAP fault returned by the server is treated like a transport failure, with
                // code 100 and the fault message.
                result=(SoapObject)envelope.getResponse();
            }catch(SoapFault e ) {
                registrationexposition.setErrorcode(100);
                registrationexposition.setErrormessage(e.getMessage());
                return false;
            }
            try {
                // The server's message and code are stored as received. For example, errorcode "0"
                // leads to reading idregistrationexposition, while "3" keeps code 3 with its
                // message and returns false. A missing or non-numeric property ends in the catch,
                // which records 100.
                registrationexposition.setErrormessage(result.getProperty("errormessage").toString());
                registrationexposition.setErrorcode(Integer.valueOf(result.getProperty("errorcode").toString()));
                if(registrationexposition.getErrorcode()==0) {
                    registrationexposition.setIdregistrationexposition(Integer.valueOf(result.getProperty("idregistrationexposition").toString()));
                } else{
                    return false;
                }
            }catch (Exception e){
                registrationexposition.setErrorcode(100);
                registrationexposition.setErrormessage(e.getMessage());
                return false;
            }
            return true;
        }
        @Override
        protected void onPostExecute(final Boolean success) {
            // Clearing the task first lets the user submit again after a failure.
            mAuthTask = null;
            showProgress(false);
            if (success) {
                // On success the new ID and the started status are stored in preferences before the
                // listener is told, so the hosting activity can rely on them when it reacts.
                globalActivity.savePreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, registrationexposition.getIdregistrationexposition());
                // The status is saved as started together with the new ID before the listener is
                // called.
                globalActivity.savePreferences(GlobalActivity.PREF_REGISTRATIONSTATUS, GlobalActivity.REGISTRATION_STATUS_STARTED);
                // The fixed string "21" is passed to the host as the chosen item.
                mListener.OnRegisterResponse("21");

            } else {
                // Whatever the cause, the failure message is shown as the error on the name field,
                // and focus moves there.
                mNameView.setError(registrationexposition.getErrormessage());
                mNameView.requestFocus();
            }
        }
        @Override
        protected void onCancelled() {
            mAuthTask = null;
            if (isAdded()) showProgress(false);
        }
    }
}
