/*
 * Hands the window's opened event to MainWindow.onMaximize, keeping the MainWindow it was created
 * with.
 */
package app.editor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the window's first opening to MainWindow.onMaximize.
 */
class FrameWindowListener extends WindowAdapter {
  final MainWindow frame;

  FrameWindowListener(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void windowOpened(WindowEvent e) {
    frame.onMaximize(e);
  }
}
