/*
 * Generates each kind of graph from the list for the three loaded results and inspects the
 * JFreeChart datasets behind them: stacked average times, per-result times, subjects by country,
 * and answer counts and means for a chosen responce. It also checks when the export panel is
 * offered, and that clearing the list selection hides the Custom Graph selectors. The helpers take
 * the first component of the view's chart panel and cast it, so each caller has to know whether
 * one chart or several are shown.
 */
package mellarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.IntervalCategoryDataset;
import org.jfree.data.general.PieDataset;
import org.junit.Test;

public class GraphsTest extends AppTestBase {

    /** Picks the graph in the list and clicks Generate; returns what the chart panel shows. */
    private static Component generate(String graph) throws Exception {
        select("graphList", graph);
        click("graphButton");
        // For a single chart this component is a ChartPanel, but for the Responces Graph it is a
        // JPanel holding several charts.
        return onEdt(() -> view.getChartPanel().getComponent(0));
    }

    private static JFreeChart chart(Component panel) {
        return ((ChartPanel) panel).getChart();
    }

    private static PieDataset pie(Component panel) {
        return ((PiePlot) chart(panel).getPlot()).getDataset();
    }

    private static CategoryDataset categories(Component panel) {
        return ((CategoryPlot) chart(panel).getPlot()).getDataset();
    }

    @Test
    public void timeGraphsDrawTheLoadedTimes() throws Exception {
        loadResults();
        // average times 1200 and 2133 ms, one bar after the other
        IntervalCategoryDataset average = (IntervalCategoryDataset) categories(generate("Average Time Report"));
        assertEquals("Rating - Q1", average.getColumnKey(1));
        // Row 0, column 1 is the Rating - Q1 bar. Its interval starts where the Intro average
        // ends, 1200, and ends at 1200 + 2133 = 3333.
        assertEquals(1200, average.getStartValue(0, 1).intValue());
        assertEquals(3333, average.getEndValue(0, 1).intValue());

        CategoryDataset times = categories(generate("Time Report"));
        // There is one row for each of the three loaded results, keyed by result number without
        // the .xml suffix.
        assertEquals(3, times.getRowCount());
        assertEquals(3, times.getValue("1001", "Rating - Q1").intValue());
        assertEquals(2, times.getValue("1003", "Rating - Q1").intValue());
    }

    @Test
    public void countryGraphCountsSubjectsByTheirIp() throws Exception {
        loadResults();
        PieDataset countries = pie(generate("Subjects by Country"));
        // There are two slices: the IPs of two subjects fall in one country and the third
        // subject's IP falls in another.
        assertEquals(2, countries.getItemCount());
        assertEquals(2, countries.getValue("United States").intValue());
        assertEquals(1, countries.getValue("United Kingdom").intValue());
    }

    @Test
    public void answerGraphsCountAndAverageTheResponces() throws Exception {
        loadResults();
        select("graphList", "Custom Graph");
        // The three combo boxes choose the stage, slide and responce that the Custom Graph counts.
        // They are set on the event thread, as Swing requires.
        onEdt(() -> {
            ((JComboBox) find("stageSelector")).setSelectedItem("Rating");
            ((JComboBox) find("slideSelector")).setSelectedItem("Q1");
            ((JComboBox) find("responceSelector")).setSelectedItem("comment");
            return null;
        });
        click("graphButton");
        PieDataset custom = pie(onEdt(() -> view.getChartPanel().getComponent(0)));
        // The pie has three slices, and the nice answer counts once.
        assertEquals(3, custom.getItemCount());
        assertEquals(1, custom.getValue("Answer nice").intValue());

        JPanel responces = (JPanel) generate("Responces Graph");
        // The Q1 slide has two responces, so the panel holds two pies.
        assertEquals(2, responces.getComponentCount());
        assertEquals(1, pie(responces.getComponent(0)).getValue("Ans.: 5").intValue());

        // score answers 5, 3 and 4; the comment answers are not numbers
        CategoryDataset means = categories(generate("Mean Answers Graph"));
        // Only the score answers are numbers, so there is a single column, Answer 1, with min 3,
        // max 5 and mean (5 + 3 + 4) / 3 = 4.
        assertEquals(1, means.getColumnCount());
        assertEquals(3, means.getValue("Min", "Answer 1").intValue());
        assertEquals(5, means.getValue("Max", "Answer 1").intValue());
        assertEquals(4, means.getValue("Mean", "Answer 1").intValue());
    }

    @Test
    public void exportIsOfferedOnlyForASingleChart() throws Exception {
        loadResults();
        // Custom Graph with no responce chosen, then with the placeholder: no chart is drawn
        select("graphList", "Custom Graph");
        click("graphButton");
        onEdt(() -> {
            ((JComboBox) find("stageSelector")).setSelectedItem("Rating");
            ((JComboBox) find("slideSelector")).setSelectedItem("Q1");
            return null;
        });
        click("graphButton");
        assertFalse(view.exportGraphPanel.isVisible());
        // the Responces Graph is several charts in one panel
        generate("Responces Graph");
        assertFalse(view.exportGraphPanel.isVisible());
        generate("Time Report");
        // Time Report draws one ChartPanel, which is the case where export is offered.
        assertTrue(view.exportGraphPanel.isVisible());

        // a ctrl-click that clears the list's selection hides the Custom Graph selectors
        select("graphList", "Custom Graph");
        onEdt(() -> {
            ((JList) find("graphList")).clearSelection();
            return null;
        });
        assertFalse(view.stageSelector.isVisible());
    }
}
