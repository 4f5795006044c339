package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerEight implements ActionListener
{
  final MainWindow view;

  ForwardListenerEight( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onNoOp6.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onNoOp6( e );
  }
}
