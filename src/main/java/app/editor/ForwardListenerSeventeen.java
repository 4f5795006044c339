package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerSeventeen implements ActionListener
{
  final MainWindow view;

  ForwardListenerSeventeen( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onHalt.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onHalt( e );
  }
}
