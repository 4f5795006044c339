/*
 * Starts GeneratorStandIn processes once for the class, one behind an HTTP server on a free local
 * port and one behind a pty that socat makes, then opens a MainWindow through Gui in each test and
 * drives its buttons, menu items and dialogs against them. Results are read from the status pane,
 * other window fields, the saved settings file and the generator's storage folder. The static
 * fields are shared by all tests and are set by startStandIns before any test uses network or usb.
 * close ends the controller and disposes the window after each test, so every test starts with a
 * new window.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Running programs and looking after the generator, done from the window against the stand-in in
 * stubs/, over the network and over a pty made by socat.
 */
public class GeneratorJobsTest {

    /**
     * Each process started here, including those a test starts itself, is kept so that
     * stopStandIns can destroy all of them after the last test.
     */
    static final List<Process> standIns = new ArrayList<>();
    /**
     * The HTTP generator stores copied files here, and copyToGeneratorThenDeleteAutoRun checks
     * them on disk directly.
     */
    static File storage;
    static String network;
    static String usb;

    /**
     * Gives each test a new folder that Gui uses as user.home, so a window starts from the
     * settings lines the test passes and nothing else.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Gui gui;

    /**
     * Runs the source file with the java launcher of the running JDK; the path is relative, so the
     * tests must run from the project root.
     */
    static Process standIn(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "stubs/GeneratorStandIn.java"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).inheritIO().start();
        standIns.add(process);
        return process;
    }

    @BeforeClass
    public static void startStandIns() throws Exception {
        storage = Files.createTempDirectory("f100gen").toFile();
        // Port 0 lets the OS pick a free port; the socket closes at once so the generator can bind
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            network = "http://127.0.0.1:" + free.getLocalPort();
        }
        standIn("http", network.substring(7), storage.getPath());
        // The pty link sits beside the storage folder; the serial generator keeps its files in
        // this path plus "files".
        usb = storage.getPath() + "-usb";
        usbStandIn(usb);
        // A status frame with an empty payload: the opcode, then four zero length bytes; polling
        // until post answers means the server is up before any test runs.
        byte[] status = {AppConfig.OPCODE_STATUS, 0, 0, 0, 0};
        Gui.waitFor(() -> Controller.post(network, status, 500) != null);
    }

    /**
     * A stand-in on a pty made by socat, once it answers; returns the socat process.
     */
    static Process usbStandIn(String link) throws Exception {
        // socat makes a raw pty without echo, links it at the given path and runs the serial
        // generator with its standard input and output on the other end.
        Process socat = new ProcessBuilder("socat", "PTY,link=" + link + ",raw,echo=0",
                "EXEC:" + new File(System.getProperty("java.home"), "bin/java") + " stubs/GeneratorStandIn.java serial " + link + "files")
                .inheritIO().start();
        standIns.add(socat);
        Controller probe = new Controller();
        probe.setPort(link);
        // The link exists only once socat has made the pty, and a status reply shows the generator
        // behind it is reading frames.
        Gui.waitFor(() -> new File(link).exists() && probe.request(AppConfig.OPCODE_STATUS, "") != null);
        // Closes the probe's connection before the link is used by the test.
        probe.connection.disconnect(0);
        return socat;
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.forEach(Process::destroy);
    }

    @After
    public void close() throws Exception {
        if (gui != null) {
            // After command is set to 8, the wait for the controller thread to end comes before
            // dispose.
            gui.frame.controller.command = 8;
            Gui.waitFor(() -> !gui.frame.controller.isAlive());
            Gui.edt(() -> {
                gui.frame.dispose();
                return null;
            });
        }
    }

    String status() throws Exception {
        return Gui.edt(gui.frame.statusPane::getText);
    }

    void waitForStatus(String text) throws Exception {
        // Polls the status text off the event thread; waitFor then flushes the event queue.
        Gui.waitFor(() -> gui.frame.statusPane.getText().contains(text));
    }

    /**
     * Types the program and presses Run.
     */
    void run(String program) throws Exception {
        gui.type(program);
        gui.click("runButton");
        // Returns only once the run has started, so later waits cannot match the state of an
        // earlier run.
        Gui.waitFor(() -> gui.frame.runButton.getText().equals("Running"));
    }

    void waitForEnd() throws Exception {
        // Both the button text and runState must be back, so a check cannot fall between the two
        // updates.
        Gui.waitFor(() -> gui.frame.runButton.getText().equals("Run") && gui.frame.runState == 0);
    }

    @Test
    public void runOverTheNetworkStepsThroughTheLinesToTheEnd() throws Exception {
        gui = new Gui(folder.getRoot(), "port=" + network);
        run("# two lines\n1000 duty=40 t=1\n2000 b=300 c=7 t=1\n");
        waitForStatus("Running line: 2");
        // Channel A's row shows the first line's frequency 1000 and duty 40.
        waitForStatus("A    1000            40");
        waitForStatus("Running line: 3");
        assertTrue(status().contains("B    300"));
        assertTrue(status().contains("C    7"));
        assertTrue(status().contains("Total time: 0h:0m:2s"));
        waitForEnd();
        assertFalse(gui.frame.pauseButton.isSelected());
    }

    @Test
    public void runOverUsbAndTheConsoleShowsTheLinksLog() throws Exception {
        gui = new Gui(folder.getRoot(), "port=" + usb);
        run("1000 t=1\n");
        waitForStatus("Running line: 1");
        waitForEnd();
        // The console shows the connection log only after a refresh, and that log must name the
        // pty path.
        gui.click("refreshConsoleItem");
        javax.swing.JTextArea console = gui.get("consoleArea");
        Gui.waitFor(() -> console.getText().contains("Connected to " + usb));
    }

    @Test
    public void skipHoldPauseContinueAndStop() throws Exception {
        gui = new Gui(folder.getRoot(), "port=" + network);
        // Three 30-second lines, so no line ends by itself during the test.
        run("1000 t=30\n2000 t=30\n3000 t=30\n");
        waitForStatus("Running line: 1");
        gui.click("skipButton");
        waitForStatus("Running line: 2");
        gui.click("holdButton");
        waitForStatus("| Hold  |");
        gui.click("pauseButton");
        waitForStatus("| Hold  | Paused  |");
        Gui.waitFor(() -> gui.frame.pauseButton.getText().equals("Continue"));
        // With hold and pause on, the generator's clock does not move, so the status after 1.5 s
        // must be unchanged.
        String held = status();
        Thread.sleep(1500);
        assertEquals(held, status());
        // The pause menu item turns pause off as the button does.
        gui.click("pauseItem");
        Gui.waitFor(() -> gui.frame.pauseButton.getText().equals("Pause"));
        gui.click("stopButton");
        waitForEnd();
        Gui.waitFor(() -> !gui.frame.controller.running);
    }

    @Test
    public void repeatRerunsTheProgramTheStoredNumberOfTimes() throws Exception {
        gui = new Gui(folder.getRoot(), "port=" + network, "repeat=3");
        gui.click("repeatButton");
        javax.swing.JButton repeat = gui.get("repeatButton");
        Gui.waitFor(() -> repeat.getText().equals("Repeating"));
        long start = System.currentTimeMillis();
        run("1000 t=1\n");
        waitForEnd();
        // Three runs of a 1-second program need at least 3000 ms.
        assertTrue(System.currentTimeMillis() - start >= 3000);
    }

    @Test
    public void badLineEmptyEditorAndNoGenerator() throws Exception {
        gui = new Gui(folder.getRoot(), "port=" + network);
        gui.type("# comment\n1000 t=1\nbogus 12\n");
        gui.click("runButton");
        waitForStatus("Syntax error line 3 :\n   bogus 12");
        waitForEnd();

        gui.type("");
        gui.click("runButton");
        // Waits long enough for any reaction to an empty editor before checking that nothing
        // started.
        Thread.sleep(500);
        assertEquals(0, gui.frame.runState);
        assertEquals("Run", gui.frame.runButton.getText());

        // Nothing is expected to listen on port 1, so the request gets no answer.
        gui.frame.controller.setPort("http://127.0.0.1:1");
        gui.type("1000\n");
        gui.click("runButton");
        waitForStatus("No answer from the generator on http://127.0.0.1:1");
        waitForEnd();

        // A plain file given as the port gets no answer, and the log must not record a connection
        // to it.
        File notAPort = folder.newFile("not-a-port");
        gui.frame.controller.setPort(notAPort.getPath());
        gui.click("runButton");
        waitForStatus("No answer from the generator on " + notAPort);
        waitForEnd();
        assertFalse(gui.frame.controller.connection.log.toString().contains("Connected to " + notAPort));

        String gone = storage + "-gone";
        // A pty started for this test alone, so it can be killed halfway through.
        Process socat = usbStandIn(gone);
        gui.frame.controller.setPort(gone);
        gui.click("deviceInfoItem");
        waitForStatus("Model       : F165i");
        socat.destroy();
        // Waiting for socat to exit makes the next request meet a pty that is already gone.
        socat.waitFor();
        gui.click("deviceInfoItem");
        waitForStatus("No answer from the generator on " + gone);
        assertTrue(gui.frame.controller.connection.log.toString().contains("Error writing to USB"));
    }

    @Test
    public void scannerShowsReadingsAndHitsAndWritesThemIntoAProgram() throws Exception {
        gui = new Gui(folder.getRoot(), "port=" + network);
        // Sweeps 1400 to 1600 Hz in steps of 10, which is 21 readings at 0.05 s each.
        run("scan 1400 1600 10 t=0.05\n");
        waitForEnd();
        // The baseline comes from 1400 Hz: offset -100 gives 4000/401, truncated to 9, so 5009.
        // 1490 and 1510 read 5800 and 1500 reads 9000, while 1480 and 1520 read only 5235.
        assertEquals("Hit at 1490 hz\nHit at 1500 hz\nHit at 1510 hz\n", Gui.edt(gui.frame.scannerHitsArea::getText));
        assertEquals("Baseline: 5009", gui.frame.baselineLabel.getText());
        // The label keeps whichever hit it showed last, and the pattern accepts each of the three.
        assertTrue(gui.frame.hitLabel.getText().matches("Hit at 1[45][019]0 hz"));

        // Writes the hit frequencies into the editor, one per line.
        gui.click("scannerHitsItem");
        Gui.waitFor(() -> gui.frame.editor.getText().equals("1490\n1500\n1510\n"));

        JSlider slider = gui.get("sensitivitySlider");
        Gui.edt(() -> {
            slider.setValue(70);
            return null;
        });
        Properties settings = new Properties();
        settings.load(Files.newInputStream(new File(gui.home, ".f100/f100.cfg").toPath()));
        // A slider value of 70 is saved as 30.
        assertEquals("30", settings.getProperty("scansensitivity"));
        run("scan 1400 1600 10 t=0.05\n");
        waitForEnd();
        // The single hit fits a threshold of 3000, which is 100 times 30 in the generator: 1500
        // leaves 5009 by 3991, while 1490 and 1510 leave it by only 791.
        assertEquals("Hit at 1500 hz\n", Gui.edt(gui.frame.scannerHitsArea::getText));
    }

    @Test
    public void deviceInfoWifiSetupAndFirmwareUpdate() throws Exception {
        gui = new Gui(folder.getRoot(), "port=" + usb);
        gui.click("deviceInfoItem");
        waitForStatus("Model       : F165i");
        // Kept so the update can be checked, since the generator adds one to its firmware on each
        // update.
        int firmware = gui.frame.controller.deviceInfo.firmwareVersion;

        gui.click("wifiSetupItem");
        // Confirms the first dialog, then types the network name and the password into the two
        // that follow.
        Gui.answer(JOptionPane.OK_OPTION, null);
        Gui.answer(JOptionPane.OK_OPTION, "HomeNet");
        Gui.answer(JOptionPane.OK_OPTION, "secret");
        waitForStatus("Wifi set to HomeNet");

        gui.click("updateFirmwareItem");
        Gui.answer(JOptionPane.OK_OPTION, null);
        waitForStatus("Firmware updated to version " + (firmware + 1));

        gui.click("deviceInfoItem");
        // A fresh device info read must show both the Wi-Fi name and the new firmware.
        waitForStatus("Wifi ssid   : HomeNet");
        assertTrue(status().contains("Firmware Ver: " + (firmware + 1)));
    }

    @Test
    public void propertiesChoosesThePortAndFontSizes() throws Exception {
        gui = new Gui(folder.getRoot(), "port=" + network);
        // Puts the network generator with its model name into the known network ports, and the
        // assertion below expects it as the last item.
        gui.frame.controller.httpPorts[0] = network + "      F165i";
        gui.click("propertiesItem");
        JOptionPane pane = Gui.await(JOptionPane.class);
        JPanel panel = (JPanel) pane.getMessage();
        // Components 1 and 8 are found by position, so changing the dialog's layout breaks these
        // indices.
        JComboBox box = (JComboBox) panel.getComponent(1);
        Gui.edt(() -> {
            assertEquals(network + "      F165i", box.getItemAt(box.getItemCount() - 1));
            box.setSelectedItem(usb);
            ((JComboBox) panel.getComponent(8)).setSelectedItem("20");
            // Setting the value closes the pane as if OK had been pressed.
            pane.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        Gui.waitFor(() -> usb.equals(gui.frame.controller.port));
        // An empty task on the event thread lets events queued by the change finish before the
        // settings file is read.
        Gui.edt(() -> null);
        Properties settings = new Properties();
        settings.load(Files.newInputStream(new File(gui.home, ".f100/f100.cfg").toPath()));
        assertEquals(usb, settings.getProperty("port"));
        assertEquals("20", settings.getProperty("editfontsize"));
        assertEquals(usb, ((javax.swing.JTextField) gui.get("portField")).getText());
        assertEquals(20, gui.frame.editor.getFont().getSize());

        run("1000 t=1\n");
        waitForEnd();
        assertTrue(gui.frame.controller.connection.log.toString().contains("Connected to " + usb));
    }

    @Test
    public void findGeneratorsProbesThePrefixAndKeepsWhatAnswers() throws Exception {
        Process found = standIn("http", "127.0.0.23:80", folder.newFolder("found").getPath());
        byte[] probe = {AppConfig.OPCODE_IDENTIFY, 0, 0, 0, 0};
        // Waits until the second generator answers identify, which it does with "F165i".
        Gui.waitFor(() -> Controller.post("http://127.0.0.23", probe, 500) != null);
        // Set before the window opens, so that the search covers 127.0.0.x.
        System.setProperty("f100.serverprefix", "127.0.0.");
        gui = new Gui(folder.getRoot(), "port=" + network);
        gui.click("findGeneratorsItem");
        waitForStatus("generator(s) on 127.0.0.x");
        // An entry found is the address followed by the model name from the identify reply.
        assertTrue(status().contains("http://127.0.0.23      F165i"));
        assertTrue(Arrays.asList(gui.frame.controller.httpPorts).contains("http://127.0.0.23      F165i"));
        found.destroy();
    }

    @Test
    public void copyToGeneratorThenDeleteAutoRun() throws Exception {
        // autorun.frq is left empty; only second.frq has content to compare.
        File first = folder.newFile("autorun.frq");
        File second = folder.newFile("second.frq");
        Files.write(second.toPath(), "2000\n".getBytes());
        gui = new Gui(folder.getRoot(), "port=" + network);
        gui.click("copyToGeneratorItem");
        Gui.answer(JOptionPane.OK_OPTION, null);
        JFileChooser chooser = Gui.await(JFileChooser.class);
        Gui.edt(() -> {
            chooser.setSelectedFiles(new File[]{first, second});
            chooser.approveSelection();
            return null;
        });
        waitForStatus("Copied 2 file(s) to the generator");
        assertEquals("2000\n", new String(Files.readAllBytes(new File(storage, "second.frq").toPath())));
        assertTrue(new File(storage, "autorun.frq").exists());

        gui.click("deleteAutoRunItem");
        Gui.answer(JOptionPane.OK_OPTION, null);
        waitForStatus("Auto run file deleted");
        assertFalse(new File(storage, "autorun.frq").exists());
        // After a second delete there is no file left, so the generator sends its other message.
        gui.click("deleteAutoRunItem");
        Gui.answer(JOptionPane.OK_OPTION, null);
        waitForStatus("No auto run file on the generator");
    }

    @Test
    public void exitCommandStopsTheRunningProgramAndEndsTheController() throws Exception {
        gui = new Gui(folder.getRoot(), "port=" + network);
        run("1000 t=30\n");
        waitForStatus("Running line: 1");
        gui.frame.controller.command = 8;
        Gui.waitFor(() -> gui.frame.controller.command == 0 && !gui.frame.controller.isAlive());
        // Asks the generator directly, so running=0 shows the program was stopped on the generator
        // itself and not only in the window.
        byte[] status = Controller.post(network, new byte[]{AppConfig.OPCODE_STATUS, 0, 0, 0, 0}, 500);
        assertTrue(new String(status).contains("running=0"));
    }
}
