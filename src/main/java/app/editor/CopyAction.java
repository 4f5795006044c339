/*
 * Action listener that holds one MainWindow and, on each event, calls copy on that window's
 * editor, adding no checks of its own.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyAction implements ActionListener
{
    final MainWindow view;

    CopyAction(MainWindow mainWindow){
        view = mainWindow;
    }
        public void actionPerformed( ActionEvent ev )
        {
            // Copy selected text into clipboard
            view.editor.copy();
        }

    }
