// Stand-in for the billing library's BillingFlowParams and its Builder (obfuscated e.a.a.a.f_2, f_2.a).
package e.a.a.a;

import java.util.ArrayList;

public class f_2 {
    /** The SKU details to buy (the first one is bought). */
    public ArrayList<l> b;

    public static class a {
        public ArrayList<l> b;

        /** The callers pass null. */
        public a(Object unused) {
        }

        public f_2 a() {
            f_2 params = new f_2();
            params.b = b;
            return params;
        }
    }
}
