/*
 * Stores the MainWindow given at construction and hands every action event this listener receives
 * to that window's handler.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainWindow.onInstallVideos.
 */
class InstallVideosActionRelay implements ActionListener {
  final MainWindow frame;

  InstallVideosActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onInstallVideos(e);
  }
}
