package com.solmedor.mvun;

import com.galretra.mvun.wsc.RegistrationExpositionWebUtil;

/**
 * The visit registered on this device, shared through GlobalActivity, with the outcome of the last
 * call that started or ended it.
 */
public class RegistrationExposition extends RegistrationExpositionWebUtil {

    /**
     * errorcode, errormessage and idregistrationexposition are declared in
     * RegistrationExpositionWebUtil. These accessors pass values straight through, so callers must
     * check a nonzero errorcode themselves.
     */
    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public int getIdregistrationexposition() {
        return idregistrationexposition;
    }

    public void setIdregistrationexposition(int idregistrationexposition) {
        this.idregistrationexposition = idregistrationexposition;
    }
}
