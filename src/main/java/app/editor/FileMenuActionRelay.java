/*
 * Relays menu action events to the MainWindow it was built with, so the window keeps all file-menu
 * handling in one place.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileMenuActionRelay implements ActionListener
{
  final MainWindow view;

  FileMenuActionRelay( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onFileMenu.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onFileMenu( e );
  }
}
