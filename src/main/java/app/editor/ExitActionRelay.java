/*
 * Swing listener that passes every action event to onExit on the MainWindow given at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionRelay implements ActionListener {
  final MainWindow frame;

  ExitActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onExit(e);
  }
}
