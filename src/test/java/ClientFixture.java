/*
 * Drives the real Swing windows the way a user would, so the window tests can share it. Each test
 * gets its own temporary folder for the properties and registration files. Controls are found by
 * their text or their label, and mouse, key and menu actions are sent to them. Every lookup and
 * action runs through edt, and waitFor polls a condition on the event thread until it holds or 20
 * seconds pass. startClient runs main and gets past the evaluation dialog. startListener launches
 * listener processes that this fixture owns, and closeEverything disposes all windows and stops
 * those processes after each test.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Works the real windows as a user would: finds controls by their text, clicks and types, and
 * starts the program and the stand-in listener the way the README does.
 */
public abstract class ClientFixture {

    /**
     * A fresh folder for each test, which JUnit removes afterwards, so no test sees another test's
     * properties or registration file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Processes started by startListener; closeEverything destroys them so none of them outlives
     * its test.
     */
    List<Process> listeners = new ArrayList<>();

    /**
     * Runs before each test, so the static file fields point into this test's folder before main
     * reads them. Without it the tests would read and overwrite the files in the working folder.
     */
    @Before
    public void pointFilesAtTemporaryFolder() throws IOException {
        DSTClient.propertiesFile = new File(tmp.getRoot(), "DSTClient.properties");
        Registration.jRegFile = new File(tmp.getRoot(), "DSTClient.reg");
        // Static fields keep their values between tests in the same JVM, so this flag is reset
        // here for each test.
        DSTClient.newPropertiesfile = false;
    }

    /**
     * Disposes every window on the event thread, including any a test left open, and then ends the
     * listener processes.
     */
    @After
    public void closeEverything() throws Exception {
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            return null;
        });
        for (Process listener : listeners) {
            listener.destroy();
        }
    }

    /** Runs the call on the event thread and returns its result. */
    static <T> T edt(Callable<T> call) throws Exception {
        // The Runnable given to invokeAndWait can neither return a value nor throw a checked
        // exception. The result and any exception therefore leave through these holders, and the
        // exception is rethrown on the calling thread.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        // Blocks the test thread until the call has run, so its effects are visible once edt
        // returns. It must not be called from the event thread itself, where invokeAndWait throws
        // an Error.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /**
     * Tests the condition on the event thread every 50 ms and fails with the given description
     * after about 20 seconds. For example, a dialog that is shown later through invokeLater is
     * found on a later poll rather than missed.
     */
    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!edt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** The showing window of this type, once it shows. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        // Scans all windows on each poll; when several showing windows match, the last one in
        // Window.getWindows order wins.
        waitFor(type.getName(), () -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    found.set(type.cast(window));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * Searches the component tree depth first on the caller's thread. A matching container comes
     * before the matches inside it, and the search goes into every container whether or not it
     * matched.
     */
    static <T extends Component> List<T> all(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type, test));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        // Takes the first button in tree order whose text is exactly this; when none matches,
        // get(0) throws IndexOutOfBoundsException.
        return all(root, AbstractButton.class, b -> text.equals(b.getText())).get(0);
    }

    static JLabel label(Container root, String start) {
        // Matches by prefix, so label(root, "30") finds "30 of 30 evaluation days remain."; labels
        // with null text are skipped.
        return all(root, JLabel.class, l -> l.getText() != null && l.getText().startsWith(start)).get(0);
    }

    /** The text field that the label with this text names. */
    static JTextComponent field(Container root, String labelText) {
        // Depends on the form having tied the label to its field with setLabelFor; a label without
        // such a field gives null.
        return (JTextComponent) label(root, labelText).getLabelFor();
    }

    /** The main window's files table (index 0) or results table (index 1). */
    static JTable table(Container root, int index) {
        // The index counts tables in the tree order that all returns.
        return all(root, JTable.class, t -> true).get(index);
    }

    static List<Object> items(JComboBox<?> combo) throws Exception {
        // Copies the items on the event thread, so the list is read while no Swing code is
        // changing the model.
        return edt(() -> {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < combo.getItemCount(); i++) {
                items.add(combo.getItemAt(i));
            }
            return items;
        });
    }

    /** Presses and releases the mouse on the component, then waits for the event thread. */
    static void click(Component component) throws Exception {
        // Dispatches straight to the component instead of through the system queue, so no real
        // mouse or focus is needed. The three events come in the order a real click makes.
        SwingUtilities.invokeLater(() -> {
            int x = component.getWidth() / 2;
            int y = component.getHeight() / 2;
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(),
                        MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            }
        });
        // This empty call returns only after the queued click, and what its handlers ran directly,
        // has finished on the event thread.
        edt(() -> null);
    }

    /** Chooses a menu item of the window's menu bar. */
    static void menu(javax.swing.JFrame frame, String menuText, String itemText) throws Exception {
        // Reads the named menu's items on the event thread; an unknown menu gives an empty array,
        // so nothing is clicked.
        for (Component item : edt(() -> {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                JMenu menu = frame.getJMenuBar().getMenu(i);
                if (menu.getText().equals(menuText)) {
                    return menu.getMenuComponents();
                }
            }
            return new Component[0];
        })) {
            if (((AbstractButton) item).getText().equals(itemText)) {
                // doClick is queued rather than run inside edt, so the test thread is not held
                // inside the click. The empty edt call that follows waits for the event thread to
                // run it.
                SwingUtilities.invokeLater(((AbstractButton) item)::doClick);
            }
        }
        edt(() -> null);
    }

    /** Replaces the field's text key by key, as typing over a selected field does. */
    static void type(JTextComponent field, String text) throws Exception {
        // selectAll comes first so that the first typed key replaces the old text. Each character
        // is sent as a KEY_TYPED, which inserts it, and then as a KEY_RELEASED for any handler
        // that reacts to released keys.
        edt(() -> {
            field.selectAll();
            for (char c : text.toCharArray()) {
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, c));
            }
            return null;
        });
    }

    /** Picks this file or folder in the file chooser that the program shows. */
    static void choose(File file) throws Exception {
        // Takes a showing JDialog as the chooser's dialog, so no other dialog should be showing
        // when this is called.
        javax.swing.JDialog dialog = window(javax.swing.JDialog.class);
        JFileChooser chooser = all(dialog, JFileChooser.class, c -> true).get(0);
        // Queued, because approveSelection closes the chooser and hands control back to the code
        // that showed it.
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        edt(() -> null);
    }

    /**
     * Writes each argument as one line of the properties file in this test's folder; call it
     * before startClient reads the file.
     */
    void writeProperties(String... lines) throws IOException {
        Files.write(DSTClient.propertiesFile.toPath(), Arrays.asList(lines));
    }

    /** Starts the program as its main method does and presses Continue in the evaluation dialog. */
    static DSTClient startClient() throws Exception {
        // main shows the evaluation dialog in front of the main window. The fresh folder holds no
        // registration file, so this is a first run and Continue only closes the dialog.
        DSTClient.main(new String[0]);
        click(button(window(Registration.class), "Continue"));
        return window(DSTClient.class);
    }

    /** Starts the stand-in listener on a free port of this machine for the folder; returns the port. */
    int startListener(File folder) throws Exception {
        int port;
        // Asks the system for a free port, then closes the probe so that the listener can bind the
        // same port.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // Runs the single-file source with the same Java as the tests, so
        // stubs/DSTraceLogListener.java is resolved from the working folder. Error output is
        // merged in, so a startup error appears in the first line read.
        Process listener = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/DSTraceLogListener.java", Integer.toString(port), folder.getPath()).redirectErrorStream(true).start();
        listeners.add(listener);
        // Blocks until the listener prints its first line. A line without "listening", or the end
        // of its output, means it did not start, and the exception carries that line.
        String line = new BufferedReader(new InputStreamReader(listener.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) {
            throw new IOException("listener did not start: " + line);
        }
        return port;
    }
}
