/*
 * Builds an answer form from the exercise held by the application object: one bold title and one
 * vertical radio group per question, with one radio button per solution, followed by confirm and
 * return buttons. Confirming checks that every group has a selection and encodes the selections
 * into one string. After a dialog confirmation, a background task sends that string to a SOAP
 * service. The task writes the error code and message into the shared exercise object. On success
 * the activity marks the device as played and finishes with a result naming the next menu item; on
 * failure the message appears in the help view.
 */
package com.solmedor.mvun.exercice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.MainMenuListActivity;
import com.solmedor.mvun.R;
import com.galretra.mvun.wsc.ExerciceVersionSolutionWebUtil;
import com.galretra.mvun.wsc.QuestionUtil;
import com.galretra.mvun.wsc.VersionSolutionValueWebUtil;
import com.galretra.mvun.wsc.VersionSolutionWebUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ExerciceResponseActivity extends FragmentActivity
{
	/**
	 * Application object that supplies stored preferences, the current exercise, button paddings
	 * and the service host.
	 */
	GlobalActivity 						globalActivity;
	
	List<HashMap<String, String>> 		solutionsCollection;
	/**
	 * Shared with the application object; the background task stores its error code and message
	 * here, and onPostExecute reads them back.
	 */
	ExerciceVersionSolutionWebUtil 		exercice = null;
	/**
	 * Non-null only while a submission runs, so attemptLogin ignores further confirmations until a
	 * completion callback resets it.
	 */
	private SoapRegistryTask 			mAuthTask = null;
	
	private int id_registrationexposition = 0;
	private int id_device = 0;
	private int id_exerciceversionsolution = 0;

	private View 			mLoginFormView;
	private View 			mLoginStatusView;
	private TextView 		mLoginStatusMessageView;

	private TextView 		mHelpView;
	private LinearLayout 	mLinearLayout = null;
	
	/**
	 * Filled by the confirm button and read by the background task, in the form
	 * questionId:solutionId with pairs separated by semicolons.
	 */
	private StringBuffer 	questions = null;
	
	private AlertDialog.Builder 		builderConfirm = null;
	private AlertDialog.Builder 		builderMessage = null;
	
	Typeface 				tf = null;  
	Typeface 				tfb = null;  

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_row_response_question);
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/MagallanesExtraLight.otf");
		tfb = Typeface.createFromAsset(getAssets(), "fonts/MagallanesRegular.otf");

		globalActivity = (GlobalActivity) getApplication().getApplicationContext();
		id_registrationexposition = globalActivity.getPreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION,0);
		id_device = globalActivity.getPreferences(GlobalActivity.PREF_IDDEVICE,0);
		
		exercice = globalActivity.getExercice();
		
		mLoginFormView = findViewById(R.id.login_form);
		mLoginStatusView = findViewById(R.id.login_status);
		mLoginStatusMessageView = (TextView) findViewById(R.id.login_status_message);

		mHelpView = (TextView) findViewById(R.id.mainmenu_detail);
		
		mLinearLayout = (LinearLayout) findViewById(R.id.linear1);

		// Each radio group takes its question id as its view id, and each radio button takes its
		// solution id. Reading a group's id and its checked button id later therefore yields the
		// question and the chosen solution without another lookup.
		for (QuestionUtil questionUtil : exercice.getQuestionUtils()) 
		{
			TextView title = new TextView(this);
			title.setText(questionUtil.getQuestion());
			title.setTextAppearance(this,R.style.title_small);
			title.setTypeface(tfb);
			mLinearLayout.addView(title);			
			
		    RadioGroup rg = new RadioGroup(this); 
		    rg.setId(questionUtil.getIdexerciceversionquestion());
		    rg.setOrientation(RadioGroup.VERTICAL);		    

		    for (VersionSolutionWebUtil sol : questionUtil.getVersionsolutionlist()) {
					RadioButton radioButton = new RadioButton(this);
					radioButton.setText(sol.getDescription());
					radioButton.setId(sol.getIdmvuexerciceversionsolution());
					radioButton.setTypeface(tfb);
					rg.addView(radioButton);
			}
		    mLinearLayout.addView(rg);	
		}

	    // Both buttons share one LayoutParams instance: right-aligned, with a top margin of
	    // DP_BUTTON_TOP.
	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.RIGHT;
        layoutParams.setMargins(0, globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_TOP), 0, 0);
        
	    Button buttonresponse = new Button(this);
	    buttonresponse.setBackgroundResource(R.drawable.ok);
	    buttonresponse.setPadding(globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_LEFT),0,globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_RIGHT),0);
	    
	    buttonresponse.setLayoutParams(layoutParams);
	    buttonresponse.setTypeface(tfb);
	    mLinearLayout.addView(buttonresponse);
	    
	    Button buttonreturn = new Button(this);
	    buttonreturn.setBackgroundResource(R.drawable.botao_return);
	    buttonreturn.setPadding(globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_LEFT),0,globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_RIGHT),0);
	    
	    buttonreturn.setLayoutParams(layoutParams);
	    buttonreturn.setTypeface(tfb);
	    mLinearLayout.addView(buttonreturn);

	    buttonresponse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		   		boolean isAllResponces = true;
				boolean isFirstElement = true;
		   		questions = new StringBuffer();
		   		// Only RadioGroup children are read, in layout order, so titles and buttons are
		   		// skipped. For example, groups 12 and 13 with buttons 40 and 41 checked produce
		   		// "12:40;13:41".
		   		for (int ii = 0; ii < mLinearLayout.getChildCount(); ii++)
		   		{
		   			View viewchild = mLinearLayout.getChildAt(ii);
					if (viewchild instanceof RadioGroup)
					{
						if (isFirstElement) {
							isFirstElement = false;
						} else {
							questions.append(";");
						}
						RadioGroup radioGroup = (RadioGroup)viewchild;
			   			questions.append(radioGroup.getId());
			   			questions.append(":");
						// An unanswered group stops the scan and leaves the string partial. That
						// string is never sent, because the confirm dialog is shown only when
						// every group was answered.
						if (radioGroup.getCheckedRadioButtonId() == -1)
						{
					   		isAllResponces = false;
					   		break;
						}
			   			questions.append(radioGroup.getCheckedRadioButtonId());
					}
	   			}
		   		if (!isAllResponces)
		   		{
					builderMessage.setTitle("Resposta do Exerc\u00edcio");
					builderMessage.setMessage("Por favor, responde a toda(s) a(s) pergunta(s)");
					builderMessage.show();
		   		} else {
					builderConfirm.setTitle("Resposta do Exerc\u00edcio");
					builderConfirm.setMessage("Confirmas a(s) tua(s) resposta(s) ?");
					builderConfirm.show();
				}
			}
	    });
	    
		buttonreturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					finishActivity("21");
			}
	    });

		// The builders are created after the click listeners are attached, which works because no
		// click can be handled before onCreate returns.
		builderMessage = new AlertDialog.Builder(this);
		builderConfirm = new AlertDialog.Builder(this);
		builderConfirm.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
        		// attemptLogin declares these checked exceptions; they are only printed here, and
        		// the dialog closes either way.
        		try {
					attemptLogin();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}           
            }
		});
		builderConfirm.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.exercice_response, menu);
		return true;
	}

	public void attemptLogin() throws InterruptedException, ExecutionException
	{
		if (mAuthTask != null)
		{
			return;
		}

		mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
		showProgress(true);
		mAuthTask = new SoapRegistryTask();
		// The call runs in the background while the progress shows; onPostExecute then runs on
		// the UI thread.
		mAuthTask.execute((Void) null);
	}

	/**
	 * Shows the progress UI and hides the login form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show)
	{
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			// Both views are made visible before fading so the animation shows in either
			// direction. Each end listener then applies the final visibility, and GONE keeps the
			// hidden view from taking layout space.
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
			mLoginStatusView.setVisibility(View.VISIBLE);
			mLoginStatusView.animate().setDuration(shortAnimTime)
			.alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});
			mLoginFormView.setVisibility(View.VISIBLE);
			mLoginFormView.animate().setDuration(shortAnimTime)
			.alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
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
	 * Sends the encoded answers together with the device and registration ids. It returns true
	 * only when the transport call succeeds and the response reports error code 0.
	 */
	private class SoapRegistryTask extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... params)
		{
			SoapObject request = new SoapObject("http://ws.service.example","addVersionSolutionValueByRegistration");

			VersionSolutionValueWebUtil versionSolutionValueWebUtil = new VersionSolutionValueWebUtil();				
			versionSolutionValueWebUtil.errorcode = 0;
			versionSolutionValueWebUtil.errormessage = "";
			versionSolutionValueWebUtil.iddevice = id_device ;
			versionSolutionValueWebUtil.idmvuexerciceversion = -1;
			versionSolutionValueWebUtil.idmvuexerciceversionsolution  = id_exerciceversionsolution;
			versionSolutionValueWebUtil.idregistrationexposition =  id_registrationexposition;	
			versionSolutionValueWebUtil.questions = questions.toString();
			PropertyInfo pi=new PropertyInfo();
			pi.setName("versionSolutionValueWebUtil");
			pi.setValue(versionSolutionValueWebUtil);
			pi.setType(VersionSolutionValueWebUtil.class);
			request.addProperty(pi);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Registering the class under the service namespace lets the serializer write the
			// complex parameter built above.
			envelope.addMapping("http://ws.service.example", "versionSolutionValueWebUtil",
					VersionSolutionValueWebUtil.class);
			// The transport points at the service's WSDL address under the configured host, while
			// the call passes the operation path as its SOAP action.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(globalActivity.getHost()+"/MvuWs/services/Registrationws?wsdl");
			try
			{
				androidHttpTransport.call(globalActivity.getHost()+"/MvuWs/services/Registrationws/addVersionSolutionValueByRegistration",envelope);
			} catch (Exception e) {
				// A transport failure records error 100 with its own message and ends the task.
				exercice.setErrorcode(100);
				exercice.setErrormessage(e.getMessage());
				return false;
			}

			SoapObject result = null;
			try
			{
				result = (SoapObject)envelope.getResponse();
			} catch(Exception e) {
				exercice.setErrorcode(100);
				exercice.setErrormessage(e.getMessage());					
			}
			// Any exception while reading the response's errorcode or errormessage properties
			// records error 100 with the exception message and fails the task.
			try
			{
				exercice.setErrorcode(Integer.valueOf(result.getProperty("errorcode").toString()));
				exercice.setErrormessage(result.getProperty("errormessage").toString());				
				// A nonzero code reported by the service fails the task and keeps the service's
				// message for display.
				if (exercice.getErrorcode() != 0)
				{
					return false;
				}				
			} catch(Exception e) {
				exercice.setErrorcode(100);
				exercice.setErrormessage(e.getMessage());	
				return false;
			}
			return true;
		}


		@Override
		protected void onPostExecute(final Boolean success)
		{
			// Clearing the task first allows a new submission after either a result or a failure.
			mAuthTask = null;
			showProgress(false);
			if (success)
			{
				globalActivity.devicePlayed(id_device);
				// A positive follow-up exercise type selects item "52"; otherwise the result is
				// "21", the same value the return button sends.
				if (exercice.getIdexercicetypeafter() > 0)
				{
					finishActivity("52");
				} else {
					finishActivity("21");
				}
			} else {
				// On failure the form comes back with the stored error message, so the user can
				// confirm again.
				mHelpView.setText(exercice.getErrormessage());
			}
		}

		@Override
		protected void onCancelled()
		{
			// Cancellation restores the form and clears the task the same way a completed
			// submission does.
			mAuthTask = null;
			showProgress(false);
			mHelpView.setText("Cancel");
		}
	}

	/**
	 * Passes the chosen menu item back to the calling activity as the item_id extra with
	 * RESULT_OK, then closes this screen. The intent only carries result data and does not start
	 * MainMenuListActivity.
	 */
	private void finishActivity(String itemchoosed)
	{
		Intent i = new Intent(ExerciceResponseActivity.this,
				MainMenuListActivity.class);
		i.putExtra("item_id", itemchoosed);
		setResult(RESULT_OK, i);
		finish();
	}

}
