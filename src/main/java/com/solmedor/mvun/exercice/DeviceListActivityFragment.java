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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.R;
import com.solmedor.mvun.RegistrationExposition;
import com.solmedor.mvunadapter.DeviceBinderData;
import com.galretra.mvun.wsc.Device;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fragment that lists the devices of the current registration.
 */
public class DeviceListActivityFragment extends Fragment {

    /**
     * The running background tasks.
     */
    private SoapRegistryTask mAuthTask = null;
    /**
     * Separate from mAuthTask so that a device load and a terminate request are guarded
     * independently.
     */
    private SoapTerminateTask mTerminateTask = null;

    // UI references.
    private View mLoginFormView;
    private View mLoginStatusView;
    private TextView mLoginStatusMessageView;
    GlobalActivity globalActivity;

    private int idregistrationexposition =0;

    RegistrationExposition registrationexposition;

    OnDeviceResponseListener mListener;

    View rootView=null;

    TextView mDeviceTitleView =null;

    Typeface tf = null;
    Typeface tfb = null;
    Typeface tft = null;

    ListView list;
    List<HashMap<String, String>> deviceDataCollection;
    AlertDialog.Builder builderConfirm = null;
    AlertDialog.Builder builderMessage  = null;
    AlertDialog.Builder builderDiary = null;

    // Container Activity must implement this interface
    public interface OnDeviceResponseListener {
        public void OnDeviceResponse(String itemchoosed);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fonts are also loaded in onCreate, which replaces tf and tfb; only tft, set there, is
        // applied in this class.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesExtraLight.otf");
        tfb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesRegular.otf");

        try {
            // The host activity must implement OnDeviceResponseListener; finishActivity calls it
            // without a null check.
            mListener = (OnDeviceResponseListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDeviceResponseListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Load the device list when the fragment starts.
        try {
            attemptConnect();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    public void attemptConnect()throws InterruptedException, ExecutionException {
        // mAuthTask is reset to null in onPostExecute, once the list is bound, so every onStart
        // after that loads the list again and rebinds a new adapter.
        if(mAuthTask == null) {
            mAuthTask = new SoapRegistryTask();
            // The network call runs in the background; onPostExecute builds the adapter on the
            // main thread once doInBackground has filled deviceDataCollection.
            mAuthTask.execute((Void)null);
            // rootView is set in onCreateView, which runs before onStart, so it is non-null here;
            // calling this method earlier would throw.
            mLoginFormView = rootView.findViewById(R.id.login_form);
            mLoginStatusView = rootView.findViewById(R.id.login_status);
            mLoginStatusMessageView = (TextView) rootView.findViewById(R.id.login_status_message);
        }
    }

    public DeviceListActivityFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MagallanesExtraLight.otf");
            tfb = Typeface.createFromAsset(getActivity().getAssets(),"fonts/MagallanesRegular.otf");
            tft = Typeface.createFromAsset(getActivity().getAssets(),"fonts/SignPainter-HouseShowcard.otf");

            // The application object is cast to GlobalActivity; this throws unless the app's
            // Application class is GlobalActivity.
            globalActivity = (GlobalActivity) getActivity().getApplication().getApplicationContext();

        // Makes sure one shared RegistrationExposition exists in the application, so
        // SoapTerminateTask can write error details into it.
        if(globalActivity.getRegistrationExposition()==null) {
            registrationexposition = new RegistrationExposition();
            globalActivity.setRegistrationExposition(registrationexposition);
        }else{
            registrationexposition = globalActivity.getRegistrationExposition();
        }

        idregistrationexposition = globalActivity.getPreferences(GlobalActivity.PREF_IDREGISTRATIONEXPOSITION, 0);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         rootView = inflater.inflate(R.layout.activity_device_list, container, false);

        mDeviceTitleView = (TextView)rootView.findViewById(R.id.device_list_title);
        mDeviceTitleView.setTypeface(tft);

        builderConfirm = new AlertDialog.Builder(getActivity());
        builderMessage  = new AlertDialog.Builder(getActivity());
        builderDiary = new AlertDialog.Builder(getActivity());

        builderDiary.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try{

                    finishActivity("5");

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        builderConfirm.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    attemptLogin();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }catch (ExecutionException e){
                    e.printStackTrace();
                }
            }
        });

        builderConfirm.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        Button buttonterminate = (Button)rootView.findViewById(R.id.terminate_in_button);

        buttonterminate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Termination is offered only while a visit is active; otherwise only a message is
                // shown.
                if (globalActivity.isExpostitionStarted()) {
                    builderConfirm.setMessage("Pretendes Terminar a Visita ?");
                    builderConfirm.show();
                }else{
                    showMessageDialog("Não tem uma visita activa. Por favor registe-se ou introduza o código de acesso");
                }
            }
        });

        return rootView;
    }


    /*
* Here we send the chosen item to the Owner Activity.
* @param itemchoosed string identifying the chosen item.
* */
    private void finishActivity(String itemchoosed) {
        mListener.OnDeviceResponse(itemchoosed);
    }


    public void attemptLogin() throws InterruptedException, ExecutionException {
        // Only one terminate request at a time: mTerminateTask stays set until onPostExecute or
        // onCancelled clears it.
        if (mTerminateTask != null) {
            return;
        }

        mLoginStatusMessageView = (TextView)rootView.findViewById(R.id.login_status_message);
        mLoginStatusMessageView.setText(R.string.login_progress_signing_in);

        // Show a progress spinner, and kick off a background task to
        // terminate the visit.

        mLoginFormView = rootView.findViewById(R.id.login_form);
        mLoginStatusView = rootView.findViewById(R.id.login_status);
        mLoginStatusMessageView = (TextView) rootView.findViewById(R.id.login_status_message);

        // The three views above must be looked up before this call, because showProgress
        // dereferences mLoginStatusView and mLoginFormView.
        showProgress(true);
        mTerminateTask = new SoapTerminateTask();

        // Like attemptConnect, the call runs in the background, so the progress shows meanwhile;
        // onPostExecute then runs on the main thread.
        mTerminateTask.execute((Void)null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tasks still running when the fragment leaves its activity are cancelled, so that their
        // results never reach a fragment without an activity.
        if (mAuthTask != null) mAuthTask.cancel(true);
        if (mTerminateTask != null) mTerminateTask.cancel(true);
    }

    /**
     * Shows the progress UI and hides the message form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // On API 13 and up both views are faded, and their final visibility is set only when
            // each animation ends, so during the fade both are VISIBLE.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);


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
    /*
  * SoapRegistryTask
  * Loads the devices of the current registration. This is done by consuming the SOAP service
  * located in:  globalActivity.getHost()+"/MvuWs/services/Registrationws?wsdl To call
  * the method : globalActivity.getHost()+"/MvuWs/services/Registrationws/getAllDeviceByRegistration"
  *
  */
    private class SoapRegistryTask extends AsyncTask<Void, Void, List<HashMap<String, String>>> {

        @Override
        protected List<HashMap<String, String>> doInBackground(Void... data) {
            //Here the service is called. We need to send the registration id to getAllDeviceByRegistration
            final String NAMESPACE = "http://ws.service.example";
            final String METHOD_NAME = "getAllDeviceByRegistration";

            //SOAP Object to be sent with the service
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            //Need to feed each property
            request.addProperty("idregistrationexposition",idregistrationexposition);


            //Creates the SoapSerializationEnvelope, it is the container of the request and response messages

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Turns off HTTP keep-alive for the whole process, not only this request, because
            // System.setProperty is JVM-wide.
            System.setProperty("http.keepAlive", "false");

            //This object does the comunication of the network
            HttpTransportSE androidHttpTransport = new HttpTransportSE(globalActivity.getHost()+"/MvuWs/services/Registrationws?wsdl");
            //We call the Web Method

            final String SOAP_ACTION = globalActivity.getHost()+"/MvuWs/services/Registrationws/"+METHOD_NAME;
            try {
                // Any failure of the call, whether network, XML parsing or anything else, ends the
                // task with null and only a log line; the caller receives no error.
                androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (IOException e) {
                System.err.println("É a minha mensagem : " + e.getMessage());
                return null;
            } catch (XmlPullParserException e) {
                System.err.println("É a minha mensagem : " + e.getMessage());

                return null;
            }catch (Exception e) {
                System.err.println("É a minha mensagem : " + e.getMessage());

                return null;
            }

            SoapObject response = null;
            try {
                // getResponse throws SoapFault when the server answers with a fault; that case and
                // any cast failure also yield null.
                response =(SoapObject)envelope.getResponse();
            } catch (SoapFault soapFault) {
                System.err.println("É a minha mensagem 1: " + soapFault.getMessage());

                return null;
            }catch (Exception e) {
                System.err.println("É a minha mensagem 1: " + e.getMessage());

            return null;

    }

            try {
                //Get and check if the error code
                int errorcode =Integer.valueOf(response.getProperty("errorcode").toString());
                // A non-zero errorcode is only printed; parsing still continues with ndevices and
                // devicelist.
                if (errorcode!=0)
                    if(response.getProperty("errormessage")!=null) {
                        String errormessage = response.getProperty("errormessage").toString();
                        System.out.println(errormessage);
                    }

                //Get the number of devices.
                int nelements =Integer.valueOf(response.getProperty("ndevices").toString());

                //Build the list of devices
                deviceDataCollection = new ArrayList<HashMap<String, String>>();
                List<Device> devices = new ArrayList<Device>();

                //Node SOAP object that contains the devices
                SoapObject Node=(SoapObject) response.getProperty("devicelist");

                    for(int i=0;i<nelements;i++){
                    HashMap<String, String> item =new HashMap<String, String>();
                    Device device = new Device();
                    // Each numeric field goes through Integer.valueOf, so a missing or non-numeric
                    // value throws and drops the entire list, not just this device.
                    device.setIddevice(Integer.valueOf(((SoapObject)Node.getProperty(i)).getPropertyAsString("iddevice")));
                    device.setDevicenumber(Integer.valueOf(((SoapObject)Node.getProperty(i)).getPropertyAsString("devicenumber")));
                    device.setDescription(((SoapObject)Node.getProperty(i)).getPropertyAsString("description"));
                    device.setIddevicetype(Integer.valueOf(((SoapObject)Node.getProperty(i)).getPropertyAsString("iddevicetype")));
                    device.setDevicetype(((SoapObject)Node.getProperty(i)).getPropertyAsString("devicetype"));
                    device.setIdstate(Integer.valueOf(((SoapObject)Node.getProperty(i)).getPropertyAsString("idstate")));
                    device.setState(((SoapObject)Node.getProperty(i)).getPropertyAsString("state"));
                    device.setObservation(((SoapObject)Node.getProperty(i)).getPropertyAsString("observation"));
                    devices.add(device);
                        item.put(GlobalActivity.KEY_DEVICE_ID,String.valueOf(device.getIddevice()));
                        item.put(GlobalActivity.KEY_DEVICE_DEVICENUMBER,String.valueOf(device.getDevicenumber()));
                        item.put(GlobalActivity.KEY_DEVICE_DESCRIPTION,String.valueOf(device.getDescription()));
                        item.put(GlobalActivity.KEY_DEVICE_ID_DEVICE_TYPE,String.valueOf(device.getIddevicetype()));
                        item.put(GlobalActivity.KEY_DEVICE_ID_STATE,String.valueOf(device.getIdstate()));
                        item.put(GlobalActivity.KEY_DEVICE_STATE,String.valueOf(device.getState()));
                        item.put(GlobalActivity.KEY_DEVICE_OBSERVATION,String.valueOf(device.getObservation()));

                    // The icon name depends on whether the device was already played in the
                    // current visit; setPlayed(null) after terminating affects this.
                    if(globalActivity.isDevicePlayed(device.getIddevice())) {
                        item.put(GlobalActivity.KEY_DEVICE_ICON,"ic_done");

                    }else{
                        item.put(GlobalActivity.KEY_DEVICE_ICON,"ic_play");
                    }

                    deviceDataCollection.add(item);
                }
                }catch (Exception e) {
                System.err.println("Result : " + e.getMessage());
                return null;
            }

            // Returns the same object stored in the field, which onPostExecute binds to the list.
            return deviceDataCollection;
        }
        @Override
        protected void onPostExecute(final List<HashMap<String, String>> resultData) {


            // Clearing the reference lets the next onStart start a fresh load.
            mAuthTask = null;

            // If the task failed before its parsing step, deviceDataCollection is still null here
            // (or the list from an earlier load), and the adapter is handed that value.
            DeviceBinderData bindingdata = new DeviceBinderData(getActivity(),deviceDataCollection);
            list = ( ListView )rootView.findViewById( R.id.listdevice );
            list.setAdapter( bindingdata );
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The map key KEY_DEVICE_ID is filled in SoapRegistryTask; its value is the
                    // decimal string of an int, so Integer.valueOf below does not throw for rows
                    // built there.
                    String option=deviceDataCollection.get(position).get(GlobalActivity.KEY_DEVICE_ID);

                    globalActivity.savePreferences(GlobalActivity.PREF_IDDEVICE, Integer.valueOf(option));

                    // "40" is passed unchanged to the owning activity through OnDeviceResponse;
                    // the activity decides what it means.
                    finishActivity("40");
                }
            });
        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }


    }
    /*
* SoapTerminateTask
* Send Terminate exposition message to the server.
* */
    public class SoapTerminateTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... data) {

            final String NAMESPACE = "http://ws.service.example";
            final String METHOD_NAME = "terminateExposition";

            //SOAP Object to be sent with the service
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // The id comes from the PREF_IDREGISTRATION_EXPOSITION preference read in onCreate and
            // defaults to 0 when it is absent.
            request.addProperty("idregistrationexposition",idregistrationexposition);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(globalActivity.getHost()+"/MvuWs/services/Registrationws?wsdl");

            final String SOAP_ACTION = globalActivity.getHost()+"/MvuWs/services/Registrationws/"+METHOD_NAME;
            try {

                androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (Exception e) {
                // Error code 100 marks a local failure (transport, response or parsing) so that
                // onPostExecute can show the message stored next to it.
                registrationexposition.setErrorcode(100);
                registrationexposition.setErrormessage(e.getMessage());
                return false;
            }

            SoapObject response=null;
            try {
                response =(SoapObject)envelope.getResponse();
            }catch (Exception e) {
                registrationexposition.setErrorcode(100);
                registrationexposition.setErrormessage(e.getMessage());
                return false;
            }

            try {
                // errormessage is read before errorcode; a response without errormessage throws
                // here and is reported as code 100 even when the server reported success.
                registrationexposition.setErrormessage(response.getProperty("errormessage").toString());
                registrationexposition.setErrorcode(Integer.valueOf(response.getProperty("errorcode").toString()));
                // Success is only errorcode 0; any other code returns false and keeps the server
                // message for the dialog.
                if (registrationexposition.getErrorcode() !=0)
                    return false;
            }catch (Exception e) {

                registrationexposition.setErrorcode(100);
                registrationexposition.setErrormessage(e.getMessage());
                return false;


            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mTerminateTask = null;
            showProgress(false);

            if (success) {
                // The finished status is stored only after the server confirmed termination.
                globalActivity.savePreferences(GlobalActivity.PREF_REGISTRATIONSTATUS, GlobalActivity.REGISTRATION_STATUS_FINISHED);
                globalActivity.setPlayed(null);

                // The dialog's OK button sends "5" to the owning activity through finishActivity.
                builderDiary.setMessage(getString(R.string.menu_play_visit_end));
                builderDiary.show();

            } else {
                showMessageDialog(registrationexposition.getErrormessage());
            }
        }

        @Override
        protected void onCancelled() {
            mTerminateTask = null;
            if (isAdded()) showProgress(false);
        }
    }

    /*
  * showMessageDialog
  * Shows a pop up box with the given message.
  * @param message is the message it is shown in the pop up box.
  *
  */
    private void showMessageDialog(String message){


        builderMessage.setMessage(message);
        builderMessage.show();

    }
}
