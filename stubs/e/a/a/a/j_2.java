// Stand-in for the billing library's PurchaseHistoryResponseListener (unnamed in the callers; DonateHistoryListener implements it).
package e.a.a.a;

import java.util.List;

public interface j_2 {
    void a(g_2 billingResult, List<h_2> history);
}
