/*
 * Carries an error code and message, four int identifiers and a questions string as a ksoap2 SOAP
 * object with seven indexed values. getPropertyCount fixes the range 0 to 6, getPropertyInfo names
 * and types each index, getProperty reads a value for sending and setProperty writes it when a
 * response is read. All three follow the constructor's parameter order, from errorcode at 0 to
 * questions at 6.
 */
package com.galretra.mvun.wsc;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * SOAP-serializable solution values of an exercise version.
 */
public class VersionSolutionValueWebUtil implements KvmSerializable {

	public int errorcode;
	public String errormessage;

	public int iddevice;
	public int idmvuexerciceversion;
	public int idmvuexerciceversionsolution;
	public int idregistrationexposition;
	public String questions;

	/**
	 * Leaves ints at zero and strings null, so a mapping can create an instance and fill it
	 * through setProperty.
	 */
	public VersionSolutionValueWebUtil() {
	}

	public VersionSolutionValueWebUtil(int errorcode, String errormessage, int iddevice, int idmvuexerciceversion,
			int idmvuexerciceversionsolution, int idregistrationexposition, String questions) {
		super();
		this.errorcode = errorcode;
		this.errormessage = errormessage;
		this.iddevice = iddevice;
		this.idmvuexerciceversion = idmvuexerciceversion;
		this.idmvuexerciceversionsolution = idmvuexerciceversionsolution;
		this.idregistrationexposition = idregistrationexposition;
		this.questions = questions;
	}

	/**
	 * The get property.
	 * 
	 * @param property
	 *            index
	 */
	public Object getProperty(int property) {
		// Int values come back boxed as Integer; an index outside 0 to 6 returns null.
		switch (property) {
		case 0:
			return this.errorcode;
		case 1:
			return this.errormessage;
		case 2:
			return this.iddevice;
		case 3:
			return this.idmvuexerciceversion;
		case 4:
			return this.idmvuexerciceversionsolution;
		case 5:
			return this.idregistrationexposition;
		case 6:
			return this.questions;
		}
		return null;
	}

	/**
	 * The get property count.
	 */
	public int getPropertyCount() {
		// Must match the seven cases in each switch, since ksoap2 walks indexes 0 to this count
		// minus one.
		return 7;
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
		// Only errormessage and questions are strings; the other five are declared INTEGER_CLASS
		// to match the parsing in setProperty.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "errorcode";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "errormessage";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iddevice";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "idmvuexerciceversion";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "idmvuexerciceversionsolution";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "idregistrationexposition";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "questions";
			break;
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
		// Int indexes parse the value's text, so text "7" at index 2 sets iddevice to 7;
		// non-numeric text throws NumberFormatException, a null value throws NullPointerException,
		// and an unknown index is ignored.
		switch (index) {
		case 0:
			this.errorcode = Integer.parseInt(value.toString());
			break;
		case 1:
			this.errormessage = value.toString();
			break;
		case 2:
			this.iddevice = Integer.parseInt(value.toString());
			break;
		case 3:
			this.idmvuexerciceversion = Integer.parseInt(value.toString());
			break;
		case 4:
			this.idmvuexerciceversionsolution = Integer.parseInt(value.toString());
			break;

		case 5:
			this.idregistrationexposition = Integer.parseInt(value.toString());
			break;
		case 6:
			this.questions = value.toString();
			break;
		default:
			break;
		}
	}
}
