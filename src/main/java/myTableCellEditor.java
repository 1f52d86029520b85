import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

/**
 * Shows the whole multi-line text of a search criteria or search results cell in a scrollable text
 * area, so the user can read and copy every line.
 */
public class myTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    JTextArea jtxtCell = new JTextArea();
    JScrollPane jScrollPane1 = new JScrollPane(jtxtCell);

    /**
     * Returns the scroll pane with the cell's text in the table's font.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        jtxtCell.setFont(table.getFont());
        jtxtCell.setText(value == null ? "" : value.toString());
        jtxtCell.setCaretPosition(0);
        return jScrollPane1;
    }

    /**
     * Returns the text of the cell being edited.
     */
    @Override
    public Object getCellEditorValue() {
        return jtxtCell.getText();
    }
}
