package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerFive implements ActionListener
{
  final MainWindow view;

  ForwardListenerFive( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onNoOp.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onNoOp( e );
  }
}
