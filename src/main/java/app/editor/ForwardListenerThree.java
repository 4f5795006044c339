package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerThree implements ActionListener
{
  final MainWindow view;

  ForwardListenerThree( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onRepeatToggle.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onRepeatToggle( e );
  }
}
