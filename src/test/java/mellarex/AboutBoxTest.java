/*
 * Opens Help > About, checks that the dialog's labels show each Application resource string, and
 * closes it. It then opens About a second time and checks that the same dialog instance is shown
 * again.
 */
package mellarex;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.jdesktop.application.ResourceMap;
import org.junit.Test;

public class AboutBoxTest extends AppTestBase {

    /**
     * Collects the text of every label under the container, one per line. A JLabel is tested
     * first, so its own children are never searched.
     */
    private static String texts(Container root) {
        String texts = "";
        for (Component child : root.getComponents()) {
            if (child instanceof JLabel) {
                // The description label's text carries html tags, so the test checks with contains
                // rather than with equality.
                texts += ((JLabel) child).getText() + "\n";
            } else if (child instanceof Container) {
                texts += texts((Container) child);
            }
        }
        return texts;
    }

    private static void close(MellaRexAboutBox box) throws Exception {
        onEdt(() -> {
            ((JButton) find(box.getRootPane(), JButton.class::isInstance)).doClick();
            return null;
        });
        // The dialog is hidden through the button's listener, so the test polls until it is no
        // longer showing.
        waitFor(() -> !box.isShowing());
    }

    @Test
    public void aboutShowsTheApplicationResourcesAndCloses() throws Exception {
        // Opened with a later click, because showing the modal dialog blocks until it closes, and
        // a call that waits for the click would not return.
        clickLater("aboutMenuItem");
        MellaRexAboutBox box = waitForShowing(MellaRexAboutBox.class);
        ResourceMap resources = MellaRexApp.getApplication().getContext().getResourceMap();
        String shown = onEdt(() -> texts(box.getContentPane()));
        for (String key : new String[]{"title", "version", "vendor", "homepage", "description"}) {
            assertTrue(key, shown.contains(resources.getString("Application." + key)));
        }
        close(box);

        clickLater("aboutMenuItem");
        // Reopening returns the same dialog, so the view keeps it between uses.
        assertSame(box, waitForShowing(MellaRexAboutBox.class));
        close(box);
    }
}
