/*
 * Stores one text response's name, text and its two Time values under fixed display keys, as
 * filled by Result while parsing a slide.
 */
package mellarex.result;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TextResponce implements Serializable {

    public Map<String, Object> props = new HashMap<String, Object>();

    public TextResponce(String name, String text, Time inputStart, Time inputRT) {
        props.put("Name", name);
        props.put("Text", text);
        props.put("Input Start", inputStart);
        props.put("Input RT", inputRT);
    }
}
