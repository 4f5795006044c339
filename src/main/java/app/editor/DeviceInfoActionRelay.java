/*
 * Keeps the MainWindow passed to its constructor and routes each action event it receives to that
 * one window.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the menu action to MainWindow.onDeviceInfo.
 */
class DeviceInfoActionRelay implements ActionListener {
  final MainWindow frame;

  DeviceInfoActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onDeviceInfo(e);
  }
}
