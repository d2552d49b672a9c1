/*
 * Checks that New Analysis clears what a loaded analysis set up: the table, the results count, the
 * stage, slide and stimuli lists, the controller's filters and the filter toggle. Loading the same
 * results again must list every stage and slide afresh.
 */
package mellarex;

import static org.junit.Assert.assertEquals;

import javax.swing.JToggleButton;

import org.junit.Test;

public class NewAnalysisTest extends AppTestBase {

    @Test
    public void newAnalysisEmptiesTableListsAndFilters() throws Exception {
        loadResults();
        select("visibleStagesList", "Intro");
        click("hideStageButton");
        click("hideAdvancerNameCheckBox");
        click("applyFilterChanges");
        // Hiding a stage and a field and pressing the toggle give the reset state to undo.
        click("filterToggleButton");

        click("newAnalysisMenu");
        assertEquals("0 results", view.resultsNumberLabel.getText());
        assertEquals(0, (int) onEdt(() -> table().getRowCount()));
        assertEquals(0, view.visibleStagesListModel.size() + view.hiddenStagesListModel.size()
                + view.visibleSlidesListModel.size() + view.stimuliListModel.size());
        assertEquals(0, controller.stageFilter.size() + controller.advancerFilter_copy.size());
        assertEquals("Filter OFF", ((JToggleButton) find("filterToggleButton")).getText());

        // the next results start a fresh analysis with every stage and slide listed
        loadResults();
        assertEquals("[Intro, Rating]", view.visibleStagesListModel.toString());
        assertEquals("[Welcome, Q1]", view.visibleSlidesListModel.toString());
        // The full unfiltered count of 21 shows that the stage and field hidden earlier did not
        // carry over.
        assertEquals(21, columnCount());
    }
}
