/*
 * Relays action events from the control it is registered on to the MainWindow it was built with,
 * which holds the handling logic.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SkipItemActionRelay implements ActionListener
{
  final MainWindow view;

  SkipItemActionRelay( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onSkipItem.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onSkipItem( e );
  }
}
