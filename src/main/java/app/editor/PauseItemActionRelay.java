package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds only the window, fixed at construction; adds no behaviour.
 */
class PauseItemActionRelay implements ActionListener
{
  final MainWindow view;

  PauseItemActionRelay( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onPauseItem, not onPause.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onPauseItem( e );
  }
}
