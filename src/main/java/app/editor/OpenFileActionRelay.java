/*
 * Action listener that passes every event, unchanged, to the onOpenFile method of the MainWindow
 * given at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenFileActionRelay implements ActionListener
{
  final MainWindow view;

  OpenFileActionRelay( MainWindow x )
  {
    view = x;
  }

  public void actionPerformed( ActionEvent e )
  {
    view.onOpenFile( e );
  }
}
