package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainWindow.onNoOp2.
 */
class NoOp2ActionRelay implements ActionListener {
  final MainWindow frame;

  NoOp2ActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onNoOp2(e);
  }
}
