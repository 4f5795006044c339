/*
 * Adds each edit reported to this listener to the UndoManager it was built with, so that
 * UndoAction and RedoAction sharing that manager can reverse and replay it.
 */
package app.editor;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

 class UndoRecorder implements UndoableEditListener 
    { 
       final UndoManager undoManager;
      UndoRecorder(MainWindow x, UndoManager y) { undoManager = y;
    }

        
        public void undoableEditHappened(UndoableEditEvent e) 
            { undoManager . addEdit(e.getEdit()); 
        } 
    }
