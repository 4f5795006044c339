package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Swing listener that hands each action event to onWifiSetup on the MainWindow it was built with.
 */
class WifiSetupActionRelay implements ActionListener {
  final MainWindow frame;

  WifiSetupActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onWifiSetup(e);
  }
}
