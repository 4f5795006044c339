/*
 * Action listener that keeps the MainWindow it was built with and passes every event straight to
 * its onRepeatToggle method.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepeatToggleActionRelay implements ActionListener
{
  final MainWindow view;

  RepeatToggleActionRelay( MainWindow x )
  {
    view = x;
  }

  public void actionPerformed( ActionEvent e )
  {
    view.onRepeatToggle( e );
  }
}
