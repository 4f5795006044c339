package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

/**
 * Carried by every recent-file menu item: opens the path shown as the item's text, as a
 * single-file Open does.
 */
class OpenRecentAction extends AbstractAction {
  final MainWindow frame;

  OpenRecentAction(MainWindow frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The item's text is the path to open, so it must stay the full path.
    String path = ((JMenuItem) e.getSource()).getText();
    // Recent list and settings change only when the load succeeds.
    if (frame.loadFile(path, false)) {
      frame.addRecentPath(path);
      frame.saveSettings();
    }
  }
}
