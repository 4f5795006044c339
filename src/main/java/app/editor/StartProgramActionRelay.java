package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the menu action to MainWindow.onStartProgram.
 */
class StartProgramActionRelay implements ActionListener {
  final MainWindow frame;

  StartProgramActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onStartProgram(e);
  }
}
