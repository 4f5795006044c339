/*
 * Sets the main window's fileModified flag whenever text is inserted into or removed from the
 * document; attribute-only changes arrive through changedUpdate and leave the flag untouched.
 */
package app.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentDirtyListener implements DocumentListener {
  final MainWindow frame;

  DocumentDirtyListener(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    return;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    frame.fileModified = true;
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    frame.fileModified = true;
  }
}
