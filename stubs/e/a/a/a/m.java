// Stand-in for the billing library's SkuDetailsParams (obfuscated e.a.a.a.m).
package e.a.a.a;

import java.util.List;

public class m {
    /** SKU type, "inapp". */
    public String a;
    public String b;
    /** The SKUs asked for. */
    public List<String> c;

    public m() {
    }
}
