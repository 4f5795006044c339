/*
 * Swing listener that passes every action event it receives to showAbout on the MainWindow given
 * at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutActionRelay implements ActionListener {
  final MainWindow frame;

  AboutActionRelay(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.showAbout(e);
  }
}
