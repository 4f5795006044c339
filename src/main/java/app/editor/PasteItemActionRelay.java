/*
 * Keeps the MainWindow given to its constructor and sends each action event it receives to that
 * window's handler.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainWindow.onPasteItem.
 */
class PasteItemActionRelay implements ActionListener {
  final MainWindow frame;

  PasteItemActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onPasteItem(e);
  }
}
