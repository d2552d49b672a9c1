/*
 * Checks duplicate removal in the results table. With only the browser field left as the
 * comparison key, the three loaded results shrink to the first result of each matching subject,
 * and turning the filter off brings all three back.
 */
package mellarex;

import static org.junit.Assert.assertEquals;

import javax.swing.JCheckBox;

import org.junit.Test;

public class DuplicatesTest extends AppTestBase {

    @Test
    public void keepsTheFirstResultOfEachSubject() throws Exception {
        loadResults();
        // ticking Remove ticks all four fields; compare by browser only
        click("removeDuplicatesCheckBox");
        click("duplicateIp");
        click("duplicateOs");
        click("duplicateJava");
        try {
            click("applyFilterChanges");
            // One of the three results is removed as a browser duplicate, and the two that remain
            // keep their file order, 1001 before 1002.
            assertEquals(2, (int) onEdt(() -> table().getRowCount()));
            assertEquals("1001.xml", onEdt(() -> table().getValueAt(0, 0)));
            assertEquals("1002.xml", onEdt(() -> table().getValueAt(1, 0)));
            assertEquals("2 results", view.resultsNumberLabel.getText());

            // Switching the filter off shows the removed duplicate again.
            click("filterToggleButton");
            assertEquals(3, (int) onEdt(() -> table().getRowCount()));
        } finally {
            // unticking the last field turns duplicate removal off
            click("duplicateBrowser");
        }
        assertEquals(false, ((JCheckBox) find("removeDuplicatesCheckBox")).isSelected());
    }
}
