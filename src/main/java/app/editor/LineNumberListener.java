package app.editor;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

class LineNumberListener implements CaretListener {

    final MainWindow frame;


    public void caretUpdate(CaretEvent e) {
        int caretpos = e.getDot();

        JTextComponent editor = (JTextComponent) e.getSource();
        // Walks back one row at a time from the caret. Rows are visual, so a wrapped line counts
        // more than once. The row at offset 0 counts too, empty or not, and on an exception the
        // partial count is shown.
        int line_num = 0;
        try {
            for(int offset=caretpos;offset>=0;) {
                offset=Utilities.getRowStart(editor, offset)-1;
                line_num++; }
        }catch(Exception ex) {
            System.err.println( "exception" );
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage()); }
        frame.statusField.setText("Line number: " + String.valueOf(line_num) + "                ");
    }

    LineNumberListener( MainWindow frame )
    {
        this.frame = frame;
    }
}
