package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerTwelve implements ActionListener
{
  final MainWindow view;

  ForwardListenerTwelve( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onRunAgain.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onRunAgain( e );
  }
}
