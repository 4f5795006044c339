/*
 * Action listener that keeps the MainWindow it was built with and passes every event straight to
 * its onShowRecentMenu method.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowRecentMenuActionRelay implements ActionListener
{
  final MainWindow view;

  ShowRecentMenuActionRelay( MainWindow x )
  {
    view = x;
  }

  public void actionPerformed( ActionEvent e )
  {
    view.onShowRecentMenu( e );
  }
}
