package mellarex.grouptable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The results table; shown with a GroupableTableHeader over a GroupableTableColumnModel.
 */
public class GroupableTable extends JTable {

    /**
     * Sizes each column to the wider of its header label and its widest cell.
     */
    public void packColumn() {
        for (int c = 0; c < getColumnCount(); c++) {
            TableColumn column = getColumnModel().getColumn(c);
            TableCellRenderer renderer = column.getHeaderRenderer() != null
                    ? column.getHeaderRenderer() : getTableHeader().getDefaultRenderer();
            Component label = renderer.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, c);
            int width = label.getPreferredSize().width;
            for (int r = 0; r < getRowCount(); r++) {
                width = Math.max(width, prepareRenderer(getCellRenderer(r, c), r, c).getPreferredSize().width);
            }
            column.setPreferredWidth(width + getIntercellSpacing().width);
        }
    }
}
