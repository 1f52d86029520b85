/*
 * Drives the client's main window end to end against listener processes on this machine. Each test
 * writes trace files into temporary folders and serves them, writes properties naming servers one
 * and two in tree Lab, and starts the client. It then presses buttons and checks the file and
 * result tables, the status label and any written files. startOn fills the shared fields client,
 * files, results and status, so every helper below needs start, startOn or listTraceFile to have
 * run first. Each long action blanks the status label before its button is pressed, and the
 * following waitFor polls for that action's own closing message.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

import org.junit.Test;

/**
 * List Files, Query Files, Filter, Save Results and Copy Local through the main window, against
 * the stand-in listener started on this machine.
 */
public class ListenerJobsTest extends ClientFixture {

    static final String TRACE = String.join("\n",
            "LDAP: [2026/12/17 09:15:02] New cleartext connection 0x1 from 10.1.2.3:40112",
            "LDAP: [2026/12/17 09:15:02] DoBind on connection 0x1",
            "LDAP: [2026/12/17 09:15:02] Bind name:cn=jdoe,o=acme, version:3, authentication:simple",
            "LDAP: [2026/12/17 09:15:03] New TLS connection 0x2 from 10.1.2.4:40200",
            "LDAP: [2026/12/17 09:15:03] DoBind on connection 0x2",
            "LDAP: [2026/12/17 09:15:03] Bind name:cn=o\"hara,o=acme, version:3, authentication:simple",
            "LDAP: [2026/12/17 09:15:04] Sending operation result 0:\"\":\"\" to connection 0x1",
            "not a trace line",
            "LDAP: [2026/12/17 09:16:35] Sending operation result 49:\"\":\"\" to connection 0x2",
            "LDAP: [2026/12/17 10:00:00] DoSearch on connection 0x1",
            "LDAP: [2026/12/17 10:00:00] Search request: base: \"o=acme\" scope:2 filter: \"(cn=j*)\"",
            "LDAP: [2026/12/17 10:00:01] Sending search result entry \"cn=ja,o=acme\" to connection 0x1",
            "LDAP: [2026/12/17 10:00:01] Sending search result entry \"cn=jb,o=acme\" to connection 0x1",
            "LDAP: [2026/12/17 10:00:01] Sending search result entry \"cn=jc,o=acme\" to connection 0x1",
            "LDAP: [2026/12/17 10:00:01] Sending search result entry \"cn=jd,o=acme\" to connection 0x1",
            "LDAP: [2026/12/17 10:00:01] Sending search result entry \"cn=je,o=acme\" to connection 0x1",
            "LDAP: [2026/12/17 10:00:03] Sending operation result 0:\"\":\"\" to connection 0x1",
            "LDAP: [2026/12/17 23:59:59] DoBind on connection 0x2",
            "LDAP: [2026/12/17 23:59:59] Bind name:cn=o\"hara,o=acme, version:3, authentication:simple",
            "LDAP: [2026/12/18 00:00:01] Sending operation result 53:\"\":\"\" to connection 0x2");

    /**
     * Set by startOn: files is the client's first table (listed trace files), results its second,
     * status the first label with a bevel border.
     */
    DSTClient client;
    JTable files;
    JTable results;
    JLabel status;

    /** Writes a trace file into a server's folder. */
    static File trace(File folder, String name, String text) throws Exception {
        File file = new File(folder, name);
        // getBytes uses the platform charset, and TRACE is plain ASCII, so the byte size shown in
        // the listing equals TRACE.length(), as the listing test expects.
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /** Starts a stand-in for each folder, names them one, two, ... in group Lab and starts the program. */
    void start(File... folders) throws Exception {
        // Ports are kept in folder order, so the first folder is served as server one and the
        // second as two.
        int[] ports = new int[folders.length];
        for (int i = 0; i < folders.length; i++) {
            ports[i] = startListener(folders[i]);
        }
        startOn(ports);
    }

    /** Names the listeners on these ports of this machine one, two, ... in group Lab and starts the program. */
    void startOn(int... ports) throws Exception {
        List<String> lines = new ArrayList<>(Arrays.asList("DSTraceClient.Trees=Lab"));
        String servers = "";
        for (int i = 0; i < ports.length; i++) {
            // Only two names exist, so a third port would index past this array; the tests use one
            // or two servers.
            String name = new String[]{"one", "two"}[i];
            // Builds the comma list, e.g. "one,two" for two ports, which is written last as the
            // Servers key.
            servers = servers + (i > 0 ? "," : "") + name;
            lines.add("DSTraceClient.Lab." + name + ".server=localhost");
            lines.add("DSTraceClient.Lab." + name + ".port=" + ports[i]);
        }
        lines.add("DSTraceClient.Lab.Servers=" + servers);
        // Written before startClient, so the client starts with this tree and these servers; the
        // unreachable-server test rewrites them later.
        writeProperties(lines.toArray(new String[0]));
        client = startClient();
        files = table(client, 0);
        results = table(client, 1);
        // get(0) assumes the window has at least one label with a bevel border, taken as the
        // status bar.
        status = all(client, JLabel.class, l -> l.getBorder() instanceof BevelBorder).get(0);
    }

    void listFiles() throws Exception {
        // Blanking the status first keeps the wait from passing on the message of an earlier
        // listing.
        edt(() -> { status.setText(""); return null; });
        click(button(client, "List Files"));
        // Waits for the message and for Copy Local to be enabled together, so the next check or
        // click sees the finished listing.
        waitFor("the listing", () -> status.getText().equals("List files complete.") && button(client, "Copy Local").isEnabled());
    }

    /** Selects all listed files, ticks exactly these entry types and queries. */
    void query(String... types) throws Exception {
        startQuery(types);
        // The query counts as finished when the status holds its total and the results table's
        // cursor is back to the default.
        waitFor("the query", () -> status.getText().contains("Total results: ") && results.getCursor().getType() == Cursor.DEFAULT_CURSOR);
    }

    /** Selects all listed files, ticks exactly these entry types and presses Query Files. */
    void startQuery(String... types) throws Exception {
        // Only row 0 is checked, so at least one file must be listed. Select All is pressed when
        // that box is unticked; a list whose first box is ticked is left as it is.
        if (!files.getValueAt(0, 0).equals(true)) {
            click(button(client, "Select All"));
        }
        for (String type : new String[]{"Locked", "Failed Auth", "Successful Auth", "LDAP Searches"}) {
            // A box is clicked only when its state differs from whether it was asked for, so
            // exactly the named types end up ticked. For example, query("Locked") after a query of
            // all three clicks Failed Auth and Successful Auth once each.
            if (button(client, type).isSelected() != Arrays.asList(types).contains(type)) {
                click(button(client, type));
            }
        }
        edt(() -> { status.setText(""); return null; });
        click(button(client, "Query Files"));
    }

    /** Lists the one server, whose folder holds TRACE as t.log. */
    void listTraceFile() throws Exception {
        File folder = tmp.newFolder();
        trace(folder, "t.log", TRACE);
        start(folder);
        listFiles();
    }

    /**
     * Reads every cell of one view row on the event thread, in column order, to compare with a
     * list of expected values.
     */
    static List<Object> row(JTable table, int row) throws Exception {
        return edt(() -> {
            List<Object> cells = new ArrayList<>();
            for (int column = 0; column < table.getColumnCount(); column++) {
                cells.add(table.getValueAt(row, column));
            }
            return cells;
        });
    }

    @Test
    public void listFilesShowsTheServersFilesWithDateAndSize() throws Exception {
        File folder = tmp.newFolder();
        // Parsed with the same pattern and local time zone the date column shows, so it reads back
        // as 12/01/2026 14:20:30. The size column is "2" for the two bytes of "x\n".
        trace(folder, "a.log", "x\n").setLastModified(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse("12/01/2026 14:20:30").getTime());
        trace(folder, "b.log", TRACE);
        // A subfolder must not be listed, so only the two .log files appear.
        new File(folder, "sub").mkdir();
        start(folder);
        listFiles();
        assertEquals(2, files.getRowCount());
        assertEquals(Arrays.asList(false, "one", "a.log", "12/01/2026 14:20:30", "2"), row(files, 0));
        assertEquals(Arrays.asList("b.log", Integer.toString(TRACE.length())), Arrays.asList(files.getValueAt(1, 2), files.getValueAt(1, 4)));
        assertEquals("Total Trace Files: 2", label(client, "Total Trace Files").getText());
    }

    @Test
    public void includeAllServersListsEveryServerOfTheGroup() throws Exception {
        File first = tmp.newFolder();
        File second = tmp.newFolder();
        trace(first, "a.log", "x\n");
        trace(second, "a.log", "y\n");
        trace(second, "c.log", "z\n");
        start(first, second);
        // Include All Servers is expected to tick Append to list too. The listing then shows both
        // servers' files ordered by server: one's a.log, then two's a.log and c.log.
        click(button(client, "Include All Servers"));
        assertTrue(button(client, "Append to list").isSelected());
        listFiles();
        assertEquals(3, files.getRowCount());
        assertEquals(Arrays.asList("one", "a.log"), row(files, 0).subList(1, 3));
        assertEquals(Arrays.asList("two", "a.log"), row(files, 1).subList(1, 3));
        assertEquals(Arrays.asList("two", "c.log"), row(files, 2).subList(1, 3));
    }

    @Test
    public void appendToListAddsOnlyFilesNotListedYet() throws Exception {
        File folder = tmp.newFolder();
        trace(folder, "a.log", "x\n");
        start(folder);
        listFiles();
        // c.log appears after the first listing; with Append to list ticked, the second listing
        // adds only it, and a.log is not listed twice.
        trace(folder, "c.log", "z\n");
        click(button(client, "Append to list"));
        listFiles();
        assertEquals(2, files.getRowCount());
        assertEquals("c.log", files.getValueAt(1, 2));

        // Unticking Append to list makes the listing replace the table, which again holds a.log
        // and c.log.
        click(button(client, "Append to list"));
        listFiles();
        assertEquals(2, files.getRowCount());
    }

    @Test
    public void todayOnlyDropsAFileLastModifiedYesterday() throws Exception {
        File folder = tmp.newFolder();
        trace(folder, "new.log", "x\n");
        // 86400000 ms is 24 hours, so old.log is dated a day back and Today only keeps just
        // new.log.
        trace(folder, "old.log", "y\n").setLastModified(System.currentTimeMillis() - 86400000L);
        start(folder);
        click(button(client, "Today only"));
        listFiles();
        assertEquals(1, files.getRowCount());
        assertEquals("new.log", files.getValueAt(0, 2));
    }

    @Test
    public void selectAllDeSelectAllAndClearList() throws Exception {
        File folder = tmp.newFolder();
        trace(folder, "a.log", "x\n");
        trace(folder, "b.log", "y\n");
        start(folder);
        listFiles();
        click(button(client, "Select All"));
        assertEquals(Arrays.asList(true, true), Arrays.asList(files.getValueAt(0, 0), files.getValueAt(1, 0)));
        click(button(client, "De-Select All"));
        assertEquals(Arrays.asList(false, false), Arrays.asList(files.getValueAt(0, 0), files.getValueAt(1, 0)));
        // Clear List empties the table, resets the count to 0, and disables Copy Local and Query
        // Files.
        click(button(client, "Clear List"));
        assertEquals(0, files.getRowCount());
        assertEquals("Total Trace Files: 0", label(client, "Total Trace Files").getText());
        assertFalse(button(client, "Copy Local").isEnabled());
        assertFalse(button(client, "Query Files").isEnabled());
    }

    @Test
    public void queryGivesEachLoginTypeWithItsTimesDurationAddressUserAndCode() throws Exception {
        listTraceFile();
        query("Locked", "Failed Auth", "Successful Auth");
        assertEquals(3, results.getRowCount());
        // Rows follow the trace order. Row 0 runs 09:15:02 to 09:15:04, giving 2 s (a Long), and
        // code 0 is Successful. Row 1 is 92 s with 49, shown as Failed. Row 2 spans midnight
        // (23:59:59 to 00:00:01) yet counts 2 s, with 53 shown as Locked.
        assertEquals(Arrays.asList("one", "t.log", "2026/12/17 09:15:02", "2026/12/17 09:15:04", 2L,
                "10.1.2.3:40112", "cn=jdoe,o=acme", "0", "Successful"), row(results, 0));
        assertEquals(Arrays.asList("2026/12/17 09:15:03", "2026/12/17 09:16:35", 92L,
                "10.1.2.4:40200", "cn=o\"hara,o=acme", "49", "Failed"), row(results, 1).subList(2, 9));
        assertEquals(Arrays.asList("2026/12/17 23:59:59", "2026/12/18 00:00:01", 2L,
                "10.1.2.4:40200", "cn=o\"hara,o=acme", "53", "Locked"), row(results, 2).subList(2, 9));
        assertEquals("Total Results: 3", label(client, "Total Results").getText());
    }

    @Test
    public void searchCellsHoldOnePartALineAndTheRowGrowsToShowThem() throws Exception {
        listTraceFile();
        query("LDAP Searches");
        assertEquals(1, results.getRowCount());
        // Columns 4 to 8 of the search row: 3 s from 10:00:00 to 10:00:03, connection 0x1's
        // address, base, scope and filter one per line without their quotes, then the five entries
        // one per line.
        assertEquals(Arrays.asList(3L, "10.1.2.3:40112", "base: o=acme\nscope: 2\nfilter: (cn=j*)",
                "cn=ja,o=acme\ncn=jb,o=acme\ncn=jc,o=acme\ncn=jd,o=acme\ncn=je,o=acme", "Search"), row(results, 0).subList(4, 9));
        // The renderer of the entries cell is expected to be a JTextArea with one line per entry.
        JTextArea drawn = (JTextArea) edt(() -> results.prepareRenderer(results.getCellRenderer(0, 7), 0, 7));
        assertEquals(5, drawn.getLineCount());
        int lineHeight = results.getFontMetrics(results.getFont()).getHeight();
        // Polled rather than asserted once, since the height may be set after the query ends; five
        // lines need at least five font line heights.
        waitFor("the row to fit five lines", () -> results.getRowHeight(0) >= 5 * lineHeight);
    }

    @Test
    public void appendResultsKeepsTheEarlierRows() throws Exception {
        listTraceFile();
        query("Successful Auth");
        assertEquals(1, results.getRowCount());
        // With Append Results ticked, the Locked query adds its row after the Successful one
        // instead of replacing it.
        click(button(client, "Append Results"));
        query("Locked");
        assertEquals(2, results.getRowCount());
        assertEquals(Arrays.asList("Successful", "Locked"), Arrays.asList(results.getValueAt(0, 8), results.getValueAt(1, 8)));

        // With a filter and a sort on, the new rows neither land on the earlier ones nor stay hidden.
        type(all(client, javax.swing.JTextField.class, f -> true).get(0), "locked");
        click(button(client, "Filter"));
        edt(() -> { results.getRowSorter().toggleSortOrder(8); return null; }); // a click on Status
        query("Failed Auth");
        // getRowCount counts view rows, so 3 means nothing is hidden, though only the Locked row
        // contains "locked".
        assertEquals(3, results.getRowCount());
        // Model order ignores the sort, so new rows are expected after the earlier ones, in query
        // order.
        javax.swing.table.TableModel model = results.getModel();
        assertEquals(Arrays.asList("Successful", "Locked", "Failed"),
                Arrays.asList(model.getValueAt(0, 8), model.getValueAt(1, 8), model.getValueAt(2, 8)));
    }

    @Test
    public void queryOfAServerWithoutHostAndPortConnectsNowhereAndSaysSo() throws Exception {
        listTraceFile();
        // The server's host and port have left the file since the listing.
        writeProperties("DSTraceClient.Trees=Lab", "DSTraceClient.Lab.Servers=one");
        query("Locked", "Failed Auth", "Successful Auth");
        assertEquals(0, results.getRowCount());
        // With no host and port nothing is reached, so no rows come back and the status states the
        // failure before the total.
        assertEquals("Not all selected files were queried: a server could not be reached. Total results: 0", status.getText());
    }

    @Test
    public void filterKeepsMatchingRowsAndClearBringsAllBackAlsoWithLdapSearchesTicked() throws Exception {
        listTraceFile();
        query("Locked", "Failed Auth", "Successful Auth");
        // Each pass ends by ticking LDAP Searches without a new query, so the second pass repeats
        // Filter and Clear with that box on.
        for (int pass = 0; pass < 2; pass++) {
            // Typed in upper case yet expected to match the two cn=o"hara binds (Failed and
            // Locked), so the filter ignores case.
            type(all(client, javax.swing.JTextField.class, f -> true).get(0), "O\"HARA");
            click(button(client, "Filter"));
            assertEquals(2, results.getRowCount());
            assertEquals("Total Results: 2", label(client, "Total Results").getText());
            click(button(client, "Clear"));
            assertEquals(3, results.getRowCount());
            click(button(client, "LDAP Searches"));
        }
    }

    @Test
    public void saveResultsWritesQuotedCsvAndNeverOverwrites() throws Exception {
        listTraceFile();
        query("Failed Auth");
        File csv = new File(tmp.getRoot(), "results.csv");
        click(button(client, "Save Results"));
        choose(csv);
        // Every field is double-quoted, the duration is written as 92, and the quote in cn=o"hara
        // is expected as a single quote.
        List<String> expected = Arrays.asList(
                "\"Server\",\"Trace File\",\"Start Time\",\"End Time\",\"Dur.\",\"IP Address\",\"User ID\",\"LDAP\",\"Status\"",
                "\"one\",\"t.log\",\"2026/12/17 09:15:03\",\"2026/12/17 09:16:35\",\"92\",\"10.1.2.4:40200\",\"cn=o'hara,o=acme\",\"49\",\"Failed\"");
        assertEquals(expected, Files.readAllLines(csv.toPath()));

        // Saving different results to the same path must leave the first file's lines unchanged.
        query("Successful Auth");
        click(button(client, "Save Results"));
        choose(csv);
        assertEquals(expected, Files.readAllLines(csv.toPath()));
    }

    @Test
    public void copyLocalCopiesTheSelectedFilesAndLeavesExistingOnesAlone() throws Exception {
        File folder = tmp.newFolder();
        // a.log exists only on the server, while b.log exists on both sides with different text.
        File a = trace(folder, "a.log", TRACE);
        trace(folder, "b.log", "from server\n");
        File target = tmp.newFolder();
        trace(target, "b.log", "mine\n");
        start(folder);
        listFiles();
        click(button(client, "Select All"));
        edt(() -> { status.setText(""); return null; });
        click(button(client, "Copy Local"));
        choose(target);
        waitFor("the copy", () -> status.getText().equals("All selected files copied!"));
        // a.log arrives line for line as on the server, and the local b.log keeps its own text.
        assertEquals(Files.readAllLines(a.toPath()), Files.readAllLines(new File(target, "a.log").toPath()));
        assertEquals(Arrays.asList("mine"), Files.readAllLines(new File(target, "b.log").toPath()));
    }

    @Test
    public void copyLocalFromAServerThatIsDownCreatesNoFileAndSaysSo() throws Exception {
        listTraceFile();
        // Stops the first listener process and waits until it has exited, so the copy cannot
        // connect.
        listeners.get(0).destroy();
        listeners.get(0).waitFor();
        click(button(client, "Select All"));
        File target = tmp.newFolder();
        click(button(client, "Copy Local"));
        choose(target);
        // Waits for any message mentioning "copied", then checks that it is the failure message.
        waitFor("the copy", () -> status.getText().contains("copied"));
        assertEquals("Not all selected files were copied: a server could not be reached.", status.getText());
        // No empty or partial t.log may be left, and the button text is back to Copy Local
        // afterwards.
        assertFalse(new File(target, "t.log").exists());
        assertEquals("Copy Local", button(client, "Copy Local").getText());
    }

    @Test
    public void copyLocalStartedDuringAQueryWaitsForTheQuerysConnection() throws Exception {
        // Port 0 takes any free port on loopback. Closing the socket at the end of the try makes
        // accept throw, which ends the acceptor's loop.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // open counts connections accepted but not yet ended with bye; most keeps their peak.
            AtomicInteger open = new AtomicInteger();
            AtomicInteger most = new AtomicInteger();
            // queried opens once the query's row has been sent; release lets the held reply
            // finish.
            CountDownLatch queried = new CountDownLatch(1);
            CountDownLatch release = new CountDownLatch(1);
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        most.accumulateAndGet(open.incrementAndGet(), Math::max);
                        // Each connection gets its own thread, so a query held on release does not
                        // block accepting another connection. That lets most reach 2 if the copy
                        // connects too early.
                        new Thread(() -> answer(socket, open, queried, release)).start();
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
            startOn(server.getLocalPort());
            listFiles();
            // startQuery rather than query, since the reply is held and query's wait could not end
            // before release.
            startQuery("Successful Auth");
            // Copy Local is pressed only once the query's row is out, so the query connection is
            // still open.
            assertTrue(queried.await(20, TimeUnit.SECONDS));
            File target = tmp.newFolder();
            edt(() -> { status.setText(""); return null; });
            click(button(client, "Copy Local"));
            choose(target);
            // Time enough for the copy to connect, which it must not do while the query is open.
            Thread.sleep(1000);
            release.countDown();
            waitFor("the copy", () -> status.getText().equals("All selected files copied!"));
            // A peak of 1 means the copy connected only after the query's connection had sent bye.
            assertEquals(1, most.get());
            // The held query still completes with its single row: server one, file a.log, start
            // 09:00:00.
            assertEquals(Arrays.asList("one", "a.log", "2026/12/17 09:00:00"), row(results, 0).subList(0, 3));
            assertEquals(Arrays.asList("x"), Files.readAllLines(new File(target, "a.log").toPath()));
        }
    }

    /**
     * Answers one connection as a listener with the one file a.log would; holds the rest of a
     * query's reply until released, and counts the connection closed on bye.
     */
    static void answer(Socket socket, AtomicInteger open, CountDownLatch queried, CountDownLatch release) {
        try (Socket s = socket; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            out.println("Connected");
            for (String command = in.readLine(); command != null; command = in.readLine()) {
                if (command.equals("ListFiles")) {
                    // The embedded newline makes two lines: one listing row (date, name, size 2,
                    // tab separated) and the end marker.
                    out.println("12/17/2026 09:00:00\ta.log\t2\nDSTraceLogListener.ListFiles.Done");
                } else if (command.startsWith("ReadFiles")) {
                    // A results header, then one Successful row in the results table's column
                    // order.
                    out.println("DSTraceLogListener.Processingfile:a.log\tyyyy/mm/dd");
                    out.println("a.log\t2026/12/17 09:00:00\t2026/12/17 09:00:01\t10.0.0.1:1\tcn=x\t0\tSuccessful");
                    // Signals the test, then blocks this connection's thread until release,
                    // keeping the query's connection open.
                    queried.countDown();
                    release.await();
                    out.println("DSTraceLogListener.ReadFiles.Done");
                } else if (command.startsWith("CopyLocal")) {
                    out.println("x\nDSTraceLogListener.CopyLocal.Done");
                } else if (command.equals("bye")) {
                    // Only bye lowers open; a connection dropped without it stays counted and
                    // would raise most on the next accept.
                    open.decrementAndGet();
                    out.println("Bye.");
                    return;
                }
            }
        } catch (Exception e) {
            // the test is over
        }
    }
}
