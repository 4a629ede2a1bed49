// Stand-in for the billing library's fixed BillingResults (obfuscated e.a.a.a.x).
package e.a.a.a;

public class x {
    public static final g_2 m = new g_2(-1, "Service connection is disconnected.");
    public static final g_2 j = new g_2(5, "Invalid purchase token.");
    public static final g_2 b = new g_2(-2, "Client does not support acknowledging purchases.");
}
