// Stand-in for the billing library's AcknowledgePurchaseParams (obfuscated e.a.a.a.a).
package e.a.a.a;

public class a {
    /** Purchase token. */
    public String a;

    /** The callers pass null. */
    public a(Object unused) {
    }
}
