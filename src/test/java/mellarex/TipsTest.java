/*
 * Checks the tips window's show-at-startup box. Unticking it and closing the window stores false
 * under ShowTips in the user preferences node /mellarex, a new view then starts without showing
 * the tips, and the menu still opens them. The box is ticked again in finally, so the stored value
 * ends true.
 */
package mellarex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.Test;

public class TipsTest extends AppTestBase {

    @Test
    public void showAtStartupBoxIsStoredAndObeyed() throws Exception {
        Preferences prefs = Preferences.userRoot().node("/mellarex");
        click("showTipsMenu");
        TipsForm tips = waitForShowing(TipsForm.class);
        // The box and the close button are taken as the first JCheckBox and JButton found in the
        // window.
        JCheckBox showAtStartup = find(tips.getRootPane(), JCheckBox.class::isInstance);
        JButton close = find(tips.getRootPane(), JButton.class::isInstance);
        try {
            onEdt(() -> {
                // The box is clicked only when it is ticked, so it ends unticked whatever state it
                // started in.
                if (showAtStartup.isSelected()) {
                    showAtStartup.doClick();
                }
                close.doClick();
                return null;
            });
            assertFalse(prefs.getBoolean("ShowTips", true));
            assertFalse(tips.isShowing());

            // the next start does not show the tips
            MellaRexView next = onEdt(() -> new MellaRexView(MellaRexApp.getApplication()));
            assertFalse(onEdt(() -> showing(TipsForm.class) != null));
            next.getFrame().dispose();

            click("showTipsMenu");
            assertTrue(onEdt(() -> tips.isShowing()));
        } finally {
            onEdt(() -> {
                showAtStartup.doClick();
                close.doClick();
                return null;
            });
        }
        assertTrue(prefs.getBoolean("ShowTips", false));
    }
}
