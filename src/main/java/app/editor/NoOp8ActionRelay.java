package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Swing listener that passes every action event to onNoOp8 on the MainWindow given at
 * construction.
 */
class NoOp8ActionRelay implements ActionListener {
  final MainWindow frame;

  NoOp8ActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onNoOp8(e);
  }
}
