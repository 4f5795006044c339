/*
 * GENERATOR STAND-IN. Not a real frequency generator and not its firmware: a small JDK-only
 * program that answers the F100i program's frames the way a generator would, so that every job can
 * be tried on a machine with no generator. Run it straight from this source file:
 *
 *   java stubs/GeneratorStandIn.java http HOST:PORT FOLDER   a network generator (port http://HOST:PORT)
 *   java stubs/GeneratorStandIn.java serial FOLDER           a USB generator on standard input and output;
 *       socat PTY,link=/tmp/f100-usb,raw,echo=0 EXEC:"java stubs/GeneratorStandIn.java serial FOLDER"
 *
 * FOLDER keeps the files copied to the generator; autorun.frq there is its auto-run file.
 *
 * Frames: an opcode byte, the payload length in four bytes (big-endian), the payload (UTF-8). The
 * reply has the same shape, its first byte 0 when accepted and 1 when not. Opcode 0 followed by
 * 0x15 0x16 0x17 0x18 is the USB greeting and gets no reply. Opcodes: 1 device info, 2 run
 * (payload: sensitivity line, then the program), 3 stop, 4 skip to the next line, 5 hold on/off,
 * 6 store a file (name line, then content), 7 pause on/off, 12 status, 13 delete the auto-run
 * file, 14 update firmware, 16 Wi-Fi name and password (one line each), 17 identify.
 *
 * Program lines (tokens separated by spaces; empty lines are skipped):
 *   1000                       channel A at 1000 Hz, duty 50, for 3 seconds
 *   1000 duty=40 b=2000 dutyb=60 c=300 t=5
 *                              duty of A, channel B and its duty, channel C, seconds on this line
 *   scan 1000 3000 10 t=0.2    sweep channel A from 1000 to 3000 Hz in steps of 10, 0.2 s a step
 * A scan's reading is 5000 plus a peak of 4000 at every frequency that ends in 500 (1500, 2500 Hz,
 * ...), falling off within a few tens of Hz. The baseline is the reading at the scan's first
 * frequency; a hit is a frequency whose reading leaves the baseline by more than 100 times the
 * sensitivity. The first line that is none of these is a syntax error.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class GeneratorStandIn {

    /** One program line. */
    static class Step {
        int line;
        String freqA = "0", dutyA = "50", freqB = "0", dutyB = "0", freqC = "0";
        double seconds = 3;
        boolean scan;
        double from, to, step = 1;
    }

    final File folder;
    int firmware = 30;
    String ssid = "";
    List<Step> steps = new ArrayList<>();
    boolean running, paused, hold;
    int index, flags, errorLine, threshold, scanned, baseline = 5000, reading = 5000;
    String errorText = "";
    double lineElapsed;
    long lastTick;
    ArrayDeque<Double> hits = new ArrayDeque<>();

    GeneratorStandIn(File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 3 && args[0].equals("http")) {
            GeneratorStandIn generator = new GeneratorStandIn(new File(args[2]));
            String[] hostPort = args[1].split(":");
            HttpServer server = HttpServer.create(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 0);
            server.createContext("/", exchange -> {
                byte[] frame = exchange.getRequestBody().readAllBytes();
                byte[] reply = frame.length < 5 ? generator.frame(1, "Bad frame")
                        : generator.handle(frame[0], new String(frame, 5, frame.length - 5, StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
            System.err.println("Generator stand-in on http://" + args[1]);
        } else if (args.length == 2 && args[0].equals("serial")) {
            GeneratorStandIn generator = new GeneratorStandIn(new File(args[1]));
            DataInputStream in = new DataInputStream(System.in);
            DataOutputStream out = new DataOutputStream(new FileOutputStream(FileDescriptor.out));
            System.err.println("Generator stand-in on standard input and output");
            try {
                while (true) {
                    int opcode = in.readByte();
                    int length = in.readInt();
                    if (opcode == 0) {
                        continue;   // the greeting: 0x15 0x16 0x17 0x18 in place of a length
                    }
                    byte[] payload = new byte[length];
                    in.readFully(payload);
                    out.write(generator.handle(opcode, new String(payload, StandardCharsets.UTF_8)));
                    out.flush();
                }
            } catch (EOFException end) {
                System.err.println("Generator stand-in: input closed");
            }
        } else {
            System.err.println("usage: java GeneratorStandIn.java http HOST:PORT FOLDER | serial FOLDER");
            System.exit(2);
        }
    }

    byte[] frame(int code, String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(5 + body.length).put((byte) code).putInt(body.length).put(body).array();
    }

    synchronized byte[] handle(int opcode, String payload) throws IOException {
        advance();
        switch (opcode) {
            case 1:
                return frame(0, "model=8\nfirmware=" + firmware + "\nbios=12\nlastError=0\nmagic=43981\nserial=4660\ncrc=48879\n"
                        + "ssid=" + ssid + "\nip=" + (ssid.isEmpty() ? "-" : "dhcp") + "\nsignal=" + (ssid.isEmpty() ? "0" : "-60")
                        + "\napSsid=F165i-1234\napIp=-\ndebugError=0\n");
            case 2:
                String[] parts = payload.split("\n", 2);
                load(Integer.parseInt(parts[0].trim()), parts.length > 1 ? parts[1] : "");
                return frame(0, state());
            case 3:
                running = paused = hold = false;
                return frame(0, state());
            case 4:
                nextLine();
                return frame(0, state());
            case 5:
                hold = running && !hold;
                return frame(0, state());
            case 7:
                paused = running && !paused;
                return frame(0, state());
            case 12:
                return frame(0, state());
            case 6:
                String[] file = payload.split("\n", 2);
                Files.write(new File(folder, new File(file[0]).getName()).toPath(), (file.length > 1 ? file[1] : "").getBytes(StandardCharsets.UTF_8));
                return frame(0, "Stored " + file[0]);
            case 13:
                return frame(0, new File(folder, "autorun.frq").delete() ? "Auto run file deleted   " : "No auto run file on the generator   ");
            case 14:
                firmware++;
                return frame(0, "Firmware updated to version " + firmware + "   ");
            case 16:
                String[] wifi = payload.split("\n");
                ssid = wifi[0];
                return frame(0, "Wifi set to " + ssid + (wifi.length > 1 ? "" : " (open network)") + "   ");
            case 17:
                return frame(0, "F165i");
            default:
                return frame(1, "Unknown command " + opcode);
        }
    }

    /** Parses the program; the first line it cannot read is a syntax error and nothing runs. */
    void load(int sensitivity, String program) {
        steps.clear();
        hits.clear();
        threshold = 100 * sensitivity;
        flags = 0;
        errorText = "";
        String[] lines = program.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String text = lines[i].trim();
            if (text.isEmpty()) {
                continue;
            }
            try {
                steps.add(parse(text, i + 1));
            } catch (RuntimeException bad) {
                flags = 2;
                errorLine = i + 1;
                errorText = text;
                running = false;
                return;
            }
        }
        index = 0;
        lineElapsed = 0;
        scanned = 0;
        paused = hold = false;
        running = !steps.isEmpty();
        lastTick = System.currentTimeMillis();
    }

    Step parse(String text, int line) {
        Step s = new Step();
        s.line = line;
        String[] tokens = text.split("\\s+");
        int first = 1;
        if (tokens[0].equalsIgnoreCase("scan")) {
            s.scan = true;
            s.from = Double.parseDouble(tokens[1]);
            s.to = Double.parseDouble(tokens[2]);
            first = 3;
            if (tokens.length > 3 && !tokens[3].contains("=")) {
                s.step = Double.parseDouble(tokens[3]);
                first = 4;
            }
            s.seconds = 0.2;
            s.freqA = number(s.from);
        } else {
            s.freqA = number(Double.parseDouble(tokens[0]));
        }
        for (int i = first; i < tokens.length; i++) {
            String[] kv = tokens[i].split("=", 2);
            String value = number(Double.parseDouble(kv[1]));
            switch (kv[0].toLowerCase()) {
                case "duty": s.dutyA = value; break;
                case "b": s.freqB = value; break;
                case "dutyb": s.dutyB = value; break;
                case "c": s.freqC = value; break;
                case "t": s.seconds = Double.parseDouble(value); break;
                default: throw new IllegalArgumentException(kv[0]);
            }
        }
        if (s.step <= 0 || s.to < s.from || s.seconds <= 0) {
            throw new IllegalArgumentException(text);
        }
        return s;
    }

    static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static int readingAt(double frequency) {
        double offset = frequency % 1000 - 500;
        return 5000 + (int) (4000 / (1 + offset * offset / 25));
    }

    /** A scan line lasts one step time per frequency; other lines their own seconds. */
    double lineSeconds(Step s) {
        return s.scan ? s.seconds * (Math.floor((s.to - s.from) / s.step) + 1) : s.seconds;
    }

    /** Runs the program on in real time, up to now; paused and hold stop the clock. */
    void advance() {
        long now = System.currentTimeMillis();
        double delta = (now - lastTick) / 1000.0;
        lastTick = now;
        while (running && !paused && !hold && delta > 0) {
            Step s = steps.get(index);
            double left = lineSeconds(s) - lineElapsed;
            double used = Math.min(left, delta);
            lineElapsed += used;
            delta -= used;
            if (s.scan) {
                while (scanned < Math.min(lineElapsed / s.seconds, lineSeconds(s) / s.seconds)) {
                    double f = s.from + scanned * s.step;
                    reading = readingAt(f);
                    if (scanned == 0) {
                        baseline = reading;
                    } else if (Math.abs(reading - baseline) > threshold) {
                        hits.add(f);
                    }
                    scanned++;
                }
            }
            if (used >= left) {
                nextLine();
            }
        }
    }

    void nextLine() {
        index++;
        lineElapsed = 0;
        scanned = 0;
        if (index >= steps.size()) {
            running = false;
        }
    }

    /**
     * The status reply: what runs now, times and flags. A scanner hit not yet told is reported
     * first, one a reply, and the program counts as running until all are told.
     */
    String state() {
        StringBuilder b = new StringBuilder();
        int bits = flags | (paused ? 4 : 0) | (hold ? 8 : 0);
        b.append("running=").append(running || !hits.isEmpty() ? 1 : 0).append("\nflags=").append(bits).append('\n');
        double total = 0, done = 0;
        for (int i = 0; i < steps.size(); i++) {
            total += lineSeconds(steps.get(i));
            done += i < index ? lineSeconds(steps.get(i)) : 0;
        }
        b.append("total=").append((long) Math.ceil(total)).append("\nremaining=")
                .append(running ? (long) Math.ceil(total - done - lineElapsed) : 0).append('\n');
        if (flags == 2) {
            return b.append("line=").append(errorLine).append("\nerror=").append(errorText).append('\n').toString();
        }
        Step s = running ? steps.get(index) : new Step();
        String freqA = running ? s.freqA : "0";
        int scanState = 0;
        if (s.scan) {
            freqA = number(s.from + Math.max(0, scanned - 1) * s.step);
            scanState = 2;
        }
        if (!hits.isEmpty()) {
            freqA = number(hits.poll());
            scanState = 3;
        }
        b.append("line=").append(running ? s.line : 0).append("\nfreqA=").append(freqA).append("\ndutyA=").append(running ? s.dutyA : "0")
                .append("\nfreqB=").append(s.freqB).append("\ndutyB=").append(s.dutyB).append("\nfreqC=").append(s.freqC)
                .append("\nscanning=").append(scanState > 0 ? 1 : 0).append("\nscanState=").append(scanState)
                .append("\nreading=").append(scanState > 0 ? reading : 5000).append("\nbaseline=").append(baseline).append('\n');
        return b.toString();
    }
}
