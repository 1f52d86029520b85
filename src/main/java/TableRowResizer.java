import java.awt.Component;

import javax.swing.JTable;

/**
 * Sets each row of a table to the height its tallest cell needs, as that cell's renderer draws it,
 * so every line of a multi-line cell shows.
 */
public class TableRowResizer {

    /**
     * Resizes every row of the table once.
     *
     * @param table - table whose rows are resized
     */
    public TableRowResizer(JTable table) {
        for (int row = 0; row < table.getRowCount(); row++) {
            int height = 1;
            for (int column = 0; column < table.getColumnCount(); column++) {
                Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                height = Math.max(height, cell.getPreferredSize().height);
            }
            table.setRowHeight(row, height);
        }
    }
}
