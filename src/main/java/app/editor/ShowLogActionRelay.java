/*
 * Swing listener that passes every action event to onShowLog on the MainWindow given at
 * construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowLogActionRelay implements ActionListener {
  final MainWindow frame;

  ShowLogActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onShowLog(e);
  }
}
