/*
 * Holds one slide advancer as a map of its name, type and input strings under fixed display keys.
 */
package mellarex.result;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Advancer implements Serializable {

    public Map<String, Object> props = new HashMap<String, Object>();

    public Advancer(String name, String type, String input) {
        props.put("Name", name);
        props.put("Type", type);
        props.put("Input", input);
    }
}
