/*
 * Carries a rating result in the shape ksoap2 uses for SOAP complex types, with five public fields
 * exposed by index 0 to 4. getPropertyCount tells ksoap2 how many indices to walk, getPropertyInfo
 * gives each index its XML name and type, and getProperty and setProperty read and write the
 * matching field. All four methods must therefore keep the same index order.
 */
package com.galretra.mvun.wsc;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RatingWebUtil implements KvmSerializable {
    public int errorcode;
    public String errormessage;
    public String description;
    public int scoring;
    public int idregistrationexposition;

    /**
     * Leaves every field at its default (0 or null), so an instance can be built empty and then
     * filled through setProperty.
     */
    public RatingWebUtil(){

    }

    public RatingWebUtil(int errorcode, String errormessage, String description, int scoring, int idregistrationexposition) {
        this.errorcode = errorcode;
        this.errormessage = errormessage;
        this.description = description;
        this.scoring = scoring;
        this.idregistrationexposition = idregistrationexposition;
    }

    @Override
    public Object getProperty(int index) {
        // Int fields come back boxed as Integer. An index outside 0 to 4 returns null.
        Object valor=null;
        switch(index){

            case 0:
                valor = this.errorcode;
                break;
            case 1:
                valor = this.errormessage;
                break;
            case 2:
                valor = this.description;
                break;
            case 3:
                valor = this.scoring;
                break;
            case 4:
                valor = this.idregistrationexposition;
                break;
            default:
                break;
        }

        return valor;

    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (index) {
            case 0:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "errorcode";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "errormessage";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "description";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "scoring";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "idregistrationexposition";
                break;

            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object o) {
        switch(index) {
            case 0:
                // Int fields are parsed from o.toString(), so the text "7" becomes 7. Non-numeric
                // text throws NumberFormatException, and a null o throws NullPointerException at
                // any index. Indices outside 0 to 4 are ignored.
                this.errorcode = Integer.parseInt(o.toString());
                break;
            case 1:
                this.errormessage = o.toString();
                break;
            case 2:
                this.description = o.toString();
                break;
            case 3:
                this.scoring = Integer.parseInt( o.toString() );
                break;
            case 4:
                this.idregistrationexposition = Integer.parseInt( o.toString() );
                break;


            default:
                break;
        }

    }
}
