/*
 * Checks the per-stimulus averages of numeric answers. Selecting ids in the stimuli list and
 * clicking Average fills an HTML label with one line per id, and a result added later with a
 * non-numeric answer leaves the average unchanged.
 */
package mellarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StimuliAveragesTest extends AppTestBase {

    @Test
    public void averagesTheNumericAnswersOfTheSelectedIds() throws Exception {
        loadResults();
        // id 10 is answered by the advancer's input (1, 2, 6), id 11 by the first responce (5, 3, 4)
        assertEquals("[10, 11]", view.stimuliListModel.toString());
        onEdt(() -> {
            view.stimuliList.setSelectionInterval(0, 1);
            return null;
        });
        click("averageStimuli");
        String averages = view.stimuliResultsLabel.getText();
        // The averages are (1 + 2 + 6) / 3 = 3.0 for id 10 and (5 + 3 + 4) / 3 = 4.0 for id 11.
        assertTrue(averages, averages.contains("10 - 3.0"));
        assertTrue(averages, averages.contains("11 - 4.0"));

        onEdt(() -> {
            view.stimuliList.setSelectedIndex(1);
            return null;
        });
        click("averageStimuli");
        assertEquals("<html>Averages:<br />11 - 4.0<br /></html>", view.stimuliResultsLabel.getText());

        // 1004 answers id 11 with "n/a", which is left out of its average
        clickLater("addResultsMenu");
        answerChooser(resultFile("1004.xml"));
        // The result is added behind the chooser, so the test waits for the count to reach four
        // before selecting.
        waitFor(() -> "4 results".equals(view.resultsNumberLabel.getText()));
        onEdt(() -> {
            view.stimuliList.setSelectedIndex(1);
            return null;
        });
        click("averageStimuli");
        // The average is still 4.0. Counting n/a as zero would have given 12 / 4 = 3.0.
        assertEquals("<html>Averages:<br />11 - 4.0<br /></html>", view.stimuliResultsLabel.getText());
    }
}
