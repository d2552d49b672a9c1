/*
 * Loads result XML files from the test resources into Result objects and checks the parsed
 * experiment properties, stages, slides, responces and subject. It also checks which paths count
 * as result files, how two results are compared as the same subject, how the result number is
 * taken from the path, and that equality goes by path.
 */
package mellarex.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ResultTest {

    /**
     * Parsing happens in loadResults. The later tests that never call it show that the constructor
     * alone is enough for getResultNumber and equals.
     */
    static Result load(String name) throws Exception {
        Result r = new Result(new File(ResultTest.class.getResource("/results/" + name).toURI()));
        r.loadResults();
        return r;
    }

    @Test
    public void parsesStagesSlidesAndResponcesWithDefaultsForMissingTimes() throws Exception {
        Result r = load("1001.xml");
        assertEquals("Demo", r.props.get("Name"));
        assertEquals("1001.xml", r.props.get("File Name"));
        assertEquals(2, r.stages.size());
        assertEquals("question", r.stages.get(1).getType());
        assertEquals(2, r.getTotalSlides());
        assertEquals(2, r.getTotalResponces());

        Slide welcome = r.getStageByName("Intro").getSlideByName("Welcome");
        assertEquals(1500, ((Time) welcome.props.get("Time Shown")).getTime());
        assertEquals(1, welcome.props.get("Seq.#"));
        assertEquals("10", welcome.props.get("Id"));
        assertEquals("1", ((Advancer) welcome.props.get("Advancer")).props.get("Input"));

        TextResponce comment = r.getStageByName("Rating").getSlideByName("Q1").getResponceByName("comment");
        assertEquals("nice", comment.props.get("Text"));
        // This responce has no Input Start, so it reads as 0, while the Input RT is taken from the
        // file.
        assertEquals(0, ((Time) comment.props.get("Input Start")).getTime());
        assertEquals(600, ((Time) comment.props.get("Input RT")).getTime());
        // An unknown stage name gives null.
        assertNull(r.getStageByName("Outro"));
    }

    @Test
    public void subjectComesFromTheSiblingSubjectsFolder() throws Exception {
        // The subject details come with the result, read from the subjects folder beside the
        // results folder.
        Subject subject = load("1003.xml").subject;
        assertEquals("81.2.69.160", subject.getIp());
        assertEquals("Windows", subject.getOs());
        assertEquals("Chrome", subject.getBrowser());
        assertEquals("11", subject.getJver());
    }

    @Test
    public void onlyExistingXmlFilesWithAnExperimentRootAreResultFiles() throws Exception {
        File results = new File(ResultTest.class.getResource("/results/1001.xml").toURI()).getParentFile();
        assertTrue(Result.isResultFile(new File(results, "1001.xml")));
        assertFalse(Result.isResultFile(new File(results, "notes.txt")));
        // Being XML is not enough: wrong.xml fails the root check, 9999.xml does not exist, and
        // the directory itself is rejected.
        assertFalse(Result.isResultFile(new File(results, "wrong.xml")));
        assertFalse(Result.isResultFile(new File(results, "9999.xml")));
        assertFalse(Result.isResultFile(results));
    }

    @Test
    public void sameSubjectOnlyWhenEveryChosenFieldMatches() throws Exception {
        Result first = load("1001.xml");
        Result second = load("1002.xml");
        assertTrue(first.isSameSubject(second, Arrays.asList("ip")));
        assertTrue(first.isSameSubject(second, Arrays.asList("ip", "os")));
        // Every listed field must match. ip and os agree for 1001 and 1002, but java and browser
        // differ.
        assertFalse(first.isSameSubject(second, Arrays.asList("ip", "java")));
        assertFalse(first.isSameSubject(second, Arrays.asList("browser")));
        // An empty field list gives false rather than a match.
        assertFalse(first.isSameSubject(second, Collections.<String>emptyList()));
    }

    @Test
    public void resultNumberIsTheFirstFourDigitsOfThePath() {
        assertEquals("1001", new Result(new File("results/1001.xml")).getResultNumber());
        // The first four digits found in the path decide the number, so run2009 gives 2009 and
        // 123456 gives 1234. 12a has no four digits in a row and yields Unknown.
        assertEquals("2009", new Result(new File("run2009/results/1001.xml")).getResultNumber());
        assertEquals("1234", new Result(new File("results/123456.xml")).getResultNumber());
        assertEquals("Unknown", new Result(new File("results/12a.xml")).getResultNumber());
    }

    @Test
    public void resultsAreEqualByPath() {
        // Results built from equal paths are equal even without loading.
        assertEquals(new Result(new File("results/1001.xml")), new Result(new File("results/1001.xml")));
        assertFalse(new Result(new File("results/1001.xml")).equals(new Result(new File("results/1002.xml"))));
    }
}
