package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerFourteen implements ActionListener
{
  final MainWindow view;

  ForwardListenerFourteen( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onPauseAgain, not onPause.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onPauseAgain( e );
  }
}
