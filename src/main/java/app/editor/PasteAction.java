/*
 * Action listener that holds one MainWindow and, on each event, calls paste on that window's
 * editor, adding no checks of its own.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteAction implements ActionListener
{
    final MainWindow view;

    PasteAction(MainWindow mainWindow){
        view = mainWindow;
    }
        public void actionPerformed( ActionEvent ev )
        {
            // Paste text from clipboard into editor
            view.editor.paste();
        }

    }
