/*
 * Loads the test result 1002.xml and checks the rows that Utility builds from it, with and without
 * filters. The file holds two stages with one slide each, and the second slide has two responses.
 */
package Utility;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mellarex.result.Result;

import org.junit.Test;

public class UtilityTest {

    /**
     * An empty filter list leaves out no field.
     */
    private static final List<String> NONE = Collections.emptyList();

    private static Result load() throws Exception {
        // The result is read from the test classpath, and loadResults has to run before its stages
        // and properties can be read.
        Result r = new Result(new File(UtilityTest.class.getResource("/results/1002.xml").toURI()));
        r.loadResults();
        return r;
    }

    @Test
    public void exportRowFollowsTheNamesAndFilters() throws Exception {
        Result r = load();
        // Without filters or names, each slide adds its time, sequence, Id and three advancer
        // fields, then four fields per response. For example, the second slide adds 2600, 2, 11,
        // ok, button, click, and its two responses add score, 3, 100, 400 and comment, ok, 0, 800.
        assertEquals(Arrays.asList("1002.xml", "1200", "1", "10", "next", "key", "2",
                "2600", "2", "11", "ok", "button", "click",
                "score", "3", "100", "400", "comment", "ok", "0", "800"),
                Arrays.asList(Utility.getExportDataLine(r, false, false, NONE, NONE, NONE)));

        // With these filters, each slide keeps its stage and slide names, sequence, advancer name
        // and each response's text.
        assertEquals(Arrays.asList("Intro", "Welcome", "1", "next", "Rating", "Q1", "2", "ok", "3", "ok"),
                Arrays.asList(Utility.getExportDataLine(r, true, true, Arrays.asList("Type", "Input"),
                        Arrays.asList("Name", "Input Start", "Input RT"), Arrays.asList("Filename", "Slide time shown", "Slide Id"))));
    }

    @Test
    public void tableRowKeepsTimesAsNumbersAndNamesNoStageOrSlide() throws Exception {
        Object[] row = Utility.getObjectDataLine(load(), Arrays.asList("Name", "Type", "Input"),
                Arrays.asList("Name", "Text"), Arrays.asList("Filename", "Slide seq"));
        // The times compare as Integer values, while the Ids 10 and 11 compare as strings, since
        // sequence is filtered out.
        assertEquals(Arrays.<Object>asList(1200, "10", 2600, "11", 100, 400, 0, 800), Arrays.asList(row));
    }
}
