/*
 * Holds the MainWindow passed at construction and delivers every action event this listener
 * receives to that window's handler.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainWindow.onUndoItem.
 */
class UndoItemActionRelay implements ActionListener {
  final MainWindow frame;

  UndoItemActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onUndoItem(e);
  }
}
