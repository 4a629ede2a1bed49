// Stand-in for the billing library's AcknowledgePurchaseResponseListener (obfuscated e.a.a.a.b_2).
package e.a.a.a;

public interface b_2 {
    void a(g_2 billingResult);
}
