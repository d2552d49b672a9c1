package mellarex.grouptable;

import javax.swing.JTable;

/**
 * The results table; shown with a GroupableTableHeader over a GroupableTableColumnModel.
 */
public class GroupableTable extends JTable {

    /**
     * Sizes each column to the wider of its header label and its widest cell.
     */
    public void packColumn() {
        for (int c = 0; c < getColumnCount(); c++) {
            int width = GroupableTableHeader.headerLabel(getTableHeader(), c).getPreferredSize().width;
            for (int r = 0; r < getRowCount(); r++) {
                width = Math.max(width, prepareRenderer(getCellRenderer(r, c), r, c).getPreferredSize().width);
            }
            getColumnModel().getColumn(c).setPreferredWidth(width + getIntercellSpacing().width);
        }
    }
}
