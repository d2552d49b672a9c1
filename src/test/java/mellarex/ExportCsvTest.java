/*
 * Exports the loaded results to CSV after adding stage and slide name columns and hiding the
 * responce input start column. The file is read back with opencsv to check that there is one row
 * per result and that the first row's cells match exactly.
 */
package mellarex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;

import org.junit.Test;

public class ExportCsvTest extends AppTestBase {

    @Test
    public void exportsOneRowPerResultWithTheFilterApplied() throws Exception {
        loadResults();
        click("includeStageNameCheck");
        click("includeSlideNameCheck");
        click("hideResponceInputStartCheckBox");
        click("applyFilterChanges");

        File file = File.createTempFile("results", ".csv");
        // clickLater lets the test go on to answer the file chooser the button opens, and waitFor
        // blocks until the export has written something.
        clickLater("exportResultsButton");
        answerChooser(file);
        waitFor(() -> file.length() > 0);
        List<String[]> rows;
        try (CSVReader reader = new CSVReader(new FileReader(file))) {
            rows = reader.readAll();
        }
        file.delete();
        // Both name options are toggled back to their starting state once the rows are read.
        click("includeStageNameCheck");
        click("includeSlideNameCheck");

        assertEquals(3, rows.size());
        assertEquals(Arrays.asList("1001.xml", "Intro", "Welcome", "1500", "1", "10", "next", "key", "1",
                "Rating", "Q1", "2000", "2", "11", "ok", "button", "click",
                "score", "5", "300", "comment", "nice", "600"), Arrays.asList(rows.get(0)));
        assertEquals("1003.xml", rows.get(2)[0]);
        // Index 21 is the comment text. In row 0 that cell is nice, with the stage name in column
        // 1 and the slide name in column 9.
        assertEquals("fine", rows.get(2)[21]);
    }
}
