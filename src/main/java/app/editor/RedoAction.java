/*
 * Swing action that asks the UndoManager it was built with to redo the most recently undone edit.
 */
package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

class RedoAction extends AbstractAction 
    { 
       final UndoManager undoManager;
       final MainWindow view;
      RedoAction(MainWindow x, UndoManager y ) { view = x; undoManager = y;
    }

        /**
         * UndoManager throws CannotRedoException when nothing can be redone; catching it turns
         * that case into a silent no-op.
         */
        public void actionPerformed( ActionEvent e) 
            { try { undoManager . redo();

                } catch ( CannotRedoException exc ) { }
        } 
    }
