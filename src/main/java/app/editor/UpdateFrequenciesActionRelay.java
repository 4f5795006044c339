/*
 * Swing listener that passes every action event to onUpdateFrequencies on the MainWindow given at
 * construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateFrequenciesActionRelay implements ActionListener {
  final MainWindow frame;

  UpdateFrequenciesActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onUpdateFrequencies(e);
  }
}
