/*
 * Action listener that passes every event, unchanged, to the onHalt method of the MainWindow given
 * at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HaltActionRelay implements ActionListener
{
  final MainWindow view;

  HaltActionRelay( MainWindow x )
  {
    view = x;
  }

  public void actionPerformed( ActionEvent e )
  {
    view.onHalt( e );
  }
}
