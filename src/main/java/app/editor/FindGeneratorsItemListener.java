/*
 * Hands the menu action to MainWindow.onFindGenerators, keeping the MainWindow it was created
 * with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the menu action to MainWindow.onFindGenerators.
 */
class FindGeneratorsItemListener implements ActionListener {
  final MainWindow frame;

  FindGeneratorsItemListener(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onFindGenerators(e);
  }
}
