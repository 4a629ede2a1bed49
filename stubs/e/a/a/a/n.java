// Stand-in for the billing library's SkuDetailsResponseListener (obfuscated e.a.a.a.n).
package e.a.a.a;

import java.util.List;

public interface n {
    void a(g_2 billingResult, List<l> skuDetailsList);
}
