// Stand-in for the billing library's PurchasesUpdatedListener (obfuscated e.a.a.a.k).
package e.a.a.a;

import java.util.List;

public interface k {
    void a(g_2 billingResult, List<h_2> purchases);
}
