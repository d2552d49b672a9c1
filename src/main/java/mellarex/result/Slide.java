/*
 * Holds one slide's named properties and its ordered text responses, with a lookup by response
 * name and a response count.
 */
package mellarex.result;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Slide implements Serializable {

    public Map<String, Object> props = new HashMap<String, Object>();
    public List<TextResponce> responces = new LinkedList<TextResponce>();
    private String name;

    public String getName() {
        return name;
    }

    public Slide(String name) {
        this.name = name;
    }

    /**
     * Returns the first response whose Name prop equals the argument, or null if none does.
     */
    public TextResponce getResponceByName(String responceName) {
        for (TextResponce responce : responces) {
            if (responce.props.get("Name").equals(responceName)) {
                return responce;
            }
        }
        return null;
    }

    public int getTotalResponces() {
        return responces.size();
    }
}
