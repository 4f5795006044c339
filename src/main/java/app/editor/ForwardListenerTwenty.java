package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerTwenty implements ActionListener
{
  final MainWindow view;

  ForwardListenerTwenty( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onStop.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onStop( e );
  }
}
