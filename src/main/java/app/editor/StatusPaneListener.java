/*
 * Hands each property change of the status pane to MainWindow.onStatusPaneChanged, keeping the
 * MainWindow it was created with.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards the property change to MainWindow.onStatusPaneChanged.
 */
class StatusPaneListener implements PropertyChangeListener {
  final MainWindow frame;

  StatusPaneListener(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    frame.onStatusPaneChanged(e);
  }
}
