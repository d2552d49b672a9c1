package mellarex.grouptable;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * A header cell that spans the columns and nested groups added to it, drawn by
 * GroupableTableHeader above the columns' own labels.
 */
public class ColumnGroup {

    private String text;
    private List<Object> children = new ArrayList<Object>();
    private Color backgroundColor;
    private Color foregroundColor;

    public ColumnGroup(String text) {
        this.text = text;
    }

    public void add(TableColumn column) {
        children.add(column);
    }

    public void add(ColumnGroup group) {
        children.add(group);
    }

    public String getText() {
        return text;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    /**
     * This group and the nested groups down to the column, outermost first, or null when the
     * column is not under this group.
     */
    List<ColumnGroup> getPath(TableColumn column) {
        for (Object child : children) {
            List<ColumnGroup> path = null;
            if (child == column) {
                path = new LinkedList<ColumnGroup>();
            } else if (child instanceof ColumnGroup) {
                path = ((ColumnGroup) child).getPath(column);
            }
            if (path != null) {
                path.add(0, this);
                return path;
            }
        }
        return null;
    }
}
