/*
 * Drives the filter panel by hiding the Intro stage, or the Welcome slide, together with several
 * field options. It then applies the filter and checks the table's column count and first header.
 * Toggling the filter off must restore every column and leave each loaded Result with both of its
 * stages and both of its responces.
 */
package mellarex;

import static org.junit.Assert.assertEquals;

import mellarex.result.Result;

import org.junit.Test;

public class FilterTest extends AppTestBase {

    /**
     * Moves a name from one list to the other by selecting it and pressing the given button.
     */
    private static void moveName(String list, String name, String button) throws Exception {
        select(list, name);
        click(button);
    }

    private static String header(int column) throws Exception {
        return onEdt(() -> String.valueOf(table().getColumnModel().getColumn(column).getHeaderValue()));
    }

    @Test
    public void filterOnHidesPartsAndFilterOffBringsThemBack() throws Exception {
        loadResults();
        moveName("visibleStagesList", "Intro", "hideStageButton");
        click("hideAdvancerInputCheckBox");
        click("hideResponceInputStartCheckBox");
        click("hideFileNameCheckBox");
        click("applyFilterChanges");
        // Q1 only: time shown, seq, Id, two advancer fields and three fields for each responce
        assertEquals(3 + 2 + 2 * 3, columnCount());
        // The expected header is built with the controller's makeLabel, not written as a literal.
        assertEquals(controller.makeLabel("Time Shown"), header(0));
        assertEquals("2000", String.valueOf(onEdt(() -> table().getValueAt(0, 0))));

        click("filterToggleButton");
        // Unfiltered, the table has the file-name column, six columns for each of two slides and
        // four for each of two responces, 1 + 12 + 8 = 21 in all.
        assertEquals(1 + 2 * 6 + 2 * 4, columnCount());
        for (Result r : controller.results) {
            assertEquals(2, r.stages.size());
            assertEquals(2, r.getTotalResponces());
        }

        click("filterToggleButton");
        assertEquals(3 + 2 + 2 * 3, columnCount());

        // a hidden slide goes the same way as a hidden stage
        moveName("hiddenStagesList", "Intro", "showStageButton");
        moveName("visibleSlidesList", "Welcome", "hideSlideButton");
        click("applyFilterChanges");
        assertEquals(3 + 2 + 2 * 3, columnCount());
        assertEquals("2000", String.valueOf(onEdt(() -> table().getValueAt(0, 0))));

        click("filterToggleButton");
        assertEquals(1 + 2 * 6 + 2 * 4, columnCount());
    }
}
