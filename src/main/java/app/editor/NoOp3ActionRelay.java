package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainWindow.onNoOp3.
 */
class NoOp3ActionRelay implements ActionListener {
  final MainWindow frame;

  NoOp3ActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onNoOp3(e);
  }
}
