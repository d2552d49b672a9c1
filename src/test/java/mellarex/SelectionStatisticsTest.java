/*
 * Selects blocks of table cells and reads the statistics shown in the status bar. A single numeric
 * column gets mean, max, min and standard deviation, while a text column or a two-column selection
 * gets not applicable.
 */
package mellarex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SelectionStatisticsTest extends AppTestBase {

    private static String select(int firstRow, int firstColumn, int lastRow, int lastColumn) throws Exception {
        return onEdt(() -> {
            table().changeSelection(firstRow, firstColumn, false, false);
            // The second call extends the selection from the first cell, like a shift-click.
            table().changeSelection(lastRow, lastColumn, false, true);
            return view.statusText.getText();
        });
    }

    @Test
    public void statusBarShowsStatisticsOfOneNumericColumn() throws Exception {
        loadResults();
        // Time Shown of the first slide: 1500, 1200 and 900
        assertEquals("Statistics: mean- 1200, max- 1500, min- 900, standard deviation- 245", select(0, 1, 2, 1));
        assertEquals("Statistics: mean- 1350, max- 1500, min- 1200, standard deviation- 150", select(0, 1, 1, 1));
        assertEquals("Statistics: not applicable", select(0, 0, 2, 0));
        assertEquals("Statistics: not applicable", select(0, 1, 2, 2));
    }
}
