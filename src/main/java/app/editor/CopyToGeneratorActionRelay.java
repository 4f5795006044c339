/*
 * Swing listener that passes each action event to onCopyToGenerator on the MainWindow supplied at
 * construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyToGeneratorActionRelay implements ActionListener {
  final MainWindow frame;

  CopyToGeneratorActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onCopyToGenerator(e);
  }
}
