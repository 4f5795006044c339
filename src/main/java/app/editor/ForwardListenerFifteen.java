package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerFifteen implements ActionListener
{
  final MainWindow view;

  ForwardListenerFifteen( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onHoldAgain.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onHoldAgain( e );
  }
}
