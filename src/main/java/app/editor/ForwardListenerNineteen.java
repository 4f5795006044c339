package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerNineteen implements ActionListener
{
  final MainWindow view;

  ForwardListenerNineteen( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onHold.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onHold( e );
  }
}
