/*
 * Relays action events from the control it is registered on to the MainWindow it was built with,
 * which holds all the handling logic.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenRecentMenuActionRelay implements ActionListener
{
  final MainWindow view;

  OpenRecentMenuActionRelay( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onOpenRecentMenu.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onOpenRecentMenu( e );
  }
}
