/*
 * Turns the results held by the controller into JFreeChart panels: a pie of subjects by country, a
 * timeline of average slide durations, cumulative timing lines per result, pies of how often each
 * response text was given, and a min/max/mean chart of numeric answers. Every method reads
 * controller.results when it is called, so the charts reflect the list at that moment. Several
 * methods take the first result as a template and look up each of its stage, slide and response
 * names in every result. Country lookup goes through a CountryLookup opened once, when the
 * generator is built.
 */
package Utility;

import mellarex.MellaRexController;
import mellarex.result.Result;
import mellarex.result.Slide;
import mellarex.result.Stage;
import mellarex.result.TextResponce;
import mellarex.result.Time;

import com.maxmind.geoip.Country;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.IntervalBarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.category.DefaultIntervalCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;

public class GraphGenerator {

    /**
     * Source of the result list. It is read on each chart call and never cached here.
     */
    MellaRexController controller;
    /**
     * Label for the pie slice that counts subjects whose country can't be resolved.
     */
    final static String unknown = "Unknown";
    /**
     * Opened once per generator. If the database fails to open, getLocation returns null and every
     * subject falls into the Unknown slice.
     */
    CountryLookup countryLookup = new CountryLookup();

    public GraphGenerator(MellaRexController controller) {
        this.controller = controller;
    }

    /**
     * Counts subjects per country name from each subject's IP, and builds a 3D pie with one slice
     * per country.
     */
    public ChartPanel generateCountryPieChart() {
        List<Result> results = controller.results;

        Map<String, Integer> countries = new HashMap<String, Integer>();

        for (Result r : results) {
            // A result with no subject, or an IP the lookup can't resolve, is counted under
            // Unknown, so slice totals always add up to the number of results.
            if (r.subject != null) {
                Country countryObject = countryLookup.getLocation(r.subject.getIp());
                if (countryObject != null) {
                    String country = countryObject.getName();
                    if (countries.containsKey(country)) {
                        countries.put(country, countries.get(country) + 1);
                    } else {
                        countries.put(country, 1);
                    }
                } else {
                    if (countries.containsKey(unknown)) {
                        countries.put(unknown, countries.get(unknown) + 1);
                    } else {
                        countries.put(unknown, 1);
                    }
                }
            } else {
                if (countries.containsKey(unknown)) {
                    countries.put(unknown, countries.get(unknown) + 1);
                } else {
                    countries.put(unknown, 1);
                }
            }
        }

        // Keys come from a HashMap, so the order of slices, and so their colours, is not fixed
        // between runs.
        Iterator iterator = countries.keySet().iterator();

        DefaultPieDataset dataset = new DefaultPieDataset();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Integer value = countries.get(key);
            dataset.setValue(key, value);
        }

        JFreeChart chart = ChartFactory.createPieChart3D("Subjects by country", dataset, true, true, false);

        PiePlot3D plot = (PiePlot3D) chart.getPlot();
        plot.setStartAngle(290);
        plot.setDirection(Rotation.CLOCKWISE);
        plot.setForegroundAlpha(0.5f);

        // {0} is the slice key, {1} its count and {2} its percentage, for example "Unknown = 3
        // (25%)".
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {1} ({2})"));
        plot.setNoDataMessage("No data to display");

        ChartPanel panel = new ChartPanel(chart);
        panel.setVisible(true);

        return panel;
    }

    /**
     * Matches slides by position, not by name, averages each one's "Time Shown", and stacks the
     * averages end to end as horizontal interval bars.
     */
    public ChartPanel generateAverageTimeLineReport() {
        List<Result> results = controller.results;

        int time = 0;
        int c = 0;
        List<Integer> times = new ArrayList<Integer>();
        List<String> names = new ArrayList<String>();
        for (Result r : results) {
            int i = 0;
            for (Stage stage : r.stages) {
                for (Slide slide : stage.slides) {
                    int stime = ((Time) slide.props.get("Time Shown")).getTime();
                    // Only the first result (c == 0) creates positions and labels. Later results
                    // add their time to an existing position, and slides past the first result's
                    // count are dropped.
                    if (times.size() == i && c == 0) {
                        times.add(i, stime);
                        names.add(i, stage.getName() + " - " + slide.getName());
                    } else {
                        if (i < times.size()) {
                            times.set(i, times.get(i) + stime);
                        }
                    }
                    i++;
                }
            }
            c++;
        }

        int i = 0;
        // The interval dataset wants [series][category] arrays; here there is a single series and
        // one category per slide position.
        double[][] lows = new double[1][times.size()];
        double[][] highs = new double[1][times.size()];
        String[] categoryKeys = new String[times.size()];
        for (int integer : times) {
            // Divides by the full result count using integer division. For two results with
            // first-slide times 1000 and 3000 and second-slide times 500 and 700, the bars are
            // [0,2000] and [2000,2600], and the axis range ends at 2600.
            int newTime = integer / results.size();
            lows[0][i] = time;
            highs[0][i] = time + newTime;

            categoryKeys[i] = names.get(i);
            time += newTime;
            i++;
        }

        DefaultIntervalCategoryDataset data = new DefaultIntervalCategoryDataset(lows, highs);

        data.setCategoryKeys(categoryKeys);

        String title = "Shows how user progressed through slides in time";
        String xTitle = "Stage & Slide name";
        String yTitle = "Time (ms)";

        CategoryAxis xAxis = new CategoryAxis(xTitle);
        NumberAxis yAxis = new NumberAxis(yTitle);
        yAxis.setRange(0, time);
        CategoryPlot plot = new CategoryPlot(data, xAxis, yAxis, new IntervalBarRenderer());

        plot.setOrientation(PlotOrientation.HORIZONTAL);
        JFreeChart chart = new JFreeChart(title, new Font("Helvetica", Font.BOLD, 14), plot, false);

        ChartPanel panel = new ChartPanel(chart);
        panel.setVisible(true);

        return panel;
    }

    /**
     * Draws one line per result, with the result number as the series key. Each point is the
     * running total of "Time Shown" up to and including that slide.
     */
    public ChartPanel generateTimeGraph() {
        List<Result> results = controller.results;

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        for (Result r : results) {
            int time = 0;
            for (Stage stage : r.stages) {
                for (Slide slide : stage.slides) {
                    time += ((Time) slide.props.get("Time Shown")).getTime();
                    // Integer division truncates to whole seconds: cumulative times of 1500 and
                    // 4200 ms plot as 1 and 4. Slides share a category when their "Stage - Slide"
                    // labels match, so results line up by name.
                    dataset.addValue(time / 1000, r.getResultNumber(), stage.getName() + " - " + slide.getName());
                }
            }
        }
        JFreeChart chart = ChartFactory.createLineChart("Timing report", "Stage-Slide", "Time (s)", dataset, PlotOrientation.HORIZONTAL, true, true, false);

        TextTitle subtitle = new TextTitle("Progress through slides by each result file", new Font("SansSerif", Font.BOLD, 14));
        chart.addSubtitle(subtitle);

        ChartPanel panel = new ChartPanel(chart);
        panel.setVisible(true);

        return panel;
    }

    /**
     * Counts, across all results, the distinct "Text" values of the named response on the named
     * stage and slide, and shows them as a pie with "Answer " before each text.
     */
    public ChartPanel generateCustomByResponceGraph(String stageName, String slideName, String responceName) {
        List<Result> results = controller.results;

        Map<String, Integer> responces = new HashMap<String, Integer>();

        for (Result r : results) {
            TextResponce responce = r.getStageByName(stageName).getSlideByName(slideName).getResponceByName(responceName);
            String responceText = (String) responce.props.get("Text");
            if (responces.containsKey(responceText)) {
                responces.put(responceText, responces.get(responceText) + 1);
            } else {
                responces.put(responceText, 1);
            }
        }

        Iterator iterator = responces.keySet().iterator();

        DefaultPieDataset dataset = new DefaultPieDataset();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Integer value = responces.get(key);
            dataset.setValue("Answer " + key, value);
        }

        JFreeChart chart = ChartFactory.createPieChart3D("Subjects by " + responceName, dataset, true, true, false);
        PiePlot3D plot = (PiePlot3D) chart.getPlot();
        plot.setStartAngle(290);
        plot.setDirection(Rotation.CLOCKWISE);
        plot.setForegroundAlpha(0.5f);
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                "{0} = {1} ({2})"));
        plot.setNoDataMessage("No data to display");

        ChartPanel panel = new ChartPanel(chart);
        panel.setVisible(true);
        return panel;
    }

    /**
     * Builds one small response pie for each response found in the first result, and lays them out
     * together in a left-aligned flow panel. An empty result list makes results.get(0) throw
     * IndexOutOfBoundsException.
     */
    public JPanel generateResponcesGraph() {

        JPanel multiPanel = new JPanel();
        List<JPanel> panels = new ArrayList<JPanel>();
        List<Result> results = controller.results;

        Result temp = results.get(0);
        for (Stage tempStage : temp.stages) {
            for (Slide tempSlide : tempStage.slides) {
                for (TextResponce tempResponce : tempSlide.responces) {
                    Map<String, Integer> responces = new HashMap<String, Integer>();

                    for (Result r : results) {
                        // The response is found in each result by the template's stage name, slide
                        // name and response "Name" property.
                        TextResponce responce = r.getStageByName(tempStage.getName()).getSlideByName(tempSlide.getName()).getResponceByName((String) tempResponce.props.get("Name"));

                        String responceText = (String) responce.props.get("Text");
                        if (responces.containsKey(responceText)) {
                            responces.put(responceText, responces.get(responceText) + 1);
                        } else {
                            responces.put(responceText, 1);
                        }
                    }

                    Iterator iterator = responces.keySet().iterator();

                    DefaultPieDataset dataset = new DefaultPieDataset();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        Integer value = responces.get(key);
                        dataset.setValue("Ans.: " + key, value);
                    }

                    // The legend is turned off and the title is set separately in 11-point type,
                    // so the pie fits in its 260x250 panel.
                    JFreeChart chart = ChartFactory.createPieChart3D("", dataset, false, true, false);
                    chart.setTitle(new TextTitle("(" + tempStage.getName() + " " + tempSlide.getName() + ") - " + tempResponce.props.get("Name"), new Font("Helvetica", Font.BOLD, 11)));
                    PiePlot3D plot = (PiePlot3D) chart.getPlot();
                    plot.setStartAngle(290);
                    plot.setDirection(Rotation.CLOCKWISE);
                    plot.setForegroundAlpha(0.5f);
                    plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                            "{0} = {1} ({2})"));
                    plot.setNoDataMessage("No data to display");

                    ChartPanel panel = new ChartPanel(chart);
                    panel.setVisible(true);
                    panels.add(panel);


                }
            }
        }
        for (JPanel p : panels) {
            // A fixed preferred size keeps every pie the same size, so FlowLayout wraps them into
            // even rows.
            p.setPreferredSize(new Dimension(260, 250));
            multiPanel.add(p);
        }

        multiPanel.setVisible(true);
        multiPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        return multiPanel;
    }

    /**
     * For each response whose text in the first result parses as an integer, plots the min, max
     * and mean of that response's integer answers across all results. Categories are named "Answer
     * 1", "Answer 2" and so on, in template order.
     */
    public ChartPanel generateMeanAnswersGraph() {
        //Holds min, max and mean of each numeric answer
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        List<Result> results = controller.results;
        Result temp = results.get(0);

        List<String> domains = new ArrayList<String>();

        int counter = 0;

        for (Stage tempStage : temp.stages) {
            for (Slide tempSlide : tempStage.slides) {
                for (TextResponce tempResponce : tempSlide.responces) {

                    try {
                        // The parse only tests whether the template answer is numeric. Non-numeric
                        // responses are skipped by the continue below.
                        @SuppressWarnings("unused")
                        int responceAsInteger = Integer.parseInt((String) tempResponce.props.get("Text")); //Only responces of integers.
                    } catch (Exception ex) {
                        continue;
                    }

                    int total = 0;
                    int min = 0;
                    int max = 0;
                    int i = 0;
                    String rName = (String) tempResponce.props.get("Name");

                    for (Result r : results) {
                        TextResponce responce = r.getStageByName(tempStage.getName()).getSlideByName(tempSlide.getName()).getResponceByName(rName);
                        String responceText = (String) responce.props.get("Text");
                        try {
                            Integer answer = Integer.parseInt(responceText);
                            total += answer;
                            // The first result seeds min and max, so negative answers aren't
                            // compared against the starting zeros.
                            if (i == 0) {
                                max = min = answer;
                            }
                            if (max < answer) {
                                max = answer;
                            }
                            if (min > answer) {
                                min = answer;
                            }
                        } catch (Exception ex) {
                        }
                        i++;
                    }

                    // The mean uses integer division by the full result count, and answers that
                    // fail to parse count as zero. Answers 3, 5 and 6 give total 14, mean 4, min 3
                    // and max 6.
                    total = total / results.size();
                    counter++;
                    // The full stage, slide and response name is kept for the tooltips, since the
                    // axis only shows the short "Answer n" label.
                    domains.add("(" + tempStage.getName() + "\n " + tempSlide.getName() + ")-" + rName);

                    String tempName = "Answer " + counter;
                    dataset.addValue(min, "Min", tempName);
                    dataset.addValue(max, "Max", tempName);
                    dataset.addValue(total, "Mean", tempName);
                }
            }
        }

        JFreeChart chart = ChartFactory.createLineChart("Mean Answers Graph", "Question (hover over label to get details)", "Answer", dataset, PlotOrientation.VERTICAL, true, true, false);
        //Styling the graph
        chart.setBackgroundPaint(Color.white);

        final Shape[] shapes = new Shape[3];
        int[] xPoints = {-3, 3, -3};
        int[] yPoints = {-3, 0, 3};
        shapes[0] = new Polygon(xPoints, yPoints, 3);
        shapes[1] = new Rectangle2D.Double(-2, -3, 3, 6);
        xPoints = new int[]{-3, 3, 3};
        yPoints = new int[]{0, -3, 3};
        shapes[2] = new Polygon(xPoints, yPoints, 3);

        CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();
        LineAndShapeRenderer renderer = (LineAndShapeRenderer) categoryPlot.getRenderer();
        // Shows markers and value labels but no connecting lines, so each of the three series
        // reads as separate points per question.
        renderer.setBaseShapesVisible(true);
        renderer.setBaseItemLabelsVisible(true);
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setBaseLinesVisible(false);

        NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();
        // Integer tick steps suit integer answers. The axis need not start at zero, and a 12%
        // upper margin adds headroom above the highest point.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        rangeAxis.setAutoRangeIncludesZero(false);
        rangeAxis.setUpperMargin(0.12);

        ChartPanel panel = new ChartPanel(chart);
        panel.setVisible(true);

        chart.getCategoryPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);

        // Counting again from 1, in the same order as domains was filled, produces the same
        // "Answer n" keys, so each tooltip attaches to its own category.
        counter = 0;
        for (String s : domains) {
            counter += 1;
            chart.getCategoryPlot().getDomainAxis().addCategoryLabelToolTip("Answer " + counter, s);
        }

        return panel;
    }
}
