/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the request
 * SoapObject as a SOAP 1.1 envelope (a KvmSerializable value as an element holding its properties
 * by index) and reads the response envelope with the JDK's DOM parser.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** Mapped classes, written with an xsi:type naming their element in its namespace. */
    private final Map<Class, String[]> mappings = new HashMap<Class, String[]>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public void addMapping(String namespace, String name, Class clazz) {
        mappings.put(clazz, new String[] {namespace, name});
    }

    /** The response element's first child, or the Fault the body held. */
    public Object getResponse() throws SoapFault {
        // A null bodyIn fails in this stub on the property count, where ksoap2 returns null.
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        // This stub returns only the first child. ksoap2 returns a Vector of all children when the
        // response element has more than one.
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }

    @Override
    public String writeRequest() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI).append("\">");
        xml.append("<v:Header/><v:Body><n0:").append(request.name)
                .append(" xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        writeProperties(xml, request);
        xml.append("</n0:").append(request.name).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    private void writeProperties(StringBuilder xml, SoapObject object) {
        for (PropertyInfo info : object.properties) {
            writeElement(xml, info.name, info.value);
        }
    }

    private void writeElement(StringBuilder xml, String name, Object value) {
        xml.append('<').append(name);
        String[] mapping = value == null ? null : mappings.get(value.getClass());
        if (mapping != null) {
            xml.append(" i:type=\"n1:").append(mapping[1]).append("\" xmlns:n1=\"")
                    .append(escape(mapping[0])).append('"');
        }
        if (value == null) {
            xml.append(" i:nil=\"true\"/>");
            return;
        }
        xml.append('>');
        if (value instanceof KvmSerializable) {
            KvmSerializable kvm = (KvmSerializable) value;
            for (int i = 0; i < kvm.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                kvm.getPropertyInfo(i, null, info);
                writeElement(xml, info.name, kvm.getProperty(i));
            }
        } else if (value instanceof SoapObject) {
            writeProperties(xml, (SoapObject) value);
        } else {
            xml.append(escape(value.toString()));
        }
        xml.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (SAXException | ParserConfigurationException e) {
            throw new XmlPullParserException(e.getMessage());
        }
        Element body = firstChild(envelope, "Body");
        Element content = body == null ? null : firstChild(body, null);
        if (!"Envelope".equals(envelope.getLocalName()) || content == null) {
            throw new XmlPullParserException("No SOAP body in the response");
        }
        if ("Fault".equals(content.getLocalName())) {
            Element faultstring = firstChild(content, "faultstring");
            bodyIn = new SoapFault(faultstring == null ? null : faultstring.getTextContent());
        } else {
            bodyIn = read(content);
        }
    }

    /** An element with element children becomes a SoapObject; a leaf becomes its text. */
    private static Object read(Element element) {
        if (firstChild(element, null) == null) {
            // A leaf becomes a plain String here, where ksoap2 gives a SoapPrimitive holding the
            // text.
            return element.getTextContent();
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                object.addProperty(child.getLocalName(), read((Element) child));
            }
        }
        return object;
    }

    /** The first child element with that local name, or the first of any name when it is null. */
    private static Element firstChild(Element parent, String localName) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (localName == null || localName.equals(child.getLocalName()))) {
                return (Element) child;
            }
        }
        return null;
    }
}
