/*
 * Swing listener that hands each action event to onAppendFile on the MainWindow it was built with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AppendFileActionRelay implements ActionListener {
  final MainWindow frame;

  AppendFileActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onAppendFile(e);
  }
}
