/*
 * Represents one stage: its name, type and ordered slides, with totals summed over those slides
 * and a lookup of a slide by name.
 */
package mellarex.result;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Stage implements Serializable {

    public List<Slide> slides;
    public Map<String, Object> props = new HashMap<String, Object>();
    private String name;

    public String getName() {
        return name;
    }
    private String type;

    public String getType() {
        return type;
    }

    public Stage(String name, String type) {
        this.name = name;
        this.type = type;

        this.slides = new LinkedList<Slide>();
    }

    /**
     * Adds up the time in each slide's Time Shown entry; a slide parsed without a time_shown child
     * has no such entry, so the sum relies on every slide carrying one.
     */
    public int getTimeShown() {
        int time = 0;
        for (Slide s : slides) {
            time += ((Time) s.props.get("Time Shown")).getTime();
        }
        return time;
    }
    
    
    public int getTotalSlides(){
        return slides.size();
    }

    /**
     * Returns the first slide with that name, or null if none matches.
     */
    public Slide getSlideByName(String slideName) {

        for (Slide slide : slides) {
            if (slide.getName().equals(slideName)) {
                return slide;
            }
        }
        return null;

    }

    public int getTotalResponces() {
        int total = 0;
        for (Slide s : slides) {
            total += s.getTotalResponces();
        }
        return total;
    }
}
