/*
 * Swing action that asks the UndoManager it was built with to undo the most recent edit.
 */
package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

class UndoAction extends AbstractAction 
    { 
       final UndoManager undoManager;
       final MainWindow view;
      UndoAction(MainWindow x, UndoManager y ) { view = x; undoManager = y;
    }

        /**
         * UndoManager throws CannotUndoException when no edit is left to undo; catching it turns
         * that case into a silent no-op.
         */
        public void actionPerformed(ActionEvent e) 
            { try { undoManager . undo();

                } catch ( CannotUndoException exc ) { }
        } 
    }
