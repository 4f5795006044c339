/*
 * Drives the real main window through Gui, each test building its home folder, settings lines and
 * program files inside a TemporaryFolder. Dialogs are answered from the test: choose and the save
 * test wait for the JFileChooser and approve files on the event thread, and Gui.answer closes
 * option panes. Checks go through the editor text, title, status field and the f100.cfg the window
 * writes back. close stops the controller thread with command 8 and disposes the window, so no
 * test leaves a poll loop or frame behind.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start and the editor's file and edit jobs, done from the window.
 */
public class EditorJobsTest {

    /**
     * A fresh folder per test holds the home folder and program files, so no test sees another's
     * settings.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by each test; close acts only when a window was made.
     */
    Gui gui;

    @After
    public void close() throws Exception {
        if (gui != null) {
            // Command 8 makes the controller stop any program, disconnect and end its thread.
            gui.frame.controller.command = 8;
            Gui.edt(() -> {
                gui.frame.dispose();
                return null;
            });
        }
    }

    /**
     * Writes the text with the platform charset; a name may include folders, which are created
     * first, e.g. deep/three.frq.
     */
    File program(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    Properties settings() throws Exception {
        Properties settings = new Properties();
        // The window keeps its settings in home/.f100/f100.cfg; reading it shows what was written
        // back.
        settings.load(Files.newInputStream(new File(gui.home, ".f100/f100.cfg").toPath()));
        return settings;
    }

    /**
     * Opens the Open dialog with a button or item and chooses the files in it.
     */
    void choose(String control, File... files) throws Exception {
        // The click opens a modal dialog, so the chooser is fetched by waiting for it, then files
        // are chosen and approved on the event thread.
        gui.click(control);
        JFileChooser chooser = Gui.await(JFileChooser.class);
        Gui.edt(() -> {
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
            return null;
        });
    }

    @Test
    public void startReadsSettingsReopensLastFileShowsLogAndStartsController() throws Exception {
        File last = program("last.frq", "1000\n");
        File home = folder.newFolder("home");
        new File(home, ".f100").mkdirs();
        Files.write(new File(home, ".f100/f100.log").toPath(), "2026/01/01 earlier run\n".getBytes());
        // The settings lines give the font size, two recent paths, the last file and a serial
        // port, all of which start-up must apply.
        gui = new Gui(home, "editfontsize=18", "path0=" + last, "path1=/elsewhere/old.frq", "lastfile=" + last, "port=/dev/ttyF100");

        // The last file is reopened at start.
        assertEquals("1000\n", gui.text());
        assertEquals(18, gui.frame.editor.getFont().getSize());
        assertEquals("/dev/ttyF100", ((javax.swing.JTextField) gui.get("portField")).getText());
        assertEquals("/dev/ttyF100", gui.frame.controller.port);
        JMenuItem[] recent = gui.get("recentMenuItems");
        // The second recent entry stays although that file does not exist.
        assertEquals("/elsewhere/old.frq", recent[1].getText());
        // The log file found in home/.f100 is shown in the log pane.
        assertTrue(((javax.swing.JTextPane) gui.get("logPane")).getText().contains("earlier run"));
        assertTrue(gui.frame.getTitle().startsWith("last.frq"));
        // The controller thread is started with the window.
        assertTrue(gui.frame.controller.isAlive());
    }

    @Test
    public void newEmptiesTheEditorUntitled() throws Exception {
        gui = new Gui(folder.newFolder("home"));
        // Typing marks the document modified; New must clear both the text and the flag.
        gui.type("1000\n");
        gui.click("newItem");
        Gui.waitFor(() -> gui.frame.editor.getText().isEmpty());
        assertTrue(gui.frame.getTitle().startsWith("untitled.frq"));
        assertFalse(gui.frame.fileModified);
    }

    @Test
    public void openLoadsOneFileOrJoinsSeveral() throws Exception {
        File one = program("one.frq", "1000\n");
        File two = program("two.frq", "2000\n");
        gui = new Gui(folder.newFolder("home"));

        // One file replaces the text, becomes the first recent path and is saved to settings at
        // once.
        choose("openButton", one);
        Gui.waitFor(() -> gui.frame.editor.getText().equals("1000\n"));
        assertEquals(one.getPath(), ((String[]) gui.get("recentPaths"))[0]);
        assertEquals(one.getPath(), settings().getProperty("path0"));

        // Several files are joined into an untitled, modified document: each gets two newlines, a
        // "# File name starts here ----" header and a blank line before its text.
        choose("openItem", one, two);
        Gui.waitFor(() -> gui.frame.editor.getText().contains("2000"));
        assertEquals("\n\n# File one.frq starts here ----\n\n1000\n\n\n# File two.frq starts here ----\n\n2000\n", gui.text());
        assertTrue(gui.frame.getTitle().startsWith("untitled.frq"));
        assertTrue(gui.frame.fileModified);
        Gui.edt(() -> {
            gui.frame.editor.setCaretPosition(gui.frame.editor.getText().indexOf("1000"));
            return null;
        });
        Gui.waitFor(() -> gui.frame.statusField.getText().startsWith("Line number: 5 "));
    }

    @Test
    public void addProgramAppendsTheFile() throws Exception {
        File two = program("two.frq", "2000\n");
        gui = new Gui(folder.newFolder("home"));
        gui.type("1000\n");
        // Add keeps the typed text first and appends the file under the same header.
        choose("addStackButton", two);
        Gui.waitFor(() -> gui.frame.editor.getText().contains("2000"));
        assertEquals("1000\n\n\n# File two.frq starts here ----\n\n2000\n", gui.text());
    }

    @Test
    public void openRecentPopupOpensTheChosenPath() throws Exception {
        File one = program("one.frq", "1000\n");
        gui = new Gui(folder.newFolder("home"), "path0=" + one);
        // The recent button shows a popup whose first item is path0; clicking it opens that file
        // and saves it as lastfile.
        gui.click("openRecentButton");
        JPopupMenu popup = Gui.await(JPopupMenu.class);
        JMenuItem item = (JMenuItem) popup.getComponent(0);
        assertEquals(one.getPath(), item.getText());
        Gui.edt(() -> {
            item.doClick();
            return null;
        });
        assertEquals("1000\n", gui.text());
        assertEquals(one.getPath(), settings().getProperty("lastfile"));
    }

    @Test
    public void saveAsAddsFrqThenSaveWritesTheSameFile() throws Exception {
        // The chosen name has no extension though its folder holds a dot; the saved file must
        // still get .frq.
        folder.newFolder("my.dir");
        gui = new Gui(folder.newFolder("home"));
        gui.type("1000\n");
        gui.click("saveAsItem");
        JFileChooser chooser = Gui.await(JFileChooser.class);
        Gui.edt(() -> {
            chooser.setSelectedFile(new File(folder.getRoot(), "my.dir/named"));
            chooser.approveSelection();
            return null;
        });
        File saved = new File(folder.getRoot(), "my.dir/named.frq");
        Gui.waitFor(saved::exists);
        assertEquals("1000\n", new String(Files.readAllBytes(saved.toPath())));
        Gui.waitFor(() -> gui.frame.getTitle().startsWith("named.frq"));
        assertEquals(saved.getPath(), settings().getProperty("path0"));

        // After Save As, Save writes the same file without a dialog and clears fileModified.
        gui.type("2000\n");
        gui.click("saveButton");
        Gui.waitFor(() -> !gui.frame.fileModified);
        assertEquals("2000\n", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void gotoLinePutsTheCaretAtTheLineStart() throws Exception {
        gui = new Gui(folder.newFolder("home"));
        gui.type("1000\n2000\n3000\n");
        gui.click("gotoLineItem");
        Gui.answer(JOptionPane.OK_OPTION, "3");
        Gui.waitFor(() -> gui.frame.editor.getCaretPosition() == 10);
    }

    @Test
    public void findInOpenDialogSearchesNameAndContentAndSelectsAHit() throws Exception {
        // two.frq holds BETA and notes.txt holds beta too, so a single hit for the case-sensitive
        // "beta" must be deep/three.frq, found in a subfolder.
        program("one.frq", "1000 # alpha\n");
        program("two.frq", "2000 # BETA\n");
        File three = program("deep/three.frq", "3000 # beta\n");
        program("notes.txt", "beta\n");
        // lastfile names a file that does not exist, and the window must still start.
        gui = new Gui(folder.newFolder("home"), "lastfile=" + new File(folder.getRoot(), "missing.frq"));
        gui.click("openButton");
        JFileChooser chooser = Gui.await(JFileChooser.class);
        // The find panel is the chooser's accessory and is awaited on its own.
        FindPanel find = Gui.await(FindPanel.class);
        Gui.edt(() -> {
            // Results tab 0 holds the name criteria and tab 1 the content criteria; search bar
            // component 0 is the search button.
            chooser.setCurrentDirectory(folder.getRoot());
            ((NameCriteriaPanel) find.resultsTabs.getComponentAt(0)).textField.setText("TWO");
            ((JButton) find.searchBar.getComponent(0)).doClick();
            return null;
        });
        // The name search for TWO matches two.frq whatever the case.
        assertEquals(1, find.resultsTabs.resultList.model.getSize());
        assertEquals("two.frq", ((File) find.resultsTabs.resultList.model.get(0)).getName());

        JList list = Gui.edt(() -> {
            ((NameCriteriaPanel) find.resultsTabs.getComponentAt(0)).textField.setText("");
            ((ContainsPanel) find.resultsTabs.getComponentAt(1)).searchText.setText("beta");
            ((ContainsPanel) find.resultsTabs.getComponentAt(1)).ignoreCase.setSelected(false);
            ((JButton) find.searchBar.getComponent(0)).doClick();
            return find.resultsTabs.resultList.list;
        });
        assertEquals(1, find.resultsTabs.resultList.model.getSize());
        Gui.edt(() -> {
            java.awt.Rectangle cell = list.getCellBounds(0, 0);
            // A double click on the first result selects that file in the chooser.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2, false));
            return null;
        });
        assertEquals(three, chooser.getSelectedFile());
        Gui.edt(() -> {
            chooser.cancelSelection();
            // A FindPanel made without a chooser can still run a search, and its search action is
            // enabled again afterwards.
            FindPanel alone = new FindPanel();
            ((JButton) alone.searchBar.getComponent(0)).doClick();
            assertTrue(alone.searchAction.isEnabled());
            return null;
        });
    }

    @Test
    public void editUndoRedoCutCopyPastePopupAndLineNumber() throws Exception {
        gui = new Gui(folder.newFolder("home"));
        Gui.edt(() -> {
            // replaceSelection goes through the document, so it is undoable and marks the file
            // modified.
            gui.frame.editor.replaceSelection("1000\n2000");
            return null;
        });
        assertTrue(gui.frame.fileModified);
        gui.click("undoItem");
        Gui.waitFor(() -> gui.frame.editor.getText().isEmpty());
        gui.click("redoItem");
        Gui.waitFor(() -> gui.frame.editor.getText().equals("1000\n2000"));
        Gui.edt(() -> {
            JComponent editor = gui.frame.editor;
            // Ctrl+Z and Ctrl+Y are bound in the WHEN_IN_FOCUSED_WINDOW map, so undo and redo also
            // work from the keyboard.
            Object undo = editor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
            editor.getActionMap().get(undo).actionPerformed(null);
            return null;
        });
        assertEquals("", gui.text());
        Gui.edt(() -> {
            JComponent editor = gui.frame.editor;
            Object redo = editor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
            editor.getActionMap().get(redo).actionPerformed(null);
            gui.frame.editor.select(5, 9);
            return null;
        });
        gui.click("copyItem");
        Gui.waitFor(() -> "2000".equals(clipboard()));
        gui.click("cutItem");
        Gui.waitFor(() -> gui.frame.editor.getText().equals("1000\n"));
        gui.click("pasteItem");
        Gui.waitFor(() -> gui.frame.editor.getText().equals("1000\n2000"));
        Gui.waitFor(() -> gui.frame.statusField.getText().startsWith("Line number: 2"));

        Gui.edt(() -> {
            // A right-button click flagged as a popup trigger opens the editor popup, which must
            // hold five entries.
            gui.frame.editor.dispatchEvent(new MouseEvent(gui.frame.editor, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_MASK, 20, 20, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        JPopupMenu popup = Gui.await(JPopupMenu.class);
        assertEquals(5, popup.getComponentCount());
        assertTrue(Gui.edt(() -> {
            popup.setVisible(false);
            gui.frame.editor.select(0, 4);
            KeyStroke keys = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
            // The Ctrl+C binding is looked up in the editor's input map and fired through
            // notifyAction, which returns true when an enabled action ran.
            Action copy = gui.frame.editor.getActionMap().get(gui.frame.editor.getInputMap().get(keys));
            KeyEvent press = new KeyEvent(gui.frame.editor, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, 'c');
            return SwingUtilities.notifyAction(copy, keys, press, gui.frame.editor, InputEvent.CTRL_DOWN_MASK);
        }));
        Gui.waitFor(() -> "1000".equals(clipboard()));
    }

    /**
     * Null when the clipboard holds no string or cannot be read, which the waits treat as not yet.
     */
    static String clipboard() {
        try {
            return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            return null;
        }
    }

    @Test
    public void aboutShowsTheProgramAndVersion() throws Exception {
        gui = new Gui(folder.newFolder("home"));
        gui.click("aboutItem");
        // The about box is closed with OK; its message must name the program and its version.
        JOptionPane pane = Gui.answer(JOptionPane.OK_OPTION, null);
        assertTrue(pane.getMessage().toString().contains("F100i"));
        assertTrue(pane.getMessage().toString().contains("7.3.4"));
    }

    /**
     * Exit runs in a program of its own, since it ends the process.
     */
    @Test
    public void exitAsksToSaveKeepsNetworkPortsAndEndsTheProcess() throws Exception {
        File home = folder.newFolder("home");
        File last = program("last.frq", "1000\n");
        // A separate JVM on the same classpath runs ExitProbe, because exiting ends the whole
        // process.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), ExitProbe.class.getName(), home.getPath(), last.getPath())
                .inheritIO().start();
        assertTrue(process.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
        // Exit code 0 shows that the window's exit ended the process, as ExitProbe itself would
        // exit with 3.
        assertEquals(0, process.exitValue());
        // Answering Yes to saving wrote the edited text over the reopened file.
        assertEquals("1000\n2000\n", new String(Files.readAllBytes(last.toPath())));
        Properties settings = new Properties();
        settings.load(Files.newInputStream(new File(home, ".f100/f100.cfg").toPath()));
        // The network port placed in the controller by the probe is saved as httpPort0 on exit.
        assertEquals("http://127.0.0.1:1      F165i", settings.getProperty("httpPort0"));
    }

    /**
     * Modifies the reopened file, then exits from the File menu and answers Yes to saving.
     */
    public static class ExitProbe {
        public static void main(String[] args) throws Exception {
            // Arguments are the home folder, then the file to reopen as lastfile.
            Gui gui = new Gui(new File(args[0]), "lastfile=" + args[1]);
            // A found network generator is put straight into the controller's first slot.
            gui.frame.controller.httpPorts[0] = "http://127.0.0.1:1      F165i";
            gui.type("1000\n2000\n");
            gui.click("exitItem");
            Gui.answer(JOptionPane.YES_OPTION, null);
            // Reached only if exit did not end the process; the parent then sees code 3.
            Thread.sleep(30000);
            System.exit(3);
        }
    }
}
