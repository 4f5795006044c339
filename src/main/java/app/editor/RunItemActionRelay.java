/*
 * Relays action events from the control it is registered on to the MainWindow it was built with,
 * which does the handling.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunItemActionRelay implements ActionListener
{
  final MainWindow view;

  RunItemActionRelay( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onRunItem.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onRunItem( e );
  }
}
