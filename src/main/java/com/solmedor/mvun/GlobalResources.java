package com.solmedor.mvun;

/**
 * Key names shared through GlobalActivity, which implements this interface. PREFERENCES_FILE_KEY
 * names the single preferences file; the SH_ values are intended as keys within it.
 */
public interface GlobalResources {


	//Nombre del Fichero en el que se almacenaran todas las informaciones.
	public static final String PREFERENCES_FILE_KEY="com.solmedor.mvun.PREFERENCE_FILE_KEY";
	//Tipo de Entidad
	public static final String SH_ENTITYTYPE = "com.solmedor.mvun.SH_ENTITYTYPE_KEY";
	//Id de Entidad
	public static final String SH_IDENTITY = "com.solmedor.mvun.SH_IDENTITY_KEY";
	//nombre 
	public static final String SH_NAME = "com.solmedor.mvun.SH_NAME_KEY";
	//Phone 
	public static final String SH_PHONE = "com.solmedor.mvun.SH_PHONE_KEY";
	//numero de inscripcion
	public static final String SH_CODE = "com.solmedor.mvun.SH_CODE_KEY";
	//dni
	public static final String SH_NIF = "com.solmedor.mvun.SH_NIF_KEY";
	//email
	public static final String SH_EMAIL = "com.solmedor.mvun.SH_EMAIL_KEY";
	//dirección
	public static final String SH_ADDRESS = "com.solmedor.mvun.SH_SH_ADDRESS_KEY";
	//idRegistration
	public static final String SH_IDREGISTRATION = "com.solmedor.mvun.SH_REGISTRATION_KEY";
	//Error code
	public static final String SH_ERRORCODE = "com.solmedor.mvun.SH_ERRORCODE_KEY";
	//Error message
	public static final String SH_ERRORMESSAGE = "com.solmedor.mvun.SH_ERRORMESSAGE_KEY";
	//Registration status
	public static final String SH_REGISTRATIONSTATUS = "com.solmedor.mvun.SH_REGISTRATIONSTATUS_KEY";
	//Registration type
	public static final String SH_REGISTRATIONTYPE = "com.solmedor.mvun.SH_REGISTRATIONTYPE_KEY";
	//Registration origin
	public static final String SH_REGISTRATIONORIGIN = "com.solmedor.mvun.SH_REGISTRATIONORIGIN_KEY";
	//Registration date
	public static final String SH_REGISTRATIONDATE = "com.solmedor.mvun.SH_REGISTRATIONDATE_KEY";
	//Registration motive
	public static final String SH_REGISTRATIONMOTIVE = "com.solmedor.mvun.SH_REGISTRATIONMOTIVE_KEY";
	//Identity type
	public static final String SH_IDENTITYTYPE = "com.solmedor.mvun.SH_IDENTITYTYPE_KEY";
	//Entity
	public static final String SH_ENTITY = "com.solmedor.mvun.SH_ENTITY_KEY";
	//Gender id
	public static final String SH_IDGENDER = "com.solmedor.mvun.SH_IDGENDER_KEY";
	//Gender
	public static final String SH_GENDER = "com.solmedor.mvun.SH_GENDER_KEY";
	//Age Segment id
	public static final String SH_IDAGESEGMENT = "com.solmedor.mvun.SH_IDAGESEGMENT_KEY";
	//Age Segment type
	public static final String SH_AGESEGMENT = "com.solmedor.mvun.SH_AGESEGMENT_KEY";
	//Language id
	public static final String SH_IDLANGUAGE = "com.solmedor.mvun.SH_IDLANGUAGE_KEY";
	//Language
	public static final String SH_LANGUAGE = "com.solmedor.mvun.SH_LANGUAGE_KEY";
	//Date of Birth 
	public static final String SH_BIRTHDATE = "com.solmedor.mvun.SH_BIRTHDATE_KEY";
	//Group
	public static final String SH_GROUPSUB = "com.solmedor.mvun.SH_GROUPSUB_KEY";

}
