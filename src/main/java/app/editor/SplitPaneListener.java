/*
 * Hands each property change of the split pane to MainWindow.onSplitChanged, keeping the
 * MainWindow it was created with.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards the property change to MainWindow.onSplitChanged.
 */
class SplitPaneListener implements PropertyChangeListener {
  final MainWindow frame;

  SplitPaneListener(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    frame.onSplitChanged(e);
  }
}
