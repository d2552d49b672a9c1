/*
 * Checks that the Exit menu item asks the application's exit listeners before ending. A registered
 * listener records that it was asked and returns false from canExit, so the test JVM keeps
 * running.
 */
package mellarex;

import static org.junit.Assert.assertTrue;

import java.util.EventObject;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jdesktop.application.Application;
import org.junit.Test;

public class ExitTest extends AppTestBase {

    @Test
    public void exitAsksTheApplicationToEnd() throws Exception {
        AtomicBoolean asked = new AtomicBoolean();
        // vetoes the exit, so that the test run goes on
        Application.ExitListener listener = new Application.ExitListener() {

            public boolean canExit(EventObject event) {
                asked.set(true);
                return false;
            }

            public void willExit(EventObject event) {
            }
        };
        MellaRexApp.getApplication().addExitListener(listener);
        try {
            click("exitMenuItem");
        } finally {
            // The listener is removed in finally, so a vetoing listener is not left behind to
            // block later exits if the click throws.
            MellaRexApp.getApplication().removeExitListener(listener);
        }
        assertTrue(asked.get());
    }
}
