package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerTen implements ActionListener
{
  final MainWindow view;

  ForwardListenerTen( MainWindow x )
  {
    view = x;
  }

  /**
   * Forwards the event unchanged to MainWindow.onSaveAs.
   */
  public void actionPerformed( ActionEvent e )
  {
    view.onSaveAs( e );
  }
}
