/*
 * Action listener that passes every event, unchanged, to the onPause method of the MainWindow
 * given at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PauseActionRelay implements ActionListener
{
  final MainWindow view;

  PauseActionRelay( MainWindow x )
  {
    view = x;
  }

  public void actionPerformed( ActionEvent e )
  {
    view.onPause( e );
  }
}
