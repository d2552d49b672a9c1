/*
 * Drives a Swing results viewer: chosen files are loaded into rawResults by a background
 * LoadResultsTask, and when it finishes filterResults builds results, which is either rawResults
 * itself or a filtered deep copy. displayResults then rebuilds a table with grouped headers, and
 * loadStimuliAvailable lists the ids of stimulus slides. CSV export, stimulus averages and the
 * stage, slide and response selectors work from results, and the table layout and selectors are
 * taken from its first element. Which columns show depends on the filter lists. disableFilter
 * empties the active lists and enableFilter points them at the _copy lists, and each then re-runs
 * filterResults. One file chooser serves both the open and the save dialogs.
 */
package mellarex;

import Utility.Exporter;
import Utility.GraphGenerator;
import Utility.ObjectCloner;
import Utility.Utility;

import mellarex.grouptable.ColumnGroup;
import mellarex.grouptable.GroupableTable;
import mellarex.grouptable.GroupableTableColumnModel;
import mellarex.grouptable.GroupableTableHeader;
import mellarex.result.Advancer;
import mellarex.result.Result;
import mellarex.result.Slide;
import mellarex.result.Stage;
import mellarex.result.TextResponce;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;

public class MellaRexController {

    public MellaRexView view;
    /**
     * Stage names; when the filter is on, filterResults removes every stage with one of these
     * names from each copied result.
     */
    public List<String> stageFilter = new ArrayList<String>();
    /**
     * Slide names; when the filter is on, every slide with one of these names is removed from
     * every stage of each copied result.
     */
    public List<String> slideFilter = new ArrayList<String>();
    /**
     * The entries "Filename", "Slide time shown", "Slide seq" and "Slide Id" each hide one kind of
     * column; the table-building methods test these exact strings.
     */
    public List<String> otherFilter = new ArrayList<String>();
    /**
     * Names of hidden advancer columns, out of Name, Type and Input; the layout code also takes 3
     * minus this list's size as the number shown, so entries are expected to be distinct names
     * from those three.
     */
    public List<String> advancerFilter = new ArrayList<String>();
    /**
     * Names of hidden response columns, out of Name, Text, Input Start and Input RT; the layout
     * code takes 4 minus the size as the count shown per response.
     */
    public List<String> responceFilter = new ArrayList<String>();
    public List<String> duplicateFilter = new ArrayList<String>();
    /**
     * The _copy lists keep the user's choices while the filter is off; enableFilter makes the
     * active lists these same objects, and disableFilter swaps in fresh empty lists while leaving
     * these untouched.
     */
    public List<String> otherFilter_copy = new ArrayList<String>();
    public List<String> advancerFilter_copy = new ArrayList<String>();
    public List<String> responceFilter_copy = new ArrayList<String>();
    public List<String> duplicateFilter_copy = new ArrayList<String>();

    /**
     * What the table, export and stimulus methods read: rawResults itself when the filter is off,
     * otherwise a deep copy with stages, slides and possibly duplicates removed.
     */
    public List<Result> results = new LinkedList<Result>();
    /**
     * Filled by LoadResultsTask and never filtered in place, so turning the filter off or changing
     * it always starts again from the loaded data.
     */
    private List<Result> rawResults = new LinkedList<Result>();
    /**
     * Read only in filterResults, and only when the filter is enabled.
     */
    public boolean removeDuplicates = false;

    GraphGenerator graphGenerator;
    private final JFileChooser fc = new JFileChooser();
    /**
     * One table is kept for the controller's lifetime; displayResults replaces its model, column
     * model and header on each display, while the selection model wired up in the constructor
     * stays.
     */
    GroupableTable table = new GroupableTable();
    boolean filterEnabled = false;
    ListSelectionModel listSelectionModel;

    public MellaRexController(MellaRexView view) {
        this.view = view;

        graphGenerator = new GraphGenerator(this);

        // Each change to the row selection recomputes the statistics shown in the status bar.
        listSelectionModel = table.getSelectionModel();
        listSelectionModel.addListSelectionListener(new SharedListSelectionHandler());
        listSelectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setSelectionModel(listSelectionModel);
    }

    class SharedListSelectionHandler implements ListSelectionListener {

        /**
         * Runs on every event, including those fired while a drag selection is still adjusting, so
         * the status text follows the mouse.
         */
        public void valueChanged(ListSelectionEvent e) {
            getSelectionInfo();
        }
    }

    /**
     * Display mean, max, min and standard deviation of the selected data
     */
    public void getSelectionInfo() {
        // Get row start, column start, row end, ...
        int rowIndexStart = table.getSelectedRow();
        // The bounds span from the lowest to the highest selected row and column; cells inside
        // that box that are not selected are skipped by isCellSelected below.
        int rowIndexEnd = table.getSelectionModel().getMaxSelectionIndex();
        int colIndexStart = table.getSelectedColumn();
        int colIndexEnd = table.getColumnModel().getSelectionModel().getMaxSelectionIndex();

        // Step through the selected cells
        Double mean = 0.0;
        Double max = null;
        Double min = null;
        int counter = 0;
        boolean valid = true;

        // Only attempt stats on one column at a time
        if (colIndexEnd - colIndexStart == 0) {
            for (int r = rowIndexStart; r <= rowIndexEnd; r++) {
                for (int c = colIndexStart; c <= colIndexEnd; c++) {
                    if (table.isCellSelected(r, c)) {
                        String value = String.valueOf(table.getValueAt(r, c));
                        Double number = 0.0;
                        try {
                            number = Double.valueOf(value);
                            mean += number;
                            counter++;

                            if (max == null) {
                                max = number;
                                min = number;
                            } else {
                                if (max < number) {
                                    max = number;
                                }
                                if (min > number) {
                                    min = number;
                                }
                            }
                        } catch (NumberFormatException ex) {
                            // Not a number: statistics are not applicable
                            valid = false;
                            // This leaves only the column loop, but valid stays false, so any
                            // non-numeric selected cell makes the whole result not applicable.
                            break;
                        }
                    }
                }
            }
        } else {
            valid = false;
        }
        System.out.println(max);
        // No numeric value was selected
        if (max == null) {
            // If no selected cell held a number, max is still null and nothing is averaged, which
            // also avoids dividing by a zero counter.
            valid = false;
        }

        if (valid) {
            // Get the mean
            mean = mean / counter;
            Double standardDev = 0.0;
            // Get the standard deviation
            for (int r = rowIndexStart; r <= rowIndexEnd; r++) {
                for (int c = colIndexStart; c <= colIndexEnd; c++) {
                    if (table.isCellSelected(r, c)) {
                        String value = String.valueOf(table.getValueAt(r, c));
                        // Every selected cell parsed in the first pass, or valid would be false,
                        // so parsing again here cannot throw.
                        Double number = Double.valueOf(value);
                        standardDev += Math.pow(number - mean, 2);
                    }
                }
            }

            // The sum is divided by counter, not counter minus 1, which gives the population
            // standard deviation.
            standardDev = standardDev / counter;
            standardDev = Math.sqrt(standardDev);

            // Each figure is rounded to a whole number by Math.round, so fractions are lost from
            // the display.
            view.statusText.setText("Statistics: mean- " + Math.round(mean) + ", max- "
                    + Math.round(max) + ", min- " + Math.round(min) + ", standard deviation- " + Math.round(standardDev));
        } else {
            view.statusText.setText("Statistics: not applicable");
        }
    }

    /**
     * Save the current chart as a JPEG or PNG
     */
    public void saveGraphToFile() {
        String fileType;
        if (view.jpegRadio.isSelected()) {
            fileType = ".jpg";
        } else {
            fileType = ".png";
        }

        // The proposed file name is the first result's "Name" property plus the extension, in the
        // working directory; this needs at least one result in results.
        fc.setSelectedFile(new File(System.getProperty("user.dir") + File.separator + results.get(0).props.get("Name") + fileType));
        int returnVal = fc.showSaveDialog(view.getFrame());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            if (fileType.equals(".jpg")) {
                // The chart panel is expected to hold a single ChartPanel as component 0;
                // generateGraph shows the export controls only when that holds.
                ChartPanel panel = (ChartPanel) view.getChartPanel().getComponent(0);
                try {
                    // The image size comes from the two spinners, not from the size of the chart
                    // on screen.
                    ChartUtilities.saveChartAsJPEG(fc.getSelectedFile(), panel.getChart(), (Integer) view.graphWidthSpinner.getValue(), (Integer) view.graphHeightSpinner.getValue());
                } catch (IOException ex) {
                    // A write failure is only logged; the user gets no dialog.
                    Logger.getLogger(MellaRexController.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                ChartPanel panel = (ChartPanel) view.getChartPanel().getComponent(0);
                try {
                    ChartUtilities.saveChartAsPNG(fc.getSelectedFile(), panel.getChart(), (Integer) view.graphWidthSpinner.getValue(), (Integer) view.graphHeightSpinner.getValue());
                } catch (IOException ex) {
                    Logger.getLogger(MellaRexController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Clear results
     */
    public void clearResults() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Setting the row count to 0 empties the table now, before any new display rebuilds its
        // model.
        model.setRowCount(0);
        rawResults.clear();
        // A new list, as with the filter off results is rawResults itself, and filterResults
        // rebuilds the stage and slide lists only when results is empty.
        results = new LinkedList<Result>();
        this.stageFilter.clear();
        this.slideFilter.clear();
        this.otherFilter.clear();
        this.advancerFilter.clear();
        this.responceFilter.clear();
        this.duplicateFilter.clear();
        this.otherFilter_copy.clear();
        this.advancerFilter_copy.clear();
        this.responceFilter_copy.clear();
        this.duplicateFilter_copy.clear();
        // rawResults was just cleared, so this always reads "0 results".
        view.resultsNumberLabel.setText(rawResults.size() + " results");
        view.exportGraphPanel.setVisible(false);
    }

    /**
     * Loads the given result files in the background
     *
     * @param files the result files to load
     */
    public void addResults(List<File> files) {
        // The task is handed rawResults itself; the completion handler below reads its size and
        // filters from that same list.
        LoadResultsTask task = new LoadResultsTask(files, this.rawResults);
        // SwingWorker delivers these property events on the Swing event thread, so the handler may
        // update the view directly.
        task.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ("progress".equals(evt.getPropertyName())) {                    
                    view.getProgressBar().setValue((Integer) evt.getNewValue());
                    // Progress runs from 0 to 100, matching the maximum set below, so the bar
                    // hides once the task reports 100.
                    if (view.getProgressBar().getValue() == view.getProgressBar().getMaximum()) {
                        view.getProgressBar().setVisible(false);
                    }
                }
                if ("duplicates".equals(evt.getPropertyName())) {
                    JOptionPane.showMessageDialog(view.getFrame(), "One or more xml files that you tried to open were already opened. Duplicates were not opened.", "Duplicate results", JOptionPane.INFORMATION_MESSAGE);
                }
                if ("badfiles".equals(evt.getPropertyName())) {
                    JOptionPane.showMessageDialog(view.getFrame(), "One or more files were not actual result files. They were not opened.", "Wrong file", JOptionPane.INFORMATION_MESSAGE);
                }
                // Only at DONE are the results counted, filtered and displayed; the wait cursor
                // set below is reset here and the first tab is selected.
                if ("state".equals(evt.getPropertyName()) && SwingWorker.StateValue.DONE == evt.getNewValue()) {
                    view.resultsNumberLabel.setText(rawResults.size() + " results");
                    filterResults();
                    view.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    view.tabbedPanel.setSelectedIndex(0);
                }
            }
        });
        
        // The maximum is set to 100 because SwingWorker progress is bounded to 0–100.
        view.getProgressBar().setMaximum(100);
        view.getProgressBar().setStringPainted(true);
        view.getProgressBar().setVisible(true);        
        view.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        task.execute();
    }

    public void initializeTabs() {
        view.flushGUIElements();

        // The stage and slide lists come from the first loaded result only; rawResults must not be
        // empty, which filterResults checks before calling.
        for (Stage stage : rawResults.get(0).stages) {
            this.view.visibleStagesListModel.addElement(stage.getName());

            for (Slide slide : stage.slides) {
                // A slide name can occur in several stages, so it is listed once, while stage
                // names are added without such a check.
                if (!view.visibleSlidesListModel.contains(slide.getName())) {
                    this.view.visibleSlidesListModel.addElement(slide.getName());
                }
            }
        }
    }

    public String makeLabel(String s) {
        // Each word ends with a line break, so header text stacks vertically: "Input Start"
        // becomes "<html><center>Input<br>Start<br></center></html>".
        String[] split = s.split(" ");
        String label = "<html><center>";
        for (String s1 : split) {
            label += s1 + "<br>";
        }
        label += "</center></html>";
        return label;
    }

    /**
     * Builds header labels in the same order in which groupTableColumns walks the columns: an
     * optional file column, then for each slide its own columns, the advancer columns and four per
     * response. Example: one stage with two slides of one response each, with nothing filtered,
     * needs 1 + 2 × 6 + 2 × 4 = 21 columns.
     */
    public Object[] createTableColumns(Result r, int totalColumns) {
        Object[] columns = new Object[totalColumns];
        int i;
        // The file-name column, when shown, is always column 0, and the slide columns start after
        // it.
        if (!otherFilter.contains("Filename")) {
            columns[0] = makeLabel("Result File");
            i = 1;
        } else {
            i = 0;
        }
        for (Stage stage : r.stages) {
            for (Slide slide : stage.slides) {
                if (!otherFilter.contains("Slide time shown")) {
                    columns[i++] = makeLabel("Time Shown");
                }
                if (!otherFilter.contains("Slide seq")) {
                    columns[i++] = makeLabel("Seq.#");
                }
                if (!otherFilter.contains("Slide Id")) {
                    columns[i++] = makeLabel("Id");
                }
                // Advancer columns appear only while fewer than all three are hidden.
                if (advancerFilter.size() < 3) {
                    if (!advancerFilter.contains("Name")) {
                        columns[i++] = makeLabel("Name");
                    }
                    if (!advancerFilter.contains("Type")) {
                        columns[i++] = makeLabel("Type");
                    }
                    if (!advancerFilter.contains("Input")) {
                        columns[i++] = makeLabel("Input");
                    }
                }
                // Response columns repeat once for each response of the slide, so slides with more
                // responses get more columns.
                for (TextResponce responce : slide.responces) {
                    if (responceFilter.size() < 4) {
                        if (!responceFilter.contains("Name")) {
                            columns[i++] = makeLabel("Name");
                        }
                        if (!this.responceFilter.contains("Text")) {
                            columns[i++] = makeLabel("Text");
                        }
                        if (!this.responceFilter.contains("Input Start")) {
                            columns[i++] = makeLabel("Input Start");
                        }
                        if (!this.responceFilter.contains("Input RT")) {
                            columns[i++] = makeLabel("Input RT");
                        }
                    }
                }
            }
        }
        return columns;
    }

    /**
     * Must run after table.setModel has created the columns, because it fetches them by index from
     * the column model in the order createTableColumns laid out.
     */
    public void groupTableColumns(Result r) {
        int i = 0;
        // The file-name column is skipped and stays outside every group.
        if (!otherFilter.contains("Filename")) {
            i = 1;
        }
        GroupableTableColumnModel header = (GroupableTableColumnModel) table.getColumnModel();
        ColumnGroup group;
        ColumnGroup subGroup;
        // Groups nest as stage, then slide, then one Advancer group and one Responce group per
        // response; each group takes the next columns in sequence, so the counts here must match
        // those in createTableColumns or getColumn runs past the end.
        TableColumnModel cm = table.getColumnModel();
        for (Stage stage : r.stages) {
            // Add all stage and slide headers along with advancer and responce headers
            group = new ColumnGroup("Stage name: " + stage.getName() + "(type:" + stage.getType() + ")");
            group.setBackgroundColor(new Color(151, 112, 112));
            group.setForegroundColor(Color.white);

            for (Slide slide : stage.slides) {
                subGroup = new ColumnGroup("Slide name: " + slide.getName());
                subGroup.setBackgroundColor(new Color(154, 147, 160));
                subGroup.setForegroundColor(Color.white);

                if (!otherFilter.contains("Slide time shown")) {
                    subGroup.add(cm.getColumn(i++));
                }
                if (!otherFilter.contains("Slide seq")) {
                    subGroup.add(cm.getColumn(i++));
                }
                if (!otherFilter.contains("Slide Id")) {
                    subGroup.add(cm.getColumn(i++));
                }

                if (advancerFilter.size() < 3) {
                    ColumnGroup advancerSubGroup = new ColumnGroup("Advancer");
                    for (int a = 0; a < 3 - advancerFilter.size(); a++) {
                        advancerSubGroup.add(cm.getColumn(i++));
                    }

                    advancerSubGroup.setBackgroundColor(new Color(138, 168, 167));
                    advancerSubGroup.setForegroundColor(Color.white);
                    subGroup.add(advancerSubGroup);
                }

                if (responceFilter.size() < 4) {
                    for (TextResponce responce : slide.responces) {
                        ColumnGroup responceSubGroup = new ColumnGroup("Responce");
                        for (int r1 = 0; r1 < 4 - responceFilter.size(); r1++) {
                            responceSubGroup.add(cm.getColumn(i++));
                        }

                        responceSubGroup.setBackgroundColor(new Color(168, 179, 133));
                        responceSubGroup.setForegroundColor(Color.white);
                        subGroup.add(responceSubGroup);
                    }
                }
                group.add(subGroup);
            }
            header.addColumnGroup(group);
        }
    }

    /**
     * Reports a fixed class for each column so that renderers and the row sorter treat numbers as
     * numbers; types is indexed by column, one entry per column.
     */
    public class myDefaultTableModel extends DefaultTableModel {

        private Class[] types;

        myDefaultTableModel(Class[] types) {
            this.types = types;
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            return this.types[columnIndex];
        }
    }

    /**
     * Display results in the Results tab panel
     */
    public void displayResults() {

        // The first result sets the column layout, so every result is expected to have the same
        // stages, slides and responses.
        Result r = results.get(0);

        // Adjust columns multiplier
        int slidesMultiplier = 0;
        slidesMultiplier = (!otherFilter.contains("Slide time shown")) ? slidesMultiplier + 1 : slidesMultiplier;
        slidesMultiplier = (!otherFilter.contains("Slide seq")) ? slidesMultiplier + 1 : slidesMultiplier;
        slidesMultiplier = (!otherFilter.contains("Slide Id")) ? slidesMultiplier + 1 : slidesMultiplier;
        // Example: with "Slide Id" and "Type" hidden, the slide part is 2 + (3 − 1) = 4 columns
        // per slide.
        slidesMultiplier += 3 - advancerFilter.size();

        int responcesMultiplier = 4 - responceFilter.size();

        // Adjust showFileName
        int showFileName = 0;
        showFileName = (!otherFilter.contains("Filename")) ? showFileName + 1 : showFileName;

        // Example: 10 slides and 5 responses with nothing hidden and the file name shown give 10 ×
        // 6 + 5 × 4 + 1 = 81 columns.
        int totalColumns = r.getTotalSlides() * slidesMultiplier + r.getTotalResponces() * responcesMultiplier + showFileName;
        Object[][] data = new Object[results.size()][totalColumns];
        int i = 0;

        for (Result result : results) {
            // Each row array from Utility replaces the preallocated one, so its length and order
            // must agree with the headers from createTableColumns.
            data[i] = Utility.getObjectDataLine(result, advancerFilter, responceFilter, otherFilter);
            i++;
        }

        Object[] columns = createTableColumns(r, totalColumns);

        // Take each column's class from the first row
        Class[] types = new Class[data[0].length];
        for (int counter = 0; counter < data[0].length; counter++) {
            // Column types come from the first row, so results must not be empty and that row may
            // hold no null cell.
            types[counter] = data[0][counter].getClass();
        }

        DefaultTableModel dm = new myDefaultTableModel(types);
        dm.setDataVector(data, columns);
        // The new groupable column model goes in before setModel, so the columns that setModel
        // creates from the model are added to it, and the header is built on that same model.
        table.setColumnModel(new GroupableTableColumnModel());
        table.setTableHeader(new GroupableTableHeader((GroupableTableColumnModel) table.getColumnModel()));
        table.setModel(dm);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Grouping needs the columns that setModel has just created.
        groupTableColumns(r);

        table.packColumn();
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        // Header clicks sort the rows; getSelectionInfo reads cells by view position, so
        // statistics follow the sorted order.
        table.setAutoCreateRowSorter(true);

        view.mainScrollPane.setViewportView(table);
        view.resultsNumberLabel.setText(results.size() + " results");
    }

    /**
     * Open result files
     */
    public void openFiles() {
        // Each call removes the chooser's first filter, at first the accept-all one and later the
        // XML filter from the previous call, so only one XML filter remains.
        fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
        FileNameExtensionFilter filter = new FileNameExtensionFilter("XML files", "xml");
        fc.setFileFilter(filter);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(true);
        int returnVal = fc.showOpenDialog(view.getFrame());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            addResults(Arrays.asList(fc.getSelectedFiles()));
        }
        // The save dialogs share this chooser; with one file to choose they offer their own name.
        fc.setMultiSelectionEnabled(false);
    }

    /**
     * Export slide or stage results to a file
     */
    public void exportResults() {
        // As in saveGraphToFile, the default name comes from the first result, so results must not
        // be empty.
        fc.setSelectedFile(new File(System.getProperty("user.dir") + File.separator + results.get(0).props.get("Name") + ".csv"));
        int returnVal = fc.showSaveDialog(view.getFrame());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The export uses the filtered results and the current column filters, along with the
            // view's stage and slide options.
            Exporter.exportCSV(results, fc.getSelectedFile(), view.includeStage(), view.includeSlide(),
                    advancerFilter, responceFilter, otherFilter);
        }
    }

    /**
     * Generate a graph
     *
     * @param graphType index of the graph type in graphTypesList
     */
    public void generateGraph(int graphType) {
        // The chart panel is emptied first so that it holds at most one chart, which
        // saveGraphToFile reads as component 0. In case 3 nothing is added while no response is
        // selected.
        view.getChartPanel().removeAll();
        switch (graphType) {
            case 0:
                view.getChartPanel().add(graphGenerator.generateAverageTimeLineReport());
                break;
            case 1:
                view.getChartPanel().add(graphGenerator.generateTimeGraph());
                break;
            case 2:
                view.getChartPanel().add(graphGenerator.generateCountryPieChart());
                break;
            case 3:
                // Index 0 is the "Select a responce..." placeholder, -1 an empty selector.
                if (view.responceSelector.getSelectedIndex() > 0) {
                    // The selected stage, slide and response names are passed on as they appear in
                    // the three selectors.
                    view.getChartPanel().add(graphGenerator.generateCustomByResponceGraph((String) view.stageSelector.getSelectedItem(),
                            (String) view.slideSelector.getSelectedItem(), (String) view.responceSelector.getSelectedItem()));
                }
                break;
            case 4:
                view.getChartPanel().add(graphGenerator.generateResponcesGraph());
                break;
            case 5:
                view.getChartPanel().add(graphGenerator.generateMeanAnswersGraph());
                break;
            default:
                break;
        }
        // validate lays out the newly added chart. Export is offered only for a single chart.
        view.getChartPanel().validate();
        view.exportGraphPanel.setVisible(view.getChartPanel().getComponentCount() > 0
                && view.getChartPanel().getComponent(0) instanceof ChartPanel);
    }

    /**
     * Filter to the selected stages and slides
     */
    public void filterResults() {
        if (rawResults.size() > 0) {
            // An empty results list means nothing has been shown since startup or clearResults, so
            // the stage and slide lists are filled once here.
            if (results.size() == 0) {
                initializeTabs();
            }
            //Start copying from rawResults
            if (filterEnabled) {
                try {
                    // The removals below act only on this copy, so rawResults keeps every stage
                    // and slide.
                    results = (List<Result>) ObjectCloner.deepCopy(rawResults);
                } catch (Exception ex) {
                    Logger.getLogger(MellaRexController.class.getName()).log(Level.SEVERE, null, ex);
                }
                // This one list gathers matching stages across all results and is removed from
                // each result in turn.
                List<Stage> stages2remove = new ArrayList<Stage>();
                for (Result r : results) {
                    for (String filter : stageFilter) {
                        for (Stage stage : r.stages) {
                            if (stage.getName().equals(filter)) {
                                stages2remove.add(stage);
                            }
                        }
                    }
                    r.stages.removeAll(stages2remove);
                }

                // Duplicates are found after stage filtering and before slide filtering, so the
                // comparison sees every slide of the remaining stages.
                if (removeDuplicates) {
                    removeDuplicates();
                }

                // Example: a slideFilter of ["Intro"] removes every slide named Intro from every
                // stage of every result.
                for (Result r : results) {
                    for (String filter : slideFilter) {
                        for (Stage stage : r.stages) {
                            List<Slide> slides2remove = new ArrayList<Slide>();
                            for (Slide slide : stage.slides) {
                                if (slide.getName().equals(filter)) {
                                    slides2remove.add(slide);
                                }
                            }
                            stage.slides.removeAll(slides2remove);
                        }
                    }
                }
            } else {
                // With the filter off nothing is copied or removed, and results is the loaded list
                // itself.
                results = rawResults;
            }
            displayResults();

            loadStimuliAvailable();
        }
    }

    /**
     * Load stimuli-relevant values in the stimuli tab panel
     */
    public void loadStimuliAvailable() {
        // A TreeSet keeps the ids unique across all results and sorted as strings, so "10" comes
        // before "9".
        Set<String> slideIDs = new TreeSet<String>();

        for (Result r : results) {
            for (Stage stage : r.stages) {
                for (Slide slide : stage.slides) {
                    if (slide.responces.size() > 0) {
                        try {
                            // A slide counts as a stimulus only if its first response text parses
                            // as an integer. The parse is only a check; its value is not used.
                            Integer.valueOf((String) slide.responces.get(0).props.get("Text"));
                            slideIDs.add(String.valueOf(slide.props.get("Id")));
                        } catch (Exception ex) {
                            continue;
                        }
                    } else {
                        // Without responses the advancer's Input is tested instead; a missing
                        // advancer or a non-numeric input lands in the catch and the slide is
                        // skipped.
                        Advancer advancer = (Advancer) slide.props.get("Advancer");
                        try {
                            Integer.valueOf((String) advancer.props.get("Input"));
                            slideIDs.add(String.valueOf(slide.props.get("Id")));
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }

        // The list is emptied before the refill, so ids from earlier results do not stay.
        view.stimuliListModel.setSize(0);
        for (String slideId : slideIDs) {
            view.stimuliListModel.addElement(slideId);
        }

    }

    /**
     * Calculate the average rating of stimuli
     *
     * @param stimuli list of stimuli to use in the calculation
     */
    public void averageStimuli(Object[] stimuli) {
        // Both maps are keyed by the string form of each given stimulus id, and only slides with
        // one of these ids are counted.
        Map<String, Integer> averages = new HashMap<String, Integer>();
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (Object s : stimuli) {
            averages.put(String.valueOf(s), 0);
            counts.put(String.valueOf(s), 0);
        }

        for (Result r : results) {
            for (Stage stage : r.stages) {
                for (Slide slide : stage.slides) {
                    // The value is taken the same way loadStimuliAvailable picks stimuli: the
                    // first response's text, or the advancer's Input when the slide has no
                    // responses.
                    String id = (String) slide.props.get("Id");
                    if (averages.containsKey(id)) {
                        Integer value = 0;
                        try {
                            if (slide.responces.size() > 0) {
                                value = Integer.valueOf((String) slide.responces.get(0).props.get("Text"));
                            } else {
                                Advancer advancer = (Advancer) slide.props.get("Advancer");
                                value = Integer.valueOf((String) advancer.props.get("Input"));
                            }
                        } catch (NumberFormatException ex) {
                            // As in loadStimuliAvailable, a slide whose text or input is not a
                            // number does not count.
                            continue;
                        }
                        averages.put(id, averages.get(id) + value);
                        counts.put(id, counts.get(id) + 1);
                    }
                }
            }
        }

        String result = "<html>Averages:<br />";
        for (String key : averages.keySet()) {
            // Example: id "7" rated 3 and 4 gives 7 / 2 = 3.5; an id that matched no slide has
            // count 0 and shows NaN. HashMap order decides the order of the lines.
            result += key + " - " + (Double.valueOf(averages.get(key)) / Double.valueOf(counts.get(key))) + "<br />";
        }
        result += "</html>";

        view.stimuliResultsLabel.setText(result);
    }

    /**
     * Remove duplicate subjects from the results List (compared using
     * duplicateFilter_copy)
     */
    public void removeDuplicates() {
        // Keeps the first result of each subject in list order and compares each later one against
        // all kept so far.
        List<Result> unique = new ArrayList<Result>();
        for (Result r : results) {
            boolean isDuplicate = false;
            for (Result u : unique) {
                if (u.isSameSubject(r, duplicateFilter_copy)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                unique.add(r);
            }
        }
        // This replaces results, which inside filterResults is the deep copy, so rawResults is
        // untouched.
        results = new ArrayList<Result>(unique);
    }

    public void fillStageSelector() {
        if (results.size() > 0) {
            // Removing and adding items makes the combo box fire events; view.lock is true for as
            // long as these changes run.
            view.lock = true;
            view.stageSelector.removeAllItems();
            Result r = results.get(0);
            // The placeholder takes index 0, and fillSlideSelector compares against this exact
            // text.
            view.stageSelector.addItem("Select a stage...");
            for (Stage stage : r.stages) {
                view.stageSelector.addItem(stage.getName());
            }
            view.stageSelector.setVisible(true);
            view.stageSelectorLabel.setVisible(true);

            view.lock = false;
        }
    }

    /**
     * Fills the slideSelector with available slides when receiving onChange
     * events from the stageSelector
     *
     * @param stageName the name of the stage selected in the stageSelector
     */
    public void fillSlideSelector(String stageName) {
        // A null name, which an emptied combo box can report, changes nothing.
        if (stageName != null) {
            if (results.size() > 0 && !stageName.equals("Select a stage...")) {
                view.lock = true;
                view.slideSelector.removeAllItems();

                Result r = results.get(0);
                // Stage and slide names come from the first result only, as in fillStageSelector.
                Stage stage = r.getStageByName(stageName);

                view.slideSelector.addItem("Select a slide...");
                for (Slide slide : stage.slides) {
                    view.slideSelector.addItem(slide.getName());
                }
                view.slideSelector.setVisible(true);
                view.slideSelectorLabel.setVisible(true);

                view.lock = false;
            } else {
                view.slideSelector.setVisible(false);
                view.slideSelectorLabel.setVisible(false);
                view.responceSelector.setVisible(false);
                view.responceSelectorLabel.setVisible(false);
            }
        }
    }

    /**
     * Fills the responceSelector with available responces when receiving
     * onChange events from the slideSelector
     *
     * @param slideName the name of the slide selected in the slideSelector
     */
    public void fillResponceSelector(String slideName) {
        if (slideName != null) {
            if (results.size() > 0 && !slideName.equals("Select a slide...")) {
                view.lock = true;
                view.responceSelector.removeAllItems();

                Result r = results.get(0);
                // The stage comes from the stage selector's current item, so fillSlideSelector
                // must have run for that stage.
                Stage stage = r.getStageByName((String) view.stageSelector.getSelectedItem());
                Slide slide = stage.getSlideByName(slideName);

                // generateGraph treats index 0 as this placeholder and only draws for a selection
                // above it.
                view.responceSelector.addItem("Select a responce...");
                for (TextResponce responce : slide.responces) {
                    view.responceSelector.addItem(responce.props.get("Name"));
                }
                view.responceSelector.setVisible(true);
                view.responceSelectorLabel.setVisible(true);

                view.lock = false;
            } else {
                view.responceSelector.setVisible(false);
                view.responceSelectorLabel.setVisible(false);
            }
        }
    }

    void disableFilter() {
        filterEnabled = false;
        // The active lists get new empty objects, so the _copy lists keep the user's choices for
        // the next enableFilter; stage and slide filters apply only while the filter is on.
        otherFilter = new ArrayList<String>();
        advancerFilter = new ArrayList<String>();
        responceFilter = new ArrayList<String>();
        duplicateFilter = new ArrayList<String>();
        filterResults();
    }

    void enableFilter() {
        filterEnabled = true;
        // Each active list becomes the very same object as its copy, so later changes to a copy
        // take effect at the next filterResults without another call here.
        responceFilter = responceFilter_copy;
        advancerFilter = advancerFilter_copy;
        otherFilter = otherFilter_copy;
        duplicateFilter = duplicateFilter_copy;
        filterResults();
    }
}
