/*
 * Holds one registration exposition record as a ksoap2 KvmSerializable with sixteen fields exposed
 * by index 0 to 15. These cover three numeric ids, text for description, dates, observation, state
 * and code, an error code and message, an age segment id and a language id. All four interface
 * methods share one index order, and getPropertyCount returns 16 to match it. Adding or reordering
 * a field means changing all four switches together.
 */
package com.galretra.mvun.wsc;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RegistrationExpositionWebUtil implements KvmSerializable {
    public int idexposition;
    public int idregistrationexposition;
    public int idregistration;
    public String description;
    /**
     * Dates are kept as strings exactly as received. No parsing or format check happens in this
     * class.
     */
    public String enddate;
    public String observation;
    public String startdate;
    public int idstate;
    public String state;
    public String creationdate;
    public String modificationdate;
    public String code;
    public int errorcode;
    public String errormessage;
    /**
     * idagesegment and idlanguage are private and have no accessors here. Outside code can set
     * them only through the full constructor or setProperty, and read them only through
     * getProperty(14) and getProperty(15).
     */
    private int idagesegment;
    /**
     * Unlike the other id fields, idlanguage is a String and is described with STRING_CLASS at
     * index 15.
     */
    private String idlanguage;

    /**
     * Leaves all fields at their defaults (0 or null) so the object can be filled later through
     * setProperty.
     */
    public RegistrationExpositionWebUtil(){

    }

    /**
     * Parameters follow the same order as indices 0 to 15, so the list can be checked against each
     * switch line by line.
     */
    public RegistrationExpositionWebUtil(int idexposition, int idregistrationexposition, int idregistration, String description, String enddate, String observation, String startdate, int idstate, String state, String creationdate, String modificationdate, String code, int errorcode, String errormessage, int idagesegment, String idlanguage) {
        this.idexposition = idexposition;
        this.idregistrationexposition = idregistrationexposition;
        this.idregistration = idregistration;
        this.description = description;
        this.enddate = enddate;
        this.observation = observation;
        this.startdate = startdate;
        this.idstate = idstate;
        this.state = state;
        this.creationdate = creationdate;
        this.modificationdate = modificationdate;
        this.code = code;
        this.errorcode = errorcode;
        this.errormessage = errormessage;
        this.idagesegment = idagesegment;
        this.idlanguage = idlanguage;
    }

    @Override
    public Object getProperty(int index) {
        // Int fields come back boxed as Integer: index 7 returns idstate as an Integer, while
        // index 8 returns the state text. Any other index returns null.
        Object valor=null;
        switch(index){

            case 0:
                valor = this.idexposition;
                break;
            case 1:
                valor = this.idregistrationexposition;
                break;
            case 2:
                valor = this.idregistration;
                break;
            case 3:
                valor = this.description;
                break;
            case 4:
                valor = this.enddate;
                break;
            case 5:
                valor = this.observation;
                break;
            case 6:
                valor = this.startdate;
                break;
            case 7:
                valor = this.idstate;
                break;
            case 8:
                valor = this.state;
                break;
            case 9:
                valor = this.creationdate;
                break;
            case 10:
                valor = this.modificationdate;
                break;
            case 11:
                valor = this.code;
                break;
            case 12:
                valor = this.errorcode;
                break;
            case 13:
                valor = this.errormessage;
                break;
            case 14:
                valor = this.idagesegment;
                break;
            case 15:
                valor = this.idlanguage;
                break;
            default:
                break;
        }

        return valor;

    }

    @Override
    public int getPropertyCount() {
        // Must equal the highest case index plus one, 15 + 1 = 16. ksoap2 walks indices 0 to count
        // minus 1, so a smaller count would drop trailing fields such as idlanguage.
        return 16;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The hashtable argument is unused. Indices 0, 1, 2, 7, 12 and 14 are declared
        // INTEGER_CLASS and the rest STRING_CLASS, which must agree with how setProperty parses
        // each one.
        switch (index) {
            case 0:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "idexposition";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "idregistrationexposition";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "idregistration";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "description";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "enddate";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "observation";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "startdate";
                break;
            case 7:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "idstate";
                break;
            case 8:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "state";
                break;
            case 9:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "creationdate";
                break;
            case 10:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "modificationdate";
                break;
            case 11:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "code";
                break;
            case 12:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "errorcode";
                break;
            case 13:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "errormessage";
                break;
            case 14:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "idagesegment";
                break;
            case 15:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "idlanguage";
                break;

            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object o) {
        switch(index) {
            case 0:
                // Int indices parse o.toString(), so "12" at index 0 sets idexposition to 12.
                // Non-numeric text at index 0, 1, 2, 7, 12 or 14 throws NumberFormatException, and
                // a null o throws NullPointerException at any index.
                this.idexposition = Integer.parseInt(o.toString());
                break;
            case 1:
                this.idregistrationexposition = Integer.parseInt(o.toString());
                break;
            case 2:
                this.idregistration = Integer.parseInt( o.toString() );
                break;
            case 3:
                // String indices keep o.toString(), so any object is accepted and its text form is
                // stored.
                this.description = o.toString();
                break;
            case 4:
                this.enddate = o.toString();
                break;
            case 5:
                this.observation = o.toString();
                break;
            case 6:
                this.startdate = o.toString();
                break;
            case 7:
                this.idstate = Integer.parseInt( o.toString() );
                break;
            case 8:
                this.state = o.toString();
                break;
            case 9:
                this.creationdate = o.toString();
                break;
            case 10:
                this.modificationdate = o.toString();
                break;
            case 11:
                this.code = o.toString();
                break;
            case 12:
                this.errorcode = Integer.parseInt(o.toString());
                break;
            case 13:
                this.errormessage = o.toString();
                break;
            case 14:
                this.idagesegment = Integer.parseInt( o.toString() );
                break;
            case 15:
                this.idlanguage = o.toString();
                break;

            // Indices outside 0 to 15 are ignored and leave the object unchanged.
            default:
                break;
        }

    }
}
