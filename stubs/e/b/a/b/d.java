// Stand-in for the analytics client's event attribute map (unnamed in the callers; the type of .b and .c).
package e.b.a.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    public final Map<String, Object> map = new LinkedHashMap<>();

    public void a(String key, String value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }

    public void a(String key, Number value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }
}
