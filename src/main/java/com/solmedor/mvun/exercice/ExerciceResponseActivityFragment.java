/*
 * Shows each question of the exercise held by the application object as a title over a group of
 * radio buttons, then sends the chosen answers to a SOAP web service. The answer button walks the
 * built layout and encodes each group's id and checked button id into one string. If a question is
 * unanswered it shows a message; otherwise it asks for confirmation, and confirming starts a
 * background task that sends the string with the device and registration ids. The task writes an
 * error code and message into the shared exercise object. When it finishes, the fragment either
 * tells its host which screen comes next ("52" or "21") or shows the error text. At most one
 * submission runs at a time, tracked by mAuthTask, which is cleared when the task finishes or is
 * cancelled.
 */
package com.solmedor.mvun.exercice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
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

public class ExerciceResponseActivityFragment extends Fragment {
	
	/**
	 * Taken from the application in onCreate; besides the questions, it carries the error code and
	 * message that the background task writes and onPostExecute reads.
	 */
	ExerciceVersionSolutionWebUtil exercice = null;
	OnExerciceResponseListener mListener;
	/**
	 * Non-null only while a submission runs; attemptLogin returns early while it is set, so
	 * confirming again during a submission starts nothing.
	 */
	private SoapRegistryTask mAuthTask = null;
	private View mLoginStatusView;
	private TextView mLoginStatusMessageView;
	private TextView mHelpView;
	private View mLoginFormView;
	GlobalActivity globalActivity;
	List<HashMap<String, String>> solutionsCollection;
	private int id_registrationexposition = 0;
	private int id_device = 0;
	private int id_exerciceversionsolution = 0;
	private LinearLayout mLinearLayout =null;
	/**
	 * Rebuilt on every answer click and read by the background task; the confirm dialog appears
	 * only after it has been built.
	 */
	private StringBuffer questions = null;
	private AlertDialog.Builder builderConfirm = null;
	private AlertDialog.Builder builderMessage = null;
	Typeface tf=null;
	Typeface tfb=null;
	
	/**
	 * The host receives a screen code: "21" for return or a submission with no follow-up exercise,
	 * "52" when the exercise has a following type.
	 */
	public interface OnExerciceResponseListener {
		public void OnExerciceResponse(String screen);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// A host that does not implement the listener fails here at attach time rather than on the
		// first button click.
		try {
			mListener = (OnExerciceResponseListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+" must implement OnExerciceResponseListener");
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesExtraLight.otf");
        tfb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf");
        
        // The ids default to 0 when the preferences hold no value, and 0 is then sent to the
        // service as is.
        globalActivity = ((GlobalActivity) getActivity().getApplication().getApplicationContext());
        id_registrationexposition = globalActivity.getPreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, 0);
        id_device = globalActivity.getPreferences(GlobalActivity.PREF_IDDEVICE, 0);
        
        // Must be non-null before onCreateView, which iterates its questions without a check.
        exercice = globalActivity.getExercice();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = inflater.inflate(R.layout.list_row_response_question, container, false);
		mLoginFormView = rootView.findViewById(R.id.login_form);
		mLoginStatusView = rootView.findViewById(R.id.login_status);
		mLoginStatusMessageView = (TextView) rootView.findViewById(R.id.login_status_message);
		mHelpView = (TextView) rootView.findViewById(R.id.mainmenu_detail);
		mLinearLayout = (LinearLayout) rootView.findViewById(R.id.linear1);
		
		// The ids set here are the data the answer button reads back: the group id is the question
		// id and each radio button id is the solution id.
		for(QuestionUtil questionutil: exercice.getQuestionUtils())	{
			TextView title = new TextView(getActivity());
			title.setText(questionutil.getQuestion());
			title.setTextAppearance(getActivity(), R.style.title_small);
            title.setTypeface(tfb);
	    	mLinearLayout.addView(title);
	    	
	    	RadioGroup rg = new RadioGroup(getActivity());
	    	rg.setId(questionutil.getIdexerciceversionquestion());
	    	rg.setOrientation(RadioGroup.VERTICAL);
	    	
	    	for (VersionSolutionWebUtil sol: questionutil.getVersionsolutionlist())	{
				RadioButton radioButton = new RadioButton(getActivity());
	    		radioButton.setText(sol.getDescription());
				radioButton.setId(sol.getIdmvuexerciceversionsolution());
				radioButton.setTypeface(tfb);
	    		rg.addView(radioButton);
	    	}
	    	mLinearLayout.addView(rg);
		}
		
		// One LayoutParams instance is shared by both buttons, so both are right-aligned with the
		// same top margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		layoutParams.gravity = Gravity.RIGHT;
		layoutParams.setMargins(0, globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_TOP), 0, 0);
		
		Button buttonresponse =  new Button(getActivity());
		buttonresponse.setBackgroundResource(R.drawable.ok);
        buttonresponse.setPadding(globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_LEFT), 0, globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_RIGHT), 0);
        buttonresponse.setLayoutParams(layoutParams);
        buttonresponse.setTypeface(tfb);
        mLinearLayout.addView(buttonresponse);
		
        Button buttonreturn =  new Button(getActivity());
        buttonreturn.setBackgroundResource(R.drawable.botao_return);
        buttonreturn.setPadding(globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_LEFT), 0, globalActivity.getButtonPadding(GlobalActivity.DP_BUTTON_RIGHT), 0);
        buttonreturn.setLayoutParams(layoutParams);
        buttonreturn.setTypeface(tfb);
        mLinearLayout.addView(buttonreturn);
        
        buttonresponse.setOnClickListener ( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Collects the answers as "questionId:solutionId" pairs separated by ';'
				questions = new StringBuffer();
				boolean isAllResponces = true;
				boolean isFirstElement = true;
				// Only the RadioGroup children are read; the titles and buttons in the same layout
				// are skipped. Each group's id is the question id and each checked button's id is
				// the solution id, both set in onCreateView. Two answered questions give, for
				// example, "12:40;13:41".
				for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
					View viewchild = mLinearLayout.getChildAt(i);

					if (viewchild instanceof RadioGroup) {
						if (isFirstElement)
							isFirstElement = false;
						else
							questions.append(";");
						RadioGroup radioGroup = (RadioGroup)viewchild;
						questions.append(radioGroup.getId());
						questions.append(":");
						// Stopping at the first unanswered group leaves the string ending in
						// "id:", but that branch only shows a message and the string is rebuilt on
						// the next click.
						if (radioGroup.getCheckedRadioButtonId() == -1) {
							isAllResponces = false;
							break;
						}
						else
							questions.append(radioGroup.getCheckedRadioButtonId());
				    }
				}
				if (!isAllResponces) {
					builderMessage.setTitle("Resposta do Exercício");
					builderMessage.setMessage("Por favor, responde a toda(s) a(s) pergunta(s)");
					builderMessage.show();
				}
				else {
				builderConfirm.setTitle("Resposta do Exercício");
				builderConfirm.setMessage("Confirmas a(s) tua(s) resposta(s) ?");
				builderConfirm.show();
				}
			}
		});
        buttonreturn.setOnClickListener ( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns without submitting anything.
				mListener.OnExerciceResponse("21");
			}
		});
		
        // The builders are created after the listeners are attached but before the view is
        // returned, so they exist before any click can reach them.
        builderMessage = new AlertDialog.Builder(getActivity());
        builderConfirm = new AlertDialog.Builder(getActivity());
        // The declared exceptions of attemptLogin are only printed; the dialog closes either way.
        builderConfirm.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    	   public void onClick(DialogInterface dialog, int id) {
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
        
		return rootView;
	}
	
	/**
	 * Starts the submission and returns at once; the result arrives later in onPostExecute or
	 * onCancelled on the main thread.
	 */
	public void attemptLogin() throws InterruptedException, ExecutionException {
		if (mAuthTask != null)	return;
		mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
		showProgress(true);
		mAuthTask = new SoapRegistryTask();
		mAuthTask.execute((Void) null);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// A submission still running when the fragment leaves its activity is cancelled, so that
		// its result never reaches a fragment without an activity.
		if (mAuthTask != null) mAuthTask.cancel(true);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
			// The view is made visible before fading so that the fade itself can be seen; the end
			// listener then sets the final visibility, GONE for whichever view was faded out.
			mLoginStatusView.setVisibility(View.VISIBLE);
			mLoginStatusView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
						}
					});
			mLoginFormView.setVisibility(View.VISIBLE);
			mLoginFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(
					new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
						}
					});
		} else {
			// Below API 13 there is no ViewPropertyAnimator, so visibility is switched directly.
			mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
			mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}
	
	private class SoapRegistryTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			SoapObject request = new SoapObject("http://ws.service.example",
					"addVersionSolutionValueByRegistration");
			VersionSolutionValueWebUtil versionSolutionValueWebUtil = new VersionSolutionValueWebUtil();
			versionSolutionValueWebUtil.errorcode = 0;
			versionSolutionValueWebUtil.errormessage = "";
			versionSolutionValueWebUtil.iddevice = id_device;
			// Sent as -1; the answers themselves travel in the questions string.
			versionSolutionValueWebUtil.idmvuexerciceversion = -1;
			versionSolutionValueWebUtil.idmvuexerciceversionsolution = id_exerciceversionsolution;
			versionSolutionValueWebUtil.idregistrationexposition = id_registrationexposition;
			// Reads the string built by the last answer click.
			versionSolutionValueWebUtil.questions = questions.toString();
			
			PropertyInfo pi = new PropertyInfo();
			pi.setName("versionSolutionValueWebUtil");
			pi.setValue(versionSolutionValueWebUtil);
			pi.setType(VersionSolutionValueWebUtil.class);
			request.addProperty(pi);

			// SOAP 1.1 envelope; the mapping lets ksoap2 serialize the payload object under the
			// property name set above.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.addMapping("http://ws.service.example",
					"versionSolutionValueWebUtil",
					VersionSolutionValueWebUtil.class);
			// The endpoint and the SOAP action are both built from the host held by the
			// application object.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					globalActivity.getHost() + "/MvuWs/services/Registrationws?wsdl");
			try {
				androidHttpTransport.call(globalActivity.getHost()
						+ "/MvuWs/services/Registrationws/addVersionSolutionValueByRegistration",
						envelope);
			} catch (Exception e) {
				// Transport failures, such as an unreachable host, end here with code 100 and the
				// exception's message.
				exercice.setErrorcode(100);
				exercice.setErrormessage(e.getMessage());
				return false;
			}
			
			// If the response cannot be read, result stays null, and the parsing below throws into
			// its catch, which records code 100 and reports failure.
			SoapObject result = null;
			try {
				result = (SoapObject) envelope.getResponse();
			} catch (Exception e) {
				exercice.setErrorcode(100);
				exercice.setErrormessage(e.getMessage());
			}

			try {
				// The reply's errorcode is parsed as an integer; for example "0" gives success,
				// while "3" keeps the server's message and returns false.
				exercice.setErrorcode(Integer.valueOf(result.getProperty("errorcode").toString()));
				exercice.setErrormessage(result.getProperty("errormessage").toString());
				if (exercice.getErrorcode() != 0)
					return false;
			} catch (Exception e) {
				exercice.setErrorcode(100);
				exercice.setErrormessage(e.getMessage());
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Cleared first so that a later confirmation can start a new submission.
			mAuthTask = null;
			showProgress(false);
			if (success) {
				// The device is recorded as having played only after a successful submission.
				globalActivity.devicePlayed(id_device);
				// A positive follow-up exercise type sends the host to screen "52"; zero or below
				// sends it to "21".
				if (exercice.getIdexercicetypeafter() > 0)
					mListener.OnExerciceResponse("52");
				else
					mListener.OnExerciceResponse("21");
			} else
				mHelpView.setText(exercice.getErrormessage());
		}

		@Override
		protected void onCancelled() {
			mAuthTask = null;
			// showProgress uses getResources, which needs the fragment to be attached, so it is
			// skipped once the fragment has left its activity.
			if (isAdded()) showProgress(false);
			mHelpView.setText("Cancel");
		}
	}

}
