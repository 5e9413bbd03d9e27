/*
 * Stand-in for ksoap2's org.ksoap2.SoapFault: the Fault a SOAP response body holds, thrown by
 * SoapSerializationEnvelope.getResponse(); its message is the faultstring.
 */
package org.ksoap2;

import java.io.IOException;

/**
 * Unlike ksoap2's, this has no faultcode or faultstring field.
 */
public class SoapFault extends IOException {

    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
