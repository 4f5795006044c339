/*
 * Calls frame.exitApp when the window is closing; what the close then does is up to that method.
 */
package app.editor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {

    final MainWindow frame;


    public void windowClosing(WindowEvent e) {
        frame.exitApp();
    }

    WindowCloseAdapter( MainWindow frame )
    {
        super();
        this.frame = frame;
    }
}
