package mellarex.grouptable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * A column model that also holds the top-level column groups shown by GroupableTableHeader.
 */
public class GroupableTableColumnModel extends DefaultTableColumnModel {

    private List<ColumnGroup> columnGroups = new ArrayList<ColumnGroup>();

    public void addColumnGroup(ColumnGroup group) {
        columnGroups.add(group);
    }

    /**
     * The groups above the column, outermost first; empty for a column in no group.
     */
    public List<ColumnGroup> getColumnGroups(TableColumn column) {
        for (ColumnGroup group : columnGroups) {
            List<ColumnGroup> path = group.getPath(column);
            if (path != null) {
                return path;
            }
        }
        return new LinkedList<ColumnGroup>();
    }
}
