/*
 * Action listener that passes every event, unchanged, to the onSave method of the MainWindow given
 * at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionRelay implements ActionListener
{
  final MainWindow view;

  SaveActionRelay( MainWindow x )
  {
    view = x;
  }

  public void actionPerformed( ActionEvent e )
  {
    view.onSave( e );
  }
}
