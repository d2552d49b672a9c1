/*
 * Adds result files through the file chooser twice. The test checks the message boxes for a
 * non-result file and for a file already opened, and checks that only new result files are added
 * as rows.
 */
package mellarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JOptionPane;

import org.junit.Test;

public class AddResultsTest extends AppTestBase {

    @Test
    public void addsSeveralFilesAndSkipsOpenedAndNonResultFiles() throws Exception {
        clickLater("addResultsMenu");
        answerChooser(resultFile("1001.xml"), resultFile("1002.xml"), resultFile("notes.txt"));
        // Only notes.txt is rejected, so one message box appears while the two result files load.
        assertTrue(closeMessage().contains("not actual result files"));
        waitFor(() -> "2 results".equals(view.resultsNumberLabel.getText()) && table().getRowCount() == 2);
        assertFalse(view.getProgressBar().isVisible());

        clickLater("addResultsMenu");
        answerChooser(resultFile("1002.xml"), resultFile("1003.xml"), resultFile("wrong.xml"));
        // The two messages are joined, so the test does not depend on the order in which they
        // appear.
        String messages = closeMessage() + closeMessage();
        assertTrue(messages.contains("already opened"));
        assertTrue(messages.contains("not actual result files"));
        waitFor(() -> table().getRowCount() == 3);
        assertEquals("3 results", view.resultsNumberLabel.getText());
        // Waits a moment, then checks that no further message box has appeared.
        Thread.sleep(300);
        assertFalse(onEdt(() -> showing(JOptionPane.class) != null));
        // The new file is appended as the third row, with its file name in the first column.
        assertEquals("1003.xml", onEdt(() -> table().getValueAt(2, 0)));
    }
}
