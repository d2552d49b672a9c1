/*
 * Builds and runs the main window of a Swing Application Framework program that loads experiment
 * result files and lets the user view, filter, graph, average and export them across five tabs.
 * The constructor builds the widgets with GroupLayout. Then myInit creates a MellaRexController
 * bound to this view, wires file drag-and-drop, list models and header banners, and resets
 * everything through flushGUIElements. After that the private handlers forward user actions to
 * that controller. Filter controls edit filter collections and flags held by the controller and
 * enable Apply, while Apply and the ON/OFF toggle call enableFilter or disableFilter. Data also
 * flows back through public fields: list models, selectors, labels, spinners and panels are
 * exposed to code holding the view, and the lock flag gates the chained stage, slide and response
 * selectors.
 */
package mellarex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.AbstractListModel;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.swingx.JXHeader;

/**
 * The application's main frame.
 */
public class MellaRexView extends FrameView {

    /**
     * Created in myInit with this view as its argument, after initComponents has built the
     * widgets. The handlers and the drop handler all dereference it, which is why the transfer
     * handler is installed only after the assignment.
     */
    private MellaRexController controller;
    /**
     * The four stage and slide models back the visible and hidden list pairs on the filter tab,
     * and myInit installs them on the JLists. The hide and show buttons move a name from one model
     * of a pair to the other and mirror the move in controller.stageFilter or
     * controller.slideFilter. They are public so code holding the view can fill them, and
     * flushGUIElements empties all four.
     */
    public DefaultListModel hiddenStagesListModel = new DefaultListModel();
    public DefaultListModel visibleStagesListModel = new DefaultListModel();
    public DefaultListModel hiddenSlidesListModel = new DefaultListModel();
    public DefaultListModel visibleSlidesListModel = new DefaultListModel();
    /**
     * Backs stimuliList and is emptied by flushGUIElements through setSize(0). The list keeps
     * JList's default multiple-interval selection, so several stimuli can be picked for averaging.
     */
    public DefaultListModel stimuliListModel = new DefaultListModel();
    /**
     * Built in the constructor after myInit and reused for every later showing, whether at
     * start-up or from the Help menu.
     */
    private TipsForm tipsForm;
    //store user data
    Preferences prefs = Preferences.userRoot().node("/mellarex");
    /**
     * Read by the stage and slide selector listeners. While it is true, their item events do not
     * call the controller, so selector contents can be rebuilt without triggering the next fill in
     * the chain. It starts false, and this class only reads it.
     */
    public boolean lock = false;
    //handle drag'n'drop of result files
    private TransferHandler dndHandler = new TransferHandler() {

        // Accepts any transfer that offers a file list, whatever the files contain. Judging the
        // files is left to controller.addResults. Drags that offer only text or images are
        // refused, so the window shows no drop target for them.
        @Override
        public boolean canImport(TransferHandler.TransferSupport support) {
            if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                return false;
            }
            return true;
        }

        // Re-checks canImport before reading the data. Any exception from reading the transfer or
        // from controller.addResults is logged at SEVERE and reported as a failed import by
        // returning false, so a bad drop does not escape into Swing's transfer machinery.
        @Override
        public boolean importData(TransferHandler.TransferSupport support) {
            if (!canImport(support)) {
                return false;
            }
            //Get the fileList that is being dropped:
            Transferable t = support.getTransferable();
            try {
                // The cast is unchecked, but the javaFileListFlavor contract defines its data as a
                // java.util.List of File objects.
                List<File> files = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
                // The whole dropped list goes to the controller in one call. This is the
                // drag-and-drop counterpart of the add-results menu item.
                controller.addResults(files);
                return true;
            } catch (Exception e) {
                Logger.getLogger(MellaRexView.class.getName()).log(Level.SEVERE, null, e);
                return false;
            }
        }
    };
    /**
     * Widget fields are assigned in initComponents. The public ones (chart and export-graph
     * panels, spinners, radio buttons, selectors and their labels, result and status labels,
     * stimuli list, tabbed pane, main scroll pane) are reachable by code holding the view. The
     * private ones are used only by this class's handlers and setup.
     */
    private JMenuItem addResultsMenu;
    private JButton applyFilterChanges;
    private JButton averageStimuli;
    public JPanel chartPanel;
    private JCheckBox duplicateBrowser;
    private JCheckBox duplicateIp;
    private JCheckBox duplicateJava;
    private JCheckBox duplicateOs;
    public JPanel exportGraphPanel;
    private JPanel exportHeaderPanel;
    private JPanel exportPanel;
    private JButton exportResultsButton;
    private JPanel filterHeaderPanel;
    private JPanel filterPanel;
    private JToggleButton filterToggleButton;
    private JButton graphButton;
    private JPanel graphHeaderPanel;
    public JSpinner graphHeightSpinner;
    private JList graphList;
    private JPanel graphPanel;
    public JSpinner graphWidthSpinner;
    private JList hiddenSlidesList;
    private JList hiddenStagesList;
    private JCheckBox hideAdvancerInputCheckBox;
    private JCheckBox hideAdvancerNameCheckBox;
    private JCheckBox hideAdvancerTypeCheckBox;
    private JCheckBox hideFileNameCheckBox;
    private JCheckBox hideResponceInputRtCheckBox;
    private JCheckBox hideResponceInputStartCheckBox;
    private JCheckBox hideResponceNameCheckBox;
    private JCheckBox hideResponceTextCheckBox;
    private JButton hideSlideButton;
    private JCheckBox hideSlideIdCheckBox;
    private JCheckBox hideSlideSeqCheckBox;
    private JCheckBox hideSlideShownCheckBox;
    private JButton hideStageButton;
    private JCheckBox includeSlideNameCheck;
    private JCheckBox includeStageNameCheck;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    public JRadioButton jpegRadio;
    private JPanel mainPanel;
    public JScrollPane mainScrollPane;
    private JMenuBar menuBar;
    private JMenuItem newAnalysisMenu;
    public JRadioButton pngRadio;
    private JProgressBar progressBar;
    private JCheckBox removeDuplicatesCheckBox;
    public JComboBox responceSelector;
    public JLabel responceSelectorLabel;
    private JPanel resultsHeaderPanel;
    public JLabel resultsNumberLabel;
    private JPanel resultsPanel;
    private JButton saveGraphButton;
    private JButton showSlideButton;
    private JButton showStageButton;
    private JMenuItem showTipsMenu;
    public JComboBox slideSelector;
    public JLabel slideSelectorLabel;
    public JComboBox stageSelector;
    public JLabel stageSelectorLabel;
    private JLabel statusAnimationLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;
    public JLabel statusText;
    private JPanel stimuliAveragePanel;
    private JPanel stimuliHeaderPanel;
    public JList stimuliList;
    public JLabel stimuliResultsLabel;
    public JTabbedPane tabbedPanel;
    private JList visibleSlidesList;
    private JList visibleStagesList;
    /**
     * One-shot timer built in the constructor from the StatusBar.messageTimeout resource. When it
     * fires it blanks statusMessageLabel. Because repeats are off, each start or restart clears
     * the label once, timeout milliseconds later.
     */
    private final Timer messageTimer;
    /**
     * Created on the first showAboutBox call and kept, so later calls show the same dialog instead
     * of building a new one.
     */
    private JDialog aboutBox;

    /**
     * Returns the same panel as the public chartPanel field. It has a horizontal BoxLayout set in
     * initComponents, so components added to it are laid out left to right.
     */
    public JPanel getChartPanel() {
        return chartPanel;
    }

    /**
     * Field initializers (the list models, preferences node, drop handler and button group) have
     * already run when this body starts, right after super(app). The order that follows matters:
     * widgets first, then the status timer, then myInit, which creates the controller, and only
     * then the tips form, which showTips needs.
     */
    public MellaRexView(SingleFrameApplication app) {
        super(app);

        // Builds and assigns the widget fields. Nothing below may touch a widget before this
        // returns.
        initComponents();

        // status bar initialization - message timeout
        ResourceMap resourceMap = getResourceMap();
        // getInteger yields an Integer that is unboxed into this int, so the resource bundle must
        // define the key. The value becomes the Timer delay in milliseconds.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        // Swing Timer listeners run on the event dispatch thread, so this one can change the label
        // directly.
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // Without this the timer would keep firing and blank the status message every interval,
        // rather than once after it was shown.
        messageTimer.setRepeats(false);
        // Hidden at start. getProgressBar hands it out so code holding the view can show and drive
        // it.
        progressBar.setVisible(false);
        myInit();
        // TipsForm receives the same preferences node this view uses.
        tipsForm = new TipsForm(prefs);
        // Defaults to true when the ShowTips key is absent, so the tips window appears on first
        // start unless a stored value says otherwise.
        boolean showTips = prefs.getBoolean("ShowTips", true);
        if (showTips) {
            showTips();
        }
    }

    /**
     * Only makes the already-built form visible. Start-up and the Help menu item share it.
     */
    private void showTips() {
        tipsForm.setVisible(true);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Runs once from the constructor after initComponents. It sets the frame icon, creates the
     * controller, installs the drop handler, selects the first graph, binds the list models, hides
     * the custom-graph selectors, sets export defaults and adds one header banner per tab. It
     * finishes with flushGUIElements, so the window opens in the same state as after a new
     * analysis.
     */
    private void myInit() {
        // The icon is looked up as icon.png in the process working directory, not on the
        // classpath, so whether the window gets it depends on where the program is started from. A
        // failure while resolving the path is caught and ignored.
        File curdir = new File(".");
        String iconPath = "";
        try {
            iconPath = curdir.getCanonicalPath() + File.separator + "icon.png";
        } catch (Exception ex) {
        }
        // Toolkit.getImage does not read the file at this point. It returns an Image whose pixels
        // are loaded when first needed.
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image frameIcon = kit.getImage(iconPath);
        getFrame().setIconImage(frameIcon);
        // Passes this view, so the controller can reach its public fields and methods. From here
        // on the handlers can call it.
        controller = new MellaRexController(this);
        // The frame-level handler makes the whole window a drop target for result files. It is
        // installed only now because importData calls the controller.
        getFrame().setTransferHandler(dndHandler);
        // Selecting index 0 fires graphListValueChanged. "Average Time Report" is not "Custom
        // Graph", so the selectors are hidden and their placeholder items are removed. Removing
        // those items fires stageSelector item events, which call the controller, so this line
        // must stay after the controller is created.
        graphList.setSelectedIndex(0);
        // Binds each JList to its public model, so later changes to the models, made here or by
        // code holding the view, appear in the lists without further calls.
        visibleStagesList.setModel(visibleStagesListModel);
        hiddenStagesList.setModel(hiddenStagesListModel);
        visibleSlidesList.setModel(visibleSlidesListModel);
        hiddenSlidesList.setModel(hiddenSlidesListModel);
        // Apply starts disabled. Filter edits enable it, and Apply itself, the filter toggle and
        // flushGUIElements disable it again.
        applyFilterChanges.setEnabled(false);
        stimuliList.setModel(stimuliListModel);
        // The stage, slide and response selectors and their labels begin hidden, and nothing in
        // this class sets them visible.
        stageSelector.setVisible(false);
        slideSelector.setVisible(false);
        responceSelector.setVisible(false);
        stageSelectorLabel.setVisible(false);
        slideSelectorLabel.setVisible(false);
        responceSelectorLabel.setVisible(false);
        // The default export graph size is width 640 and height 480. Setting Integer values keeps
        // the spinners' default number model integer-valued, which is what DigitVerifier checks.
        graphWidthSpinner.setValue(640);
        graphHeightSpinner.setValue(480);
        //set JSpinners to accept digits only
        graphWidthSpinner.setInputVerifier(new DigitVerifier());
        graphHeightSpinner.setInputVerifier(new DigitVerifier());
        // JPEG is selected before the radios join the group. ButtonGroup.add keeps an already
        // selected button as the group's selection when the group has none yet, so JPEG becomes
        // the default.
        jpegRadio.setSelected(true);
        // Joining the group makes PNG and JPEG mutually exclusive: from here on, selecting one
        // deselects the other.
        buttonGroup.add(pngRadio);
        buttonGroup.add(jpegRadio);
        // The graph export box starts hidden. The field is public, and this class does not show it
        // again.
        exportGraphPanel.setVisible(false);
        // Each tab gets a JXHeader banner with a title, a description with embedded line breaks,
        // and an icon. The banner is added to a header panel that initComponents gave a
        // BorderLayout with a separator along its bottom edge. add without a constraint puts the
        // banner in the BorderLayout center.
        JXHeader resultsHeader = new JXHeader();
        resultsHeader.setTitle("Results viewer panel");
        resultsHeader.setDescription("This panel displays experiment results in a convenient table view.\nTo open experiment results either drag'n'drop result files to this window, or click 'File->Add results' and choose result files you want to open.");
        // getResource resolves relative to this class's package, so the image must exist as
        // mellarex/resources/results.png on the classpath. If it is absent the URL is null and
        // the ImageIcon constructor throws, which aborts building the view; the same holds for the
        // other header icons.
        Icon resultsIcon = new ImageIcon(getClass().getResource("resources/results.png"));
        resultsHeader.setIcon(resultsIcon);
        resultsHeaderPanel.add(resultsHeader);
        JXHeader graphHeader = new JXHeader();
        graphHeader.setTitle("Graph and reports panel");
        graphHeader.setDescription("This panel allows you to choose and draw a graph/report based on results data.\nSelect a graph from a list and click 'Generate' to view the graph. You can export the generated graph by clicking 'Export to file...' button.");
        Icon graphIcon = new ImageIcon(getClass().getResource("resources/graph.png"));
        graphHeader.setIcon(graphIcon);
        graphHeaderPanel.add(graphHeader);
        JXHeader filterHeader = new JXHeader();
        filterHeader.setTitle("Filter editor panel");
        filterHeader.setDescription("This panel allows you to set up different filters for the results you loaded. Select filters you want and click 'Apply' to filter your data.\nMultiple filters and their combinations can be used.");
        Icon filterIcon = new ImageIcon(getClass().getResource("resources/filter.png"));
        filterHeader.setIcon(filterIcon);
        filterHeaderPanel.add(filterHeader);
        JXHeader stimuliHeader = new JXHeader();
        stimuliHeader.setTitle("Stimuli Averages");
        stimuliHeader.setDescription("This panel allows you to select several stimuli items and average across them.");
        // The stimuli banner reuses the export icon, so five banners load four distinct image
        // files.
        Icon stimuliIcon = new ImageIcon(getClass().getResource("resources/export.png"));
        stimuliHeader.setIcon(stimuliIcon);
        stimuliHeaderPanel.add(stimuliHeader);
        JXHeader exportHeader = new JXHeader();
        exportHeader.setTitle("Export panel");
        exportHeader.setDescription("This panel allows you to export results to file for further processing.\nNote: filters will be applied during export, if you turned them 'On'.");
        Icon exportIcon = new ImageIcon(getClass().getResource("resources/export.png"));
        exportHeader.setIcon(exportIcon);
        exportHeaderPanel.add(exportHeader);
        // Ends with the same reset that newAnalysisMenu performs, so start-up and a new analysis
        // leave the widgets in one state.
        flushGUIElements();
    }

    /**
     * Input check shared by both export size spinners. It parses the text of the spinner's current
     * value: with the integer values set in myInit, 640 gives "640" and passes. Text that is not a
     * plain int, such as "640.5", makes verify return false, and so does a null value, because the
     * resulting exception is caught. By the InputVerifier contract, false keeps focus on the
     * component.
     */
    class DigitVerifier extends InputVerifier {

        @Override
        public boolean verify(JComponent input) {
            JSpinner spinner = (JSpinner) input;
            boolean isInteger = true;
            try {
                Integer.parseInt(spinner.getValue().toString());
            } catch (Exception ex) {
                isInteger = false;
            }
            return isInteger;
        }
    }

    /**
     * Bound by name to aboutMenuItem through the framework's action map, so renaming the method
     * breaks that menu entry. The dialog is built once, centred on the main frame, and then shown
     * through the application on each call.
     */
    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = MellaRexApp.getApplication().getMainFrame();
            aboutBox = new MellaRexAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        MellaRexApp.getApplication().show(aboutBox);
    }

    /**
     * Resets the view to its empty state. It clears the four filter list models and the stimuli
     * model, unchecks the hide, remove-duplicates and duplicate checkboxes, hides and empties the
     * custom-graph selectors, disables the duplicate sub-options and turns the filter toggle OFF.
     * setSelected fires no ActionEvent, so none of the checkbox handlers run, and the controller's
     * filter collections and removeDuplicates flag are not changed here.
     */
    public void flushGUIElements() {
        //clear all data fields: slides & stages lists of names
        visibleStagesListModel.removeAllElements();
        visibleSlidesListModel.removeAllElements();
        hiddenStagesListModel.removeAllElements();
        hiddenSlidesListModel.removeAllElements();
        //reset all filters
        hideAdvancerNameCheckBox.setSelected(false);
        hideAdvancerTypeCheckBox.setSelected(false);
        hideAdvancerInputCheckBox.setSelected(false);
        hideResponceNameCheckBox.setSelected(false);
        hideResponceTextCheckBox.setSelected(false);
        hideResponceInputStartCheckBox.setSelected(false);
        hideResponceInputRtCheckBox.setSelected(false);
        hideSlideSeqCheckBox.setSelected(false);
        hideFileNameCheckBox.setSelected(false);
        hideSlideShownCheckBox.setSelected(false);
        hideSlideIdCheckBox.setSelected(false);
        removeDuplicatesCheckBox.setSelected(false);
        duplicateBrowser.setSelected(false);
        duplicateIp.setSelected(false);
        duplicateJava.setSelected(false);
        duplicateOs.setSelected(false);
        //hide "Custom graph" stage, slide and responce selectors
        stageSelector.setVisible(false);
        slideSelector.setVisible(false);
        responceSelector.setVisible(false);
        stageSelectorLabel.setVisible(false);
        slideSelectorLabel.setVisible(false);
        responceSelectorLabel.setVisible(false);
        //remove previous stage/slide/responce data from selectors
        stageSelector.removeAllItems();
        slideSelector.removeAllItems();
        responceSelector.removeAllItems();
        //disable duplicate removal checkboxes
        duplicateBrowser.setEnabled(false);
        duplicateIp.setEnabled(false);
        duplicateJava.setEnabled(false);
        duplicateOs.setEnabled(false);
        //reset filter switch
        filterToggleButton.setSelected(false);
        // Uses the same OFF text and green as filterToggleButtonActionPerformed. Because this runs
        // after initComponents, it overrides the text and colour loaded there from resources.
        filterToggleButton.setText("Filter OFF");
        filterToggleButton.setForeground(new Color(0, 153, 102));
        filterToggleButton.repaint();
        //disable apply filter button
        applyFilterChanges.setEnabled(false);
        // setSize(0) drops every element, which empties stimuliList.
        stimuliListModel.setSize(0);
    }

    /**
     * Reports the export tab's stage-name checkbox. The two include checkboxes have no listeners,
     * so their state is seen only when this method or includeSlide is called.
     */
    public boolean includeStage() {
        return (includeStageNameCheck.isSelected());
    }

    public boolean includeSlide() {
        return (includeSlideNameCheck.isSelected());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates and lays out the widgets with GroupLayout and installs them on the FrameView.
        // Components are created first, then configured tab by tab (results, filter, graph,
        // stimuli average, export), followed by the menu bar and the status bar. Texts, fonts and
        // colours come from the resource map under keys that start with each component's name. The
        // listeners only forward to the private handler methods at the end of the class.
        mainPanel = new JPanel();
        tabbedPanel = new JTabbedPane();
        resultsPanel = new JPanel();
        jPanel2 = new JPanel();
        filterToggleButton = new JToggleButton();
        mainScrollPane = new JScrollPane();
        resultsNumberLabel = new JLabel();
        resultsHeaderPanel = new JPanel();
        jSeparator1 = new JSeparator();
        filterPanel = new JPanel();
        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        jScrollPane4 = new JScrollPane();
        visibleSlidesList = new JList<>();
        jScrollPane5 = new JScrollPane();
        hiddenSlidesList = new JList<>();
        jLabel7 = new JLabel();
        hideSlideButton = new JButton();
        showSlideButton = new JButton();
        applyFilterChanges = new JButton();
        jPanel5 = new JPanel();
        jScrollPane2 = new JScrollPane();
        visibleStagesList = new JList<>();
        showStageButton = new JButton();
        hideStageButton = new JButton();
        jScrollPane3 = new JScrollPane();
        hiddenStagesList = new JList<>();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jPanel6 = new JPanel();
        hideAdvancerNameCheckBox = new JCheckBox();
        hideAdvancerTypeCheckBox = new JCheckBox();
        hideAdvancerInputCheckBox = new JCheckBox();
        jPanel7 = new JPanel();
        hideResponceNameCheckBox = new JCheckBox();
        hideResponceTextCheckBox = new JCheckBox();
        hideResponceInputStartCheckBox = new JCheckBox();
        hideResponceInputRtCheckBox = new JCheckBox();
        jPanel8 = new JPanel();
        hideFileNameCheckBox = new JCheckBox();
        hideSlideShownCheckBox = new JCheckBox();
        hideSlideSeqCheckBox = new JCheckBox();
        hideSlideIdCheckBox = new JCheckBox();
        jPanel1 = new JPanel();
        removeDuplicatesCheckBox = new JCheckBox();
        jLabel8 = new JLabel();
        duplicateIp = new JCheckBox();
        duplicateOs = new JCheckBox();
        duplicateBrowser = new JCheckBox();
        duplicateJava = new JCheckBox();
        filterHeaderPanel = new JPanel();
        jSeparator2 = new JSeparator();
        graphPanel = new JPanel();
        chartPanel = new JPanel();
        graphButton = new JButton();
        exportGraphPanel = new JPanel();
        saveGraphButton = new JButton();
        jpegRadio = new JRadioButton();
        pngRadio = new JRadioButton();
        graphWidthSpinner = new JSpinner();
        jLabel2 = new JLabel();
        graphHeightSpinner = new JSpinner();
        jLabel5 = new JLabel();
        graphHeaderPanel = new JPanel();
        jSeparator3 = new JSeparator();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        graphList = new JList<>();
        stageSelectorLabel = new JLabel();
        stageSelector = new JComboBox<>();
        slideSelectorLabel = new JLabel();
        slideSelector = new JComboBox<>();
        responceSelectorLabel = new JLabel();
        responceSelector = new JComboBox<>();
        stimuliAveragePanel = new JPanel();
        stimuliHeaderPanel = new JPanel();
        jSeparator5 = new JSeparator();
        jScrollPane6 = new JScrollPane();
        stimuliList = new JList<>();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        averageStimuli = new JButton();
        stimuliResultsLabel = new JLabel();
        exportPanel = new JPanel();
        exportResultsButton = new JButton();
        includeSlideNameCheck = new JCheckBox();
        includeStageNameCheck = new JCheckBox();
        jLabel1 = new JLabel();
        exportHeaderPanel = new JPanel();
        jSeparator4 = new JSeparator();
        menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu();
        newAnalysisMenu = new JMenuItem();
        addResultsMenu = new JMenuItem();
        JMenuItem exitMenuItem = new JMenuItem();
        JMenu helpMenu = new JMenu();
        showTipsMenu = new JMenuItem();
        JMenuItem aboutMenuItem = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        progressBar = new JProgressBar();
        statusText = new JLabel();

        // A horizontal BoxLayout holding only the tabbed pane, which therefore fills the main
        // area.
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));

        tabbedPanel.setName("tabbedPanel"); // NOI18N

        resultsPanel.setName("resultsPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        // Looked up for the MellaRexView class through the MellaRexApp instance. Every text, font
        // and colour below is read from it by a key such as filterToggleButton.text.
        ResourceMap resourceMap = Application.getInstance(MellaRexApp.class).getContext().getResourceMap(MellaRexView.class);
        filterToggleButton.setFont(resourceMap.getFont("filterToggleButton.font")); // NOI18N
        filterToggleButton.setForeground(resourceMap.getColor("filterToggleButton.foreground")); // NOI18N
        filterToggleButton.setText(resourceMap.getString("filterToggleButton.text")); // NOI18N
        filterToggleButton.setName("filterToggleButton"); // NOI18N
        // A click flips the toggle's selected state before action listeners run, so the handler
        // reads the new state.
        filterToggleButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                filterToggleButtonActionPerformed(evt);
            }
        });

        mainScrollPane.setName("mainScrollPane"); // NOI18N

        resultsNumberLabel.setFont(resourceMap.getFont("resultsNumberLabel.font")); // NOI18N
        resultsNumberLabel.setForeground(resourceMap.getColor("resultsNumberLabel.foreground")); // NOI18N
        resultsNumberLabel.setText(resourceMap.getString("resultsNumberLabel.text")); // NOI18N
        resultsNumberLabel.setName("resultsNumberLabel"); // NOI18N

        resultsHeaderPanel.setBackground(resourceMap.getColor("resultsHeaderPanel.background")); // NOI18N
        resultsHeaderPanel.setName("resultsHeaderPanel"); // NOI18N
        resultsHeaderPanel.setLayout(new BorderLayout());

        jSeparator1.setName("jSeparator1"); // NOI18N
        resultsHeaderPanel.add(jSeparator1, BorderLayout.PAGE_END);

        // Results tab body: a 73-high banner on top, then the result count label (106 wide) and
        // the filter toggle on one baseline-aligned row, and the scroll pane taking the remaining
        // space and growing in both directions.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(resultsNumberLabel, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(filterToggleButton)
                .addContainerGap(448, Short.MAX_VALUE))
            .addComponent(resultsHeaderPanel, GroupLayout.DEFAULT_SIZE, 653, Short.MAX_VALUE)
            .addComponent(mainScrollPane, GroupLayout.DEFAULT_SIZE, 653, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(resultsHeaderPanel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(filterToggleButton)
                    .addComponent(resultsNumberLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(mainScrollPane, GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE))
        );

        GroupLayout resultsPanelLayout = new GroupLayout(resultsPanel);
        resultsPanel.setLayout(resultsPanelLayout);
        resultsPanelLayout.setHorizontalGroup(
            resultsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        resultsPanelLayout.setVerticalGroup(
            resultsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Tab titles come from resources. The order of the addTab calls (results, filter, graph,
        // stimuli average, export) fixes each tab's index in tabbedPanel.
        tabbedPanel.addTab(resourceMap.getString("resultsPanel.TabConstraints.tabTitle"), resultsPanel); // NOI18N

        filterPanel.setName("filterPanel"); // NOI18N

        jPanel3.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel3.border.title"))); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N

        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        // Single selection lets the hide and show handlers work with one selected index and one
        // value.
        visibleSlidesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        visibleSlidesList.setName("visibleSlidesList"); // NOI18N
        jScrollPane4.setViewportView(visibleSlidesList);

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        hiddenSlidesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        hiddenSlidesList.setName("hiddenSlidesList"); // NOI18N
        jScrollPane5.setViewportView(hiddenSlidesList);

        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        hideSlideButton.setText(resourceMap.getString("hideSlideButton.text")); // NOI18N
        hideSlideButton.setName("hideSlideButton"); // NOI18N
        hideSlideButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideSlideButtonActionPerformed(evt);
            }
        });

        showSlideButton.setText(resourceMap.getString("showSlideButton.text")); // NOI18N
        showSlideButton.setName("showSlideButton"); // NOI18N
        showSlideButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                showSlideButtonActionPerformed(evt);
            }
        });

        // Slide filter box: the visible list on the left, the hide and show buttons in the middle,
        // and the hidden list on the right, each list with a preferred width of 106.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(showSlideButton)
                    .addComponent(hideSlideButton))
                .addGap(6, 6, 6)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                    .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Both slide list panes get the same width here, and the vertical link below gives them the
        // same height, so the visible and hidden lists always line up.
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jScrollPane4, jScrollPane5});

        // Vertically the lists sit under their labels, with the visible list at a preferred height
        // of 105. The buttons form a separate column starting 46 below the top, so they sit beside
        // the lists.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane5, 0, 0, Short.MAX_VALUE)))
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(46, 46, 46)
                .addComponent(hideSlideButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(showSlideButton)
                .addContainerGap(27, Short.MAX_VALUE))
        );

        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jScrollPane4, jScrollPane5});

        // Apply button. Its enabled state shows whether filter edits are waiting to be applied.
        applyFilterChanges.setText(resourceMap.getString("applyFilterChanges.text")); // NOI18N
        applyFilterChanges.setName("applyFilterChanges"); // NOI18N
        applyFilterChanges.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                applyFilterChangesActionPerformed(evt);
            }
        });

        jPanel5.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel5.border.title"))); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        visibleStagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        visibleStagesList.setName("visibleStagesList"); // NOI18N
        jScrollPane2.setViewportView(visibleStagesList);

        showStageButton.setText(resourceMap.getString("showStageButton.text")); // NOI18N
        showStageButton.setName("showStageButton"); // NOI18N
        showStageButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                showStageButtonActionPerformed(evt);
            }
        });

        hideStageButton.setText(resourceMap.getString("hideStageButton.text")); // NOI18N
        hideStageButton.setName("hideStageButton"); // NOI18N
        hideStageButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideStageButtonActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        hiddenStagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        hiddenStagesList.setName("hiddenStagesList"); // NOI18N
        jScrollPane3.setViewportView(hiddenStagesList);

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        // The stage filter box mirrors the slide box, with the hide and show buttons between the
        // visible list and the hidden list.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(hideStageButton)
                    .addComponent(showStageButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)))
        );

        // The same pairing for the stage list panes: equal width here, and equal height below.
        jPanel5Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jScrollPane2, jScrollPane3});

        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jScrollPane3, 0, 0, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(hideStageButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(showStageButton))))
        );

        jPanel5Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jScrollPane2, jScrollPane3});

        // Advancer box: three checkboxes stacked in one column. Each one adds or removes a key in
        // controller.advancerFilter_copy.
        jPanel6.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel6.border.title"))); // NOI18N
        jPanel6.setName("jPanel6"); // NOI18N

        hideAdvancerNameCheckBox.setText(resourceMap.getString("hideAdvancerNameCheckBox.text")); // NOI18N
        hideAdvancerNameCheckBox.setName("hideAdvancerNameCheckBox"); // NOI18N
        hideAdvancerNameCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideAdvancerNameCheckBoxActionPerformed(evt);
            }
        });

        hideAdvancerTypeCheckBox.setText(resourceMap.getString("hideAdvancerTypeCheckBox.text")); // NOI18N
        hideAdvancerTypeCheckBox.setName("hideAdvancerTypeCheckBox"); // NOI18N
        hideAdvancerTypeCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideAdvancerTypeCheckBoxActionPerformed(evt);
            }
        });

        hideAdvancerInputCheckBox.setText(resourceMap.getString("hideAdvancerInputCheckBox.text")); // NOI18N
        hideAdvancerInputCheckBox.setName("hideAdvancerInputCheckBox"); // NOI18N
        hideAdvancerInputCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideAdvancerInputCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(hideAdvancerNameCheckBox)
                    .addComponent(hideAdvancerTypeCheckBox)
                    .addComponent(hideAdvancerInputCheckBox))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(hideAdvancerNameCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(hideAdvancerTypeCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(hideAdvancerInputCheckBox)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // Response box: four checkboxes whose handlers edit controller.responceFilter_copy. The
        // filter tab layout fixes this panel at 120 wide.
        jPanel7.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel7.border.title"))); // NOI18N
        jPanel7.setName("jPanel7"); // NOI18N

        hideResponceNameCheckBox.setText(resourceMap.getString("hideResponceNameCheckBox.text")); // NOI18N
        hideResponceNameCheckBox.setName("hideResponceNameCheckBox"); // NOI18N
        hideResponceNameCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideResponceNameCheckBoxActionPerformed(evt);
            }
        });

        hideResponceTextCheckBox.setText(resourceMap.getString("hideResponceTextCheckBox.text")); // NOI18N
        hideResponceTextCheckBox.setName("hideResponceTextCheckBox"); // NOI18N
        hideResponceTextCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideResponceTextCheckBoxActionPerformed(evt);
            }
        });

        hideResponceInputStartCheckBox.setText(resourceMap.getString("hideResponceInputStartCheckBox.text")); // NOI18N
        hideResponceInputStartCheckBox.setName("hideResponceInputStartCheckBox"); // NOI18N
        hideResponceInputStartCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideResponceInputStartCheckBoxActionPerformed(evt);
            }
        });

        hideResponceInputRtCheckBox.setText(resourceMap.getString("hideResponceInputRtCheckBox.text")); // NOI18N
        hideResponceInputRtCheckBox.setName("hideResponceInputRtCheckBox"); // NOI18N
        hideResponceInputRtCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideResponceInputRtCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(hideResponceInputStartCheckBox)
                    .addComponent(hideResponceTextCheckBox)
                    .addComponent(hideResponceNameCheckBox)
                    .addComponent(hideResponceInputRtCheckBox))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(hideResponceNameCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(hideResponceTextCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(hideResponceInputStartCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(hideResponceInputRtCheckBox)
                .addContainerGap(39, Short.MAX_VALUE))
        );

        // Box for other columns: the file name, slide time shown, slide seq and slide id
        // checkboxes, which edit controller.otherFilter_copy.
        jPanel8.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel8.border.title"))); // NOI18N
        jPanel8.setName("jPanel8"); // NOI18N

        hideFileNameCheckBox.setText(resourceMap.getString("hideFileNameCheckBox.text")); // NOI18N
        hideFileNameCheckBox.setName("hideFileNameCheckBox"); // NOI18N
        hideFileNameCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideFileNameCheckBoxActionPerformed(evt);
            }
        });

        hideSlideShownCheckBox.setText(resourceMap.getString("hideSlideShownCheckBox.text")); // NOI18N
        hideSlideShownCheckBox.setName("hideSlideShownCheckBox"); // NOI18N
        hideSlideShownCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideSlideShownCheckBoxActionPerformed(evt);
            }
        });

        hideSlideSeqCheckBox.setText(resourceMap.getString("hideSlideSeqCheckBox.text")); // NOI18N
        hideSlideSeqCheckBox.setName("hideSlideSeqCheckBox"); // NOI18N
        hideSlideSeqCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideSlideSeqCheckBoxActionPerformed(evt);
            }
        });

        hideSlideIdCheckBox.setText(resourceMap.getString("hideSlideIdCheckBox.text")); // NOI18N
        hideSlideIdCheckBox.setName("hideSlideIdCheckBox"); // NOI18N
        hideSlideIdCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                hideSlideIdCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(hideFileNameCheckBox)
                    .addComponent(hideSlideShownCheckBox)
                    .addComponent(hideSlideSeqCheckBox)
                    .addComponent(hideSlideIdCheckBox))
                .addContainerGap(27, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addComponent(hideFileNameCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(hideSlideShownCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(hideSlideSeqCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(hideSlideIdCheckBox)
                .addContainerGap(39, Short.MAX_VALUE))
        );

        // Duplicate removal box: the master checkbox on its own row, then a caption and the ip,
        // os, browser and java sub-options. The sub-options' enabled state follows the master.
        jPanel1.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel1.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N

        removeDuplicatesCheckBox.setText(resourceMap.getString("removeDuplicatesCheckBox.text")); // NOI18N
        removeDuplicatesCheckBox.setName("removeDuplicatesCheckBox"); // NOI18N
        removeDuplicatesCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                removeDuplicatesCheckBoxActionPerformed(evt);
            }
        });

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        duplicateIp.setText(resourceMap.getString("duplicateIp.text")); // NOI18N
        duplicateIp.setName("duplicateIp"); // NOI18N
        duplicateIp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                duplicateIpActionPerformed(evt);
            }
        });

        duplicateOs.setText(resourceMap.getString("duplicateOs.text")); // NOI18N
        duplicateOs.setName("duplicateOs"); // NOI18N
        duplicateOs.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                duplicateOsActionPerformed(evt);
            }
        });

        duplicateBrowser.setText(resourceMap.getString("duplicateBrowser.text")); // NOI18N
        duplicateBrowser.setName("duplicateBrowser"); // NOI18N
        duplicateBrowser.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                duplicateBrowserActionPerformed(evt);
            }
        });

        duplicateJava.setText(resourceMap.getString("duplicateJava.text")); // NOI18N
        duplicateJava.setName("duplicateJava"); // NOI18N
        duplicateJava.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                duplicateJavaActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally the master checkbox is pushed to the trailing edge, while the sub-options
        // share a leading edge under the caption.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(removeDuplicatesCheckBox)
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(duplicateOs, Alignment.LEADING)
                        .addComponent(duplicateIp, Alignment.LEADING)
                        .addComponent(duplicateBrowser, Alignment.LEADING)
                        .addComponent(duplicateJava, Alignment.LEADING))
                    .addComponent(jLabel8))
                .addContainerGap(17, Short.MAX_VALUE))
        );
        // The flexible gap between os and browser (1 up to unlimited) is where this box absorbs
        // extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(removeDuplicatesCheckBox)
                .addGap(7, 7, 7)
                .addComponent(jLabel8)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(duplicateIp)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(duplicateOs)
                .addPreferredGap(ComponentPlacement.RELATED, 1, Short.MAX_VALUE)
                .addComponent(duplicateBrowser)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(duplicateJava))
        );

        filterHeaderPanel.setBackground(resourceMap.getColor("filterHeaderPanel.background")); // NOI18N
        filterHeaderPanel.setName("filterHeaderPanel"); // NOI18N
        filterHeaderPanel.setLayout(new BorderLayout());

        jSeparator2.setName("jSeparator2"); // NOI18N
        filterHeaderPanel.add(jSeparator2, BorderLayout.PAGE_END);

        // Filter tab: the banner on top, then the stage and slide boxes side by side (the slide
        // box fixed at 280 wide). Below them, the response (120 wide), advancer and other boxes
        // sit in a row with Apply beneath, and the duplicate box (140 wide) is on the right.
        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE))
            .addComponent(filterHeaderPanel, GroupLayout.DEFAULT_SIZE, 653, Short.MAX_VALUE)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(filterPanelLayout.createSequentialGroup()
                        .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(applyFilterChanges, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(44, Short.MAX_VALUE))
        );
        // Apply is fixed at 20 high, 10 below the row of checkbox boxes. The advancer box is fixed
        // at 100 high, while the response box stretches to the row's height.
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addComponent(filterHeaderPanel, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(filterPanelLayout.createSequentialGroup()
                        .addGroup(filterPanelLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10)
                        .addComponent(applyFilterChanges, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // The filter tab is the second tab.
        tabbedPanel.addTab(resourceMap.getString("filterPanel.TabConstraints.tabTitle"), filterPanel); // NOI18N

        graphPanel.setName("graphPanel"); // NOI18N

        // The chart area has a raised bevel border and a horizontal BoxLayout. The field is public
        // and getChartPanel returns it, so code holding the view can place content in it.
        chartPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        chartPanel.setName("chartPanel"); // NOI18N
        chartPanel.setLayout(new BoxLayout(chartPanel, BoxLayout.LINE_AXIS));

        graphButton.setText(resourceMap.getString("graphButton.text")); // NOI18N
        graphButton.setName("graphButton"); // NOI18N
        graphButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                graphButtonActionPerformed(evt);
            }
        });

        exportGraphPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("exportGraphPanel.border.title"))); // NOI18N
        exportGraphPanel.setName("exportGraphPanel"); // NOI18N

        saveGraphButton.setText(resourceMap.getString("saveGraphButton.text")); // NOI18N
        saveGraphButton.setName("saveGraphButton"); // NOI18N
        saveGraphButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                saveGraphButtonActionPerformed(evt);
            }
        });

        // The two format radios have no listeners, so their state is exposed only through the
        // public fields. Their ButtonGroup is set up in myInit.
        jpegRadio.setText(resourceMap.getString("jpegRadio.text")); // NOI18N
        jpegRadio.setName("jpegRadio"); // NOI18N

        pngRadio.setText(resourceMap.getString("pngRadio.text")); // NOI18N
        pngRadio.setName("pngRadio"); // NOI18N

        // The size spinners get their starting values and DigitVerifier in myInit, not here.
        graphWidthSpinner.setName("graphWidthSpinner"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        graphHeightSpinner.setName("graphHeightSpinner"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        GroupLayout exportGraphPanelLayout = new GroupLayout(exportGraphPanel);
        exportGraphPanel.setLayout(exportGraphPanelLayout);
        // Graph export box: the format radios on the first row, the width label and spinner (50
        // wide) on the second, the height label and spinner (50 wide) on the third, and the save
        // button under them.
        exportGraphPanelLayout.setHorizontalGroup(
            exportGraphPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(exportGraphPanelLayout.createSequentialGroup()
                .addGroup(exportGraphPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(exportGraphPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(exportGraphPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(saveGraphButton, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                            .addGroup(Alignment.TRAILING, exportGraphPanelLayout.createSequentialGroup()
                                .addGroup(exportGraphPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(jLabel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jpegRadio, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(exportGraphPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(exportGraphPanelLayout.createSequentialGroup()
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(pngRadio))
                                    .addGroup(Alignment.TRAILING, exportGraphPanelLayout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(graphWidthSpinner, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))))))
                    .addGroup(Alignment.TRAILING, exportGraphPanelLayout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
                        .addGap(10, 10, 10)
                        .addComponent(graphHeightSpinner, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Rows from top: the radios, then width 7 below, then height after a flexible gap of at
        // least 8, and the save button 18 below that.
        exportGraphPanelLayout.setVerticalGroup(
            exportGraphPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, exportGraphPanelLayout.createSequentialGroup()
                .addGroup(exportGraphPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jpegRadio)
                    .addComponent(pngRadio))
                .addGap(7, 7, 7)
                .addGroup(exportGraphPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(graphWidthSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addGroup(exportGraphPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(graphHeightSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addGap(18, 18, 18)
                .addComponent(saveGraphButton))
        );

        graphHeaderPanel.setBackground(resourceMap.getColor("graphHeaderPanel.background")); // NOI18N
        graphHeaderPanel.setName("graphHeaderPanel"); // NOI18N
        graphHeaderPanel.setLayout(new BorderLayout());

        jSeparator3.setName("jSeparator3"); // NOI18N
        graphHeaderPanel.add(jSeparator3, BorderLayout.PAGE_END);

        jPanel4.setName("jPanel4"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Fixed list of graph types. Each name's position is the index graphButtonActionPerformed
        // sends to generateGraph: 0 Average Time Report, 1 Time Report, 2 Subjects by Country, 3
        // Custom Graph, 4 Responces Graph, 5 Mean Answers Graph. Reordering or inserting entries
        // changes those indices. The Custom Graph text must stay equal to the literal compared in
        // graphListValueChanged.
        graphList.setModel(new AbstractListModel() {

            String[] strings = {"Average Time Report", "Time Report", "Subjects by Country", "Custom Graph", "Responces Graph", "Mean Answers Graph"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        graphList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        graphList.setName("graphList"); // NOI18N
        // The listener does not check getValueIsAdjusting, so the handler also runs for the
        // intermediate events of a mouse drag across the list.
        graphList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                graphListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(graphList);

        stageSelectorLabel.setText(resourceMap.getString("stageSelectorLabel.text")); // NOI18N
        stageSelectorLabel.setName("stageSelectorLabel"); // NOI18N

        // Placeholder items. They are removed when myInit selects the first graph, because that
        // path empties all three selectors.
        stageSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        stageSelector.setName("stageSelector"); // NOI18N
        // First link of the stage, slide, response chain. The handler ignores the event object, so
        // it runs for both the deselect and the select event of one change.
        stageSelector.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                stageSelectorItemStateChanged(evt);
            }
        });

        slideSelectorLabel.setText(resourceMap.getString("slideSelectorLabel.text")); // NOI18N
        slideSelectorLabel.setName("slideSelectorLabel"); // NOI18N

        slideSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        slideSelector.setName("slideSelector"); // NOI18N
        // Second link: a slide change asks the controller to fill the response selector, again
        // gated by lock.
        slideSelector.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                slideSelectorItemStateChanged(evt);
            }
        });

        responceSelectorLabel.setText(resourceMap.getString("responceSelectorLabel.text")); // NOI18N
        responceSelectorLabel.setName("responceSelectorLabel"); // NOI18N

        // The response selector has no listener, so choosing a response triggers nothing in this
        // class.
        responceSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        responceSelector.setName("responceSelector"); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Graph chooser column: the graph list on top (89 high), then the three label and selector
        // pairs stacked below it. The linkSize call gives the three combo boxes one shared height.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(responceSelectorLabel, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                    .addComponent(slideSelectorLabel, Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(stageSelectorLabel)
                        .addGap(128, 128, 128))
                    .addGroup(Alignment.LEADING, jPanel4Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(responceSelector, Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(slideSelector, Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(stageSelector, Alignment.LEADING, 0, 139, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(stageSelectorLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(stageSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(slideSelectorLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(slideSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(responceSelectorLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(responceSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        jPanel4Layout.linkSize(SwingConstants.VERTICAL, new Component[] {responceSelector, slideSelector, stageSelector});

        GroupLayout graphPanelLayout = new GroupLayout(graphPanel);
        graphPanel.setLayout(graphPanelLayout);
        // Graph tab: the chooser column, Generate button and export box on the left, the chart
        // panel taking the remaining width on the right, and the banner across the top.
        graphPanelLayout.setHorizontalGroup(
            graphPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(graphPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(graphPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(graphPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(graphButton, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                        .addComponent(exportGraphPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chartPanel, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE))
            .addComponent(graphHeaderPanel, GroupLayout.DEFAULT_SIZE, 653, Short.MAX_VALUE)
        );
        // A flexible gap under the chooser column pushes Generate and the export box toward the
        // bottom, while the chart panel spans the full height beside them.
        graphPanelLayout.setVerticalGroup(
            graphPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, graphPanelLayout.createSequentialGroup()
                .addComponent(graphHeaderPanel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(graphPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(graphPanelLayout.createSequentialGroup()
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(graphButton)
                        .addGap(18, 18, 18)
                        .addComponent(exportGraphPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addComponent(chartPanel, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)))
        );

        tabbedPanel.addTab(resourceMap.getString("graphPanel.TabConstraints.tabTitle"), graphPanel); // NOI18N

        stimuliAveragePanel.setName("stimuliAveragePanel"); // NOI18N

        stimuliHeaderPanel.setBackground(resourceMap.getColor("stimuliHeaderPanel.background")); // NOI18N
        stimuliHeaderPanel.setName("stimuliHeaderPanel"); // NOI18N
        stimuliHeaderPanel.setLayout(new BorderLayout());

        jSeparator5.setName("jSeparator5"); // NOI18N
        stimuliHeaderPanel.add(jSeparator5, BorderLayout.PAGE_END);

        jScrollPane6.setName("jScrollPane6"); // NOI18N

        stimuliList.setName("stimuliList"); // NOI18N
        jScrollPane6.setViewportView(stimuliList);

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        jLabel10.setFont(resourceMap.getFont("jLabel10.font")); // NOI18N
        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel11.setFont(resourceMap.getFont("jLabel11.font")); // NOI18N
        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N

        averageStimuli.setText(resourceMap.getString("averageStimuli.text")); // NOI18N
        averageStimuli.setName("averageStimuli"); // NOI18N
        averageStimuli.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                averageStimuliActionPerformed(evt);
            }
        });

        // Top vertical alignment keeps multi-line results text starting at the top of the label,
        // which the layout stretches to the height of the left column.
        stimuliResultsLabel.setFont(resourceMap.getFont("stimuliResultsLabel.font")); // NOI18N
        stimuliResultsLabel.setText(resourceMap.getString("stimuliResultsLabel.text")); // NOI18N
        stimuliResultsLabel.setVerticalAlignment(SwingConstants.TOP);
        stimuliResultsLabel.setName("stimuliResultsLabel"); // NOI18N

        GroupLayout stimuliAveragePanelLayout = new GroupLayout(stimuliAveragePanel);
        stimuliAveragePanel.setLayout(stimuliAveragePanelLayout);
        // Stimuli tab: the caption labels, the stimuli list (179 high) and the average button form
        // a left column, and the results label fills the space 88 to their right.
        stimuliAveragePanelLayout.setHorizontalGroup(
            stimuliAveragePanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(stimuliHeaderPanel, GroupLayout.DEFAULT_SIZE, 653, Short.MAX_VALUE)
            .addGroup(stimuliAveragePanelLayout.createSequentialGroup()
                .addGroup(stimuliAveragePanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(stimuliAveragePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel11))
                    .addGroup(stimuliAveragePanelLayout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addComponent(averageStimuli))
                    .addGroup(stimuliAveragePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel10))
                    .addGroup(stimuliAveragePanelLayout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addGroup(stimuliAveragePanelLayout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(jScrollPane6, Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                            .addComponent(jLabel9, Alignment.LEADING))))
                .addGap(88, 88, 88)
                .addComponent(stimuliResultsLabel, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
                .addContainerGap())
        );
        stimuliAveragePanelLayout.setVerticalGroup(
            stimuliAveragePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(stimuliAveragePanelLayout.createSequentialGroup()
                .addComponent(stimuliHeaderPanel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(stimuliAveragePanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(stimuliAveragePanelLayout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jLabel9)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel11)
                        .addGap(18, 18, 18)
                        .addComponent(averageStimuli))
                    .addComponent(stimuliResultsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(155, Short.MAX_VALUE))
        );

        tabbedPanel.addTab(resourceMap.getString("stimuliAveragePanel.TabConstraints.tabTitle"), stimuliAveragePanel); // NOI18N

        exportPanel.setName("exportPanel"); // NOI18N

        exportResultsButton.setText(resourceMap.getString("exportResultsButton.text")); // NOI18N
        exportResultsButton.setName("exportResultsButton"); // NOI18N
        // Export tab: a caption, the include-stage and include-slide checkboxes and the export
        // button, stacked under the banner.
        exportResultsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                exportResultsButtonActionPerformed(evt);
            }
        });

        includeSlideNameCheck.setText(resourceMap.getString("includeSlideNameCheck.text")); // NOI18N
        includeSlideNameCheck.setName("includeSlideNameCheck"); // NOI18N

        includeStageNameCheck.setText(resourceMap.getString("includeStageNameCheck.text")); // NOI18N
        includeStageNameCheck.setName("includeStageNameCheck"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        exportHeaderPanel.setBackground(resourceMap.getColor("exportHeaderPanel.background")); // NOI18N
        exportHeaderPanel.setName("exportHeaderPanel"); // NOI18N
        exportHeaderPanel.setLayout(new BorderLayout());

        jSeparator4.setName("jSeparator4"); // NOI18N
        exportHeaderPanel.add(jSeparator4, BorderLayout.PAGE_END);

        GroupLayout exportPanelLayout = new GroupLayout(exportPanel);
        exportPanel.setLayout(exportPanelLayout);
        exportPanelLayout.setHorizontalGroup(
            exportPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(exportPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(exportPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(exportResultsButton)
                    .addComponent(includeStageNameCheck)
                    .addComponent(includeSlideNameCheck)
                    .addComponent(jLabel1))
                .addContainerGap(363, Short.MAX_VALUE))
            .addComponent(exportHeaderPanel, GroupLayout.DEFAULT_SIZE, 653, Short.MAX_VALUE)
        );
        // The large trailing gap (preferred 369) keeps the controls at the top of the tab.
        exportPanelLayout.setVerticalGroup(
            exportPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(exportPanelLayout.createSequentialGroup()
                .addComponent(exportHeaderPanel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(includeStageNameCheck)
                .addGap(7, 7, 7)
                .addComponent(includeSlideNameCheck)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(exportResultsButton)
                .addContainerGap(369, Short.MAX_VALUE))
        );

        tabbedPanel.addTab(resourceMap.getString("exportPanel.TabConstraints.tabTitle"), exportPanel); // NOI18N

        mainPanel.add(tabbedPanel);

        // Menu bar: File holds new analysis, add results and exit, and Help holds show tips and
        // about.
        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        newAnalysisMenu.setText(resourceMap.getString("newAnalysisMenu.text")); // NOI18N
        newAnalysisMenu.setName("newAnalysisMenu"); // NOI18N
        newAnalysisMenu.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                newAnalysisMenuActionPerformed(evt);
            }
        });
        fileMenu.add(newAnalysisMenu);

        addResultsMenu.setText(resourceMap.getString("addResultsMenu.text")); // NOI18N
        addResultsMenu.setName("addResultsMenu"); // NOI18N
        addResultsMenu.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addResultsMenuActionPerformed(evt);
            }
        });
        fileMenu.add(addResultsMenu);

        // The action map holds this view's @Action methods, such as showAboutBox, together with
        // the application's own actions, such as quit. Menu items are bound to them by the
        // action's name string.
        ActionMap actionMap = Application.getInstance(MellaRexApp.class).getContext().getActionMap(MellaRexView.class, this);
        // Exit uses the framework's quit action instead of a handler in this class.
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        showTipsMenu.setText(resourceMap.getString("showTipsMenu.text")); // NOI18N
        showTipsMenu.setName("showTipsMenu"); // NOI18N
        showTipsMenu.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                showTipsMenuActionPerformed(evt);
            }
        });
        helpMenu.add(showTipsMenu);

        // The string must equal the showAboutBox method name for the action lookup to find it.
        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        // The progress bar sits in the status bar at a preferred width of 163, with fixed gaps of
        // 305 before it and 139 after it.
        progressBar.setName("progressBar"); // NOI18N

        statusText.setFont(resourceMap.getFont("statusText.font")); // NOI18N
        statusText.setText(resourceMap.getString("statusText.text")); // NOI18N
        statusText.setName("statusText"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // Status bar: the separator and the two status labels share one column, and statusText
        // follows 10 to their right.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addGroup(statusPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusAnimationLabel)
                    .addComponent(statusMessageLabel))
                .addGap(10, 10, 10)
                .addComponent(statusText)
                .addGap(305, 305, 305)
                .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addGap(139, 139, 139))
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(statusAnimationLabel)
            .addComponent(statusMessageLabel)
            .addComponent(statusText, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Hands the built pieces to FrameView, which places them in the application's main frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    private void newAnalysisMenuActionPerformed(ActionEvent evt) {
        //run controller's clearResults() method
        controller.clearResults();
        // The controller is cleared before the widgets are reset. The reset itself does not touch
        // the controller's filter collections, because setSelected fires no action events.
        flushGUIElements();
    }

    /**
     * Delegates entirely to the controller. Files dropped on the window take the other route,
     * through addResults.
     */
    private void addResultsMenuActionPerformed(ActionEvent evt) {
        controller.openFiles();
    }

    /**
     * Sends the selected graph's position in the list. With nothing selected, getSelectedIndex
     * returns -1 and that value is passed on unchanged.
     */
    private void graphButtonActionPerformed(ActionEvent evt) {
        controller.generateGraph(graphList.getSelectedIndex());
    }

    /**
     * Export goes through the controller. The include-stage and include-slide options are not
     * passed as arguments; includeStage and includeSlide expose them.
     */
    private void exportResultsButtonActionPerformed(ActionEvent evt) {
        controller.exportResults();
    }

    /**
     * The toggle's selected state has already changed when this runs. ON calls enableFilter and
     * shows red text, OFF calls disableFilter and shows green. Either way Apply is then disabled
     * until the next filter edit.
     */
    private void filterToggleButtonActionPerformed(ActionEvent evt) {
        //enable or disable filtering
        if (filterToggleButton.isSelected()) {
            //filter all results accordingly to the applied filters
            controller.enableFilter();
            filterToggleButton.setText("Filter ON");
            filterToggleButton.setForeground(Color.red);
        } else {
            //show all data
            controller.disableFilter();
            filterToggleButton.setText("Filter OFF");
            filterToggleButton.setForeground(new Color(0, 153, 102));
        }
        filterToggleButton.repaint();
        applyFilterChanges.setEnabled(false);
    }

    /**
     * Moves the selected stage from the visible list to the hidden one and adds it to
     * controller.stageFilter. The guard makes a click with an empty list or no selection do
     * nothing. The selected index is read again for the removal: appending to the hidden model
     * does not change the visible list's selection, so it still names the same row.
     */
    private void hideStageButtonActionPerformed(ActionEvent evt) {
        if (visibleStagesListModel.size() > 0 && visibleStagesList.getSelectedIndex() >= 0) {
            String value = (String) visibleStagesList.getSelectedValue();
            controller.stageFilter.add(value);
            hiddenStagesListModel.addElement(value);
            visibleStagesListModel.remove(visibleStagesList.getSelectedIndex());
            applyFilterChanges.setEnabled(true);
        }
    }

    /**
     * Reverse of hiding: the name leaves controller.stageFilter and is appended to the end of the
     * visible list, not put back at its earlier position. The selected value is read before the
     * removal, because removing the row changes the hidden list's selection.
     */
    private void showStageButtonActionPerformed(ActionEvent evt) {
        if (hiddenStagesListModel.size() > 0 && hiddenStagesList.getSelectedIndex() >= 0) {
            String value = (String) hiddenStagesList.getSelectedValue();
            controller.stageFilter.remove(value);
            visibleStagesListModel.addElement(hiddenStagesList.getSelectedValue());
            hiddenStagesListModel.remove(hiddenStagesList.getSelectedIndex());
            applyFilterChanges.setEnabled(true);
        }
    }

    /**
     * Applies pending edits by forcing the toggle ON and calling enableFilter. setSelected fires
     * no action event, so filterToggleButtonActionPerformed does not run, and its ON branch is
     * repeated here. Example: with the filter OFF, hiding a stage and pressing Apply also turns
     * the filter ON.
     */
    private void applyFilterChangesActionPerformed(ActionEvent evt) {
        applyFilterChanges.setEnabled(false);
        filterToggleButton.setSelected(true);
        filterToggleButton.setText("Filter ON");
        filterToggleButton.setForeground(Color.red);
        controller.enableFilter();
    }

    /**
     * Same move as hideStageButtonActionPerformed, for slides and controller.slideFilter, with the
     * same empty-list and no-selection guard.
     */
    private void hideSlideButtonActionPerformed(ActionEvent evt) {
        if (visibleSlidesListModel.size() > 0 && visibleSlidesList.getSelectedIndex() >= 0) {
            String value = (String) visibleSlidesList.getSelectedValue();
            controller.slideFilter.add(value);
            hiddenSlidesListModel.addElement(value);
            visibleSlidesListModel.remove(visibleSlidesList.getSelectedIndex());
            applyFilterChanges.setEnabled(true);
        }
    }

    /**
     * Same as showStageButtonActionPerformed, for slides. The name goes back to the end of the
     * visible list and leaves controller.slideFilter.
     */
    private void showSlideButtonActionPerformed(ActionEvent evt) {
        if (hiddenSlidesListModel.size() > 0 && hiddenSlidesList.getSelectedIndex() >= 0) {
            String value = (String) hiddenSlidesList.getSelectedValue();
            controller.slideFilter.remove(value);
            visibleSlidesListModel.addElement(hiddenSlidesList.getSelectedValue());
            hiddenSlidesListModel.remove(hiddenSlidesList.getSelectedIndex());
            applyFilterChanges.setEnabled(true);
        }
    }

    /**
     * Each hide checkbox handler below follows one pattern: checked adds its key string to a
     * controller collection, unchecked removes it, and Apply is then enabled. The advancer keys
     * are Name, Type and Input, in advancerFilter_copy.
     */
    private void hideAdvancerNameCheckBoxActionPerformed(ActionEvent evt) {
        if (hideAdvancerNameCheckBox.isSelected()) {
            controller.advancerFilter_copy.add("Name");
        } else {
            controller.advancerFilter_copy.remove("Name");
        }
        applyFilterChanges.setEnabled(true);
    }

    private void hideAdvancerTypeCheckBoxActionPerformed(ActionEvent evt) {
        if (hideAdvancerTypeCheckBox.isSelected()) {
            controller.advancerFilter_copy.add("Type");
        } else {
            controller.advancerFilter_copy.remove("Type");
        }
        applyFilterChanges.setEnabled(true);
    }

    private void hideAdvancerInputCheckBoxActionPerformed(ActionEvent evt) {
        if (hideAdvancerInputCheckBox.isSelected()) {
            controller.advancerFilter_copy.add("Input");
        } else {
            controller.advancerFilter_copy.remove("Input");
        }
        applyFilterChanges.setEnabled(true);
    }

    /**
     * The response keys are Name, Text, Input Start and Input RT, in responceFilter_copy. Name is
     * also an advancer key, but it goes to a different collection.
     */
    private void hideResponceNameCheckBoxActionPerformed(ActionEvent evt) {
        if (hideResponceNameCheckBox.isSelected()) {
            controller.responceFilter_copy.add("Name");
        } else {
            controller.responceFilter_copy.remove("Name");
        }
        applyFilterChanges.setEnabled(true);
    }

    private void hideResponceTextCheckBoxActionPerformed(ActionEvent evt) {
        if (hideResponceTextCheckBox.isSelected()) {
            controller.responceFilter_copy.add("Text");
        } else {
            controller.responceFilter_copy.remove("Text");
        }
        applyFilterChanges.setEnabled(true);
    }

    private void hideResponceInputStartCheckBoxActionPerformed(ActionEvent evt) {
        if (hideResponceInputStartCheckBox.isSelected()) {
            controller.responceFilter_copy.add("Input Start");
        } else {
            controller.responceFilter_copy.remove("Input Start");
        }
        applyFilterChanges.setEnabled(true);
    }

    private void hideResponceInputRtCheckBoxActionPerformed(ActionEvent evt) {
        if (hideResponceInputRtCheckBox.isSelected()) {
            controller.responceFilter_copy.add("Input RT");
        } else {
            controller.responceFilter_copy.remove("Input RT");
        }
        applyFilterChanges.setEnabled(true);
    }

    /**
     * The keys in otherFilter_copy are Filename here, then Slide time shown, Slide seq and Slide
     * Id in the related handlers.
     */
    private void hideFileNameCheckBoxActionPerformed(ActionEvent evt) {
        if (hideFileNameCheckBox.isSelected()) {
            controller.otherFilter_copy.add("Filename");
        } else {
            controller.otherFilter_copy.remove("Filename");
        }
        applyFilterChanges.setEnabled(true);
    }

    private void hideSlideShownCheckBoxActionPerformed(ActionEvent evt) {
        if (hideSlideShownCheckBox.isSelected()) {
            controller.otherFilter_copy.add("Slide time shown");
        } else {
            controller.otherFilter_copy.remove("Slide time shown");
        }
        applyFilterChanges.setEnabled(true);
    }

    private void hideSlideSeqCheckBoxActionPerformed(ActionEvent evt) {
        if (hideSlideSeqCheckBox.isSelected()) {
            controller.otherFilter_copy.add("Slide seq");
        } else {
            controller.otherFilter_copy.remove("Slide seq");
        }
        applyFilterChanges.setEnabled(true);
    }

    /**
     * This runs on every selection change, including the initial setSelectedIndex(0) in myInit.
     * Only "Custom Graph" asks the controller to fill the stage selector; any other choice, or a
     * cleared selection, hides and empties all three selectors.
     */
    private void graphListValueChanged(ListSelectionEvent evt) {
        //show stage selector only if "Custom Graph" is selected.
        if ("Custom Graph".equals(graphList.getSelectedValue())) {
            // Only asks the controller to fill the stage selector. This branch itself does not
            // make the selectors visible.
            controller.fillStageSelector();
        } else {
            //hide stage & other selectors and clear the data
            stageSelector.setVisible(false);
            slideSelector.setVisible(false);
            responceSelector.setVisible(false);
            stageSelectorLabel.setVisible(false);
            slideSelectorLabel.setVisible(false);
            responceSelectorLabel.setVisible(false);
            // Emptying the selectors here can fire stage and slide item events, which reach the
            // controller's fill methods unless lock is set. Example: switching from Custom Graph
            // to Time Report.
            stageSelector.removeAllItems();
            slideSelector.removeAllItems();
            responceSelector.removeAllItems();
        }
    }

    /**
     * Asks the controller to fill the slide selector for the stage now selected. With lock false,
     * both the deselect and the select event of one change call fillSlideSelector with the current
     * item, which is null once the box has been emptied.
     */
    private void stageSelectorItemStateChanged(ItemEvent evt) {
        if (!lock) {
            controller.fillSlideSelector((String) stageSelector.getSelectedItem());
        }
    }

    /**
     * Same gating for the next link: a slide change refills the response selector through the
     * controller, passing the current slide item, which is null when the box is empty.
     */
    private void slideSelectorItemStateChanged(ItemEvent evt) {
        if (!lock) {
            controller.fillResponceSelector((String) slideSelector.getSelectedItem());
        }
    }

    /**
     * Saving delegates to the controller. The format radios and size spinners are public fields,
     * not arguments.
     */
    private void saveGraphButtonActionPerformed(ActionEvent evt) {
        controller.saveGraphToFile();
    }

    /**
     * Sets controller.removeDuplicates to the master checkbox's new state. Turning it on with no
     * sub-option checked checks all four and adds java, os, ip and browser to
     * controller.duplicateFilter_copy, while any existing choice is kept. Turning it off only
     * disables the sub-options and leaves their checks and keys in place, so turning it on again
     * restores the earlier choice. Example: with only ip checked, off and then on gives ip alone,
     * not all four.
     */
    private void removeDuplicatesCheckBoxActionPerformed(ActionEvent evt) {
        controller.removeDuplicates = removeDuplicatesCheckBox.isSelected();
        if (removeDuplicatesCheckBox.isSelected()) {
            //if none of the filters was selected select them all
            if (!duplicateBrowser.isSelected() && !duplicateIp.isSelected()
                    && !duplicateJava.isSelected() && !duplicateOs.isSelected()) {
                //select all filters
                duplicateBrowser.setSelected(true);
                duplicateIp.setSelected(true);
                duplicateJava.setSelected(true);
                duplicateOs.setSelected(true);
                //add them to controller's filters
                controller.duplicateFilter_copy.add("java");
                controller.duplicateFilter_copy.add("os");
                controller.duplicateFilter_copy.add("ip");
                controller.duplicateFilter_copy.add("browser");
            }
            //activate removal filters
            duplicateBrowser.setEnabled(true);
            duplicateIp.setEnabled(true);
            duplicateJava.setEnabled(true);
            duplicateOs.setEnabled(true);
        } else {
            //deactivate removal filters
            duplicateBrowser.setEnabled(false);
            duplicateIp.setEnabled(false);
            duplicateJava.setEnabled(false);
            duplicateOs.setEnabled(false);
        }
        // Apply is enabled in both branches, because the removeDuplicates flag changed either way.
        applyFilterChanges.setEnabled(true);
    }

    private void hideSlideIdCheckBoxActionPerformed(ActionEvent evt) {
        if (hideSlideIdCheckBox.isSelected()) {
            controller.otherFilter_copy.add("Slide Id");
        } else {
            controller.otherFilter_copy.remove("Slide Id");
        }
        applyFilterChanges.setEnabled(true);
    }

    /**
     * Each duplicate sub-option edits its key in controller.duplicateFilter_copy. When the change
     * leaves none of the four checked, the master is unchecked, removeDuplicates becomes false and
     * the sub-options are disabled. Example: unchecking ip, os, browser and java one by one turns
     * removal off at the fourth click, and checking the master again re-checks all four.
     */
    private void duplicateIpActionPerformed(ActionEvent evt) {
        if (duplicateIp.isSelected()) {
            controller.duplicateFilter_copy.add("ip");
        } else {
            controller.duplicateFilter_copy.remove("ip");
        }
        //deselect 'removeDuplicates' checkbox if all duplicate checkboxes are deselected.
        if (!duplicateBrowser.isSelected() && !duplicateIp.isSelected()
                && !duplicateJava.isSelected() && !duplicateOs.isSelected()) {
            // setSelected does not run the master's handler, so the controller flag and the
            // disabling are done by hand on the next lines.
            removeDuplicatesCheckBox.setSelected(false);
            //set removeDuplicates to false in controller & deactivate removal filters
            controller.removeDuplicates = removeDuplicatesCheckBox.isSelected();
            duplicateBrowser.setEnabled(false);
            duplicateIp.setEnabled(false);
            duplicateJava.setEnabled(false);
            duplicateOs.setEnabled(false);
        }
        applyFilterChanges.setEnabled(true);
    }

    /**
     * Same rule as the ip handler, for the os key.
     */
    private void duplicateOsActionPerformed(ActionEvent evt) {
        if (duplicateOs.isSelected()) {
            controller.duplicateFilter_copy.add("os");
        } else {
            controller.duplicateFilter_copy.remove("os");
        }
        //deselect 'removeDuplicates' checkbox if all duplicate checkboxes are deselected.
        if (!duplicateBrowser.isSelected() && !duplicateIp.isSelected()
                && !duplicateJava.isSelected() && !duplicateOs.isSelected()) {
            removeDuplicatesCheckBox.setSelected(false);
            //set removeDuplicates to false in controller & deactivate removal filters
            controller.removeDuplicates = removeDuplicatesCheckBox.isSelected();
            duplicateBrowser.setEnabled(false);
            duplicateIp.setEnabled(false);
            duplicateJava.setEnabled(false);
            duplicateOs.setEnabled(false);
        }
        applyFilterChanges.setEnabled(true);
    }

    /**
     * Same rule as the ip handler, for the browser key.
     */
    private void duplicateBrowserActionPerformed(ActionEvent evt) {
        if (duplicateBrowser.isSelected()) {
            controller.duplicateFilter_copy.add("browser");
        } else {
            controller.duplicateFilter_copy.remove("browser");
        }
        //deselect 'removeDuplicates' checkbox if all duplicate checkboxes are deselected.
        if (!duplicateBrowser.isSelected() && !duplicateIp.isSelected()
                && !duplicateJava.isSelected() && !duplicateOs.isSelected()) {
            removeDuplicatesCheckBox.setSelected(false);
            //set removeDuplicates to false in controller & deactivate removal filters
            controller.removeDuplicates = removeDuplicatesCheckBox.isSelected();
            duplicateBrowser.setEnabled(false);
            duplicateIp.setEnabled(false);
            duplicateJava.setEnabled(false);
            duplicateOs.setEnabled(false);
        }
        applyFilterChanges.setEnabled(true);
    }

    /**
     * Same rule as the ip handler, for the java key.
     */
    private void duplicateJavaActionPerformed(ActionEvent evt) {
        if (duplicateJava.isSelected()) {
            controller.duplicateFilter_copy.add("java");
        } else {
            controller.duplicateFilter_copy.remove("java");
        }
        //deselect 'removeDuplicates' checkbox if all duplicate checkboxes are deselected.
        if (!duplicateBrowser.isSelected() && !duplicateIp.isSelected()
                && !duplicateJava.isSelected() && !duplicateOs.isSelected()) {
            removeDuplicatesCheckBox.setSelected(false);
            //set removeDuplicates to false in controller & deactivate removal filters
            controller.removeDuplicates = removeDuplicatesCheckBox.isSelected();
            duplicateBrowser.setEnabled(false);
            duplicateIp.setEnabled(false);
            duplicateJava.setEnabled(false);
            duplicateOs.setEnabled(false);
        }
        applyFilterChanges.setEnabled(true);
    }

    /**
     * getSelectedValues returns the selected stimuli in list order, or an empty array when nothing
     * is selected. Because the list allows multiple intervals, the selection may be non-adjacent.
     */
    private void averageStimuliActionPerformed(ActionEvent evt) {
        //average selected stimuli(if any)
        controller.averageStimuli(stimuliList.getSelectedValues());
    }

    /**
     * Shows the same TipsForm built in the constructor, whatever the stored ShowTips value is.
     */
    private void showTipsMenuActionPerformed(ActionEvent evt) {
        showTips();
    }
    /**
     * Groups the JPEG and PNG radios in myInit. Although declared last, it is initialized with the
     * other field initializers before the constructor body runs, so it is not null when myInit
     * uses it.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
}
