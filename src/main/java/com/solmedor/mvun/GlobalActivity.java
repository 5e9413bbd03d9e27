/*
 * Holds the app-wide state: layout padding constants, registration status codes, preference keys,
 * a path, namespace, SOAP action and method name for each web service call, and keys for device
 * maps and exercise bundles. The typed getPreferences and savePreferences overloads all go through
 * one SharedPreferences object. That object is opened lazily from the file named by
 * PREFERENCES_FILE_KEY in GlobalResources. The isExpostition checks read the status int that
 * savePreferences stores. The host, the current exercise, the registration exposition, a status
 * string and the set of played device ids live only in fields of this object and are never written
 * to preferences.
 */
package com.solmedor.mvun;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.galretra.mvun.wsc.ExerciceVersionSolutionWebUtil;

import java.util.HashMap;

/**
 * Implementing GlobalResources lets this class use PREFERENCES_FILE_KEY without qualifying it.
 */
public class GlobalActivity extends Application  implements GlobalResources {

	//Constantes//
	//Layout
	public static final float DP_BUTTON_LEFT=32;
	public static final float DP_BUTTON_TOP=16;
	public static final float DP_BUTTON_RIGHT=32;
	
	//IDRegistrationStatus
	public static final int REGISTRATION_STATUS_VOID=0;
	/**
	 * Together with VOID, these are the int values stored under PREF_REGISTRATIONSTATUS. VOID (0)
	 * is also the default used when nothing is stored, so a missing status reads as "none".
	 */
	public static final int REGISTRATION_STATUS_PLANNED=1;
	public static final int REGISTRATION_STATUS_STARTED=2;
	public static final int REGISTRATION_STATUS_FINISHED=3;
	public static final int REGISTRATION_STATUS_CANCELED=4;
	
	//Host en shared preferences
	public static final String PREF_HOST="PREF_HOST";
	//IdDevice en shared preferences
	public static final String PREF_IDDEVICE="PREF_IDDEVICE";
	//IdRegistrationStatus en shared preferences
	public static final String PREF_REGISTRATIONSTATUS="PREF_REGISTRATIONSTATUS";
	//IdRegistrationExposition en shared preferences
	public static final String PREF_IDREGISTRATIONEXPOSITION="PREF_IDREGISTRATION_EXPOSITION";
	//IdExerciceVersionSolution en shared preferences
	public static final String PREF_IDEXERCICEVERSIONSOLUTION="PREF_IDEXERCICEVERSIONSOLUTION";
	//DiaryBoard en shared preferences
	public static final String PREF_DIARYBOARD="PREF_DIARYBOARD";
	
	//URLs:
	public static final String LOGIN_URL="/MvuWs/services/Registrationws?wsdl";
    public static final String LOGIN_NAMESPACE = "http://ws.mvu.solmedor_solution.com";
    public static final String LOGIN_SOAP_ACTION = "/MvuWs/services/Registrationws/addRegistrationExpositionByCode";
    public static final String LOGIN_METHOD_NAME = "addRegistrationExpositionByCode";
    
	/**
	 * Every operation uses the same WSDL path and namespace and differs only in its SOAP action
	 * and method name. The method name is always the last segment of its SOAP action. The URL
	 * constants are paths beginning with "/" and contain no scheme or host.
	 */
	public static final String DIARYBOARD_URL="/MvuWs/services/Registrationws?wsdl";
    public static final String DIARYBOARD_NAMESPACE = "http://ws.mvu.solmedor_solution.com";
    public static final String DIARYBOARD_SOAP_ACTION = "/MvuWs/services/Registrationws/getDiatyBoardByRegistrationExposition";
    public static final String DIARYBOARD_METHOD_NAME = "getDiatyBoardByRegistrationExposition";
    
	public static final String REGISTRY_URL="/MvuWs/services/Registrationws?wsdl";
    public static final String REGISTRY_NAMESPACE = "http://ws.mvu.solmedor_solution.com";
    public static final String REGISTRY_SOAP_ACTION = "/MvuWs/services/Registrationws/addRegistrationExposition";
    public static final String REGISTRY_METHOD_NAME = "addRegistrationExposition";
    
	public static final String TERMINATE_URL="/MvuWs/services/Registrationws?wsdl";
    public static final String TERMINATE_NAMESPACE = "http://ws.mvu.solmedor_solution.com";
    public static final String TERMINATE_SOAP_ACTION = "/MvuWs/services/Registrationws/terminateExposition";
    public static final String TERMINATE_METHOD_NAME = "terminateExposition";
    
	public static final String EXERCICEDETAIL_URL="/MvuWs/services/Registrationws?wsdl";
    public static final String EXERCICEDETAIL_NAMESPACE = "http://ws.mvu.solmedor_solution.com";
    public static final String EXERCICEDETAIL_SOAP_ACTION = "/MvuWs/services/Registrationws/getExerciceVersionByRegistrationDevice";
    public static final String EXERCICEDETAIL_METHOD_NAME = "getExerciceVersionByRegistrationDevice";
    
	public static final String EXERCICERESPONSE_URL="/MvuWs/services/Registrationws?wsdl";
    public static final String EXERCICERESPONSE_NAMESPACE = "http://ws.mvu.solmedor_solution.com";
    public static final String EXERCICERESPONSE_SOAP_ACTION = "/MvuWs/services/Registrationws/addVersionSolutionValueByRegistration";
    public static final String EXERCICERESPONSE_METHOD_NAME = "addVersionSolutionValueByRegistration";
    
	public static final String RATING_URL="/MvuWs/services/Registrationws?wsdl";
    public static final String RATING_NAMESPACE = "http://ws.mvu.solmedor_solution.com";
    public static final String RATING_SOAP_ACTION = "/MvuWs/services/Registrationws/addRatingByRegistration";
    public static final String RATING_METHOD_NAME = "addRatingByRegistration";
    
	public static final String DEVICE_LIST_URL="/MvuWs/services/Registrationws?wsdl";
    public static final String DEVICE_LIST_NAMESPACE = "http://ws.mvu.solmedor_solution.com";
    public static final String DEVICE_LIST_SOAP_ACTION = "/MvuWs/services/Registrationws/getAllDeviceByRegistration";
    public static final String DEVICE_LIST_METHOD_NAME = "getAllDeviceByRegistration";

	//para el HashMap de la lista de devices
	public static final String KEY_DEVICE_ID_DEVICE_TYPE="iddevicetype";
	public static final String KEY_DEVICE_ID_STATE="idstate";
	public static final String KEY_DEVICE_ID="iddevice";
	public static final String KEY_DEVICE_DEVICENUMBER="devicenumber";
	public static final String KEY_DEVICE_DESCRIPTION="description";
	public static final String KEY_DEVICE_DEVICE_TYPE="devicetype";
	public static final String KEY_DEVICE_OBSERVATION="observation";
	public static final String KEY_DEVICE_STATE="state";
	public static final String KEY_DEVICE_ICON="icon";

	
	//Para mantener el bundle con la información del ejercicio seleccionado 
	public static final String KEY_ID_EXERCICE_VERSION="KEY_ID_EXERCICE_VERSION";
	//Para mantener las preguntas del ejercicio seleccionado en el bundle
	public static final String KEY_ID_EXERCICE_VERSION_QUESTION="KEY_ID_EXERCICE_VERSION_QUESTION";
	//Para mantener las soluciones del ejercicio seleccionado en el bundle
	public static final String KEY_ID_EXERCICE_VERSION_SOLUTION="KEY_ID_EXERCICE_VERSION_SOLUTION";
	//Para mantener las descripciones de las soluciones del ejercicio seleccionado en el bundle
	public static final String KEY_ID_EXERCICE_VERSION_SOLUTION_DESCRIPTION="KEY_ID_EXERCICE_VERSION_SOLUTION_DESCRIPTION";

	//Variables globales//
	//Variable global que almacenara el host
	public String host="";
	
	/**
	 * The selected exercise, kept in memory only. It stays null until setExercice is called, and
	 * resetPreferences does not clear it.
	 */
	private ExerciceVersionSolutionWebUtil exercice=null;
	/**
	 * Used as a set of device ids: the key and the value are both the decimal string of the id.
	 * getPlayed creates it on first use, so callers never see null.
	 */
	private HashMap<String,String> played=null;
	
	/**
	 * Package-private and null until setRegistrationExposition is called.
	 */
	RegistrationExposition registrationExposition=null;
	
	/**
	 * Converts dp to pixels by multiplying by the screen density, adding 0.5 and truncating. For
	 * example, DP_BUTTON_LEFT (32) at density 1.5 gives 48.5, which becomes 48; at density 2.0 it
	 * gives 64.5, which becomes 64. The +0.5 rounds correctly only for non-negative dp.
	 */
	public int getButtonPadding(float dp){
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
	}
	
	/**
	 * Public and also replaceable through setSharedPreferences. Once it is non-null, the lazy
	 * getter returns this object instead of opening the preferences file.
	 */
	public SharedPreferences sharedPreferences=null;
	public ExerciceVersionSolutionWebUtil getExercice() {
		return exercice;
	}
	public void setExercice(ExerciceVersionSolutionWebUtil exercice) {
		this.exercice = exercice;
	}
    
	/**
	 * This is a no-argument overload, not an override of Context.getSharedPreferences(String,
	 * int). On first call it opens the file in MODE_PRIVATE through the application context and
	 * caches it, so every later read and write uses the same instance.
	 */
	public SharedPreferences getSharedPreferences() {
		if(sharedPreferences==null){
			sharedPreferences= getApplicationContext().getSharedPreferences(PREFERENCES_FILE_KEY, Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}
	
	/**Obtiene preferencias
	 * @param key
	 * @return
	 */
	public boolean getPreferences(String key, boolean defaultValueBoolean){
		return getSharedPreferences().getBoolean(key, defaultValueBoolean);
	}
	/**Obtiene preferencias
	 * @param key
	 * @return
	 */
	public String getPreferences(String key, String defaultValueString){
		return getSharedPreferences().getString(key, defaultValueString);
	}
	/**Obtiene preferencias
	 * @param key
	 * @return
	 */
	public int getPreferences(String key, int defaultValueInt){
		return getSharedPreferences().getInt(key, defaultValueInt);
	}
	
	/**Obtiene preferencias
	 * @param key
	 * @return
	 */
	public Long getPreferences(String key, Long defaultValueLong){
		// getLong returns a primitive long, which is boxed on return. A null default is unboxed
		// first and throws NullPointerException.
		return getSharedPreferences().getLong(key, defaultValueLong);
	}
	/**Obtiene preferencias
	 * @param key
	 * @return
	 */
	public Float getPreferences(String key, Float defaultValueFloat){
		// As with the Long overload, a null default throws NullPointerException when it is unboxed
		// for getFloat.
		return getSharedPreferences().getFloat(key, defaultValueFloat);
	}
	
	/**Guarda Preferencias
	 * @param key
	 * @param value
	 */
	public void savePreferences(String key, boolean value){
		SharedPreferences.Editor editor=getSharedPreferences().edit();
		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread before returning, so a later read sees
		// the new value. Every save overload follows this same edit, put, commit sequence.
		editor.commit();
	}
	/**Guarda Preferencias
	 * @param key
	 * @param value
	 */
	public void savePreferences(String key, Float value){
		SharedPreferences.Editor editor=getSharedPreferences().edit();
		// putFloat takes a primitive float, so passing null throws NullPointerException.
		editor.putFloat(key, value);
		editor.commit();
	}
	/**Guarda Preferencias
	 * @param key
	 * @param value
	 */
	public void savePreferences(String key, Long value){
		SharedPreferences.Editor editor=getSharedPreferences().edit();
		// putLong takes a primitive long, so passing null throws NullPointerException.
		editor.putLong(key, value);
		editor.commit();
	}
	/**Guarda Preferencias
	 * @param key
	 * @param value
	 */
	public void savePreferences(String key, int value){
		SharedPreferences.Editor editor=getSharedPreferences().edit();
		editor.putInt(key, value);
		editor.commit();
	}
	/**Guarda Preferencias
	 * @param key
	 * @param value
	 */
	public void savePreferences(String key, String value){
		SharedPreferences.Editor editor=getSharedPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}
	public void setSharedPreferences(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}

	/**
	 * This status string is separate from the int stored under PREF_REGISTRATIONSTATUS. The
	 * isExpostition checks read only the stored int, never this field.
	 */
	public String registrationStatus=null; 
	
	public String getRegistrationStatus() {
		return registrationStatus;
	}
	public void setRegistrationStatus(String registrationStatus) {
		this.registrationStatus = registrationStatus;
	}
	public RegistrationExposition getRegistrationExposition() {
		return registrationExposition;
	}
	public void setRegistrationExposition(
			RegistrationExposition registrationExposition) {
		this.registrationExposition = registrationExposition;
	}
	
	/**
	 * Clears only the stored selection and status. The in-memory host, exercise, registration
	 * exposition, status string and played set keep their values.
	 */
	public void resetPreferences(){
		// Each id is reset to 0 and not removed, so later reads return 0 and not the caller's
		// default.
		savePreferences(PREF_IDDEVICE, 0);			//Device seleccionado
		savePreferences(PREF_IDEXERCICEVERSIONSOLUTION, 0);	//Ejercicio seleccionado del Device
		savePreferences(PREF_IDREGISTRATIONEXPOSITION, 0);	//RegistrationExposition seleccionado
		// Writing VOID makes all three isExpostition checks return false until a new status is
		// saved.
		savePreferences(PREF_REGISTRATIONSTATUS, REGISTRATION_STATUS_VOID);				//Estado de la inscripción (ninguno/Planificada/Iniciada/Finalizada/Cancelada)
		savePreferences(PREF_DIARYBOARD, "");						//Información del diario de a bordo
	}
	
	/**
	 * If no status has been stored, the read falls back to VOID, so each of these three checks
	 * returns false.
	 */
	public boolean isExpostitionStarted(){
		return (getPreferences(PREF_REGISTRATIONSTATUS, REGISTRATION_STATUS_VOID)==REGISTRATION_STATUS_STARTED);
	}
	public boolean isExpostitionFinished(){
		return (getPreferences(PREF_REGISTRATIONSTATUS, REGISTRATION_STATUS_VOID)==REGISTRATION_STATUS_FINISHED);
	}	
	public boolean isExpostitionCanceled(){
		return (getPreferences(PREF_REGISTRATIONSTATUS, REGISTRATION_STATUS_VOID)==REGISTRATION_STATUS_CANCELED);
	}
	
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	
	/**
	 * Creates the map lazily here, so calling setPlayed(null) only means the next call starts from
	 * a fresh, empty map.
	 */
	public HashMap<String, String> getPlayed() {
		if(played==null){
			played= new HashMap<String, String>();
		}
		return played;
	}
	public void setPlayed(HashMap<String, String> played) {
		this.played = played;
	}
	
	/**
	 * The int is converted to its decimal string to match how devicePlayed stores it. For example,
	 * devicePlayed(7) stores "7", and isDevicePlayed(7) then returns true.
	 */
	public boolean isDevicePlayed(int iddevice){
		return getPlayed().containsKey(String.valueOf(iddevice));
	}

	/**
	 * Marking the same id twice leaves the map unchanged. The containsKey check only skips a put
	 * that would write the same value again.
	 */
	public void devicePlayed(int iddevice){
		if(!getPlayed().containsKey(String.valueOf(iddevice))){
			getPlayed().put(String.valueOf(iddevice), String.valueOf(iddevice));
		}
	}
}
