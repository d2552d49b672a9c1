/*
 * Loads result XML files on a background thread, appending each new one to the caller's list and
 * reporting percent progress as each file is handled. Files that are not result files are skipped,
 * and so are files whose path is already in the list. Each kind of skip fires a single property
 * change after the loop, so listeners hear about it once rather than once per file.
 */
package mellarex;

import mellarex.result.Result;

import java.io.File;
import java.util.List;

import javax.swing.SwingWorker;

class LoadResultsTask extends SwingWorker<List<Result>, Result> {

    private List<File> files;
    /**
     * Shared with the caller: new results are appended to this list from the worker thread, and
     * the same list object is returned when the task finishes.
     */
    private List<Result> results;

    LoadResultsTask(List<File> files, List<Result> results) {
        this.files = files;
        this.results = results;
    }

    @Override
    public List<Result> doInBackground() {


        setProgress(0);
        boolean duplicates = false;
        boolean badfiles = false;
        int i = 0;
        // Loop through all files
        for (File file : files) {
            if (Result.isResultFile(file)) {

                Result r = new Result(file);
                
                // Result equality is by file path, so this catches files already loaded, including
                // those added by an earlier run into the same list.
                if (!results.contains(r)) {
                    r.loadResults();
                    results.add(r);
                } else {
                    duplicates = true;
                }
            } else {
                badfiles = true;
            }
            i++;
            // Integer division; with three files progress goes 33, 66, 100, and the last file
            // always yields 100.
            setProgress(100 * i / files.size());
        }

        if (duplicates) {
            firePropertyChange("duplicates", 0, 1);
        }
        if (badfiles) {
            firePropertyChange("badfiles", 0, 1);
        }

        return results;
    }
}
