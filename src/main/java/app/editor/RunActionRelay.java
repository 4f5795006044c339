/*
 * Swing listener that hands each action event to onRun on the MainWindow it was built with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunActionRelay implements ActionListener {
  final MainWindow frame;

  RunActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onRun(e);
  }
}
