package mellarex;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts the program once, as its main does, and drives its main window the way a user's clicks
 * do: buttons are found by their names, file choosers are answered and message boxes closed.
 */
public abstract class AppTestBase {

    protected static MellaRexView view;
    protected static MellaRexController controller;

    @BeforeClass
    public static void startProgram() throws Exception {
        if (view == null) {
            MellaRexApp.main(new String[0]);
            // launch runs startup on the event thread, so once this returns the window is shown
            onEdt(() -> null);
            view = (MellaRexView) MellaRexApp.getApplication().getMainView();
            Field field = MellaRexView.class.getDeclaredField("controller");
            field.setAccessible(true);
            controller = (MellaRexController) field.get(view);
        }
    }

    /** Each test starts from File > New analysis with the filter off. */
    @Before
    public void newAnalysis() throws Exception {
        onEdt(() -> {
            if (controller.filterEnabled) {
                ((AbstractButton) find("filterToggleButton")).doClick();
            }
            return null;
        });
        click("newAnalysisMenu");
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The component with this name in the main window, its menus included. */
    static <T extends Component> T find(String name) {
        return find(view.getFrame().getRootPane(), c -> name.equals(c.getName()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container root, Predicate<Component> test) {
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
        for (Component child : children) {
            if (test.test(child)) {
                return (T) child;
            }
            if (child instanceof Container) {
                T found = find((Container) child, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A showing window of this type, or the component of this type in one; null if none. */
    static <T extends Component> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                T found = type.isInstance(window) ? type.cast(window) : find(window, type::isInstance);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a showing window that is or holds a component of this type. */
    static <T extends Component> T waitForShowing(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<T>();
        waitFor(() -> {
            found.set(showing(type));
            return found.get() != null;
        });
        return found.get();
    }

    static void click(String name) throws Exception {
        onEdt(() -> {
            ((AbstractButton) find(name)).doClick();
            return null;
        });
    }

    /** Selects the value in the named list, as a click on it does. */
    static void select(String list, Object value) throws Exception {
        onEdt(() -> {
            ((JList) find(list)).setSelectedValue(value, false);
            return null;
        });
    }

    /** Clicks without waiting, for a click that opens a modal dialog. */
    static void clickLater(String name) {
        SwingUtilities.invokeLater(() -> ((AbstractButton) find(name)).doClick());
    }

    /** Types the files' names into the file chooser that is showing and clicks its approve button. */
    static void answerChooser(File... files) throws Exception {
        JFileChooser chooser = waitForShowing(JFileChooser.class);
        onEdt(() -> {
            String names = files.length == 1 ? files[0].getPath() : "";
            for (int i = 0; files.length > 1 && i < files.length; i++) {
                names += "\"" + files[i].getName() + "\" ";
            }
            chooser.setCurrentDirectory(files[0].getParentFile());
            ((JTextField) find(chooser, JTextField.class::isInstance)).setText(names.trim());
            String approve = chooser.getUI().getApproveButtonText(chooser);
            ((JButton) find(chooser, c -> c instanceof JButton && approve.equals(((JButton) c).getText()))).doClick();
            return null;
        });
    }

    /** Closes the message box that is showing and returns its message. */
    static String closeMessage() throws Exception {
        JOptionPane pane = waitForShowing(JOptionPane.class);
        onEdt(() -> {
            pane.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        waitFor(() -> !pane.isShowing());
        return String.valueOf(pane.getMessage());
    }

    static File resultFile(String name) throws Exception {
        return new File(AppTestBase.class.getResource("/results/" + name).toURI());
    }

    /** File > Add results with the three test results, waiting until the table shows them. */
    static void loadResults() throws Exception {
        clickLater("addResultsMenu");
        answerChooser(resultFile("1001.xml"), resultFile("1002.xml"), resultFile("1003.xml"));
        waitFor(() -> table() != null && table().getRowCount() == 3 && controller.results.size() == 3);
    }

    static JTable table() {
        return (JTable) view.mainScrollPane.getViewport().getView();
    }

    static int columnCount() throws Exception {
        return onEdt(() -> table().getColumnCount());
    }
}
