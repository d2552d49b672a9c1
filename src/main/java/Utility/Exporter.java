package Utility;

import mellarex.result.Result;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Exporter {
    
    /* writes data to a file */  
    public static void exportCSV(List<Result> results, File file, boolean includeStage, boolean includeSlide, List<String> advancerFilter, List<String> responceFilter, List<String> otherFilter){
        // One CSV row per result, in list order. Rows can differ in length, since each one depends
        // on that result's stages, slides and responses. IO errors are logged, not thrown.
        // The writer is closed, and what was written flushed, even when a row fails.
        try (CSVWriter writer = new CSVWriter(new FileWriter(file))) {
       
            for(Result r : results){
                writer.writeNext(Utility.getExportDataLine(r, includeStage, includeSlide, advancerFilter, responceFilter, otherFilter));
            }
   
        } catch (IOException ex) {
            Logger.getLogger(Exporter.class.getName()).log(Level.SEVERE, null, ex);
        }      
    }
}
