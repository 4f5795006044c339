/*
 * Shows search hits as a single-selection list of File objects, drawn by ResultCellRenderer;
 * double clicks are handled by ResultClickListener.
 */
package app.editor;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

class ResultList extends JPanel {

    protected DefaultListModel model = null;

    protected JList list = null;

    final FindPanel owner;

    ResultList (FindPanel owner)
    {
        super();
        this.owner = owner;
        setLayout(new BorderLayout());

        DefaultListModel listModel = new DefaultListModel();
        model = listModel;
        JList list1 = new JList(listModel);
        list1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list1.setCellRenderer(new ResultCellRenderer(this));
        add(list1, BorderLayout.CENTER);
        list = list1;

        ResultClickListener clicker = new ResultClickListener(this, owner);
        list1.addMouseListener(clicker);
    }

    public void addFile (File dir)
    {
        // A null file is ignored, so the model holds only non-null Files, which the renderer casts
        // and reads.
        if (dir == null)
            return;
        model.addElement(dir);
    }

    public void clearResults ()
    {
        DefaultListModel dlm = model;
        if (dlm != null) {
            // Emptying the model before each search keeps hits from two searches apart.
            dlm.removeAllElements();
            invalidate();
            repaint();
        }
    }

    public void refreshView ()
    {
        invalidate();
        repaint();
    }

}
