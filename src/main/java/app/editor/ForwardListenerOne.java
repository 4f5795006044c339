package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerOne implements ActionListener
{
  final MainWindow view;

  ForwardListenerOne( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the menu event to MainWindow.onShowRecentMenu.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onShowRecentMenu( e );
  }
}
