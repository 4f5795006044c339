package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerFour implements ActionListener
{
  final MainWindow view;

  ForwardListenerFour( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onNoOp5.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onNoOp5( e );
  }
}
