package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerSeven implements ActionListener
{
  final MainWindow view;

  ForwardListenerSeven( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onOpenRecent.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onOpenRecent( e );
  }
}
