/*
 * Runs the generator link on its own thread: run picks up the command number MainWindow writes
 * into command, carries it out through execute and clears it, and while running is set it polls
 * the generator for state between commands. Every exchange goes through request, which builds the
 * frame, sends it either by HTTP POST or over the serial link, and strips the five-byte header
 * from the reply. Replies about the run are read into status, baseline and the scanner fields by
 * report, and device fields into deviceInfo by readDeviceInfo. loadProgram and setFilesToCopy
 * supply the data that the run and copy commands send.
 */
package app.editor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Talks to the generator for MainWindow. MainWindow sets command; this thread carries it out and
 * sets it back to 0, and while a program runs it polls the generator into status.
 *
 * A port that starts with http:// is a generator on the network; any other port is a serial port
 * opened through UsbSerialLink, and with no port set UsbSerialLink picks one. Both links carry the
 * same frames: an opcode byte, the payload's length in four bytes (big-endian), then the payload.
 * A reply has the same shape, its first byte CODE_OK when the generator accepted the request.
 * Payloads are UTF-8 text; the generator's state and device fields come as key=value lines.
 */
public class Controller extends Thread {

    /**
     * Written by the UI thread and read on each pass of run; 0 means nothing to do, and it is
     * volatile so the loop sees a new value without locking.
     */
    volatile int command = 0;
    /**
     * Taken from the running key of each status reply and cleared when a request gets no answer or
     * by command 8; while it is true and no command waits, run polls the state.
     */
    volatile boolean running = false;
    /**
     * True only while execute is carrying out a command.
     */
    volatile boolean busy = false;
    /**
     * Set to 1 when device info has been read or when a serial port was picked for an unset port;
     * nothing here sets it back.
     */
    volatile int replyReady = 0;
    String port = null;
    /**
     * Up to ten network generators from findGenerators, each the address, six spaces and the
     * identify reply; listDevices skips the null slots.
     */
    String[] httpPorts = new String[10];
    /**
     * Sent as the first payload line of the run request.
     */
    int scanSensitivity = 3;
    /**
     * scanState, baseline and scannerMode are overwritten from every status reply in report, with
     * absent keys read as 0.
     */
    int scanState = 0;
    int baseline = 5000;
    boolean scannerMode = false;
    /**
     * Command 18 sends the name as the first payload line and adds the password on a second line
     * only when it is not null.
     */
    String wifiName;
    String wifiPassword;
    /**
     * Replaced by a new object on each device-info reply instead of being filled in place; model
     * stays -1 until the first one.
     */
    SettingsModel deviceInfo = new SettingsModel();
    /**
     * Loses its scanner entries when a run starts and gains one in report for each scan hit that
     * addEntry accepts.
     */
    ValueLookup scannerResults = new ValueLookup();
    /**
     * The serial link, opened lazily by exchange and dropped on any failed read or write.
     */
    UsbSerialLink connection = new UsbSerialLink();
    RunStatus status = new RunStatus();

    /**
     * Comment-stripped program from loadProgram; empty until then, so a run started earlier sends
     * only the sensitivity line.
     */
    private String program = "";
    private File[] filesToCopy = new File[0];

    public void run() {
        while (true) {
            // Read once so that the command carried out and the one compared afterwards are the
            // same value.
            int c = command;
            if (c != 0) {
                busy = true;
                execute(c);
                busy = false;
                // Cleared only if the UI did not write a newer command while execute ran;
                // otherwise that command is kept and runs on the next pass.
                if (command == c) {
                    command = 0;
                }
                // Command 8 has stopped the program and dropped the link, so the thread ends here.
                if (c == 8) {
                    return;
                }
            } else if (running) {
                // A missing answer clears running inside request, which stops this polling.
                report(request(AppConfig.OPCODE_STATUS, ""));
            }
            try {
                // The 100 ms pause sets both how fast a new command is noticed and the polling
                // rate; an interrupt ends the thread.
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    /**
     * Carries out one of MainWindow's commands.
     */
    void execute(int c) {
        // Cleared first so that any message seen after the command comes from this command's own
        // requests.
        status.message = "";
        switch (c) {
            // Device info is read only when the generator accepted the request; replyReady then
            // signals that deviceInfo holds the new fields.
            case 1:
                String info = request(AppConfig.OPCODE_DEVICE_INFO, "");
                if (info != null) {
                    readDeviceInfo(parse(info));
                    replyReady = 1;
                }
                break;
            // Starts a run: old scanner hits are dropped, then sensitivity and program go as one
            // payload, e.g. sensitivity 3 with program "1000" sends "3\n1000".
            case 2:
                scannerResults.clearAll("scanner");
                status.scannerHits = "";
                report(request(AppConfig.OPCODE_RUN, scanSensitivity + "\n" + program));
                break;
            // Cases 3, 4, 5 and 7 each send an empty payload and take the state that comes back
            // through report.
            case 3:
                report(request(AppConfig.OPCODE_STOP, ""));
                break;
            case 4:
                report(request(AppConfig.OPCODE_SKIP, ""));
                break;
            case 5:
                report(request(AppConfig.OPCODE_HOLD, ""));
                break;
            case 7:
                report(request(AppConfig.OPCODE_PAUSE, ""));
                break;
            // Each file goes as its name, a newline, then its UTF-8 text; a file that cannot be
            // read is logged and skipped, and copied counts only the files the generator accepted.
            case 6:
                int copied = 0;
                for (File file : filesToCopy) {
                    try {
                        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                        if (request(AppConfig.OPCODE_COPY_FILE, file.getName() + "\n" + content) != null) {
                            copied++;
                        }
                    } catch (IOException ex) {
                        System.err.println("exception copyFile");
                        System.err.println(ex.toString());
                    }
                }
                // A failed request leaves its reason in status.message, and a non-empty reason is
                // kept in place of the count.
                if (status.message.length() == 0) {
                    status.message = "Copied " + copied + " file(s) to the generator   ";
                }
                break;
            // A running program is stopped before the link is dropped; run then ends the thread.
            case 8:
                if (running) {
                    request(AppConfig.OPCODE_STOP, "");
                }
                running = false;
                connection.disconnect(0);
                break;
            // Cases 10, 14 and 18 show the generator's reply text as the message when it accepts
            // the request.
            case 10:
                answer(request(AppConfig.OPCODE_DELETE_AUTORUN, ""));
                break;
            case 14:
                answer(request(AppConfig.OPCODE_UPDATE_FIRMWARE, ""));
                break;
            // Drops only the serial link; the next serial request reconnects through exchange.
            case 15:
                connection.disconnect(0);
                break;
            case 18:
                answer(request(AppConfig.OPCODE_WIFI_SETUP, wifiName + (wifiPassword == null ? "" : "\n" + wifiPassword)));
                break;
            case 20:
                findGenerators();
                break;
            // Any other number does nothing and is cleared by run like the rest.
            default:
                break;
        }
    }

    /**
     * Takes effect on the next request; an open serial link keeps its port until it is dropped,
     * since exchange reads port only when connecting.
     */
    void setPort(String port) {
        this.port = port;
    }

    /**
     * Keeps the program to run, its comments stripped; line numbers stay as in the editor.
     */
    void loadProgram(String text) {
        program = new CommentStripper().stripComments(text);
    }

    void setFilesToCopy(File[] files) {
        filesToCopy = files;
    }

    /**
     * The serial ports, then the network generators found so far.
     */
    List<String> listDevices(String kind) {
        // Left in place after the list is built; the next command's execute clears it.
        status.message = "Fetching device list... ";
        connection.refreshPortList();
        // A new list, so adding the network entries leaves the link's portLabels unchanged.
        List<String> devices = new ArrayList<String>(connection.portLabels);
        for (String http : httpPorts) {
            if (http != null) {
                devices.add(http);
            }
        }
        return devices;
    }

    /**
     * Sends one frame and returns the reply's payload, or null when the generator did not accept
     * it; then status.message says why.
     */
    String request(byte opcode, String payload) {
        byte[] frame = frame(opcode, payload);
        byte[] reply;
        if (port != null && port.startsWith("http://")) {
            reply = post(port, frame, 2000);
        } else {
            reply = exchange(frame);
        }
        // Fewer than five bytes cannot hold the opcode and length header, so it counts as no
        // answer; clearing running then stops the status polling.
        if (reply == null || reply.length < 5) {
            status.message = "No answer from the generator on " + (port == null ? "the default port" : port) + "   ";
            connection.log.append(status.message + "\n");
            running = false;
            return null;
        }
        // The payload is everything after the five header bytes, decoded as UTF-8.
        String text = new String(reply, 5, reply.length - 5, StandardCharsets.UTF_8);
        // A rejected request's payload is the generator's reason, shown as the message.
        if (reply[0] != AppConfig.CODE_OK) {
            status.message = text;
            return null;
        }
        return text;
    }

    static byte[] frame(byte opcode, String payload) {
        byte[] body = payload.getBytes(StandardCharsets.UTF_8);
        // ByteBuffer writes the int big-endian, so e.g. opcode 0x05 with payload "ab" gives 7
        // bytes: 05, 00 00 00 02, 'a', 'b'.
        return ByteBuffer.allocate(5 + body.length).put(opcode).putInt(body.length).put(body).array();
    }

    /**
     * One frame over USB; the link is opened on first use and after it was dropped.
     */
    private byte[] exchange(byte[] frame) {
        // preferredPort is handed over only when connecting; with port null, connect chooses one
        // and that choice is then kept in port so later reconnects use it.
        if (!connection.opened) {
            connection.preferredPort = port;
            if (!connection.connect()) {
                return null;
            }
            connection.log.append("Connected to " + connection.currentPort + "\n");
            if (port == null) {
                port = connection.currentPort;
                replyReady = 1;
            }
        }
        byte[] header = new byte[5];
        // A failed write or a header that does not arrive drops the link, so the following request
        // opens it again.
        if (!connection.writeBytes(frame, frame.length) || !connection.readBytesWithDelay(header, 0, 5, 300)) {
            connection.disconnect(0);
            return null;
        }
        // The array is sized from the length in header bytes 1 to 4 with the header copied in;
        // e.g. header 00 00 00 00 03 gives 8 bytes, 3 still to read.
        byte[] reply = Arrays.copyOf(header, 5 + ByteBuffer.wrap(header, 1, 4).getInt());
        if (!connection.readBytesWithDelay(reply, 5, reply.length - 5, 300)) {
            connection.disconnect(0);
            return null;
        }
        return reply;
    }

    /**
     * One frame to a network generator; null when it does not answer in time.
     */
    static byte[] post(String address, byte[] frame, int timeout) {
        try {
            // setDoOutput makes HttpURLConnection send a POST, with the frame as the body, to the
            // address plus a slash.
            HttpURLConnection http = (HttpURLConnection) new URL(address + "/").openConnection();
            http.setConnectTimeout(timeout);
            // Reading may take three times the connect timeout, e.g. 6000 ms for the 2000 ms of
            // request.
            http.setReadTimeout(timeout * 3);
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(frame);
            }
            try (InputStream in = http.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Probes every address of the prefix (the f100.serverprefix property, else
     * AppConfig.SERVER_PREFIX) and keeps the generators that answer in httpPorts.
     */
    private void findGenerators() {
        String prefix = System.getProperty("f100.serverprefix", AppConfig.SERVER_PREFIX);
        byte[] frame = frame(AppConfig.OPCODE_IDENTIFY, "");
        ExecutorService pool = Executors.newFixedThreadPool(32);
        List<Future<byte[]>> probes = new ArrayList<Future<byte[]>>();
        // Probes host numbers 1 to 254 appended to the prefix, 32 at a time, each with a 500 ms
        // connect timeout.
        for (int i = 1; i < 255; i++) {
            String address = "http://" + prefix + i;
            probes.add(pool.submit(() -> post(address, frame, 500)));
        }
        String[] found = new String[10];
        int count = 0;
        // Replies are taken in address order, so the ten lowest answering hosts are kept; index i
        // maps back to host i + 1.
        for (int i = 0; i < probes.size() && count < 10; i++) {
            try {
                byte[] reply = probes.get(i).get();
                // An identify reply counts only with a non-empty payload, more than the five
                // header bytes.
                if (reply != null && reply.length > 5 && reply[0] == AppConfig.CODE_OK) {
                    found[count++] = "http://" + prefix + (i + 1) + "      " + new String(reply, 5, reply.length - 5, StandardCharsets.UTF_8);
                }
            } catch (Exception ex) {
                System.err.println("exception findGenerators");
                System.err.println(ex.toString());
            }
        }
        // Cancels probes still pending once ten generators have been found.
        pool.shutdownNow();
        // Replaces the earlier list even when nothing answered.
        httpPorts = found;
        status.message = "Found " + count + " generator(s) on " + prefix + "x   \n" + String.join("\n", Arrays.copyOf(found, count));
    }

    /**
     * Takes the generator's state from a reply; no reply means the program is no longer running.
     */
    private void report(String reply) {
        // A failed request gives null here; when there was no answer at all, request has already
        // cleared running.
        if (reply == null) {
            return;
        }
        // Absent keys read as 0 or "0", so a reply without a field resets it instead of keeping
        // the old value.
        Properties p = parse(reply);
        status.flags = number(p, "flags");
        status.lineNumber = number(p, "line");
        status.errorText = p.getProperty("error", "");
        status.freqA = p.getProperty("freqA", "0");
        status.dutyA = p.getProperty("dutyA", "0");
        status.freqB = p.getProperty("freqB", "0");
        status.dutyB = p.getProperty("dutyB", "0");
        status.freqC = p.getProperty("freqC", "0");
        status.totalSeconds = number(p, "total");
        status.remainingSeconds = number(p, "remaining");
        status.reading = number(p, "reading");
        baseline = number(p, "baseline");
        scanState = number(p, "scanState");
        scannerMode = number(p, "scanning") == 1;
        // status.scannerHits grows by one line each time addEntry returns true for the current
        // frequencies in scan state 3.
        if (scannerMode && scanState == 3 && scannerResults.addEntry(status.freqA, status.dutyA, status.freqB, status.dutyB)) {
            status.scannerHits = status.scannerHits + "Hit at " + status.freqA + " hz\n";
        }
        // A reply whose running key is anything but 1 ends the polling in run.
        running = number(p, "running") == 1;
    }

    /**
     * Fills a new object and swaps it in at the end; absent numbers read as 0 and absent strings
     * as empty.
     */
    private void readDeviceInfo(Properties p) {
        SettingsModel info = new SettingsModel();
        info.model = number(p, "model");
        info.firmwareVersion = number(p, "firmware");
        info.biosVersion = number(p, "bios");
        info.lastError = number(p, "lastError");
        info.magicNumber = number(p, "magic");
        info.serial = number(p, "serial");
        info.firmwareCrc = number(p, "crc");
        info.wifiSsid = p.getProperty("ssid", "");
        info.wifiIp = p.getProperty("ip", "");
        info.wifiSignal = p.getProperty("signal", "");
        info.apSsid = p.getProperty("apSsid", "");
        info.apIp = p.getProperty("apIp", "");
        info.debugError = number(p, "debugError");
        deviceInfo = info;
    }

    /**
     * Only an accepted reply replaces the message; on failure request has already set it.
     */
    private void answer(String reply) {
        if (reply != null) {
            status.message = reply;
        }
    }

    /**
     * The payload is read as a properties text, so key=value lines are split there and a repeated
     * key keeps its last value.
     */
    private static Properties parse(String reply) {
        Properties p = new Properties();
        try {
            p.load(new StringReader(reply));
        } catch (IOException ex) {
            System.err.println("exception parse");
            System.err.println(ex.toString());
        }
        return p;
    }

    /**
     * An absent key counts as 0, and whitespace around the value is trimmed, e.g. "line= 12 "
     * gives 12.
     */
    private static int number(Properties p, String key) {
        return Integer.parseInt(p.getProperty(key, "0").trim());
    }
}
