/*
 * Opens a cut, copy, paste and select-all menu when a text component is right-clicked. On each
 * click it reads the actions from that component's action map under the standard editor names,
 * rebuilds the menu and enables each item from the component's state and the system clipboard, so
 * one listener can serve several text components.
 */
package app.editor;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class TextPopupListener extends MouseAdapter {

    private JPopupMenu popupMenu = new JPopupMenu();
    private Action cutAction=null;
    private Action copyAction=null;
    private Action pasteAction=null;
    private Action spareAction=null;
    private Action selectAllAction=null;


    private JTextComponent textComponent;
    private SpareHelper spareHelper;



    public void mouseClicked(MouseEvent event) {
        // The modifiers must equal BUTTON3_MASK exactly, so a right click with Shift or Ctrl held
        // opens no menu.
        if (event.getModifiers() != InputEvent.BUTTON3_MASK){
            return;
        }
        if (!(event.getSource() instanceof JTextComponent)) return;
        textComponent = (JTextComponent)event.getSource();
        textComponent.requestFocus();

        boolean enabled = textComponent.isEnabled();
        boolean editable = textComponent.isEditable();
        boolean hasSelection;
        boolean hasText;

        copyAction = textComponent.getActionMap().get("copy-to-clipboard");
        cutAction = textComponent.getActionMap().get("cut-to-clipboard");
        pasteAction = textComponent.getActionMap().get("paste-from-clipboard");
        selectAllAction = textComponent.getActionMap().get("select-all");

        // The menu is emptied first so items don't pile up across clicks.
        popupMenu.removeAll();
        JMenuItem cutItem = popupMenu.add(cutAction);
        JMenuItem copyItem = popupMenu.add(copyAction);
        JMenuItem pasteItem = popupMenu.add(pasteAction);
        popupMenu.addSeparator();
        JMenuItem selectAllItem = popupMenu.add(selectAllAction);

        String selectedText;

        String text = textComponent.getText();
        hasText = text != null && !text.equals("");
        selectedText = textComponent.getSelectedText();
        // getSelectedText returns null when nothing is selected.
        hasSelection = (selectedText != null);

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable clipData = clipboard.getContents(null);
        boolean isStringFlavorAvailable = clipData != null && clipData.isDataFlavorSupported(DataFlavor.stringFlavor);

        // Cut and copy need a selection, paste needs string data on the system clipboard, and
        // select all needs any text. Cut and paste also need the component to be editable. Only the
        // menu's items are set: the component's actions are shared with its keys.
        cutItem.setEnabled(enabled && editable && hasSelection);
        copyItem.setEnabled(enabled && hasSelection);
        pasteItem.setEnabled(enabled && editable && isStringFlavorAvailable);
        selectAllItem.setEnabled(enabled && hasText);

        int x = event.getX();
        // Beyond x = 500 the menu is moved left by its width, so it opens to the left of the
        // pointer; it is always moved up by its height, using the menu's current size.
        if ( x > 500 )
        {
            x = x - popupMenu.getSize().width;
        }
        popupMenu.show(event.getComponent(), x, event.getY() - popupMenu.getSize().height  );
    }
}
