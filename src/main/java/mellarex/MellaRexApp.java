/*
 * Starts a Swing Application Framework single-frame app: main launches it, startup shows a
 * MellaRexView bound to this instance, and getApplication returns the shared instance.
 */
package mellarex;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class MellaRexApp extends SingleFrameApplication {
    @Override 
    protected void startup() {
        show(new MellaRexView(this));
    }
	/**
	 * The empty override applies no extra setup to windows before they are shown.
	 */
	@Override
	protected void configureWindow(Window root) {
	}

    public static MellaRexApp getApplication() {
        return Application.getInstance(MellaRexApp.class);
    }

    public static void main(String[] args) {
        launch(MellaRexApp.class, args);
    }
}
