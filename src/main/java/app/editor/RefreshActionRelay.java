/*
 * Swing listener that passes every action event to onRefresh on the MainWindow given at
 * construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionRelay implements ActionListener {
  final MainWindow frame;

  RefreshActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onRefresh(e);
  }
}
