/*
 * Checks the grouped table header built on a GroupableTableColumnModel. Each column's chain of
 * ColumnGroups, from outermost to innermost, names its stage and slide, plus the Advancer or
 * Responce group where the column belongs. One test paints the header into an image to find the
 * stage colour above the labels, and checks that every column is at least as wide as its cells.
 * The other test checks that the groups still line up after the filter drops columns.
 */
package mellarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import mellarex.grouptable.ColumnGroup;
import mellarex.grouptable.GroupableTableColumnModel;

import org.junit.Test;

public class GroupedTableTest extends AppTestBase {

    /** The texts of the groups above each column, joined by " > ". */
    private static List<String> groups() throws Exception {
        return onEdt(() -> {
            GroupableTableColumnModel model = (GroupableTableColumnModel) table().getColumnModel();
            List<String> groups = new ArrayList<String>();
            for (int i = 0; i < model.getColumnCount(); i++) {
                // A column with no groups, such as the file-name column at index 0, yields the
                // empty string.
                String path = "";
                for (ColumnGroup group : model.getColumnGroups(model.getColumn(i))) {
                    // The separator goes only between texts, so a single group gives just its
                    // text.
                    path += (path.isEmpty() ? "" : " > ") + group.getText();
                }
                groups.add(path);
            }
            return groups;
        });
    }

    @Test
    public void headerGroupsSitOverTheirColumns() throws Exception {
        loadResults();
        String intro = "Stage name: Intro(type:info) > Slide name: Welcome";
        String rating = "Stage name: Rating(type:question) > Slide name: Q1";
        List<String> groups = groups();
        // The 21 columns are the file-name column at 0, then for each slide three slide fields and
        // three Advancer fields (1 to 6 for Welcome, 7 to 12 for Q1), then Q1's two responces with
        // four fields each (13 to 20).
        assertEquals(21, groups.size());
        assertEquals("", groups.get(0));
        assertEquals(intro, groups.get(1));
        assertEquals(intro, groups.get(3));
        assertEquals(intro + " > Advancer", groups.get(4));
        assertEquals(intro + " > Advancer", groups.get(6));
        assertEquals(rating, groups.get(7));
        assertEquals(rating + " > Advancer", groups.get(12));
        assertEquals(rating + " > Responce", groups.get(13));
        assertEquals(rating + " > Responce", groups.get(20));

        onEdt(() -> {
            JTable table = table();
            GroupableTableColumnModel model = (GroupableTableColumnModel) table.getColumnModel();
            // get(0) is the outermost group, the stage, and it carries the colours.
            ColumnGroup stage = model.getColumnGroups(model.getColumn(1)).get(0);
            assertEquals(new Color(151, 112, 112), stage.getBackgroundColor());
            assertEquals(Color.white, stage.getForegroundColor());

            // the header paints the stage row in its colour above the columns' own labels
            int labelHeight = table.getTableHeader().getDefaultRenderer()
                    .getTableCellRendererComponent(table, model.getColumn(13).getHeaderValue(), false, false, -1, 13)
                    .getPreferredSize().height;
            // Sizing the header to its preferred size gives it an area to paint into. It must be
            // taller than two label rows, because column 13 sits under stage, slide and Responce
            // groups.
            table.getTableHeader().setSize(table.getTableHeader().getPreferredSize());
            assertTrue(table.getTableHeader().getHeight() > labelHeight * 2);
            BufferedImage image = new BufferedImage(table.getTableHeader().getWidth(), table.getTableHeader().getHeight(), BufferedImage.TYPE_INT_RGB);
            table.getTableHeader().paint(image.getGraphics());
            // The point 3 pixels into column 2 and 3 pixels down lies inside the stage group's
            // cell, so it should show the stage background.
            int x = table.getTableHeader().getHeaderRect(2).x + 3;
            assertEquals(new Color(151, 112, 112).getRGB(), image.getRGB(x, 3));

            // every column is as wide as its label and its widest value
            for (int c = 0; c < table.getColumnCount(); c++) {
                TableColumn column = model.getColumn(c);
                for (int r = 0; r < table.getRowCount(); r++) {
                    // prepareRenderer returns the component that would draw cell (r, c), and its
                    // preferred width is what the column must fit.
                    int width = table.prepareRenderer(table.getCellRenderer(r, c), r, c).getPreferredSize().width;
                    assertTrue("column " + c, column.getWidth() >= width);
                }
            }
            return null;
        });
    }

    @Test
    public void groupsFollowTheColumnsLeftByTheFilter() throws Exception {
        loadResults();
        click("hideSlideSeqCheckBox");
        click("hideAdvancerNameCheckBox");
        click("hideResponceTextCheckBox");
        click("applyFilterChanges");
        List<String> groups = groups();
        // per slide: time shown, Id, two advancer fields, three fields per responce
        assertEquals(1 + 2 * 4 + 2 * 3, groups.size());
        assertEquals("Stage name: Intro(type:info) > Slide name: Welcome", groups.get(2));
        assertEquals("Stage name: Intro(type:info) > Slide name: Welcome > Advancer", groups.get(3));
        assertEquals("Stage name: Rating(type:question) > Slide name: Q1", groups.get(5));
        assertEquals("Stage name: Rating(type:question) > Slide name: Q1 > Advancer", groups.get(8));
        assertEquals("Stage name: Rating(type:question) > Slide name: Q1 > Responce", groups.get(9));
        assertEquals("Stage name: Rating(type:question) > Slide name: Q1 > Responce", groups.get(14));
    }
}
