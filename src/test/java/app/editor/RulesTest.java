/*
 * Checks single parts without a window: duplicate scanner hits, comment stripping, searching file
 * content and a refusal frame from a generator.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * The rules the jobs rest on: hits kept once, comments stripped with line numbers kept, content
 * matches, and a generator's refusal.
 */
public class RulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void scannerResultsKeepEachHitOnceWhateverItsTrailingZeros() {
        ValueLookup hits = new ValueLookup();
        // "1500.0" with "50" and "1500" with "50.00" and "0.0" count as one entry, while a
        // different second value makes a new one.
        assertTrue(hits.addEntry("1500.0", "50", "0", "0"));
        assertFalse(hits.addEntry("1500", "50.00", "0.0", "0"));
        assertTrue(hits.addEntry("1500", "40", "0", "0"));
        hits.clearAll("scanner");
        assertTrue(hits.entries.isEmpty());
    }

    @Test
    public void strippedProgramKeepsItsLineNumbers() {
        // Comments are emptied, CRLF becomes LF and every line stays, so a line number still
        // points at the same line; " 1000 " loses its spaces, but "2000 " keeps the space before
        // its comment.
        assertEquals("\n1000\n2000 \n\n", new CommentStripper().stripComments("# head\r\n 1000 \r\n2000 # tail\n#\n"));
    }

    @Test
    public void contentFilterMatchesTextAndTellsWhere() throws Exception {
        File file = folder.newFile("one.frq");
        Files.write(file.toPath(), "1000 # Alpha\n".getBytes());
        long[] where = {-1};
        SearchVisitor visitor = (filter, f, position, length) -> {
            where[0] = position;
            return true;
        };
        assertTrue(new ContainsFilter(null, "alpha", true).accept(file, visitor));
        // In "1000 # Alpha" the A sits at index 7, and the '#' at index 5.
        assertEquals(7, where[0]);
        assertTrue(new ContainsFilter(null, "#", true).accept(file, visitor));
        assertEquals(5, where[0]);
        // With false, case counts, so "alpha" does not match "Alpha"; an empty text matches
        // anyway.
        assertFalse(new ContainsFilter(null, "alpha", false).accept(file, visitor));
        assertTrue(new ContainsFilter(null, "", false).accept(file, visitor));
        PatternStream stream = new PatternStream(null, "\u00e9".getBytes(StandardCharsets.UTF_8));
        stream.write(0xC3);
        // The two UTF-8 bytes of the pattern, written one at a time, complete a match when the
        // second one arrives.
        assertEquals("0", assertThrows(MatchFoundException.class, () -> stream.write(0xA9)).getMessage());
    }

    @Test
    public void refusalFromTheGeneratorBecomesTheMessage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // First byte 1 marks a refusal, then the length 4 and the text "Busy".
            byte[] reply = {1, 0, 0, 0, 4, 'B', 'u', 's', 'y'};
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        Controller controller = new Controller();
        controller.setPort("http://127.0.0.1:" + server.getAddress().getPort());
        controller.running = true;
        // A refused request returns null, and the generator's text becomes the status message.
        assertNull(controller.request(AppConfig.OPCODE_STATUS, ""));
        assertEquals("Busy", controller.status.message);
        server.stop(0);
    }
}
