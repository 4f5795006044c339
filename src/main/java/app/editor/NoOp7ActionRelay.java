package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainWindow.onNoOp7.
 */
class NoOp7ActionRelay implements ActionListener {
  final MainWindow frame;

  NoOp7ActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onNoOp7(e);
  }
}
