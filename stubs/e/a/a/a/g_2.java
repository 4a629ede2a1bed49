// Stand-in for the billing library's BillingResult (obfuscated e.a.a.a.g_2): a response code and a message.
package e.a.a.a;

public class g_2 {
    /** Response code: 0 = OK, 1 = user cancelled, negative = client/service errors. */
    public int a;
    public String b;

    public g_2(int code, String message) {
        a = code;
        b = message;
    }
}
