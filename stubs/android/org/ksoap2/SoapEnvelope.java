// Stand-in for the ksoap2 library (not served by a registry): a small SOAP 1.1 client with only the
// members this app calls.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
