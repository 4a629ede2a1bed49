// Stand-in for the analytics client's PurchaseEvent (obfuscated e.b.a.b.a0).
package e.b.a.b;

import java.math.BigDecimal;

public class a0 extends y {
    public a0() {
        super("Purchase");
    }

    /** putItemPrice: stored in micros under "itemPrice". */
    public void a(BigDecimal itemPrice) {
        if (!a_4.a(itemPrice, "itemPrice")) {
            c.a("itemPrice", d.multiply(itemPrice).longValue());
        }
    }
}
