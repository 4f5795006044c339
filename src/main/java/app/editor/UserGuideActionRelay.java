package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Swing listener that passes every action event to onUserGuide on the MainWindow given at
 * construction.
 */
class UserGuideActionRelay implements ActionListener {
  final MainWindow frame;

  UserGuideActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.onUserGuide(e);
  }
}
