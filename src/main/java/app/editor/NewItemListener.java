/*
 * Hands the menu action to MainWindow.onNewFile, keeping the MainWindow it was created with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the menu action to MainWindow.onNewFile.
 */
class NewItemListener implements ActionListener {
  final MainWindow frame;

  NewItemListener(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onNewFile(e);
  }
}
