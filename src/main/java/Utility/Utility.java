/*
 * Flattens one Result into a single row of values: an optional file name, then for each slide its
 * time shown, sequence number, id and advancer fields, then each response's name, text, input
 * start and response time. The three filter lists are exclusion lists, so a field is written only
 * when its key is absent from the matching list. getExportDataLine returns strings for CSV output
 * and can also add stage and slide names. getObjectDataLine keeps times as Integer objects and
 * never adds those names. Row length changes with the number of stages, slides and responses, so
 * rows from different results need not line up.
 */
package Utility;

import mellarex.result.Advancer;
import mellarex.result.Result;
import mellarex.result.Slide;
import mellarex.result.Stage;
import mellarex.result.TextResponce;
import mellarex.result.Time;

import java.util.ArrayList;
import java.util.List;

public class Utility {

    /**
     * With includeStage true, includeSlide false, otherFilter ["Slide seq"], all three advancer
     * keys filtered and no response keys filtered, a result with one stage, one slide and one
     * response gives 8 entries: file, stage name, time, id, response name, text, start and RT.
     */
    public static String[] getExportDataLine(Result r, boolean includeStage, boolean includeSlide, List<String> advancerFilter, List<String> responceFilter, List<String> otherFilter) {
        List<String> entries = new ArrayList<String>();

        if (!otherFilter.contains("Filename")) {
            entries.add((String) r.props.get("File Name"));
        }

        for (Stage stage : r.stages) {
            if (includeStage) {
                entries.add(stage.getName());
            }
            for (Slide slide : stage.slides) {
                if (includeSlide) {
                    entries.add(slide.getName());
                }

                // One variable holds each timing value in turn, the slide's and then each
                // response's, just long enough to turn it into text.
                int time = 0;

                if (!otherFilter.contains("Slide time shown")) {
                    time = ((Time) slide.props.get("Time Shown")).getTime();
                    entries.add(String.valueOf(time));
                }
                
                if (!otherFilter.contains("Slide seq")) {
                    // String.valueOf turns a missing "Seq.#" into the text "null", while a missing
                    // Id below is written as "Null".
                    entries.add(String.valueOf(slide.props.get("Seq.#")));
                }
		if (!otherFilter.contains("Slide Id")) {
                    Object id = slide.props.get("Id");
                    if (id != null) {
			entries.add(String.valueOf(id)); 
                    } else {
                        entries.add("Null");
                    }
                }

                // The advancer is cast and read with no null check, so every slide needs an
                // "Advancer" unless all three advancer keys are filtered out.
                Advancer advancer = (Advancer) slide.props.get("Advancer");

                if (!advancerFilter.contains("Name")) {
                    entries.add((String) advancer.props.get("Name"));
                }
                if (!advancerFilter.contains("Type")) {
                    entries.add((String) advancer.props.get("Type"));
                }
                if (!advancerFilter.contains("Input")) {
                    entries.add((String) advancer.props.get("Input"));
                }

                for (TextResponce responce : slide.responces) {
                    if (!responceFilter.contains("Name")) {
                        entries.add((String) responce.props.get("Name"));
                    }
                    if (!responceFilter.contains("Text")) {
                        entries.add((String) responce.props.get("Text"));
                    }
                    if (!responceFilter.contains("Input Start")) {
                        time = ((Time) responce.props.get("Input Start")).getTime();
                        entries.add(String.valueOf(time));
                    }
                    if (!responceFilter.contains("Input RT")) {
                        time = ((Time) responce.props.get("Input RT")).getTime();
                        entries.add(String.valueOf(time));
                    }
                }
            }
        }
        // Passing a zero-length array lets toArray allocate a String[] of the right size.
        return entries.toArray(new String[0]);
    }
    
    /**
     * Uses the same field order and filters as getExportDataLine, minus the stage and slide names.
     * Times are added as Integer objects, while the sequence number and id are still converted to
     * strings.
     */
    public static Object[] getObjectDataLine(Result r, List<String> advancerFilter, List<String> responceFilter, List<String> otherFilter) {
        List<Object> entries = new ArrayList<Object>();

        if (!otherFilter.contains("Filename")) {
            entries.add(r.props.get("File Name"));
        }

        for (Stage stage : r.stages) {
            for (Slide slide : stage.slides) {

                // Declared as Integer so the value added to entries is a boxed number, not text.
                Integer time = 0;

                if (!otherFilter.contains("Slide time shown")) {
                    time = ((Time) slide.props.get("Time Shown")).getTime();
                    entries.add(time);
                }
                
                if (!otherFilter.contains("Slide seq")) {
                    entries.add(String.valueOf(slide.props.get("Seq.#")));
                }
		if (!otherFilter.contains("Slide Id")) {
                    Object id = slide.props.get("Id");
                    if (id != null) {
			entries.add(String.valueOf(id)); 
                    } else {
                        entries.add("Null");
                    }
                }

                Advancer advancer = (Advancer) slide.props.get("Advancer");

                if (!advancerFilter.contains("Name")) {
                    entries.add( advancer.props.get("Name"));
                }
                if (!advancerFilter.contains("Type")) {
                    entries.add(advancer.props.get("Type"));
                }
                if (!advancerFilter.contains("Input")) {
                    entries.add(advancer.props.get("Input"));
                }

                for (TextResponce responce : slide.responces) {
                    if (!responceFilter.contains("Name")) {
                        entries.add(responce.props.get("Name"));
                    }
                    if (!responceFilter.contains("Text")) {
                        entries.add(responce.props.get("Text"));
                    }
                    if (!responceFilter.contains("Input Start")) {
                        time = ((Time) responce.props.get("Input Start")).getTime();
                        entries.add(time);
                    }
                    if (!responceFilter.contains("Input RT")) {
                        time = ((Time) responce.props.get("Input RT")).getTime();
                        entries.add(time);
                    }
                }
            }
        }
        // Returns Object[], so the mix of Integer times and String fields keeps each value's type.
        return entries.toArray();
    }
}
