/*
 * Lets the user pick a star score and add optional text, confirm it in a dialog, and send it to a
 * SOAP web service in a background task. onCreate loads the typefaces and the stored registration
 * id. onCreateView inflates the layout, builds the confirm and message dialog builders, and wires
 * the rating bar and submit button. The submit button opens the confirm dialog, whose OK button
 * calls attemptRating, which starts a RatingTask unless one is already running. The task reads the
 * shared scoring, id_registrationexposition and description values and writes errorcode and
 * errormessage; when it completes, it either pops the back stack or shows errormessage in a
 * dialog.
 */
package com.solmedor.mvun.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.R;
import com.galretra.mvun.wsc.RatingWebUtil;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RatingActivityFragment extends Fragment {

    /**
     * The Help content this fragment is presenting.
     */
    private String mHelp;

    /**
     * The TextView used to display the Help.
     */
    private TextView mHelpView;

    // UI references.
    private EditText txtRatingDescription;
    private RatingBar ratingBar;
    private Button btnSubmit;
    private View mLoginFormView;
    private View mLoginStatusView;
    private TextView mLoginStatusMessageView;
    private TextView mRatingTitle;  
    
    /**
     * Non-null while a submission is in flight. attemptRating checks it to refuse a second start,
     * and onPostExecute and onCancelled reset it to null.
     */
    private RatingTask mRatingTask = null;   
   
    // Parameters of Synchronized WebService
    private int errorcode=0;
    /**
     * errormessage and errorcode are written by RatingTask on its worker thread and read in
     * onPostExecute. Code 0 means success, 100 marks a failure caught locally (transport, response
     * cast or field parsing), and any other non-zero value comes from the service.
     */
    private String errormessage=null;
    /**
     * Score sent to the service. It starts at 2 and changes only when the rating bar reports a
     * change, so a submission made without touching the bar sends 2.
     */
    private int scoring = 2;
    /**
     * Registration id read from preferences in onCreate, with 0 as the default when none is
     * stored.
     */
    private int id_registrationexposition = 0;
    
    /**
     * The confirm builder is reused for every press of the submit button, and its OK button
     * triggers attemptRating.
     */
    private AlertDialog.Builder builderConfirm = null;
    private AlertDialog.Builder builderMessage = null;
    
    
    //Attributes
    private GlobalActivity globalActivity;
    /**
     * Kept so addListenerOnRatingBar and addListenerOnButton can look up views, which means they
     * must run after onCreateView assigns it.
     */
    View rootView=null;
    
    
    /**
     * Loaded once from assets in onCreate and applied to views in onCreateView, which runs after
     * onCreate.
     */
    Typeface tf=null;
    Typeface tfb=null;
    Typeface tft=null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/MagallanesExtraLight.otf");
        this.tfb = Typeface.createFromAsset(getActivity().getAssets(),"fonts/MagallanesRegular.otf");
        this.tft = Typeface.createFromAsset(getActivity().getAssets(),"fonts/SignPainter-HouseShowcard.otf");
        
         /* Get Global Object & Parameters*/
		globalActivity=(GlobalActivity)getActivity().getApplication().getApplicationContext();
        
	    
        /*Parameters - Recuperation*/					
		id_registrationexposition = globalActivity.getPreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION,0);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
    	// Inflated without attaching to the container, because the returned view is attached by
    	// the fragment framework.
    	rootView = inflater.inflate(R.layout.activity_rating, container, false);
    	
        // The detail text view is only filled and styled when an item_id argument was supplied.
        if (getArguments().containsKey("item_id")) {
            // Load the Help content specified by the fragment arguments.
            mHelp = getArguments().getString("item_id");
            mHelpView = (TextView) rootView.findViewById(R.id.mainmenu_detail);
            mHelpView.setText(mHelp);
            mHelpView.setTypeface(tfb);
        }
        
        // Error state is reset each time the view is created, so a new form starts with no error.
        errorcode=0;
        errormessage=null;
        
        txtRatingDescription = (EditText) rootView.findViewById(R.id.ratingDescription);
        txtRatingDescription.setTypeface(tf);
        
        mLoginFormView = rootView.findViewById(R.id.login_form);
        mLoginStatusView = rootView.findViewById(R.id.login_status);
        mLoginStatusMessageView = (TextView) rootView.findViewById(R.id.login_status_message);
        mRatingTitle = (TextView) rootView.findViewById(R.id.rating_title);
        mRatingTitle.setTypeface(tft);
      
        /* Message Builder - Creation */
		builderMessage = new AlertDialog.Builder(getActivity());
		builderConfirm = new AlertDialog.Builder(getActivity());
        // Exceptions thrown while starting the submission are printed rather than propagated, so
        // the dialog's click handler never throws.
        builderConfirm.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
	           	
		           	@Override
					public void onClick(DialogInterface dialog, int id){
							try{
								attemptRating();
							}
							catch(Exception e){ e.printStackTrace();}
					}
	            });
		// Cancel needs no action beyond the dialog's own dismissal.
		builderConfirm.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){ @Override public void onClick(DialogInterface dialog, int id){}});
        
     // Intégration des Listener
        addListenerOnRatingBar();
        addListenerOnButton();
        
        
        return rootView;

    }

    public void addListenerOnRatingBar(){
  	  
    	 // The rating bar is looked up here and again in addListenerOnButton, and both lookups
    	 // assign the same field.
    	 ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
    	  
    	  ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
    		public void onRatingChanged(RatingBar ratingBar, float rating,
    				boolean fromUser) {
    	 
    			// The int cast truncates fractional ratings, so 4.5 stars is sent as 4.
    			scoring = (int) rating; 
    		}
    	  });
       }
       
       public void addListenerOnButton() {
    	   
          ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
          btnSubmit = (Button)  rootView.findViewById(R.id.rating_submit_button);
    	 
        btnSubmit.setOnClickListener(new View.OnClickListener() {
    	 
    		@Override
    		public void onClick(View v) {
    			// Title and message are set on each click before show(), which builds a new dialog
    			// from the builder every time.
    			builderConfirm.setTitle("Submissão de Classificação");
				builderConfirm.setMessage("Confirmas o envio da tua classificação ?" );
                builderConfirm.show();        
    		}
    	 
        });
      }
    
    /**
     * Sends the rating in a background task, unless a submission is
     * already running.
     */
    public void attemptRating() {
        // This guard depends on onPostExecute or onCancelled resetting mRatingTask to null; until
        // then, further OK presses return without effect.
        if (mRatingTask != null) {
            return;
        }
                
        // Show a progress spinner, and kick off a background task to
        // submit the rating.
        mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
        showProgress(true);
        mRatingTask = new RatingTask();
        // execute runs doInBackground on a worker thread, then runs onPostExecute on the UI thread
        // with its result.
        mRatingTask.execute((Void) null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A submission still running when the fragment leaves its activity is cancelled, so that
        // its result never reaches a fragment without an activity.
        if (mRatingTask != null) mRatingTask.cancel(true);
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Both views are made visible before fading so the fade can be seen, and each end
            // listener then sets the final visibility, hiding whichever view faded to zero alpha.
            mLoginStatusView.setVisibility(View.VISIBLE);
            mLoginStatusView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });

            mLoginFormView.setVisibility(View.VISIBLE);
            mLoginFormView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
            mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Represents an asynchronous task that submits the rating to the
     * web service.
     */
    public class RatingTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
        	
        	String NAMESPACE =  "http://ws.service.example";
        	String METHOD_NAME = "addRatingByRegistration";
        		
        	//All Parameters Configuration
        	SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);	
        	// Payload object, filled from the fragment's current description, score and
        	// registration id.
        	RatingWebUtil ratingWebUtil = new RatingWebUtil();
        	
        	// When the text is null the description is left unset.
        	if(txtRatingDescription.getText()!=null) ratingWebUtil.description = txtRatingDescription.getText().toString();
        	
        	ratingWebUtil.scoring = scoring;
        	ratingWebUtil.idregistrationexposition = id_registrationexposition;
        	
        	//PropertyInfo to complete Parameters preparation
			PropertyInfo pi = new PropertyInfo();
			pi.setName("ratingWebUtil");
			pi.setValue(ratingWebUtil);
			pi.setType(RatingWebUtil.class);
			request.addProperty(pi);
        	
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.setOutputSoapObject(request);
		    // The mapping ties the element name ratingWebUtil in this namespace to RatingWebUtil,
		    // matching the property name set above, so the serializer can write the object.
		    envelope.addMapping(NAMESPACE, "ratingWebUtil", RatingWebUtil.class);		  
		    
		    // The transport targets the service WSDL under the host taken from GlobalActivity, and
		    // the SOAP action passed to call is the service path followed by the method name.
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(globalActivity.getHost()+"/MvuWs/services/Registrationws?wsdl");
		    try {
		    	androidHttpTransport.call(globalActivity.getHost()+"/MvuWs/services/Registrationws/"+METHOD_NAME, envelope);
		    } catch (Exception e) {
		    	// Any exception from the call, such as no network, is reported as code 100 with
		    	// the exception's message.
		    	errorcode = 100;
    		    errormessage = e.getMessage();
    		    return false;
		    }        

		    SoapObject resultsRequestSOAP=null;
		    //Transformation to Object
		    try
		    {	
		    	// The response is cast to SoapObject; a response of another type throws and is
		    	// reported as code 100.
		    	resultsRequestSOAP = (SoapObject) envelope.getResponse();
		    }
		    catch(Exception e)
		    {
		    	errorcode = 100;
		    	errormessage = e.getMessage();
		    	return false;
		    }
		    
		    //Gestion d'erreur reçue via Web Service
		    try{
		    
				// errormessage is stored before errorcode is checked, so a service error keeps its
				// text; for example, errorcode "3" returns false with the service's message. A
				// missing property or a non-numeric code throws and becomes code 100.
				errormessage = resultsRequestSOAP.getProperty("errormessage").toString();
				errorcode = Integer.valueOf(resultsRequestSOAP.getProperty("errorcode").toString());
				if(errorcode != 0) return false;				
		    }
		    catch(Exception e)
		    {
		    	errorcode = 100;
		    	errormessage = e.getMessage();
		    	return false;		    	
		    }      
			// Reached only when the call, the response cast and both field reads succeeded with
			// errorcode 0.
			return true;
        }
      
        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so a new submission can start once this result is handled.
            mRatingTask = null;
            showProgress(false);

            if (success) {
            	
            	// On success, the most recent back stack entry is popped instead of a message
            	// being shown.
            	getActivity().getSupportFragmentManager().popBackStack();	
                
            } else {
          		// Shows errormessage, which holds either the service's text or the message of the
          		// exception caught locally.
          		builderMessage.setTitle("Resposta do Tutor Virtual");
  				builderMessage.setMessage(errormessage );
                 builderMessage.show();            	
            }
        }

        @Override
        protected void onCancelled() {
            // Restores the form when the task is cancelled while the fragment is still shown, so
            // the user can submit again.
            mRatingTask = null;
            if (isAdded()) showProgress(false);
        }
    }
}
