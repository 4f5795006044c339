/*
 * Action listener that passes every event, unchanged, to the onHold method of the MainWindow given
 * at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HoldActionRelay implements ActionListener
{
  final MainWindow view;

  HoldActionRelay( MainWindow x )
  {
    view = x;
  }

  public void actionPerformed( ActionEvent e )
  {
    view.onHold( e );
  }
}
