// Stand-in for the analytics client's StartCheckoutEvent (obfuscated e.b.a.b.m0).
package e.b.a.b;

public class m0 extends y {
    public m0() {
        super("StartCheckout");
    }
}
