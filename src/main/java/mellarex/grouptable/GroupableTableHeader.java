/*
 * Replaces the standard header UI with one that stacks group rows over the column labels. The
 * height is the standard label height plus one group row for each level of the deepest column's
 * group path, which is taken from the GroupableTableColumnModel. Painting walks the columns from
 * left to right. For each column it draws that column's groups not yet drawn, top level first,
 * each across the union of the header cells of every column under it. It then draws the column's
 * own label in the height left below the group rows.
 */
package mellarex.grouptable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table header that draws, above each column's own label, one row for each level of column
 * groups over it, each group's cell spanning its columns in the group's colours. Columns keep
 * their places, as the groups are drawn over fixed column positions.
 */
public class GroupableTableHeader extends JTableHeader {

    public GroupableTableHeader(GroupableTableColumnModel model) {
        super(model);
        setReorderingAllowed(false);
    }

    /**
     * The column's own label, as its header renderer draws it.
     */
    static Component headerLabel(JTableHeader header, int column) {
        TableColumn tableColumn = header.getColumnModel().getColumn(column);
        // A column's own header renderer takes precedence; the header's default renderer is the
        // fallback.
        TableCellRenderer renderer = tableColumn.getHeaderRenderer() != null
                ? tableColumn.getHeaderRenderer() : header.getDefaultRenderer();
        // Row -1 asks the renderer for a header cell, not a table cell, drawn unselected and
        // without focus.
        return renderer.getTableCellRendererComponent(header.getTable(), tableColumn.getHeaderValue(), false, false, -1, column);
    }

    @Override
    public void updateUI() {
        // Swing calls updateUI, including on a look-and-feel change, so installing the grouping UI
        // here keeps it in place instead of the look and feel's own header UI.
        setUI(new GroupableTableHeaderUI());
    }

    static class GroupableTableHeaderUI extends BasicTableHeaderUI {

        /**
         * One label is reused for every group cell and for measuring, so each use sets its text,
         * colours and opacity again.
         */
        private JLabel groupCell = new JLabel("", SwingConstants.CENTER);

        private List<ColumnGroup> groupsOf(TableColumn column) {
            // Requires the header's column model to be a GroupableTableColumnModel; any other
            // model fails the cast.
            return ((GroupableTableColumnModel) header.getColumnModel()).getColumnGroups(column);
        }

        /**
         * Measures one group row as a one-line label in the header's font and cell border. The
         * text is only a placeholder, because the height does not depend on which text is shown.
         */
        private int groupRowHeight() {
            groupCell.setFont(header.getFont());
            groupCell.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            groupCell.setText("X");
            return groupCell.getPreferredSize().height;
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {
            // Counts levels as the deepest group path of any column. For example, one column
            // nested two groups deep with the rest ungrouped gives two extra rows.
            int levels = 0;
            for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                levels = Math.max(levels, groupsOf(header.getColumnModel().getColumn(i)).size());
            }
            Dimension size = super.getPreferredSize(c);
            size.height += levels * groupRowHeight();
            return size;
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            int rowHeight = groupRowHeight();
            List<List<ColumnGroup>> groups = new ArrayList<List<ColumnGroup>>();
            for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                groups.add(groupsOf(header.getColumnModel().getColumn(i)));
            }
            // A group spans several columns but is painted only once, when the loop reaches its
            // leftmost column; the set's add returns false for a group already drawn.
            Set<ColumnGroup> painted = new HashSet<ColumnGroup>();
            for (int i = 0; i < groups.size(); i++) {
                Rectangle cell = header.getHeaderRect(i);
                int y = 0;
                for (ColumnGroup group : groups.get(i)) {
                    if (painted.add(group)) {
                        paintGroup(g, group, groups, y, rowHeight);
                    }
                    // Advances even for a group that was already painted, so the column's label
                    // always starts below all of its own group rows.
                    y += rowHeight;
                }
                // The label fills whatever height is left. With a header 60 high, rows of 20 and a
                // column one group deep, the label is drawn at y 20 with height 40, so columns
                // with fewer groups get taller labels.
                rendererPane.paintComponent(g, headerLabel(header, i), header, cell.x, y, cell.width, cell.height - y, true);
            }
            // Clears the components left in the renderer pane after painting them.
            rendererPane.removeAll();
        }

        /**
         * Paints the group's cell across the columns under it; groups holds each column's groups.
         */
        private void paintGroup(Graphics g, ColumnGroup group, List<List<ColumnGroup>> groups, int y, int height) {
            // Area is never null once the loop ends, because the group came from at least one
            // column's list.
            Rectangle area = null;
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).contains(group)) {
                    Rectangle cell = header.getHeaderRect(i);
                    area = area == null ? cell : area.union(cell);
                }
            }
            groupCell.setText(group.getText());
            // Without a background colour the label stays transparent, so the header's own
            // background shows through.
            groupCell.setOpaque(group.getBackgroundColor() != null);
            groupCell.setBackground(group.getBackgroundColor());
            // Without a foreground colour of its own, the group text takes the header's
            // foreground.
            groupCell.setForeground(group.getForegroundColor() != null
                    ? group.getForegroundColor() : header.getForeground());
            rendererPane.paintComponent(g, groupCell, header, area.x, y, area.width, height, true);
        }
    }
}
