/*
 * Swing listener that hands each action event to onUpdateFirmware on the MainWindow it was built
 * with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateFirmwareActionRelay implements ActionListener {
  final MainWindow frame;

  UpdateFirmwareActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onUpdateFirmware(e);
  }
}
