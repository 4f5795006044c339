package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Kept apart from HaltActionRelay, whose events go to onHalt instead.
 */
class HaltItemActionRelay implements ActionListener
{
  final MainWindow view;

  HaltItemActionRelay( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onHaltItem, not onHalt.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onHaltItem( e );
  }
}
