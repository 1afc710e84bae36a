// Stand-in for the ksoap2 library: writes the request envelope and reads the result of the reply.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public boolean dotNet;
    Object bodyOut;
    Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return bodyIn;
    }

    /** The request as SOAP 1.1 XML; with dotNet the parameters take the method's namespace. */
    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
        xml.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(request.namespace).append("\">");
        for (PropertyInfo property : request.properties) {
            String tag = dotNet ? "n0:" + property.name : property.name;
            xml.append('<').append(tag).append('>').append(escape(String.valueOf(property.value))).append("</").append(tag).append('>');
        }
        return xml.append("</n0:").append(request.name).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads the first child of the reply's method element, the result, as a SoapPrimitive. */
    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document reply = factory.newDocumentBuilder().parse(in);
        Element body = (Element) reply.getElementsByTagNameNS(ENV, "Body").item(0);
        Element response = firstElement(body);
        // A Fault reply throws a plain Exception holding the fault's text while parsing, inside
        // call. ksoap2 instead keeps a SoapFault as the body and throws it from getResponse.
        if (response.getLocalName().equals("Fault")) {
            throw new Exception(response.getTextContent());
        }
        Element result = firstElement(response);
        bodyIn = new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalStateException("no element in " + parent.getNodeName());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
