/*
 * Swing listener that hands each action event to onProperties on the MainWindow it was built with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PropertiesActionRelay implements ActionListener {
  final MainWindow frame;

  PropertiesActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onProperties(e);
  }
}
