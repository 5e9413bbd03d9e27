/*
 * Carries one registration record as a ksoap2 SOAP object whose 26 values are read and written by
 * index rather than by field name. getPropertyCount fixes the index range at 0 to 25.
 * getPropertyInfo gives the element name and type for an index, getProperty supplies the value
 * when the object is sent, and setProperty stores each value when a response is read. The three
 * switches share one index order, which the full constructor's parameters also follow, so adding
 * or moving a value means changing the count and all three switches together.
 */
package com.galretra.mvun.wsc;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * SOAP-serializable registration data.
 */
public class RegistrationWebUtil implements KvmSerializable {
	/**
	 * String values are declared as STRING_CLASS and are set from value.toString(), so any
	 * incoming object is stored as its text form.
	 */
	public String code;
	public String registrationdate;
	public String agesegment;
	public String registrationmotive;
	public String registrationorigin;
	public String registrationstatus;
	public String registrationtype;
	public String entity;
	public String groupsub;
	public String language;
	public String address;
	public String birthdate;
	public String email;
	public String name;
	public String nif;
	public String phone;
	public String entitytype;
	public String gender;
	public String errormessage;

	/**
	 * Int values are declared as INTEGER_CLASS; getProperty returns them boxed as Integer, and
	 * setProperty parses them from the text of the incoming value.
	 */
	public int idregistration;
	public int identity;
	public int identitytype;
	public int idgender;
	public int errorcode;

	/**
	 * These two are private and have no accessors, so they are filled only through the full
	 * constructor or through setProperty at index 25 and 24.
	 */
	private String idlanguage;
	private int idagesegment;
	
	/**
	 * Leaves strings null and ints zero, giving a mapping an empty instance to fill through
	 * setProperty.
	 */
	public RegistrationWebUtil() {
	}

	/**
	 * Parameters run in property index order, from idregistration at 0 to idlanguage at 25.
	 */
	public RegistrationWebUtil(int idregistration, String code, String registrationdate, String agesegment, String registrationmotive,
			String registrationorigin, String registrationstatus, String registrationtype, String entity, String groupsub,
			String language, int identity, String address, String birthdate, String email, String name, String nif, String phone,
			int identitytype, String entitytype, int idgender, String gender, int errorcode, String errormessage, int idagesegment,
			String idlanguage) {
		this.idregistration = idregistration;
		this.code = code;
		this.registrationdate = registrationdate;
		this.agesegment = agesegment;
		this.registrationmotive = registrationmotive;
		this.registrationorigin = registrationorigin;
		this.registrationstatus = registrationstatus;
		this.registrationtype = registrationtype;
		this.entity = entity;
		this.groupsub = groupsub;
		this.language = language;
		this.identity = identity;
		this.address = address;
		this.birthdate = birthdate;
		this.email = email;
		this.name = name;
		this.nif = nif;
		this.phone = phone;
		this.identitytype = identitytype;
		this.entitytype = entitytype;
		this.idgender = idgender;
		this.gender = gender;
		this.errorcode = errorcode;
		this.errormessage = errormessage;
		this.idagesegment = idagesegment;
		this.idlanguage = idlanguage;
	}

	/**
	 * The get property.
	 * 
	 * @param property
	 *            index
	 */
	public Object getProperty(int property) {
		// Returns the value at the shared index, so index 11 gives identity as an Integer.
		switch (property) {
		case 0:
			return this.idregistration;
		case 1:
			return this.code;
		case 2:
			return this.registrationdate;
		case 3:
			return this.agesegment;
		case 4:
			return this.registrationmotive;
		case 5:
			return this.registrationorigin;
		case 6:
			return this.registrationstatus;
		case 7:
			return this.registrationtype;
		case 8:
			return this.entity;
		case 9:
			return this.groupsub;
		case 10:
			return this.language;
		case 11:
			return this.identity;
		case 12:
			return this.address;
		case 13:
			return this.birthdate;
		case 14:
			return this.email;
		case 15:
			return this.name;
		case 16:
			return this.nif;
		case 17:
			return this.phone;
		case 18:
			return this.identitytype;
		case 19:
			return this.entitytype;
		case 20:
			return this.idgender;
		case 21:
			return this.gender;
		case 22:
			return this.errorcode;
		case 23:
			return this.errormessage;
		case 24:
			return this.idagesegment;
		case 25:
			return this.idlanguage;
		}
		// Any index outside 0 to 25, including a negative one, falls through to null instead of
		// throwing.
		return null;
	}

	/**
	 * The get property count.
	 */
	public int getPropertyCount() {
		// Must equal the number of cases in each switch, because ksoap2 visits indexes 0 up to
		// this count minus one; lowering it leaves the highest-indexed values out of what is sent
		// and matched.
		return 26;
	}

	/**
	 * The get property info.
	 * 
	 * @param index
	 *            index
	 * @param info
	 *            info
	 */
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
		// Writes into the caller's PropertyInfo the element name used in the SOAP message and its
		// declared type; each name equals the field name.
		switch (index) {
		case 0:
			// The declared type must agree with setProperty, which parses index 0 with
			// Integer.parseInt.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "idregistration";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "code";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "registrationdate";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "agesegment";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "registrationmotive";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "registrationorigin";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "registrationstatus";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "registrationtype";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "entity";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "groupsub";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "language";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "identity";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "address";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "birthdate";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "email";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "nif";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phone";
			break;
		case 18:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "identitytype";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "entitytype";
			break;
		case 20:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "idgender";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "gender";
			break;
		case 22:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "errorcode";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "errormessage";
			break;
		case 24:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "idagesegment";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "idlanguage";
			break;
		// An unknown index leaves info exactly as the caller passed it.
		default:
			break;
		}
	}

	/**
	 * The set property.
	 * 
	 * @param index
	 *            index
	 * @param value
	 *            value
	 */
	public void setProperty(int index, Object value) {
		// Each numbered branch calls value.toString(), so a null value throws
		// NullPointerException, and int branches throw NumberFormatException on text that is not a
		// whole number in int range, such as "12a".
		switch (index) {
		case 0:
			// For example, a value whose text is "105" sets idregistration to 105.
			this.idregistration = Integer.parseInt(value.toString());
			break;
		case 1:
			this.code = value.toString();
			break;
		case 2:
			this.registrationdate = value.toString();
			break;
		case 3:
			this.agesegment = value.toString();
			break;
		case 4:
			this.registrationmotive = value.toString();
			break;
		case 5:
			this.registrationorigin = value.toString();
			break;
		case 6:
			this.registrationstatus = value.toString();
			break;
		case 7:
			this.registrationtype = value.toString();
			break;
		case 8:
			this.entity = value.toString();
			break;
		case 9:
			this.groupsub = value.toString();
			break;
		case 10:
			this.language = value.toString();
			break;
		case 11:
			this.identity = Integer.parseInt(value.toString());
			break;
		case 12:
			this.address = value.toString();
			break;
		case 13:
			this.birthdate = value.toString();
			break;
		case 14:
			this.email = value.toString();
			break;
		case 15:
			this.name = value.toString();
			break;
		case 16:
			this.nif = value.toString();
			break;
		case 17:
			this.phone = value.toString();
			break;
		case 18:
			this.identitytype = Integer.parseInt(value.toString());
			break;
		case 19:
			this.entitytype = value.toString();
			break;
		case 20:
			this.idgender = Integer.parseInt(value.toString());
			break;
		case 21:
			this.gender = value.toString();
			break;
		case 22:
			this.errorcode = Integer.parseInt(value.toString());
			break;
		case 23:
			this.errormessage = value.toString();
			break;
		case 24:
			this.idagesegment = Integer.parseInt(value.toString());
			break;
		case 25:
			this.idlanguage = value.toString();
			break;			
		// An index outside 0 to 25 is ignored and the object stays unchanged.
		default:
			break;
		}
	}
}
