/*
 * Draws each result as its absolute path on a single reused opaque JLabel, with selection colors
 * taken from the list and white and black otherwise.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

class ResultCellRenderer extends JLabel implements ListCellRenderer {

    final ResultList resultList;

    ResultCellRenderer (ResultList resultList)
    {
        super();
        this.resultList = resultList;
        setOpaque(true);
    }

    public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // An index of -1 falls back to the list's selected row, and with no selection the label is
        // returned unchanged.
        if (index == -1) {
            // selected entry...
            int d = list.getSelectedIndex();
            if (d == -1)
                return this;

            index = d;
        }

        Border border = new EmptyBorder(1, 2, 1, 2);
        setBorder(border);

        setFont(new Font("Helvetica", Font.PLAIN, 10));

        // The File is read from resultList.model at the index, not from value; an index outside
        // the model throws.
        File file = (File) resultList.model.elementAt(index);
        setText(file.getAbsolutePath());

        Color sbg = list.getSelectionBackground();
        Color sfg = list.getSelectionForeground();

        Color dbg = Color.white;
        Color dfg = Color.black;

        if (isSelected) {
            setBackground(sbg);
            setForeground(sfg);
        } else {
            setBackground(dbg);
            setForeground(dfg);
        }

        return this;
    }

}
