/*
 * Relays action events from the control it is registered on to the MainWindow it was built with,
 * which holds the handling logic.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenItemActionRelay implements ActionListener
{
  final MainWindow view;

  OpenItemActionRelay( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onOpenItem.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onOpenItem( e );
  }
}
