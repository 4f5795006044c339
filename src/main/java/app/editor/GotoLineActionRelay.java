/*
 * Swing listener that hands each action event to onGotoLine on the MainWindow it was built with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GotoLineActionRelay implements ActionListener {
  final MainWindow frame;

  GotoLineActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onGotoLine(e);
  }
}
