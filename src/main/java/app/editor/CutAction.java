/*
 * Action listener that holds one MainWindow and, on each event, calls cut on that window's editor,
 * adding no checks of its own.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CutAction implements ActionListener
{
    final MainWindow view;

    CutAction(MainWindow mainWindow){
        view = mainWindow;
    }
        public void actionPerformed( ActionEvent ev )
        {
            // Cut selected text into clipboard
            view.editor.cut();
        }

    }
