// Stand-in for the analytics client's AddToCartEvent (obfuscated e.b.a.b.a).
package e.b.a.b;

public class a extends y {
    public a() {
        super("AddToCart");
    }
}
