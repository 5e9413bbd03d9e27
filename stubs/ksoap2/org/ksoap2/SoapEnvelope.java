/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope (no registry here serves ksoap2): only what the
 * app calls, written from its callers. HttpTransportSE sends bodyOut and fills bodyIn.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Ignores version, unlike ksoap2, which sets its namespaces from it.
 */
public abstract class SoapEnvelope {

    /** SOAP 1.1, the version the app asks for. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    /** Only SOAP 1.1 (VER11) is written. */
    public SoapEnvelope(int version) {
    }

    /** The whole request envelope as XML text. */
    public abstract String writeRequest();

    /** Reads a response envelope into bodyIn: the body's element, or a SoapFault. */
    public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;
}
