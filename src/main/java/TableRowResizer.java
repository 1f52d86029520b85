import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Sets each row of a table to the height its tallest cell needs, as that cell's renderer draws it,
 * so every line of a multi-line cell shows.
 */
public class TableRowResizer {

    /**
     * Resizes every row of the table once, on the event thread. ReadFiles calls this from its
     * worker thread, where asking the table for its renderers can deadlock with painting.
     *
     * @param table - table whose rows are resized
     */
    public TableRowResizer(JTable table) {
        if (SwingUtilities.isEventDispatchThread()) {
            resizeRows(table);
        } else {
            SwingUtilities.invokeLater(() -> resizeRows(table));
        }
    }

    /**
     * Sets each row's height to the tallest preferred height of its cells' renderers.
     *
     * @param table - table whose rows are resized
     */
    static void resizeRows(JTable table) {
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
