package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerTwo implements ActionListener
{
  final MainWindow view;

  ForwardListenerTwo( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onNoOp4.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onNoOp4( e );
  }
}
