/*
 * Hands each change of the baseline bar to MainWindow.onBaselineChanged, keeping the MainWindow it
 * was created with.
 */
package app.editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards the bar change to MainWindow.onBaselineChanged.
 */
class BaselineBarListener implements ChangeListener {
  final MainWindow frame;

  BaselineBarListener(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    frame.onBaselineChanged(e);
  }
}
