package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerThirteen implements ActionListener
{
  final MainWindow view;

  ForwardListenerThirteen( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onHaltAgain, not onHalt.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onHaltAgain( e );
  }
}
