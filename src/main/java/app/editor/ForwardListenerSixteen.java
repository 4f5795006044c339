package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerSixteen implements ActionListener
{
  final MainWindow view;

  ForwardListenerSixteen( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onStopAgain.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onStopAgain( e );
  }
}
