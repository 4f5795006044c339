/*
 * Hands each change of the sensitivity slider to MainWindow.onSensitivityChanged, keeping the
 * MainWindow it was created with.
 */
package app.editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards the slider change to MainWindow.onSensitivityChanged.
 */
class SensitivitySliderListener implements ChangeListener {
  final MainWindow frame;

  SensitivitySliderListener(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    frame.onSensitivityChanged(e);
  }
}
