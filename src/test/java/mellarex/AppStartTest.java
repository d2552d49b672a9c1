/*
 * Checks that the started main window takes its title from the resources, and checks the texts of
 * the File and Help menu items, the order of the five tabs and each tab's header. The results
 * count reads zero after the New analysis that runs before every test.
 */
package mellarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.jdesktop.swingx.JXHeader;
import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void mainWindowTakesItsTextsFromTheResources() throws Exception {
        assertTrue(view.getFrame().isShowing());
        assertEquals(MellaRexApp.getApplication().getContext().getResourceMap().getString("Application.title"),
                view.getFrame().getTitle());
        // Pins the resource title to a fixed string, so a change to the resource shows up here as
        // well as in the check above.
        assertEquals("MellaRex", view.getFrame().getTitle());

        JMenu fileMenu = find("fileMenu");
        JMenu helpMenu = find("helpMenu");
        assertEquals("File", fileMenu.getText());
        assertEquals("Help", helpMenu.getText());
        assertEquals("New analysis", ((JMenuItem) find("newAnalysisMenu")).getText());
        assertEquals("Add results", ((JMenuItem) find("addResultsMenu")).getText());
        assertEquals("Exit", ((JMenuItem) find("exitMenuItem")).getText());
        assertEquals("Show tips", ((JMenuItem) find("showTipsMenu")).getText());
        assertEquals("About", ((JMenuItem) find("aboutMenuItem")).getText());

        // Tab titles are checked by index, so adding or reordering a tab breaks this test.
        String[] tabs = {"Results", "Filter", "Graphs", "Stimuli Averages", "Export"};
        assertEquals(tabs.length, view.tabbedPanel.getTabCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], view.tabbedPanel.getTitleAt(i));
        }
        for (String panel : new String[]{"resultsHeaderPanel", "filterHeaderPanel", "graphHeaderPanel", "stimuliHeaderPanel", "exportHeaderPanel"}) {
            // Each tab panel holds a JXHeader somewhere below it, found by type rather than by
            // name.
            JXHeader header = find(find(panel), JXHeader.class::isInstance);
            assertNotNull(panel, header.getIcon());
            assertTrue(panel, header.getTitle().length() > 0);
        }
        assertTrue(view.getStatusBar().isShowing());
        // Reads zero because each test starts with File > New analysis, even after earlier tests
        // loaded results.
        assertEquals("0 results", view.resultsNumberLabel.getText());
    }
}
