// Stand-in for the billing library's BillingClientStateListener (unnamed in the callers; DonateBillingListener implements it).
package e.a.a.a;

public interface e_2 {
    /** Setup finished with this result. */
    void a(g_2 billingResult);

    /** Service disconnected. */
    void a();
}
