/*
 * Action listener that passes every event, unchanged, to the onSaveAs method of the MainWindow
 * given at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsActionRelay implements ActionListener
{
  final MainWindow view;

  SaveAsActionRelay( MainWindow x )
  {
    view = x;
  }

  public void actionPerformed( ActionEvent e )
  {
    view.onSaveAs( e );
  }
}
