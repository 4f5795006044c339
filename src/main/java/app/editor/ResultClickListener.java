/*
 * On a double click, finds the result row under the pointer and asks the panel to select that file
 * in the chooser.
 */
package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JList;

class ResultClickListener extends MouseAdapter {

    final ResultList resultList;

    final FindPanel owner;

    ResultClickListener (ResultList resultList, FindPanel owner)
    {
        super();
        this.resultList = resultList;
        this.owner = owner;
    }

    public void mouseClicked (MouseEvent event)
    {
        int clicks = event.getClickCount();
        if (clicks == 2) {
            try {
                JList list = resultList.list;
                int index = list.locationToIndex(event.getPoint());

                // A click on an empty list gives index -1, elementAt throws and the catch drops
                // the click.
                File file = (File) resultList.model.elementAt(index);
                resultList.owner.showDirectory(file);

            } catch (Throwable ex) {
            }
        }
    }

}
