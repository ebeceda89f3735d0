/*
 * Drives the LimitIP plug-in end to end: each test pipes console lines into Server.main, which
 * loads the plug-in from target/classes, and then checks the printed text and the config.yml left
 * on disk.
 */
package me.taldevel.limitip;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;

public class LimitIPTest {
    private final Path config = Path.of("plugins/LimitIP/config.yml");
    // Read once the plug-in is enabled
    private InputStream start = InputStream.nullInputStream();

    @Before
    public void removeConfig() throws IOException {
        Files.createDirectories(this.config.getParent());
        // Deleting the file before each test keeps players saved by one test out of the next, and
        // the folder exists so that tests can write the file directly.
        Files.deleteIfExists(this.config);
    }

    private String run(String lines) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main builds its reader after onEnable, reads start and then lines, and calls onDisable
        // when input runs out or a stop line comes.
        System.setIn(new SequenceInputStream(this.start, new ByteArrayInputStream(lines.getBytes())));
        System.setOut(new PrintStream(printed));
        Server.main(new String[] {"target/classes"});
        return printed.toString();
    }

    @Test
    public void enablesAndDisables() throws Exception {
        // stop ends the loop, so the limitip line after it never runs.
        assertEquals("LimitIP v1.0 enabled.\nLimitIP disabled.\n", run("stop\nlimitip\n"));
    }

    @Test
    public void showsSyntax() throws Exception {
        assertTrue(run("limitip\n").contains("LimitIP syntax:\n/limitip add [player] [ip]"));
    }

    @Test
    public void reloadReadsEditedFile() throws Exception {
        this.start = new InputStream() {
            public int read() throws IOException {
                // The file is written on the first read of start, which comes after onEnable, so
                // the first login passes and only reload makes Steve, listed with no IPs, be
                // refused.
                Files.writeString(config, "players:\n  Steve: []\n");
                return -1;
            }
        };
        String out = run("login Steve 127.0.0.2\nlimitip reload\nlogin Steve 127.0.0.2\n");
        assertTrue(out.contains("joined from 127.0.0.2\nLimitIP configuration reloaded.\nSteve refused"));
    }

    @Test
    public void addsOnlinePlayer() throws Exception {
        String out = run("login Steve 127.0.0.3\nlimitip add steve\nlimitip add Steve 127.0.0.4\nlimitip add Bob\n");
        assertTrue(out.endsWith("127.0.0.4\nPlayer not found.\nLimitIP disabled.\n"));
        // The add with no IP stored the address Steve joined from, and the lowercase steve matched
        // Steve.
        assertEquals("players:\n  Steve: [127.0.0.3, 127.0.0.4]\n", Files.readString(this.config));
    }

    @Test
    public void showsUsage() throws Exception {
        assertTrue(run("limitip add\n").contains("enabled.\n/limitip [add <player> [ip] | reload]\n"));
    }

    @Test
    public void refusesListedNamesFromOtherIps() throws Exception {
        Files.writeString(this.config, "players:\n  Steve: [127.0.0.1]\n  Bob: []\n");
        String out = run("login Steve 127.0.0.2\nlogin Steve 127.0.0.1\nlogin Bob 127.0.0.1\nlogin Al 127.0.0.2\n");
        assertTrue(out.contains("Steve refused: Your IP is not authorized to access this account.\nSteve joined"));
        assertTrue(out.contains("\nBob refused") && out.contains("\nAl joined"));
    }

    @Test
    public void playersNeedNodeOrOp() throws Exception {
        // The two commands before the grant print nothing, the syntax line carries Al's tag, and
        // only the add after op reaches the file.
        String out = run("login Al 127.0.0.2\nas Al limitip add Al\nas Al limitip\ngrant Al limitip.reload\n"
                + "as Al limitip\nop Al\nas Al limitip add Al 127.0.0.3\n");
        assertTrue(out.contains("127.0.0.2\n[Al] LimitIP syntax:"));
        assertEquals("players:\n  Al: [127.0.0.3]\n", Files.readString(this.config));
    }
}
