/*
 * Action listener that keeps the MainWindow it was built with and passes every event straight to
 * its onGotoLine method.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListenerEleven implements ActionListener
{
  final MainWindow view;

  ForwardListenerEleven( MainWindow x )
  {
    view = x;
  }

  public void actionPerformed( ActionEvent e )
  {
    view.onGotoLine( e );
  }
}
