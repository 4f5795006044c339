package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerEighteen implements ActionListener
{
  final MainWindow view;

  ForwardListenerEighteen( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onPause.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onPause( e );
  }
}
