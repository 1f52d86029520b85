// Stand-in for the listener server that DSTClient talks to; the real one is not part of this
// project. It serves the trace files of one folder on one port of this machine (loopback), one
// connection after another, and reads those files for real.
// Start: java stubs/DSTraceLogListener.java <port> <folder>
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DSTraceLogListener {

    static final String PREFIX = "DSTraceLogListener.";
    static final Pattern LINE = Pattern.compile("^LDAP: \\[(\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2})\\] (.*)$");
    static final Pattern NEW_CONNECTION = Pattern.compile("^New .*connection (\\S+) from (\\S+)");
    static final Pattern START = Pattern.compile("^Do(Bind|Search) on connection (\\S+)");
    static final Pattern BIND_NAME = Pattern.compile("^Bind name:(.*?)(, |$)");
    static final Pattern SEARCH_REQUEST = Pattern.compile("^Search request: base: \"(.*)\" scope:(\\S+) filter: \"(.*)\"");
    static final Pattern SEARCH_ENTRY = Pattern.compile("^Sending search result entry \"(.*)\" to connection (\\S+)");
    static final Pattern RESULT = Pattern.compile("^Sending operation result (\\d+):.* to connection (\\S+)");

    /** One bind or search, from its DoBind or DoSearch line to its operation result. */
    static class Entry {
        boolean search;
        String start;
        String end;
        String address = "";
        String user = "";
        String code = "";
        List<String> criteria = new ArrayList<>();
        List<String> results = new ArrayList<>();

        String status() {
            if (search) {
                return "Search";
            }
            return code.equals("0") ? "Successful" : code.equals("53") ? "Locked" : "Failed";
        }

        String flag() {
            return search ? "r" : code.equals("0") ? "s" : code.equals("53") ? "l" : "f";
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        File folder = new File(args[1]);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("DSTraceLogListener listening on port " + server.getLocalPort() + " for " + folder);
            while (true) {
                try (Socket socket = server.accept()) {
                    serve(socket, folder);
                } catch (IOException e) {
                    System.out.println("Connection error: " + e);
                }
            }
        }
    }

    /** Answers the commands of one connection until bye or the end of the stream. */
    static void serve(Socket socket, File folder) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
        out.println("Connected to DSTraceLogListener serving " + folder.getName());
        String command;
        while ((command = in.readLine()) != null) {
            String[] words = command.split(" ", 3);
            if (words[0].equals("bye")) {
                out.println("Bye.");
                return;
            } else if (words[0].equals("ListFiles")) {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                for (File file : files(folder)) {
                    out.println(format.format(new Date(file.lastModified())) + "\t" + file.getName() + "\t" + file.length());
                }
                out.println(PREFIX + "ListFiles.Done");
            } else if (words[0].equals("ReadFiles") && words.length == 3) {
                File file = find(folder, words[2]);
                if (file != null) {
                    out.println(PREFIX + "Processingfile:" + file.getName() + "\tyyyy/mm/dd");
                    for (Entry entry : readEntries(file)) {
                        if (words[1].contains(entry.flag())) {
                            out.println(file.getName() + "\t" + entry.start + "\t" + entry.end + "\t" + entry.address + "\t"
                                    + (entry.search ? String.join("`", entry.criteria) : entry.user) + "\t"
                                    + (entry.search ? String.join("`", entry.results) : entry.code) + "\t" + entry.status());
                        }
                    }
                }
                out.println(PREFIX + "ReadFiles.Done");
            } else if (words[0].equals("CopyLocal") && words.length > 1) {
                File file = find(folder, command.substring("CopyLocal ".length()));
                if (file != null) {
                    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            out.println(line);
                        }
                    }
                }
                out.println(PREFIX + "CopyLocal.Done");
            }
        }
    }

    /** The regular files of the folder, by name. */
    static File[] files(File folder) {
        File[] files = folder.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** The file of the folder with this name, or null when the folder has none. */
    static File find(File folder, String name) {
        for (File file : files(folder)) {
            if (file.getName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    /** Reads the finished binds and searches of a trace file, in the order they started. */
    static List<Entry> readEntries(File file) throws IOException {
        List<Entry> entries = new ArrayList<>();
        Map<String, String> addresses = new HashMap<>();
        Map<String, Entry> open = new HashMap<>();
        Entry last = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = LINE.matcher(line);
                if (!m.matches()) {
                    continue;
                }
                String time = m.group(1);
                String event = m.group(2);
                Matcher e;
                if ((e = NEW_CONNECTION.matcher(event)).find()) {
                    addresses.put(e.group(1), e.group(2));
                } else if ((e = START.matcher(event)).find()) {
                    last = new Entry();
                    last.search = e.group(1).equals("Search");
                    last.start = time;
                    last.address = addresses.getOrDefault(e.group(2), "");
                    open.put(e.group(2), last);
                    entries.add(last);
                } else if ((e = BIND_NAME.matcher(event)).find() && last != null && !last.search) {
                    last.user = e.group(1);
                } else if ((e = SEARCH_REQUEST.matcher(event)).find() && last != null && last.search) {
                    last.criteria = Arrays.asList("base: " + e.group(1), "scope: " + e.group(2), "filter: " + e.group(3));
                } else if ((e = SEARCH_ENTRY.matcher(event)).find() && open.containsKey(e.group(2))) {
                    open.get(e.group(2)).results.add(e.group(1));
                } else if ((e = RESULT.matcher(event)).find() && open.containsKey(e.group(2))) {
                    Entry entry = open.remove(e.group(2));
                    entry.end = time;
                    entry.code = e.group(1);
                }
            }
        }
        entries.removeIf(entry -> entry.end == null);
        return entries;
    }
}
