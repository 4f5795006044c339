/*
 * Swing listener that hands every action event to onDeleteAutoRun on the MainWindow it was built
 * with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteAutoRunActionRelay implements ActionListener {
  final MainWindow frame;

  DeleteAutoRunActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onDeleteAutoRun(e);
  }
}
