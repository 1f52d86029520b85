/*
 * A Swing window that lists trace files held on remote listener servers, queries the selected
 * files for locked, failed, successful or search entries, and shows the parsed entries in a
 * filterable results table. It can also save those entries as quoted comma-separated text and copy
 * chosen files into a local directory. Groups, their servers and each server's host and port come
 * from a properties file in the working directory, which getTrees, getServers and getServerAndPort
 * read again on every call. The workers ListFiles, ReadFiles and CopyFileLocal share one socket
 * and one pair of streams: connect waits for the single semaphore permit, looks up the host and
 * reads the greeting, then the worker sends one command and reads lines up to a marker ending in
 * Done, and disconnect closes the socket and frees the permit. Shared flags such as bRunning,
 * bCopyRunning and bSearchSelected link the buttons to the running workers, and
 * enabledisablefields recomputes which controls are usable after each change.
 */
import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JFileChooser;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class DSTClient extends javax.swing.JFrame {

    String fromServer;
    /**
     * Separator for the fields of a processing-file line in ReadFiles: the trace file marker comes
     * first and the server's date format second.
     */
    String delimiter = "\t";

    String fromUser;
    public static String myQuestion;
    public static boolean myAnswer;
    public static boolean newPropertiesfile = false;
    /**
     * Index of the files-table row that ListFiles is filling. It is taken as the last row just
     * after addRow, which matches the model's last row only because ListFiles removes the sorter
     * first.
     */
    Integer iTableRow = 0;
    /**
     * Model index of the results row that ReadFiles is filling, taken from the model's row count
     * so that a sort or filter in the view cannot change it.
     */
    Integer iTableResultsRow = 0;
    /**
     * Socket, writer and reader written by connect and used by whichever worker holds the
     * connection permit; they are replaced on each connect and closed through the socket in
     * disconnect.
     */
    Socket inSocket = null;
    PrintWriter out = null;
    BufferedReader in = null;
    BufferedReader stdIn = null;
    /**
     * One permit: connect takes it and disconnect gives it back, so a query, a copy and a listing
     * that run at once use the shared socket fields one after another.
     */
    Semaphore connection = new Semaphore(1);
    /**
     * True while a ReadFiles query runs; a second ReadFiles started meanwhile only asks the
     * running one to stop.
     */
    Boolean bRunning = false;
    /**
     * Checked by the running query before each files-table row and after it; once set, the
     * remaining rows are skipped.
     */
    Boolean bCancelQuery;
    /**
     * Set by the Copy Local button while a copy runs; CopyFileLocal stops before the next selected
     * row.
     */
    Boolean bCancelCopy;
    /**
     * True from the start to the end of CopyFileLocal.run, which turns the Copy Local button into
     * a cancel button.
     */
    Boolean bCopyRunning = false;
    /**
     * Records which results model the last query filled: true for the search layout, false for the
     * plain one. It starts true but only matters after a query has set it, because the filter and
     * append controls stay disabled while the results table is empty.
     */
    Boolean bSearchSelected = true;
    /**
     * Port of the server being contacted, set by getServerAndPort (or readPropertiesFile) just
     * before connect opens the socket.
     */
    static int DSTraceServerPort;
    /**
     * Index of the day, month and year fields in a server date, set by getDateFormat and read by
     * getTimeDiff; all three start at 0 and keep their last value when a format lacks a letter.
     */
    static int dayposition;
    static int monthposition;
    static int yearposition;
    /**
     * Regular expression, not literal text, that splits a server date, since getTimeDiff passes it
     * to String.split: "/", "\\." or "\\-".
     */
    static String dateseparator;
    /**
     * Host of the server being contacted; getServerAndPort sets it to null when the lookup fails,
     * which connect treats as "cannot connect".
     */
    static String DSTraceLogServer;
    /**
     * Today's date as MM/dd/yyyy text, set by ListFiles when Today only is checked and compared
     * with the start of each listing line.
     */
    static String today;
    // Read Properties File stug
    public static File propertiesFile = new File("DSTClient.properties");
    javax.crypto.SecretKey key;
    String encryptedString = "";
    /**
     * Formats today's date for the Today only check. Its pattern is month, day, year, so listing
     * lines must start with a date in that order to match.
     */
    SimpleDateFormat myDateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Shown on the frame and the results table while a query runs, then swapped back for the
     * default cursor.
     */
    Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * Backs the files table. Each row is one trace file on one server, and a Boolean in column 0
     * marks the files that query and copy act on.
     */
    DefaultTableModel model = new DefaultTableModel(new Object[][]{}, new String[]{
        "Select", "Server", "Trace File", "Date", "Size"}) {

        // Column classes: the Boolean class for Select makes JTable draw and edit that column as a
        // checkbox.
        Class[] types = new Class[]{
            java.lang.Boolean.class, java.lang.String.class,
            java.lang.String.class, java.lang.String.class,
            java.lang.String.class
        };
        // Only the Select column can be edited, so the user can tick files but cannot change the
        // listed server, name, date or size.
        boolean[] canEdit = new boolean[]{
            true, false, false, false, false
        };

        @Override
        public Class getColumnClass(int columnIndex) {
            return types[columnIndex];
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
        }
    };

    /**
     * Backs the results table for queries without LDAP searches. Each row holds one entry returned
     * by the server, with its duration in seconds.
     */
    DefaultTableModel modelResults = new DefaultTableModel(new Object[][]{}, new String[]{
        "Server", "Trace File", "Start Time", "End Time", "Dur.", "IP Address", "User ID", "LDAP", "Status"}) {

        // Dur. is declared as Long so that the row sorter compares durations as numbers; as text,
        // 100 would sort before 20.
        Class[] types = new Class[]{
            java.lang.String.class, java.lang.String.class,
            java.lang.String.class, java.lang.String.class,
            java.lang.Long.class, java.lang.String.class,
            java.lang.String.class, java.lang.String.class,
            java.lang.String.class
        };
        boolean[] canEdit = new boolean[]{
            false, false, false, false, false, false, false, false, false
        };

        @Override
        public Class getColumnClass(int columnIndex) {
            return types[columnIndex];
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
        }
    };

    /**
     * Backs the results table when LDAP searches are queried. Columns 6 and 7 then hold several
     * lines of search criteria and results, not a user ID and LDAP value.
     */
    DefaultTableModel modelResultsSearch = new DefaultTableModel(new Object[][]{}, new String[]{
        "Server", "Trace File", "Start Time", "End Time", "Dur.", "IP Address", "User ID/Search criteria", "LDAP/Search results", "Status"}) {

        Class[] types = new Class[]{
            java.lang.String.class, java.lang.String.class,
            java.lang.String.class, java.lang.String.class,
            java.lang.Long.class, java.lang.String.class,
            java.lang.String.class, java.lang.String.class,
            java.lang.String.class
        };
        // Only the two multi-line columns accept edits, which lets the cell editor that
        // initResultsTable sets on columns 6 and 7 be used there.
        boolean[] canEdit = new boolean[]{
            false, false, false, false, false, false, true, true, false
        };

        @Override
        public Class getColumnClass(int columnIndex) {
            return types[columnIndex];
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
        }
    };

    /**
     * Creates new form DSTClient
     */
    public DSTClient() {
        // Widgets must exist before initAppComponents sizes their columns and fills the group
        // list. The registration check runs last, once the window is fully built.
        initComponents();
        initAppComponents();
        new TableRowResizer(jtblResults);
        checkRegistration();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jcmbTrees = new javax.swing.JComboBox<>();
        jcmbServers = new javax.swing.JComboBox<>();
        jchkTodayOnly = new javax.swing.JCheckBox();
        jBtnListFiles = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jtblFiles = new javax.swing.JTable();
        jbtnSelect = new javax.swing.JButton();
        jbtnReadFiles = new javax.swing.JButton();
        jlblTree = new javax.swing.JLabel();
        jlblServer = new javax.swing.JLabel();
        jlblProcessingFile = new javax.swing.JLabel();
        jlblStatus = new javax.swing.JLabel();
        jchkAppendResults = new javax.swing.JCheckBox();
        jchkIncludeAllServers = new javax.swing.JCheckBox();
        jchkAppendToList = new javax.swing.JCheckBox();
        jbtnClearList = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        jtblResults = new javax.swing.JTable();
        jlblTotalTraceFiles = new javax.swing.JLabel();
        jlblTotalResults = new javax.swing.JLabel();
        jbtnCopyLocal = new javax.swing.JButton();
        jbtnSaveResults = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jmenuitemClose = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        jmenuitemEditProperties = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        jmenuitemAbout = new javax.swing.JMenuItem();
        jMenuBar2 = new javax.swing.JMenuBar();
        jMenu4 = new javax.swing.JMenu();
        jmenuitemClose1 = new javax.swing.JMenuItem();
        jMenu5 = new javax.swing.JMenu();
        jmenuitemEditProperties1 = new javax.swing.JMenuItem();
        jMenu6 = new javax.swing.JMenu();
        jmenuitemAbout1 = new javax.swing.JMenuItem();
        jpanelEntryTypes = new javax.swing.JPanel();
        jchkboxLocked = new javax.swing.JCheckBox();
        jchkboxSuccessfulAuth = new javax.swing.JCheckBox();
        jchkboxFailedAuth = new javax.swing.JCheckBox();
        jchkboxSearch = new javax.swing.JCheckBox();
        jtxtResultsFilter = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jbtnApplyFilter = new javax.swing.JButton();
        jmenuMain = new javax.swing.JMenuBar();
        jMenu7 = new javax.swing.JMenu();
        jmenuitemClose2 = new javax.swing.JMenuItem();
        jMenu8 = new javax.swing.JMenu();
        jmenuitemEditProperties2 = new javax.swing.JMenuItem();
        jMenu9 = new javax.swing.JMenu();
        jmenuitemAbout2 = new javax.swing.JMenuItem();

        // Closing the window ends the whole process, which also ends any worker threads still
        // running.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("DSTClient");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        jcmbTrees.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcmbTreesActionPerformed(evt);
            }
        });

        jchkTodayOnly.setText("Today only");

        jBtnListFiles.setText("List Files");
        // Listens for mouse clicks, not actions, so pressing the button from the keyboard does not
        // list files.
        jBtnListFiles.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBtnListFilesMouseClicked(evt);
            }
        });

        // The model field exists already here, because field initializers run before the
        // constructor body that calls initComponents.
        jtblFiles.setModel(model);
        // With auto-resize off, the preferred widths set in initAppComponents are kept and the
        // table scrolls sideways when they exceed the viewport.
        jtblFiles.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jtblFiles.setAutoscrolls(false);
        jtblFiles.getTableHeader().setReorderingAllowed(false);
        jtblFiles.setVerifyInputWhenFocusTarget(false);
        jScrollPane1.setViewportView(jtblFiles);
        jtblFiles.getColumnModel().getColumn(0).setResizable(false);
        jtblFiles.getColumnModel().getColumn(0).setPreferredWidth(1);
        jtblFiles.getColumnModel().getColumn(1).setMinWidth(2);
        jtblFiles.getColumnModel().getColumn(1).setPreferredWidth(2);
        jtblFiles.getColumnModel().getColumn(2).setMinWidth(1);
        jtblFiles.getColumnModel().getColumn(2).setPreferredWidth(1);
        jtblFiles.getColumnModel().getColumn(3).setMinWidth(1);
        jtblFiles.getColumnModel().getColumn(3).setPreferredWidth(1);

        jbtnSelect.setText("Select All");
        jbtnSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnSelectActionPerformed(evt);
            }
        });

        jbtnReadFiles.setText("Query Files");
        // Starts disabled; enabledisablefields turns it on only once files are listed and at least
        // one entry type is checked.
        jbtnReadFiles.setEnabled(false);
        jbtnReadFiles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnReadFilesActionPerformed(evt);
            }
        });

        jlblTree.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jlblTree.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jlblTree.setText("Group");
        jlblTree.setFocusable(false);

        jlblServer.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jlblServer.setText("Server");
        jlblServer.setFocusable(false);

        jlblProcessingFile.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jlblProcessingFile.setText("Processing file:");
        jlblProcessingFile.setFocusable(false);

        jlblStatus.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jlblStatus.setFocusable(false);
        jlblStatus.setMaximumSize(null);
        jlblStatus.setRequestFocusEnabled(false);
        jlblStatus.setVerifyInputWhenFocusTarget(false);

        jchkAppendResults.setText("Append Results");

        jchkIncludeAllServers.setText("Include All Servers");
        jchkIncludeAllServers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jchkIncludeAllServersActionPerformed(evt);
            }
        });

        jchkAppendToList.setText("Append to list");

        jbtnClearList.setText("Clear List");
        jbtnClearList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnClearListActionPerformed(evt);
            }
        });

        // This initial binding is replaced at once by initResultsTable, which picks the plain or
        // search model from the Search checkbox.
        jtblResults.setModel(modelResults);
        jtblResults.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jtblResults.setAutoscrolls(false);
        jtblResults.setCellSelectionEnabled(true);
        // Starting height only: initResultsTable sets 16 pixels for the plain layout and 64 for
        // the search layout.
        jtblResults.setRowHeight(38);
        jtblResults.getTableHeader().setReorderingAllowed(false);
        jtblResults.setVerifyInputWhenFocusTarget(false);
        jtblResults.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jtblResultsMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jtblResults);

        jlblTotalTraceFiles.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jlblTotalTraceFiles.setText("Total Trace Files: 0");

        jlblTotalResults.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jlblTotalResults.setText("Total Results: 0");

        jbtnCopyLocal.setText("Copy Local");
        jbtnCopyLocal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnCopyLocalActionPerformed(evt);
            }
        });

        jbtnSaveResults.setText("Save Results");
        jbtnSaveResults.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnSaveResultsActionPerformed(evt);
            }
        });

        jMenu1.setText("File");

        jmenuitemClose.setText("Close");
        jmenuitemClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuitemCloseActionPerformed(evt);
            }
        });
        jMenu1.add(jmenuitemClose);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Edit");

        jmenuitemEditProperties.setText("Edit Properties");
        jmenuitemEditProperties.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuitemEditPropertiesActionPerformed(evt);
            }
        });
        jMenu2.add(jmenuitemEditProperties);

        jMenuBar1.add(jMenu2);

        jMenu3.setText("Help");
        jMenu3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenu3ActionPerformed(evt);
            }
        });

        jmenuitemAbout.setText("About");
        jmenuitemAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuitemAboutActionPerformed(evt);
            }
        });
        jMenu3.add(jmenuitemAbout);

        jMenuBar1.add(jMenu3);

        jMenu4.setText("File");

        jmenuitemClose1.setText("Close");
        jmenuitemClose1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuitemCloseActionPerformed(evt);
            }
        });
        jMenu4.add(jmenuitemClose1);

        jMenuBar2.add(jMenu4);

        jMenu5.setText("Edit");

        jmenuitemEditProperties1.setText("Edit Properties");
        jmenuitemEditProperties1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuitemEditPropertiesActionPerformed(evt);
            }
        });
        jMenu5.add(jmenuitemEditProperties1);

        jMenuBar2.add(jMenu5);

        jMenu6.setText("Help");
        jMenu6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenu3ActionPerformed(evt);
            }
        });

        jmenuitemAbout1.setText("About");
        jmenuitemAbout1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuitemAboutActionPerformed(evt);
            }
        });
        jMenu6.add(jmenuitemAbout1);

        jMenuBar2.add(jMenu6);

        jpanelEntryTypes.setBorder(javax.swing.BorderFactory.createTitledBorder("Entry Types"));

        jchkboxLocked.setText("Locked");
        jchkboxLocked.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jchkboxLockedActionPerformed(evt);
            }
        });

        jchkboxSuccessfulAuth.setText("Successful Auth");
        jchkboxSuccessfulAuth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jchkboxSuccessfulAuthActionPerformed(evt);
            }
        });

        jchkboxFailedAuth.setText("Failed Auth");
        jchkboxFailedAuth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jchkboxFailedAuthActionPerformed(evt);
            }
        });

        jchkboxSearch.setText("LDAP Searches");
        jchkboxSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jchkboxSearchActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jpanelEntryTypesLayout = new org.jdesktop.layout.GroupLayout(jpanelEntryTypes);
        jpanelEntryTypes.setLayout(jpanelEntryTypesLayout);
        jpanelEntryTypesLayout.setHorizontalGroup(
            jpanelEntryTypesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpanelEntryTypesLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpanelEntryTypesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jchkboxLocked)
                    .add(jchkboxFailedAuth))
                .add(23, 23, 23)
                .add(jpanelEntryTypesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jchkboxSearch)
                    .add(jchkboxSuccessfulAuth, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE))
                .addContainerGap())
        );
        jpanelEntryTypesLayout.setVerticalGroup(
            jpanelEntryTypesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpanelEntryTypesLayout.createSequentialGroup()
                .add(jpanelEntryTypesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jchkboxLocked, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jchkboxSuccessfulAuth, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpanelEntryTypesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jchkboxFailedAuth, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jchkboxSearch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, Short.MAX_VALUE))
                .add(15, 15, 15))
        );

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Filter results");

        jbtnApplyFilter.setText("Filter");
        // Stays disabled until enabledisablefields sees at least one result row.
        jbtnApplyFilter.setEnabled(false);
        jbtnApplyFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnApplyFilterActionPerformed(evt);
            }
        });

        jMenu7.setText("File");

        jmenuitemClose2.setText("Close");
        jmenuitemClose2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuitemCloseActionPerformed(evt);
            }
        });
        jMenu7.add(jmenuitemClose2);

        jmenuMain.add(jMenu7);

        jMenu8.setText("Edit");

        jmenuitemEditProperties2.setText("Edit Properties");
        jmenuitemEditProperties2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuitemEditPropertiesActionPerformed(evt);
            }
        });
        jMenu8.add(jmenuitemEditProperties2);

        jmenuMain.add(jMenu8);

        jMenu9.setText("Help");
        jMenu9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenu3ActionPerformed(evt);
            }
        });

        jmenuitemAbout2.setText("About");
        jmenuitemAbout2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuitemAboutActionPerformed(evt);
            }
        });
        jMenu9.add(jmenuitemAbout2);

        jmenuMain.add(jMenu9);

        // jmenuMain is the bar installed on the frame; its items call the same handlers as those
        // of the other two bars.
        setJMenuBar(jmenuMain);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jbtnSaveResults)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 718, Short.MAX_VALUE)
                .add(jlblTotalResults, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 173, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(22, 22, 22))
            .add(jlblStatus, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1018, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jlblServer)
                    .add(jlblTree, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 46, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(jchkIncludeAllServers, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jchkAppendToList))
                    .add(jchkTodayOnly)
                    .add(jBtnListFiles)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jcmbServers, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jcmbTrees, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(jbtnSelect, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 116, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(27, 27, 27)
                        .add(jbtnClearList, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 94, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(29, 29, 29)
                        .add(jbtnCopyLocal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 112, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jlblTotalTraceFiles, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 523, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(9, 9, 9)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(jlblProcessingFile, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 222, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(layout.createSequentialGroup()
                                .add(jchkAppendResults, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 114, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)
                                .add(jbtnReadFiles))))
                    .add(layout.createSequentialGroup()
                        .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jtxtResultsFilter))
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(jbtnApplyFilter)
                        .add(jpanelEntryTypes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(39, Short.MAX_VALUE))
            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1018, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jlblTree, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(16, 16, 16)
                        .add(jlblServer))
                    .add(layout.createSequentialGroup()
                        .add(1, 1, 1)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(jcmbTrees, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(9, 9, 9)
                                .add(jcmbServers, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jchkIncludeAllServers, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jchkAppendToList, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(3, 3, 3)
                                .add(jchkTodayOnly)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jBtnListFiles))
                            .add(layout.createSequentialGroup()
                                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 172, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                    .add(jbtnSelect)
                                    .add(jbtnClearList)
                                    .add(jbtnCopyLocal)
                                    .add(jlblTotalTraceFiles)
                                    .add(jbtnApplyFilter)))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(jpanelEntryTypes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                    .add(jbtnReadFiles)
                                    .add(jchkAppendResults, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jlblProcessingFile, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                    .add(jLabel1)
                                    .add(jtxtResultsFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(30, 30, 30)))))
                .add(11, 11, 11)
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jlblTotalResults)
                    .add(jbtnSaveResults))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jlblStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // Centers a 1034 by 615 window on the screen. On a 1920 by 1080 screen the window is
        // placed at x = (1920 - 1034) / 2 = 443 and y = (1080 - 615) / 2 = 232.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-1034)/2, (screenSize.height-615)/2, 1034, 615);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Newly listed rows start unticked, so the toggle is reset to offer Select All.
     */
    private void jBtnListFilesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBtnListFilesMouseClicked
        jbtnSelect.setText("Select All");
        // With all servers included, one ListFiles is made for each server in the combo. Each
        // calls run directly, on the event thread, so the servers are listed one after another and
        // each finishes before the next starts.
        if (jchkIncludeAllServers.isSelected()) {
            for (int i=0; i < jcmbServers.getItemCount(); i++) {
                ListFiles listfiles = new ListFiles(jcmbServers.getItemAt(i).toString());
                new Thread(listfiles).run();
            }
        } else {
            // A single server is listed on its own thread, so the window keeps responding while it
            // waits for the server.
            ListFiles listfiles = new ListFiles(jcmbServers.getSelectedItem().toString());
            new Thread(listfiles).start();
        }
    }//GEN-LAST:event_jBtnListFilesMouseClicked

    /**
     * Each click makes a new ReadFiles on a new thread. If a query is already running, the new one
     * only sets the cancel flag and returns; see ReadFiles.run.
     */
    private void jbtnReadFilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnReadFilesActionPerformed
        ReadFiles readfiles = new ReadFiles();
        new Thread(readfiles).start();
    }//GEN-LAST:event_jbtnReadFilesActionPerformed

    // File Select action
    private void jbtnSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnSelectActionPerformed
        // The button's text holds the toggle state. Select All ticks every row and relabels the
        // button, and the other label unticks every row.
        if (jbtnSelect.getText().equals("Select All")) {
            for (int i = 0; i < jtblFiles.getRowCount(); i++) {
                jtblFiles.setValueAt(true, i, 0);
            }
            jbtnSelect.setText("De-Select All");
        } else {
            for (int i = 0; i < jtblFiles.getRowCount(); i++) {
                jtblFiles.setValueAt(false, i, 0);
            }
            jbtnSelect.setText("Select All");
        }
    }//GEN-LAST:event_jbtnSelectActionPerformed

    // Select Trees Action
    private void jcmbTreesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcmbTreesActionPerformed
        // Skips the lookup when the combo holds no groups, since there is no selected item to read
        // then.
        if (jcmbTrees.getItemCount() > 0) {
            getServers(jcmbTrees.getSelectedItem().toString());
        }
    }//GEN-LAST:event_jcmbTreesActionPerformed

    private void jmenuitemCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jmenuitemCloseActionPerformed
        // Ends the process at once, without waiting for running workers.
        System.exit(0);
    }//GEN-LAST:event_jmenuitemCloseActionPerformed

    private void jmenuitemEditPropertiesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jmenuitemEditPropertiesActionPerformed
        // Opens the properties editor on the event thread. Changes made there take effect because
        // every lookup reads the file again.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new FileProperties().setVisible(true);
            }
        });
    }//GEN-LAST:event_jmenuitemEditPropertiesActionPerformed

    private void jMenu3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenu3ActionPerformed
    }//GEN-LAST:event_jMenu3ActionPerformed

    private void jmenuitemAboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jmenuitemAboutActionPerformed
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new About().setVisible(true);
            }
        });
    }//GEN-LAST:event_jmenuitemAboutActionPerformed

    /**
     * Listing every server only makes sense if each server's files are added to those of the one
     * before, because ListFiles clears the list when Append to list is off. For that reason
     * appending is forced on and locked while this box is checked.
     */
    private void jchkIncludeAllServersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jchkIncludeAllServersActionPerformed
        if (jchkIncludeAllServers.isSelected()) {
          jcmbServers.setEnabled(false);
          jchkAppendToList.setSelected(true);
          jchkAppendToList.setEnabled(false);
        } else {
          jcmbServers.setEnabled(true);
          jchkAppendToList.setEnabled(true);
        }
    }//GEN-LAST:event_jchkIncludeAllServersActionPerformed

    private void jbtnClearListActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnClearListActionPerformed
        // Drops all listed files and the row sorter. ListFiles installs a new sorter once it has
        // filled the list.
        model.setRowCount(0);
        jtblFiles.setRowSorter(null);
        jbtnSelect.setText("Select All");
        jlblTotalTraceFiles.setText("Total Trace Files: " + jtblFiles.getRowCount());
        // With no rows left, this disables Select, Copy Local and Query Files.
        enabledisablefields();
    }//GEN-LAST:event_jbtnClearListActionPerformed

    private void jbtnSaveResultsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnSaveResultsActionPerformed
        // Writes the results table to a new file. The first line holds the column titles and each
        // later line holds one row, every value in double quotes and separated by commas.
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Save Results File");
        int result;

        result = fc.showSaveDialog(this);

        switch (result) {
            case JFileChooser.APPROVE_OPTION:
                // Nothing is written when the table has no rows, and no file is created then.
                if (jtblResults.getRowCount() > 0) {
                    File ResultsFile = new File(fc.getSelectedFile().toString());
                    if (ResultsFile.exists()) {
                        System.out.println("File exists.");
                    }
                    try {
                        // createNewFile returns false for an existing file, so an existing file is
                        // never overwritten; the else branch only prints a console message then.
                        Boolean bCreateFile = ResultsFile.createNewFile();
                        if (bCreateFile) {
                            jlblStatus.setText("Saving results to file [" + ResultsFile.toString() + "]");
                            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(ResultsFile)));
                            
                            String outHeadings = "";
                            // The titles come from the table shown, so the search layout writes
                            // its own titles, such as User ID/Search criteria.
                            for (int j = 0; j < jtblResults.getColumnCount(); j++) {
                                outHeadings = outHeadings + "\"" + jtblResults.getColumnName(j) + "\",";
                            }
                            // Removes the comma after the last value; with nine columns, nine
                            // quoted values joined by eight commas remain.
                            outHeadings = outHeadings.substring(0, outHeadings.length() - 1);
                            out.println(outHeadings);
                            
                            // Rows are read through the table view, so only rows that pass the
                            // current filter are written, in the current sort order.
                            for (int i = 0; i < jtblResults.getRowCount(); i++) {
                                String outResults = "";
                                for (int j = 0; j < jtblResults.getColumnCount(); j++) {
                                    // Double quotes inside a value become single quotes so they
                                    // cannot end the quoted field early: the value He said "hi" is
                                    // written as "He said 'hi'".
                                    Pattern patternQuote = Pattern.compile("\"");
                                    Matcher matcherQuote = patternQuote.matcher(jtblResults.getValueAt(i, j).toString());
                                    String fieldText = matcherQuote.replaceAll("'");
                                    outResults = outResults + "\"" + fieldText + "\",";
                                }
                                outResults = outResults.substring(0, outResults.length() - 1);
                                out.println(outResults);
                            }
                            // Closing the writer flushes the buffered text to the file.
                            out.close();
                            jlblStatus.setText("File Save complete. [" + ResultsFile.toString() + "]");
                        } else {
                            System.out.println("File not Created.");
                        }
                    } catch (IOException e) {
                        System.out.println("File Create failed. Error=" + e);
                }
            }
            break;
            }
    }//GEN-LAST:event_jbtnSaveResultsActionPerformed

    private void jbtnCopyLocalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnCopyLocalActionPerformed
        // While a copy runs, the button works as Cancel. The running CopyFileLocal sees the flag
        // before its next selected row.
        if (bCopyRunning) {
            bCancelCopy = true;
            jbtnCopyLocal.setText("Canceling...");
            return;
        }
        int result;
        JFileChooser fc = new JFileChooser();
        fc.setApproveButtonToolTipText("Choose Directory");
        fc.setAcceptAllFileFilterUsed(false);
        fc.setDialogTitle("Select Save Directory:");
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Only directories can be chosen, and the all-files filter is turned off.
        result = fc.showDialog(this,
                "Select Directory");

        if (result == JFileChooser.APPROVE_OPTION) {
            String savePath = fc.getSelectedFile().toString();
            // Adds a separator so that file names can be appended to the path. A path containing a
            // backslash gets one, for example C:\logs becomes C:\logs\, and any other path gets a
            // slash, for example /tmp/logs becomes /tmp/logs/.
            if (!savePath.endsWith("\\") && !savePath.endsWith("/")) {
                if (savePath.contains("\\")) {
                    savePath = savePath + "\\";
                } else {
                    savePath = savePath + "/";
                }
            }
            // A copy worker starts only when the list has rows; which rows are copied depends on
            // their ticks.
            if (jtblFiles.getRowCount() > 0) {
                CopyFileLocal copyfilelocal = new CopyFileLocal(savePath);
                new Thread(copyfilelocal).start();
            }
        }
    }//GEN-LAST:event_jbtnCopyLocalActionPerformed

    private void jchkboxSuccessfulAuthActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jchkboxSuccessfulAuthActionPerformed
        enabledisablefields();
    }//GEN-LAST:event_jchkboxSuccessfulAuthActionPerformed

    private void jchkboxFailedAuthActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jchkboxFailedAuthActionPerformed
        enabledisablefields();
    }//GEN-LAST:event_jchkboxFailedAuthActionPerformed

    private void jchkboxLockedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jchkboxLockedActionPerformed
        enabledisablefields();
    }//GEN-LAST:event_jchkboxLockedActionPerformed

    private void jchkboxSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jchkboxSearchActionPerformed
        enabledisablefields();
    }//GEN-LAST:event_jchkboxSearchActionPerformed

    private void jbtnApplyFilterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnApplyFilterActionPerformed
        // The button's text holds the state: Filter applies the text in the box as a filter, and
        // Clear removes it.
        if (jbtnApplyFilter.getText().equals("Filter")) {
            TableRowSorter sorter;
            if (bSearchSelected) {
                // The sorter must wrap the model that is currently shown, which is the one the
                // last query filled (bSearchSelected), whatever the Search checkbox says now.
                sorter = new TableRowSorter<>(modelResultsSearch);
            } else {
                sorter = new TableRowSorter<>(modelResults);
            }
            // The filter text is used as a regular expression. The (?i) prefix makes matching
            // case-insensitive. For example, "smith" matches "SMITH". Text that is no valid
            // expression, such as "[", leaves the table as it is and says why.
            try {
                sorter.setRowFilter(RowFilter.regexFilter("(?i)" + jtxtResultsFilter.getText()));
            } catch (PatternSyntaxException e) {
                jlblStatus.setText("Invalid filter: " + e.getDescription());
                return;
            }

            // Installing the new sorter replaces any earlier one, so the table returns to its
            // unsorted order with only the filter applied.
            jtblResults.setRowSorter(sorter);
            jbtnApplyFilter.setText("Clear");
        } else {
            // setAutoCreateRowSorter(true) installs a fresh sorter right away, so later code that
            // casts getRowSorter() to TableRowSorter still finds one.
            jtblResults.setRowSorter(null);
            jtblResults.setAutoCreateRowSorter(true);
            jbtnApplyFilter.setText("Filter");
        }
        // getRowCount counts the rows the view shows, so after filtering this is the number of
        // matching rows, not the number held in the model.
        jlblTotalResults.setText("Total Results: " + Integer.toString(jtblResults.getRowCount()));
    }//GEN-LAST:event_jbtnApplyFilterActionPerformed

    private void jtblResultsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jtblResultsMouseClicked
    }//GEN-LAST:event_jtblResultsMouseClicked

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    /* Create and display the form */
    java.awt.EventQueue.invokeLater(new Runnable() {
    
    public void run() {
    new DSTClient().setVisible(true);
    }
    });
    }

public void initAppComponents() {
    // set initial table column widths and sort
    jtblFiles.getColumn("Select").setPreferredWidth(50);
    // Columns are found by their header text, so these names must match the model's column titles
    // exactly, or getColumn throws.
    jtblFiles.getColumn("Server").setPreferredWidth(100);
    jtblFiles.getColumn("Trace File").setPreferredWidth(100);
    jtblFiles.getColumn("Date").setPreferredWidth(150);
    jtblFiles.getColumn("Size").setPreferredWidth(100);
    // Lets the user sort the file list by clicking a column header.
    jtblFiles.setAutoCreateRowSorter(true);
    // Binds the results table to the model for the current Search checkbox before any query runs.
    initResultsTable();
    // Fills the group combo. Selecting its first group also loads that group's servers through the
    // combo's action handler.
    getTrees();
}

/**
 * Empties both results models, binds the one that matches the Search checkbox, and sets its
 * widths, row height and renderers. Any earlier rows are discarded, so callers that want to keep
 * results must not call this.
 */
public void initResultsTable() {
    modelResults.setRowCount(0);
    modelResultsSearch.setRowCount(0);
    // The two layouts differ in their titles for columns 6 and 7, so the names used for widths
    // below differ too.
    if (jchkboxSearch.isSelected()) {
        jtblResults.setModel(modelResultsSearch);
        jtblResults.getColumn("Server").setPreferredWidth(100);
        jtblResults.getColumn("Trace File").setPreferredWidth(100);
        jtblResults.getColumn("Start Time").setPreferredWidth(120);
        jtblResults.getColumn("End Time").setPreferredWidth(120);
        jtblResults.getColumn("Dur.").setPreferredWidth(40);
        jtblResults.getColumn("IP Address").setPreferredWidth(220);
        jtblResults.getColumn("User ID/Search criteria").setPreferredWidth(250);
        jtblResults.getColumn("LDAP/Search results").setPreferredWidth(130);
        jtblResults.getColumn("Status").setPreferredWidth(70);
        // Taller rows give room for the several lines of search criteria and results that
        // ReadFiles joins with newlines.
        jtblResults.setRowHeight(64);

        // The same renderer and editor objects serve both multi-line columns, 6 and 7, of the
        // search layout.
        myTableCellEditor mls = new myTableCellEditor();
        myTableCellRenderer mtr = new myTableCellRenderer();
        jtblResults.getColumnModel().getColumn(6).setCellRenderer(mtr);
        jtblResults.getColumnModel().getColumn(7).setCellRenderer(mtr);
        jtblResults.getColumnModel().getColumn(6).setCellEditor(mls);
        jtblResults.getColumnModel().getColumn(7).setCellEditor(mls);
    } else {
        jtblResults.setModel(modelResults);
        jtblResults.getColumn("Server").setPreferredWidth(100);
        jtblResults.getColumn("Trace File").setPreferredWidth(100);
        jtblResults.getColumn("Start Time").setPreferredWidth(120);
        jtblResults.getColumn("End Time").setPreferredWidth(120);
        jtblResults.getColumn("Dur.").setPreferredWidth(40);
        jtblResults.getColumn("IP Address").setPreferredWidth(220);
        jtblResults.getColumn("User ID").setPreferredWidth(320);
        jtblResults.getColumn("LDAP").setPreferredWidth(60);
        jtblResults.getColumn("Status").setPreferredWidth(70);
        jtblResults.setRowHeight(16);
    }
    // Setting a model replaces the table's columns. With auto-create on, a new sorter matching
    // that model is made, which the filter and ReadFiles depend on.
    jtblResults.setAutoCreateRowSorter(true);
}

// Contacts the remote server to query the selected trace files and waits for response
class ReadFiles implements Runnable {

    /**
     * Runs one query over every ticked file, one connection per file. Each reply line becomes a
     * results row until the server sends its ReadFiles done marker.
     */
    @Override
    public void run() {
        // A second ReadFiles started while one runs becomes a cancel request. The running query
        // stops after the file it is on.
        if (bRunning) {
            bCancelQuery = true;
            jbtnReadFiles.setText("Canceling...");
            return;
        }

        setCursor(busyCursor);
        jtblResults.setCursor(busyCursor);

        // Set before any check that can return, so a click during the setup below also counts as a
        // cancel.
        bRunning = true;
        bCancelQuery = false;
        boolean bQueryFailed = false;

        String FLS = "";
        fromServer = "";

        // Set the filter button back to 'Filter' incase it is still in 'Clear' mode, and drop its
        // filter, which would otherwise hide appended rows.
        jbtnApplyFilter.setText("Filter");
        ((TableRowSorter) jtblResults.getRowSorter()).setRowFilter(null);

        // Without Append Results, old rows are dropped and the layout is chosen again from the
        // Search checkbox.
        if (!jchkAppendResults.isSelected()) {
            initResultsTable();
            if (jchkboxSearch.isSelected()) {
                modelResultsSearch.setRowCount(0);
            } else {
                modelResults.setRowCount(0);
            }
            jtblResults.setAutoCreateRowSorter(true);
            jlblTotalResults.setText("Total Results: 0");
        }

        // Builds the entry-type letters sent to the server, always in the order l, f, s, r. For
        // example, Locked and LDAP Searches checked give "lr", and the command sent becomes
        // ReadFiles lr followed by the file name.
        if (jchkboxLocked.isSelected()) {
            FLS = "l";
        }
        if (jchkboxFailedAuth.isSelected()) {
            FLS = FLS + "f";
        }
        if (jchkboxSuccessfulAuth.isSelected()) {
            FLS = FLS + "s";
        }
        // Recorded before the query so that rows go to the model this query chose, and so that
        // enabledisablefields can later tell whether appending would mix the two layouts.
        bSearchSelected = false;
        if (jchkboxSearch.isSelected()) {
            FLS = FLS + "r";
            bSearchSelected = true;
        }

        // With no type checked, returns before any connection is made, clearing bRunning so that a
        // later click starts a new query.
        if (FLS.length() == 0) {
            jlblStatus.setText("You must select Failed/Locked/Successful/Search");
            bRunning = false;
            return;
        }

        // The button now offers cancel; a click on it starts a ReadFiles that only sets
        // bCancelQuery.
        jbtnReadFiles.setText("Cancel Query");

        // Loop through files and check if it was selected
        for (int i = 0; i < jtblFiles.getRowCount(); i++) {
            try {
                // Rows are read through the files-table view. A row is queried only if ticked, and
                // none once cancel has been asked.
                if (jtblFiles.getValueAt(i, 0).equals(true) && !bCancelQuery) {
                    // Connect to Server with appropriate port#
                    boolean jconnect = connect(jtblFiles.getValueAt(i, 1).toString());

                    if (jconnect) {
                        jlblStatus.setText("Querying server [" + jtblFiles.getValueAt(i, 1).toString() + "]");
                        // Command format: the word ReadFiles, the type letters, then the trace
                        // file name as listed, separated by single spaces.
                        out.println("ReadFiles " + FLS + " " + jtblFiles.getValueAt(i, 2).toString());

                        try {
                            // A closed stream makes readLine return null, and calling equals on
                            // that null throws; the catch below then shows the error and the
                            // connection is still closed.
                            String fromServerTemp = in.readLine();
                            while (!fromServerTemp.equals("DSTraceLogListener.ReadFiles.Done")) {
                                if (fromServerTemp != null) {
                                    // Look for Processing files:
                                    if (fromServerTemp.startsWith("DSTraceLogListener.Processingfile:")) {
                                        // A processing line carries the marker and file name in
                                        // its first field and the server's date format in its
                                        // second. The format sets the separator and field
                                        // positions used by getTimeDiff for the rows that follow.
                                        String[] fileinfo = fromServerTemp.split(delimiter);
                                        getDateFormat(fileinfo[1]);
                                        // The marker DSTraceLogListener.Processingfile: is 34
                                        // characters long, so substring(34) leaves only the file
                                        // name.
                                        jlblProcessingFile.setText("Processing file: " + fileinfo[0].substring(34));
                                        // Highlight the row of the file being processed
                                        for (int irow = 0; irow < jtblFiles.getRowCount(); irow++) {
                                            // Highlights the first row with that file name,
                                            // whichever server it came from.
                                            if (jtblFiles.getValueAt(irow, 2).equals(fileinfo[0].substring(34))) {
                                                jtblFiles.setRowSelectionInterval(irow, irow);
                                                break;
                                            }
                                        }
                                    } else {
                                        if (bSearchSelected) {
                                            // Appends a row to the model the table shows, which
                                            // this query chose (bSearchSelected), and then fills
                                            // it cell by cell through model indices, so a sort or
                                            // filter in the view cannot move it. Index 0 of the
                                            // new row is overwritten by the first setValueAt
                                            // below.
                                            modelResultsSearch.addRow(new Object[][]{{null, null, null, null, null, null}});
                                        } else {
                                            modelResults.addRow(new Object[][]{{null, null, null, null, null, null}});
                                        }
                                        iTableResultsRow = jtblResults.getModel().getRowCount() - 1;
                                        // Result fields by position: 0 trace file, 1 start time, 2
                                        // end time, 3 IP address, 4 user or search criteria, 5
                                        // LDAP value or search results, 6 status. A line with
                                        // fewer than seven fields throws, and the catch below
                                        // reports it.
                                        String[] jstrResults = fromServerTemp.split("\t");
                                        jtblResults.getModel().setValueAt(jtblFiles.getValueAt(i,1).toString().trim(),iTableResultsRow,0);
                                        jtblResults.getModel().setValueAt(jstrResults[0].trim(),iTableResultsRow,1);
                                        jtblResults.getModel().setValueAt(jstrResults[1].trim(),iTableResultsRow,2);
                                        jtblResults.getModel().setValueAt(jstrResults[2].trim(),iTableResultsRow,3);
                                        // Duration in whole seconds, for example 90 for a start of
                                        // 10:00:00 and an end of 10:01:30 on the same day. It is 0
                                        // when either time cannot be parsed.
                                        jtblResults.getModel().setValueAt(getTimeDiff(jstrResults[1], jstrResults[2].trim()),iTableResultsRow,4);
                                        jtblResults.getModel().setValueAt(jstrResults[3].trim(),iTableResultsRow,5);
                                        // For Search entries, the criteria are separated by
                                        // backticks. Each piece goes on its own line, so a`b
                                        // becomes two lines, a and b.
                                        if (jstrResults[6].equals("Search")) {
                                            String searchCriteria = "";
                                            String[] searchcriteriatemp = jstrResults[4].split("`");
                                            for (int k = 0; k < searchcriteriatemp.length; k++) {
                                                searchCriteria = searchCriteria + searchcriteriatemp[k] + "\n";
                                            }
                                            jtblResults.getModel().setValueAt(searchCriteria.trim(),iTableResultsRow,6);
                                        } else {
                                            jtblResults.getModel().setValueAt(jstrResults[4].trim(),iTableResultsRow,6);
                                        }
                                        if (jstrResults[6].equals("Search")) {
                                            String searchResults = "";
                                            String[] searchresultstemp = jstrResults[5].split("`");
                                            for (int k = 0; k < searchresultstemp.length; k++) {
                                                searchResults = searchResults + searchresultstemp[k] + "\n";
                                            }
                                            jtblResults.getModel().setValueAt(searchResults.trim(),iTableResultsRow,7);
                                        } else {
                                            jtblResults.getModel().setValueAt(jstrResults[5].trim(),iTableResultsRow,7);
                                        }
                                        // Status is copied as sent. Only the exact text Search
                                        // selects the multi-line treatment above.
                                        jtblResults.getModel().setValueAt(jstrResults[6].trim(),iTableResultsRow,8);
                                        jlblTotalResults.setText("Total Results: " + Integer.toString(jtblResults.getRowCount()));
                                    }
                                }
                                fromServerTemp = in.readLine();
                            }
                            // Ends the session with bye and reads the server's one reply line
                            // before the socket is closed.
                            out.println("bye");
                            fromServerTemp = in.readLine();

                        } catch (Exception e) {
                            jlblStatus.setText("Error=" + e);
                        }

                        // Called whenever connect succeeded, even after a read error, so the
                        // permit goes back and the next file can connect.
                        disconnect();
                    } else {
                        // connect has already put the reason in the status label and returned the
                        // permit. The loop goes on to the next ticked file.
                        bQueryFailed = true;
                    }
                }
            } catch (Exception e) {
                // Any exception that escapes the inner handlers, for example from reading the
                // files table, shows its text and then ends the whole program with status 1.
                jlblStatus.setText("Errored here: " + e + " i=" + i + " tablerows=" + jtblResults.getRowCount());
                System.exit(1);
            }
            
            // Stops after the file just finished once cancel has been asked.
            if (bCancelQuery) {
                break;
            }
        }
        
        // Cleared before the controls are updated, so the next click on Query Files starts a new
        // query instead of cancelling.
        bRunning = false;
        if (bQueryFailed) {
            jlblStatus.setText("Not all selected files were queried: a server could not be reached. Total results: " + jtblResults.getRowCount());
        } else {
            jlblStatus.setText("Complete. Total results: " + jtblResults.getRowCount());
        }
        jlblProcessingFile.setText("Processing file: DONE!");
        jtblFiles.clearSelection();
        jbtnReadFiles.setText("Query Files");
        enabledisablefields();
        setCursor(defaultCursor);
        jtblResults.setCursor(defaultCursor);
        new TableRowResizer(jtblResults);
    }
}

// Contacts the remote server to list files and waits for response
class ListFiles implements Runnable {
    
    /**
     * Server whose files this worker lists; it is the name used for the properties lookup and is
     * written into column 1 of each new row.
     */
    String servername;

    ListFiles(String server) {
        servername = server;
    }

    @Override
    public void run() {
        // When the server cannot be reached, run does nothing more; connect has already shown why
        // and returned the permit.
        boolean jconnect;
        jconnect = connect(servername);

        if (jconnect) {
            // Without a sorter, view and model indices are equal, which the setValueAt calls below
            // rely on when they fill the last row by view index.
            jtblFiles.setRowSorter(null);
            // Without Append to list, the previous list is dropped. With it, rows are added after
            // the existing ones and duplicates are skipped.
            if (!jchkAppendToList.isSelected()) {
                model.setRowCount(0);
                jlblTotalTraceFiles.setText("Total Trace Files: " + jtblFiles.getRowCount());
            }
            // Listing reply lines are tab-separated: last-modified time, file name, size.
            out.println("ListFiles");

            // today is computed once per listing, so a listing that runs past midnight still
            // compares against the day it started.
            if (jchkTodayOnly.isSelected()) {
                Calendar cal = Calendar.getInstance();
                today = myDateFormat.format(cal.getTime());
            }

            try {
                jlblStatus.setText("Listing files on server (" + servername + ")");
                String fromServerTemp = in.readLine();
                while (!fromServerTemp.equals("DSTraceLogListener.ListFiles.Done")) {
                    if (fromServerTemp != null) {
                        String[] serverResults = fromServerTemp.split("\t");
                        // Adds a row only if this server and file name pair is not already listed,
                        // which keeps repeated listings with append on free of duplicates.
                        if (bServerNotFound(servername, serverResults[1])) {
                            // Today only keeps lines whose text starts with today's MM/dd/yyyy
                            // date. The date is the first field, so it must be sent in month, day,
                            // year order for any row to pass.
                            if (jchkTodayOnly.isSelected()) {
                                if (fromServerTemp.startsWith(today)) {
                                    model.addRow(new Object[][]{{null, null, null, null, null}});
                                    iTableRow = jtblFiles.getRowCount() - 1;
                                    jtblFiles.setValueAt(false, iTableRow, 0);
                                    jtblFiles.setValueAt(servername, iTableRow, 1);
                                    jtblFiles.setValueAt(serverResults[1], iTableRow, 2);
                                    // Reformat the date with a 24-hour clock
                                    SimpleDateFormat myDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                                    // A time that does not fit MM/dd/yyyy HH:mm:ss throws here.
                                    // This ends the listing through the catch below, and rows
                                    // added so far stay.
                                    Date lastModified = myDateFormat.parse(serverResults[0]);
                                    jtblFiles.setValueAt(myDateFormat.format(lastModified), iTableRow, 3);
                                    jtblFiles.setValueAt(serverResults[2], iTableRow, 4);
                                }
                            } else {
                                model.addRow(new Object[][]{{null, null, null, null, null}});
                                iTableRow = jtblFiles.getRowCount() - 1;
                                jtblFiles.setValueAt(false, iTableRow, 0);
                                jtblFiles.setValueAt(servername, iTableRow, 1);
                                jtblFiles.setValueAt(serverResults[1], iTableRow, 2);
                                // Reformat the date with a 24-hour clock
                                SimpleDateFormat myDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                                Date lastModified = myDateFormat.parse(serverResults[0]);
                                jtblFiles.setValueAt(myDateFormat.format(lastModified), iTableRow, 3);
                                jtblFiles.setValueAt(serverResults[2], iTableRow, 4);
                            }
                            jlblTotalTraceFiles.setText("Total Trace Files: " + Integer.toString(jtblFiles.getRowCount()));
                        }
                        fromServerTemp = in.readLine();
                    }
                }
                // Puts back the sorter that was removed at the start, so the list can be sorted by
                // header clicks again.
                jtblFiles.setAutoCreateRowSorter(true);
                jlblStatus.setText("List files complete.");
                // Ends the session with bye and reads the server's reply line before
                // disconnecting.
                out.println("bye");
                fromServerTemp = in.readLine();
                
            } catch (Exception e) {
                jlblStatus.setText("Error=" + e);
            }
            
            // Frees the permit for the next server when all servers are listed one after another,
            // then enables the buttons that need a non-empty list.
            disconnect();
            enabledisablefields();
        }
    }
}

// Contacts the remote server to copy file and waits for response
class CopyFileLocal implements Runnable {
    
    /**
     * Target directory, always ending in a separator, so that a file name can be appended to it
     * directly.
     */
    String savePath;
    String tracefile;

    CopyFileLocal(String savepath) {
        savePath = savepath;
    }

    @Override
    public void run() {
        // Set at the start of run, so a click during the copy asks for cancel instead of starting
        // another copy.
        bCopyRunning = true;
        bCancelCopy = false;
        jbtnCopyLocal.setText("Cancel Copy");
        boolean bCopyFailed = false;

        // Rows are read through the files-table view. Each ticked row uses its own connection, for
        // as long as no cancel has been asked.
        for (int j = 0; j < jtblFiles.getRowCount(); j++) {
            if (jtblFiles.getValueAt(j, 0).equals(true) && !bCancelCopy) {
                File copyfile = new File(savePath + jtblFiles.getValueAt(j, 2));
                tracefile = jtblFiles.getValueAt(j, 2).toString();
                // The check is made before connect, so skipping a bad name does not take the
                // permit. A listed name such as ../x, which would land outside the chosen
                // directory, is refused.
                if (!isInsideDirectory(savePath, copyfile)) {
                    jlblStatus.setText("Invalid file name [" + tracefile + "]");
                    continue;
                }
                // A row whose server cannot be reached is skipped, before any local file is
                // created. connect has shown why in the status label.
                if (!connect(jtblFiles.getValueAt(j, 1).toString())) {
                    bCopyFailed = true;
                    continue;
                }
                // Highlights the row being copied so the user can follow progress.
                jtblFiles.setRowSelectionInterval(j, j);
                if (copyfile.exists()) {
                    System.out.println("File exists.");
                }
                try {
                    // The local file is created only if it does not exist yet. For an existing
                    // file, no CopyLocal command is sent and the connection is simply closed
                    // below.
                    Boolean bCreateFile = copyfile.createNewFile();
                    if (bCreateFile) {
                        PrintWriter localout = new PrintWriter(new BufferedWriter(new FileWriter(copyfile)));
                        // Command format: CopyLocal followed by the trace file name. The server
                        // replies with the file's lines and then its done marker.
                        out.println("CopyLocal " + tracefile);
                        try {
                            jlblStatus.setText("Copying file [" + tracefile + "]");
                            String fromServerTemp = in.readLine();
                            // Each line is written with the platform's line separator, so line
                            // endings in the copy may differ from the server's file.
                            while (!fromServerTemp.equals("DSTraceLogListener.CopyLocal.Done")) {
                                localout.println(fromServerTemp);
                                fromServerTemp = in.readLine();
                            }

                        } catch (Exception e) {
                            jlblStatus.setText("Error : " + e);
                        }
                        // Reached after a read error too, so the lines received so far are flushed
                        // and the file is closed.
                        localout.close();
                    } else {
                        System.out.println("File not Created.");
                    }
                } catch (IOException e) {
                    System.out.println("File Create failed. Error=" + e);
                }

                // Runs after every successful connect, whatever happened to the file, so the
                // permit is always returned before the next row.
                disconnect();
                jlblStatus.setText("File Copy complete. [" + tracefile + "]");
            }
            // Stops before the next row once Cancel Copy has been pressed.
            if (bCancelCopy) {
                break;
            }
        }
        // The final message sums up the whole run and replaces the per-file status.
        if (bCopyFailed) {
            jlblStatus.setText("Not all selected files were copied: a server could not be reached.");
        } else {
            jlblStatus.setText("All selected files copied!");
        }
        jbtnCopyLocal.setText("Copy Local");
        bCopyRunning = false;
    }
}

/**
 * Tells whether a file path resolves to a location strictly inside a directory, comparing
 * canonical paths so that .. parts and links are resolved first. An I/O error while resolving
 * counts as outside.
 */
private static boolean isInsideDirectory(String directory, File file) {
    try {
        String base = new File(directory).getCanonicalPath();
        String target = file.getCanonicalPath();
        // The separator is added so that a sibling with a longer name is not taken for a child.
        // With base /data/out, the path /data/outer/x does not start with /data/out/.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // The length test rejects the directory itself. An empty file name resolves to the base,
        // so nothing is created in its place; with base /data/out, ../etc/x resolves to
        // /data/etc/x and is rejected too.
        return target.startsWith(prefix) && target.length() > prefix.length();
    } catch (IOException e) {
        return false;
    }
}

/**
 * Loads the file-wide port and host keys DSTraceClient.ServerPort and DSTraceClient.LogServer into
 * the shared fields. When the file is missing, nothing changes.
 */
public static void readPropertiesFile() {

    // check if config file exists
    if (propertiesFile.exists()) {
        // Read config file information
        Properties properties = new Properties();

        try {
            FileInputStream myFile = new FileInputStream(propertiesFile);
            // loads the property list from the file entry stream            
            properties.load(myFile);
            myFile.close();
            // The port is parsed before the host is read, so a missing or non-numeric port throws
            // first and leaves the host as it was; the error only goes to the console.
            DSTraceServerPort = Integer.parseInt(properties.getProperty("DSTraceClient.ServerPort"));
            DSTraceLogServer = properties.getProperty("DSTraceClient.LogServer");


        } catch (Exception e) {
            System.out.println("Read property error = " + e + "\r\n");
        }
    }
}

/**
 * Static because it works only on static widgets. It rebuilds the group combo from the
 * comma-separated DSTraceClient.Trees key and enables List Files when that succeeds.
 */
public static void getTrees() {
    if (propertiesFile.exists()) {
        // A new empty model drops the previous groups before the sorted list is added.
        jcmbTrees.setModel(new javax.swing.DefaultComboBoxModel<>());
        Properties properties = new Properties();
        try {
            FileInputStream myFile = new FileInputStream(propertiesFile);
            properties.load(myFile);
            myFile.close();
            // A missing key makes getProperty return null, and the split then throws; the catch
            // shows the error. Names are not trimmed, so a space after a comma stays part of the
            // group name used in later keys.
            String[] items = properties.getProperty("DSTraceClient.Trees").split(",");
            // Sorted so that the combo lists groups alphabetically; with the default String order,
            // upper-case names come before lower-case ones.
            Arrays.sort(items);
            for (int i=0; i < items.length; i++) {
                jcmbTrees.addItem(items[i]);
            }
            jBtnListFiles.setEnabled(true);
        } catch (Exception e) {
            jlblStatus.setText("Read property error = " + e + "\n");
        }
    } else {
        // Without a properties file there are no groups to list from, so List Files stays off.
        jBtnListFiles.setEnabled(false);
    }
}

/**
 * Returns the seconds from start to end for two date-time texts of the form date, space,
 * hours:minutes:seconds. The date is split by dateseparator, and its parts are placed by the
 * positions getDateFormat set last. Any failure, including a call before any date format has been
 * received, prints the error and returns 0.
 */
public static Long getTimeDiff(String jstarttime, String jendtime) {
    try {
        String[] startdatetime = jstarttime.split(" ");
        // dateseparator is a regular expression, which is why getDateFormat stores escaped forms
        // such as \\. for a dot.
        String[] startdate = startdatetime[0].split(dateseparator);
        String[] starttimehold = startdatetime[1].split(":");
        Calendar startcaltime = Calendar.getInstance();
        // Calendar months count from 0, hence the minus one. Both calendars start from the current
        // time, and set replaces every field but the milliseconds.
        startcaltime.set(Integer.parseInt(startdate[yearposition]), Integer.parseInt(startdate[monthposition]) - 1, Integer.parseInt(startdate[dayposition]), Integer.parseInt(starttimehold[0]), Integer.parseInt(starttimehold[1]), Integer.parseInt(starttimehold[2]));
        Date starttime = startcaltime.getTime();
        String[] enddatetime = jendtime.split(" ");
        String[] enddate = enddatetime[0].split(dateseparator);
        String[] endtimehold = enddatetime[1].split(":");
        Calendar endcaltime = Calendar.getInstance();
        endcaltime.set(Integer.parseInt(enddate[yearposition]), Integer.parseInt(enddate[monthposition]) - 1, Integer.parseInt(enddate[dayposition]), Integer.parseInt(endtimehold[0]), Integer.parseInt(endtimehold[1]), Integer.parseInt(endtimehold[2]));
        Date endtime = endcaltime.getTime();
        // A negative result means the end time is earlier than the start time; integer division
        // then rounds toward zero.
        long diff = endtime.getTime() - starttime.getTime();
        return diff / 1000;
    } catch (Exception e) {
        System.out.println("getTimeDiff Error: " + e);
        return 0L;
    }
}

/**
 * Returns true when no files-table row holds both this server and this file name, meaning the pair
 * is not listed yet. It compares through the view, so it sees every row only while no filter is
 * set.
 */
private boolean bServerNotFound(String server, String tracefile) {
    boolean bNotFound = true;
    for (int i = 0; i < jtblFiles.getRowCount(); i++) {
        if (jtblFiles.getValueAt(i, 1).equals(server) && jtblFiles.getValueAt(i, 2).equals(tracefile)) {
           bNotFound = false; 
           break;
        }
    }
    return bNotFound;
}

/**
 * Loads the comma-separated DSTraceClient.<group>.Servers list, sorts it into the server combo and
 * refreshes the buttons. Names are used as written, including any spaces.
 */
public void getServers(String tree) {
    // Reads the server list of the given tree
    if (propertiesFile.exists()) {
        Properties properties = new Properties();
        try {
            FileInputStream myFile = new FileInputStream(propertiesFile);
            properties.load(myFile);
            myFile.close();
            // The combo is emptied only after the file is read, so a failed read keeps the
            // previous servers.
            jcmbServers.setModel(new javax.swing.DefaultComboBoxModel<>());
            // A group without this key makes getProperty return null, and the split then throws.
            // The server combo is then left empty and the error is shown.
            String[] items = properties.getProperty("DSTraceClient." + tree + ".Servers").split(",");
            Arrays.sort(items);
            for (int i=0; i < items.length; i++) {
                jcmbServers.addItem(items[i]);
            }
            // An empty server combo disables List Files.
            enabledisablefields();
        } catch (Exception e) {
            jlblStatus.setText("Read property error = " + e + "\n");
        }
    }
}

/**
 * Sets the global host and port from DSTraceClient.<tree>.<server>.server and .port. Every connect
 * call goes through this lookup first. When the file, either key or a number for the port is
 * missing, the host is left null, so that connect does not reach an earlier lookup's server.
 */
public void getServerAndPort(String tree, String server) {
    // Cleared first, so a missing file also leaves the host null. Without this, connect would
    // reach the host found by an earlier lookup.
    DSTraceLogServer = null;
    // Reads the host and port of the given server
    if (propertiesFile.exists()) {
        Properties properties = new Properties();
        try {
            FileInputStream myFile = new FileInputStream(propertiesFile);
            properties.load(myFile);
            myFile.close();
            DSTraceLogServer = properties.getProperty("DSTraceClient." + tree + "." + server + ".server");
            // The port text is trimmed before parsing, so a port written as " 8080 " in the file
            // reads as 8080.
            DSTraceServerPort = Integer.parseInt(properties.getProperty("DSTraceClient." + tree + "." + server + ".port").trim());
        } catch (Exception e) {
            DSTraceLogServer = null;
            jlblStatus.setText("GetServerAndPort Read property error tree=" + tree + ", Server=" + server + ", Error=" + e + "\n");
            System.out.println("DSTraceServerPort=" + DSTraceServerPort + ", Error=" + e + "\n");
        }
    }
}

/**
 * Opens a socket to the server's listener and stores its reader and writer in shared fields. The
 * first line the server sends is shown as status, so the caller's first readLine gets the reply to
 * its own command. It first waits for the connection that another worker holds: a true return
 * holds it until disconnect, so the workers never share the socket, streams, host and port.
 */
public boolean connect(String SelectedServer) {
    // Blocks until another worker calls disconnect, and cannot be interrupted; every return below
    // either keeps the permit for disconnect or hands it back.
    connection.acquireUninterruptibly();
    // The group is the one selected in the combo when connect runs, not when the worker was
    // started.
    getServerAndPort(String.valueOf(jcmbTrees.getSelectedItem()), SelectedServer);
    if (DSTraceLogServer == null) {
        jlblStatus.setText("No valid host and port for [" + SelectedServer + "] in the selected group.");
        connection.release();
        return false;
    }
    try {
        jlblStatus.setText("Connecting to [" + SelectedServer + "]");
        // A port outside 0 to 65535, such as 70000, makes the Socket constructor throw
        // IllegalArgumentException, which the second catch handles.
        inSocket = new Socket(DSTraceLogServer, DSTraceServerPort);
        // Auto-flush sends each println at once, so the server receives each command without an
        // explicit flush.
        out = new PrintWriter(inSocket.getOutputStream(), true);
        in = new BufferedReader(new InputStreamReader(inSocket.getInputStream()));
    } catch (UnknownHostException e) {
        jlblStatus.setText("Don't know about host: " + DSTraceLogServer + ".");
        connection.release();
        return false;
    } catch (IOException | IllegalArgumentException e) {
        jlblStatus.setText("Unable to connect to: " + DSTraceLogServer);
        connection.release();
        return false;
    }
    stdIn = new BufferedReader(new InputStreamReader(System.in));

    // Read server prompt
    try {
        // readLine blocks until the server sends its greeting; if the server sends nothing,
        // connect does not return.
        jlblStatus.setText(in.readLine());
    } catch (IOException e) {
        jlblStatus.setText("Update Status Error: " + e);
    }

    return true;
}

/**
 * Closes the socket, and with it the streams built on it, then returns the permit taken by
 * connect. It must be called once for each successful connect: an extra call would add a second
 * permit and let two workers share the socket.
 */
public void disconnect() {
    // disconnect
    try {
        inSocket.close();
    } catch (Exception e) {
        jlblStatus.setText("Error=" + e);
    }
    // Released even when closing fails, so a close error cannot block later connections.
    connection.release();
}

/**
 * Recomputes which controls can be used from the combo contents, both tables, the entry-type
 * checkboxes and bSearchSelected. Callers run it after any change to these.
 */
public void enabledisablefields() {
    if (jcmbServers.getItemCount() == 0) {
        jBtnListFiles.setEnabled(false);
    } else {
        jBtnListFiles.setEnabled(true);
    }
    if (jtblResults.getRowCount() == 0) {
        jchkAppendResults.setEnabled(false);
        jchkAppendResults.setSelected(false);
    } else if (jchkboxSearch.isSelected() == bSearchSelected) {
        jchkAppendResults.setEnabled(true);
    } else {
        jchkAppendResults.setEnabled(false);
        jchkAppendResults.setSelected(false);
    }
    if (jtblFiles.getRowCount() == 0) {
        jbtnSelect.setEnabled(false);
        jbtnCopyLocal.setEnabled(false);
        jbtnReadFiles.setEnabled(false);
    } else {
        jbtnSelect.setEnabled(true);
        jbtnCopyLocal.setEnabled(true);
        // Querying needs at least one entry type, the same rule that ReadFiles checks before it
        // connects.
        if (jchkboxFailedAuth.isSelected() || jchkboxLocked.isSelected() || jchkboxSuccessfulAuth.isSelected() || jchkboxSearch.isSelected()) {
            jbtnReadFiles.setEnabled(true);
        } else {
            jbtnReadFiles.setEnabled(false);
        }
    }
    if (jtblResults.getRowCount() > 0) {
        jbtnApplyFilter.setEnabled(true);
    } else {
        jbtnApplyFilter.setEnabled(false);
    }
}

/**
 * Shows the registration dialog unless the registration file reads Licensed. On first run, it
 * first records today's date as the start of evaluation.
 */
public void checkRegistration() {
    if (Registration.jRegFile.exists()) {
        String regfiledate = Registration.readRegFile();
        // Check for Licensed
        if (!regfiledate.equals("Licensed")) {
            // Constructed with this frame as its owner.
            new Registration(this, true).setVisible(true);
        }
    } else {
        // Setup first date of usage
        SimpleDateFormat myDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Calendar mycal = Calendar.getInstance();
        Date date = mycal.getTime();
        String firstdate = myDateFormat.format(date);
        // The date is written as MM/dd/yyyy text, the same pattern as the myDateFormat field.
        Registration.writeEvaluation(firstdate);
        new Registration(this, true).setVisible(true);
    }
}

/**
 * Reads a server's date format text, such as dd.mm.yyyy, and sets the separator and the day, month
 * and year positions that getTimeDiff uses. For dd.mm.yyyy that gives separator \\., day 0, month
 * 1 and year 2. Only the lower-case letters m, d and y are recognised.
 */
public static void getDateFormat(String serverdateformat) {
    try {
    // Separators are tried in this order: slash, dot, dash. When none splits the text,
    // dateseparator keeps its previous value.
    String[] datefields = serverdateformat.split("/");
    if (datefields.length > 1) {
        dateseparator = "/";
    } else {
        datefields = serverdateformat.split("\\.");
        if (datefields.length > 1) {
            dateseparator = "\\.";
        } else {
            datefields = serverdateformat.split("\\-");
            if (datefields.length > 1) {
                dateseparator = "\\-";
            }
        }
    }
    // A field is matched when it contains the letter anywhere, so each letter should appear in
    // only one field. Fewer than three fields throws on the missing index; positions set before
    // that point stay, and the error only goes to the console.
    if (datefields[0].contains("m")) {
        monthposition = 0;
    }
    if (datefields[0].contains("d")) {
        dayposition = 0;
    }
    if (datefields[0].contains("y")) {
        yearposition = 0;
    }
    if (datefields[1].contains("m")) {
        monthposition = 1;
    }
    if (datefields[1].contains("d")) {
        dayposition = 1;
    }
    if (datefields[1].contains("y")) {
        yearposition = 1;
    }
    if (datefields[2].contains("m")) {
        monthposition = 2;
    }
    if (datefields[2].contains("d")) {
        dayposition = 2;
    }
    if (datefields[2].contains("y")) {
        yearposition = 2;
    }
    } catch (Exception e) {
        System.out.println("Exception: " + e);
    }
}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private static javax.swing.JButton jBtnListFiles;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu4;
    private javax.swing.JMenu jMenu5;
    private javax.swing.JMenu jMenu6;
    private javax.swing.JMenu jMenu7;
    private javax.swing.JMenu jMenu8;
    private javax.swing.JMenu jMenu9;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuBar jMenuBar2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JButton jbtnApplyFilter;
    private javax.swing.JButton jbtnClearList;
    private javax.swing.JButton jbtnCopyLocal;
    private javax.swing.JButton jbtnReadFiles;
    private javax.swing.JButton jbtnSaveResults;
    private javax.swing.JButton jbtnSelect;
    private javax.swing.JCheckBox jchkAppendResults;
    private javax.swing.JCheckBox jchkAppendToList;
    private javax.swing.JCheckBox jchkIncludeAllServers;
    private javax.swing.JCheckBox jchkTodayOnly;
    private javax.swing.JCheckBox jchkboxFailedAuth;
    private javax.swing.JCheckBox jchkboxLocked;
    private javax.swing.JCheckBox jchkboxSearch;
    private javax.swing.JCheckBox jchkboxSuccessfulAuth;
    /**
     * Static, like jlblStatus and jBtnListFiles, because the static getTrees writes to them.
     */
    public static javax.swing.JComboBox jcmbServers;
    public static javax.swing.JComboBox jcmbTrees;
    private javax.swing.JLabel jlblProcessingFile;
    private javax.swing.JLabel jlblServer;
    private static javax.swing.JLabel jlblStatus;
    private javax.swing.JLabel jlblTotalResults;
    private javax.swing.JLabel jlblTotalTraceFiles;
    private javax.swing.JLabel jlblTree;
    private javax.swing.JMenuBar jmenuMain;
    private javax.swing.JMenuItem jmenuitemAbout;
    private javax.swing.JMenuItem jmenuitemAbout1;
    private javax.swing.JMenuItem jmenuitemAbout2;
    private javax.swing.JMenuItem jmenuitemClose;
    private javax.swing.JMenuItem jmenuitemClose1;
    private javax.swing.JMenuItem jmenuitemClose2;
    private javax.swing.JMenuItem jmenuitemEditProperties;
    private javax.swing.JMenuItem jmenuitemEditProperties1;
    private javax.swing.JMenuItem jmenuitemEditProperties2;
    private javax.swing.JPanel jpanelEntryTypes;
    private javax.swing.JTable jtblFiles;
    private javax.swing.JTable jtblResults;
    private javax.swing.JTextField jtxtResultsFilter;
    // End of variables declaration//GEN-END:variables
}
