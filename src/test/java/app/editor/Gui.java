package app.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives a MainWindow as a user would: clicks its buttons and menu items, answers its dialogs.
 */
final class Gui {

    final MainWindow frame;
    final File home;

    /**
     * Starts the program in the home folder, with a settings file of the given lines.
     */
    Gui(File home, String... settings) throws Exception {
        this.home = home;
        new File(home, ".f100").mkdirs();
        // Settings are one "key=value" per line in the file the window reads under ~/.f100.
        Files.write(new File(home, ".f100/f100.cfg").toPath(), String.join("\n", settings).getBytes());
        // user.home is set before the window is made, so it reads and writes this folder's
        // settings.
        System.setProperty("user.home", home.getPath());
        frame = edt(() -> {
            MainWindow window = new MainWindow();
            window.setVisible(true);
            return window;
        });
        // The window is usable only once its controller thread runs.
        waitFor(frame.controller::isAlive);
    }

    static <T> T edt(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        // invokeAndWait throws when called on the event thread itself; the FutureTask carries the
        // result or the exception back, the latter as an ExecutionException from get.
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /**
     * Waits for the condition, then lets the event thread finish the event that made it hold.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        // The limit is 30 s, polled every 50 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
        // An empty task through the event queue; skipped on the event thread, where invokeAndWait
        // would throw.
        if (!SwingUtilities.isEventDispatchThread()) {
            edt(() -> null);
        }
    }

    @SuppressWarnings("unchecked")
    <T> T get(String name) throws Exception {
        // Private fields are read by name, so a renamed field gives NoSuchFieldException; a field
        // of another type fails on the cast at the caller.
        Field field = MainWindow.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(frame);
    }

    /**
     * Clicks a button or menu item of the window; it returns at once, so a dialog it opens can be
     * answered next.
     */
    void click(String name) throws Exception {
        AbstractButton button = get(name);
        // invokeLater keeps a modal dialog opened by the click from blocking the test thread.
        SwingUtilities.invokeLater(button::doClick);
    }

    String text() throws Exception {
        return edt(frame.editor::getText);
    }

    void type(String text) throws Exception {
        edt(() -> {
            frame.editor.setText(text);
            return null;
        });
    }

    /**
     * Waits for a dialog that holds a component of the type, and returns that component.
     */
    static <T extends Component> T await(Class<T> type) throws Exception {
        // A one-element array, as the lambda can only capture effectively final locals.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // Window.getWindows also lists windows that are hidden or disposed, so only
                // showing ones are searched.
                if (window.isShowing() && (found[0] = find(window, type)) != null) {
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /**
     * Depth-first; the first match wins.
     */
    private static Component find(Component component, Class<?> type) {
        if (type.isInstance(component)) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component hit = find(child, type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Answers the next option dialog: input, when not null, is typed into it first.
     */
    static JOptionPane answer(Object value, String input) throws Exception {
        JOptionPane pane = await(JOptionPane.class);
        edt(() -> {
            if (input != null) {
                // The input is set before the value, since setting the value closes the dialog.
                pane.setInputValue(input);
            }
            pane.setValue(value);
            return null;
        });
        return pane;
    }
}
