/*
 * Holds one MainWindow reference, fixed at construction, and sends every action event this
 * listener receives to that window's handler.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the menu action to MainWindow.onCopyHitsToEditor unchanged.
 */
class CopyScannerHitsActionRelay implements ActionListener {
  final MainWindow frame;

  CopyScannerHitsActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onCopyHitsToEditor(e);
  }
}
