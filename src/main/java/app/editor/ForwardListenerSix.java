package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerSix implements ActionListener
{
  final MainWindow view;

  ForwardListenerSix( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onOpenFile.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onOpenFile( e );
  }
}
