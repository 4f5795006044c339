/*
 * Passes the action command of each event to the owning panel's onCommand, which chooses to start
 * or stop.
 */
package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {

    final FindPanel owner;


    public void actionPerformed (ActionEvent event)
    {
        String command = event.getActionCommand();
        owner.onCommand(command);
    }

    SearchAction (FindPanel owner, String name, Icon icon)
    {
        super(name, icon);
        this.owner = owner;
    }

}
