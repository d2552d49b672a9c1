/*
 * Holds a duration, a filter value and a timestamp parsed from text; of these, only the duration
 * can be read or changed.
 */
package mellarex.result;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Time implements Serializable {

    private int time;
    private Date timestamp;
    private int filter;

    public Time(String timestamp, int time, int filter) {
        this.time = time;
        this.filter = filter;

        // Uses the Date.toString layout. Parsing with a ParsePosition returns null instead of
        // throwing when the text does not match, so the timestamp may be null.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
        this.timestamp = formatter.parse(timestamp, new ParsePosition(0));
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
