// Stand-in for the billing library's SkuDetails (obfuscated e.a.a.a.l).
package e.a.a.a;

public class l {
    public String sku;

    public l(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
