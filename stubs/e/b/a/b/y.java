// Stand-in for the analytics client's PredefinedEvent base (unnamed in the callers): adds the predefined attributes c.
package e.b.a.b;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class y extends z {
    /** Prices are sent in micros: price times d. */
    public static final BigDecimal d = BigDecimal.valueOf(1000000L);

    /** Predefined attributes. */
    public d c = new d();

    public y(String name) {
        super(name);
    }

    @Override
    public Map<String, Object> attributes() {
        Map<String, Object> all = new LinkedHashMap<>(c.map);
        all.putAll(b.map);
        return all;
    }
}
