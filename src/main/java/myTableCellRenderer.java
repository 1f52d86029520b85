import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a results cell on as many lines as its text holds. initResultsTable sets it on the search
 * criteria and search results columns, where ReadFiles puts one search part per line.
 */
public class myTableCellRenderer extends JTextArea implements TableCellRenderer {

    /**
     * Returns this text area holding the cell's text, in the table's font and colours.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setFont(table.getFont());
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        setText(value == null ? "" : value.toString());
        return this;
    }
}
