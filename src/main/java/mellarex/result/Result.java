/*
 * Parses an experiment XML result file into a tree of stages, slides, text responses and timings,
 * plus an optional subject record from a neighbouring folder. The constructor only records the
 * file's path and name. loadResults must then be called to fill stages and subject, and the count,
 * lookup and comparison methods read those fields, so they depend on that call. isResultFile is a
 * static check used before a Result is built, and equality and hashing go by file path alone.
 */
package mellarex.result;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Result implements Serializable {
    // Nodes in the XML

    public static final String STAGE_NODE = "stage";
    public static final String SLIDE_NODE = "display.Slide";
    public static final String SLIDE_ADVANCER = "advancer";
    public static final String SLIDE_TIMESHOWN = "time_shown";
    public static final String SLIDE_RESPONCE = "display.TextResponse";
    public static final String SLIDE_SEQ = "seqno";
    /**
     * Keyed display values: File Name is set by the constructor, and Name, from the root element's
     * name attribute, is set by loadResults.
     */
    public Map<String, Object> props = new HashMap<String, Object>();
    private String filePath;
    /**
     * Null until loadResults runs; after that it holds one entry per stage element, in document
     * order.
     */
    public List<Stage> stages;
    /**
     * Stays null when there is no matching subject file or when reading it fails.
     */
    public Subject subject = null;

    public Result(File file) {

        this.filePath = file.getPath();
        props.put("File Name", file.getName());
    }

    // Keeps the parser from resolving external entities and DTDs
    private static void disableExternalEntities(DocumentBuilderFactory dbf) throws ParserConfigurationException {
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setExpandEntityReferences(false);
    }

    /**
     * Accepts a file only if its name contains .xml anywhere, it is a regular file, and it parses
     * as XML whose root element is named experiment; any setup or parse failure gives false.
     */
    public static boolean isResultFile(File file) {
        // Is this a .xml file and a valid file?

        if (file.getName().contains(".xml") && file.isFile()) {

            // Is this a valid result set?
            // Load xml file
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = null;
            Document doc = null;
            // Parse errors are swallowed here; doc stays null and the check below rejects the
            // file.
            try {
                disableExternalEntities(dbf);
                db = dbf.newDocumentBuilder();
                doc = db.parse(file);
            } catch (Exception ex) {
            }
            if (doc == null) {
                return false;
            }
            doc.getDocumentElement().normalize();

            return doc.getDocumentElement().getNodeName().equals("experiment");

        } else {
            return false;
        }
    }

    /**
     * Replaces stages with a fresh list on each call, so calling it twice does not double the
     * stages. A failure is printed and keeps whatever was built before it, which may be a partly
     * filled stage list.
     */
    public void loadResults() {

        try {
            stages = new LinkedList<Stage>();

            File file = new File(filePath);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            disableExternalEntities(dbf);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(file);
            doc.getDocumentElement().normalize();

            props.put("Name", doc.getDocumentElement().getAttribute("name"));

            // Stages are read before the subject; the subject lookup uses the File Name prop set
            // in the constructor.
            loadStages(doc);
            loadSubject();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text of the first element with the given tag anywhere in the document, or null,
     * with a message on standard error, when there is none.
     */
    private String safeRead(Document doc, String item) {

        String result = null;
        try {
            result = doc.getElementsByTagName(item).item(0).getTextContent();
        } catch (Exception ex) {
            System.err.println("Error during reading XML file: " + ex);
        }

        return result;
    }

    private void loadSubject() {
        try {
            // Drops the file name and then its folder: for /exp/results/r0001.xml this gives
            // /exp/results, then /exp, and the subject file is /exp/subjects/r0001.xml. A path
            // with fewer than two separators makes substring throw, which is logged below and
            // leaves subject null.
            String path = filePath.substring(0, filePath.lastIndexOf(File.separator));
            path = path.substring(0, path.lastIndexOf(File.separator));
            File file = new File(path + File.separator + "subjects" + File.separator + props.get("File Name"));
            if (file.exists()) {

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                disableExternalEntities(dbf);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(file);

                String ip = safeRead(doc, "ip");
                String os = safeRead(doc, "os");
                String jver = safeRead(doc, "jver");
                String jvend = safeRead(doc, "jvend");
                String browser = safeRead(doc, "browser");


                subject = new Subject(ip, os, jver, jvend, browser);
            }

        } catch (Exception ex) {
            Logger.getLogger(Result.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Every stage element in the whole document becomes a Stage built from its name and type
     * attributes.
     */
    private void loadStages(Document doc) {

        NodeList n = doc.getElementsByTagName(STAGE_NODE);
        for (int i = 0; i < n.getLength(); i++) {

            Element el = (Element) n.item(i);
            Stage stage = new Stage(el.getAttribute("name"), el.getAttribute("type"));
            stage.slides = loadSlides(el);
            stages.add(stage);
        }
    }

    private List<Slide> loadSlides(Element el) {

        List<Slide> slides = new LinkedList<Slide>();

        // For each slide
        NodeList n = el.getElementsByTagName(SLIDE_NODE);
        for (int i = 0; i < n.getLength(); i++) {
            Element slide_el = (Element) n.item(i);
            Slide slide = processSlide(slide_el);
            slides.add(slide);
        }

        return slides;
    }

    /**
     * Looks only at the slide's direct element children and files each recognised one into props
     * or the response list. A later child with the same tag overwrites an earlier one in props,
     * while text responses accumulate.
     */
    private Slide processSlide(Element el) {

        Slide slide = new Slide(el.getAttribute("name"));

        // For each child of the slide, we handle the items
        NodeList children = el.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            Node slide_child = children.item(i);
            if (slide_child instanceof Element) {
                Element e = (Element) slide_child;

                String childName = slide_child.getNodeName();
                if (childName.equals(SLIDE_TIMESHOWN)) {

                    // Parts that are missing keep their defaults: a null timestamp and zero for
                    // time and filter.
                    String timeStamp = null;
                    Integer time = 0;
                    Integer filter = 0;
                    try {
                        timeStamp = e.getElementsByTagName("timestamp").item(0).getTextContent();
                    } catch (Exception ex) {
                    }
                    try {
                        time = Integer.valueOf(e.getElementsByTagName("time").item(0).getTextContent());
                    } catch (Exception ex) {
                    }
                    try {
                        filter = Integer.valueOf(e.getElementsByTagName("filter").item(0).getTextContent());
                    } catch (Exception ex) {
                    }

                    Time t = new Time(timeStamp, time, filter);
                    slide.props.put("Time Shown", t);
                } else if (childName.equals(SLIDE_ADVANCER)) {

                    String name = null;
                    String type = null;
                    String input = null;
                    try {
                        name = e.getAttribute("name");
                    } catch (Exception ex) {
                    }
                    try {
                        type = e.getElementsByTagName("type").item(0).getTextContent();
                    } catch (Exception ex) {
                    }
                    try {
                        input = e.getElementsByTagName("input").item(0).getTextContent();
                    } catch (Exception ex) {
                    }

                    Advancer advancer = new Advancer(name, type, input);
                    slide.props.put("Advancer", advancer);
                } else if (childName.equals(SLIDE_RESPONCE)) {
                    TextResponce t = processTextResponce(e);
                    slide.responces.add(t);

                } else if (childName.equals(SLIDE_SEQ)) {
                    // A non-numeric seqno throws NumberFormatException; it is not caught here, so
                    // it ends loadResults through that method's handler.
                    int seqno = Integer.valueOf(slide_child.getTextContent());
                    slide.props.put("Seq.#", seqno);
                } // Sometimes there are nodes such as id, which have root and element id as children
                else if (e.getElementsByTagName("id").item(0) != null) {
                    slide.props.put("Id", e.getElementsByTagName("id").item(0).getTextContent());
                }
            }
        }

        return slide;
    }

    /**
     * Builds a response from its name and text and from the time, timestamp and filter inside its
     * inputStart and inputRT children. Missing numbers default to zero and missing timestamps to
     * empty.
     */
    private TextResponce processTextResponce(Element el) {

        int inputRT = 0;
        int inputStart = 0;
        int filterRT = 0;
        int filterStart = 0;
        String timestampStart = "";
        String timestampRT = "";

        String responce_name = el.getAttribute("name");
        // Unlike the timing fields, a missing text element is not caught here, so it ends loading
        // through the handler in loadResults.
        String text = el.getElementsByTagName("text").item(0).getTextContent();
        // If inputRT is absent, elem is null, each lookup below throws, and all three RT values
        // keep their defaults.
        Element elem = (Element) el.getElementsByTagName("inputRT").item(0);
        try {
            inputRT =
                    Integer.valueOf(elem.getElementsByTagName("time").item(0).getTextContent());
        } catch (Exception ex) {
        }
        try {
            timestampRT = elem.getElementsByTagName("timestamp").item(0).getTextContent();
        } catch (Exception ex) {
        }
        try {
            filterRT =
                    Integer.valueOf(elem.getElementsByTagName("filter").item(0).getTextContent());
        } catch (Exception ex) {
        }
        elem = (Element) el.getElementsByTagName("inputStart").item(0);
        try {
            inputStart =
                    Integer.valueOf(elem.getElementsByTagName("time").item(0).getTextContent());
        } catch (Exception ex) {
        }
        try {
            timestampStart = elem.getElementsByTagName("timestamp").item(0).getTextContent();
        } catch (Exception ex) {
        }
        try {
            filterStart =
                    Integer.valueOf(elem.getElementsByTagName("filter").item(0).getTextContent());
        } catch (Exception ex) {
        }

        Time start = new Time(timestampStart, inputStart, filterStart);
        Time rt = new Time(timestampRT, inputRT, filterRT);

        TextResponce responce = new TextResponce(responce_name, text, start, rt);

        return responce;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the first stage with that name, or null if none matches.
     */
    public Stage getStageByName(String stageName) {
        for (Stage stage : stages) {
            if (stage.getName().equals(stageName)) {
                return stage;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {

        Result other = (Result) o;

        return getFilePath().equals(other.getFilePath());
    }

    @Override
    public int hashCode() {
        // Depends only on filePath, the same field equals compares, so equal results hash alike.
        int hash = 3;
        hash = 89 * hash + (this.filePath != null ? this.filePath.hashCode() : 0);
        return hash;
    }

    /**
     * Sums the slide counts of all stages.
     */
    public int getTotalSlides() {
        int total = 0;
        for (Stage s : stages) {
            total += s.getTotalSlides();
        }
        return total;
    }

    /**
     * Counts the requested fields that match the other result's subject; the recognised filter
     * keys are ip, os, browser and java, and java compares jver. Returns true only when every
     * filter entry matched and at least one did. For the filter [ip, os] with both equal, the
     * count is 2 and the answer is true. An empty filter, an unrecognised key or a repeated key
     * gives false.
     */
    public boolean isSameSubject(Result r, List<String> filter) {

        int isDuplicateCounter = 0;
        if (filter.contains("ip") && r.subject.getIp().equals(subject.getIp())) {
            isDuplicateCounter++;
        }
        if (filter.contains("os") && r.subject.getOs().equals(subject.getOs())) {
            isDuplicateCounter++;
        }
        if (filter.contains("browser") && r.subject.getBrowser().equals(subject.getBrowser())) {
            isDuplicateCounter++;
        }
        if (filter.contains("java") && r.subject.getJver().equals(subject.getJver())) {
            isDuplicateCounter++;
        }

        if (filter.size() == isDuplicateCounter && isDuplicateCounter != 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getTotalResponces() {

        int total = 0;
        for (Stage s : stages) {
            total += s.getTotalResponces();
        }
        return total;
    }

    /**
     * Returns the first run of four consecutive digits anywhere in the full path, or Unknown. For
     * /data/results/r0042.xml it gives 0042, but a four-digit run in an earlier folder name would
     * be found first.
     */
    public String getResultNumber() {
        Pattern fourDigits = Pattern.compile("\\d\\d\\d\\d");
        Matcher matcher = fourDigits.matcher(filePath);
        if (!matcher.find()) {
            return "Unknown";
        }
        String group = matcher.group();
        if (!group.equals("")){
            return group;
        } else {
            return "Unknown";
        }

    }
}
