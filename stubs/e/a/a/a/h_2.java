// Stand-in for the billing library's Purchase (obfuscated e.a.a.a.h_2): the purchase JSON.
package e.a.a.a;

import org.json.JSONObject;

public class h_2 {
    /** Keys: productId, purchaseState (4 = pending), acknowledged, purchaseToken. */
    public JSONObject c;

    public h_2(JSONObject json) {
        c = json;
    }

    /** The SKU. */
    public String a() {
        return c.optString("productId");
    }
}
