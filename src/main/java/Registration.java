import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;

import javax.swing.GroupLayout;

/**
 * Registration
 *
 * This dialog tells the user that this copy is an unregistered evaluation copy and how many days
 * of its evaluation remain. The registration file holds the first day of use as MM/dd/yyyy. When
 * no day remains, or that date can't be read, closing the dialog ends the program.
 */
public class Registration extends javax.swing.JDialog {

    /** Registration file, kept in the working folder beside DSTClient.properties. */
    public static File jRegFile = new File("DSTClient.reg");
    /** Number of days the evaluation lasts. */
    static final int EVALUATION_DAYS = 30;
    boolean bExpired;

    /**
     * Creates new form Registration
     *
     * @param parent - window the dialog belongs to
     * @param modal - true to block the caller until the dialog closes
     */
    public Registration(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initAppComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jlblUnregistered = new javax.swing.JLabel();
        jlblStarted = new javax.swing.JLabel();
        jlblDaysLeft = new javax.swing.JLabel();
        jbtnContinue = new javax.swing.JButton();

        // The close box goes through the same path as the button, so an expired copy ends here too.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("DSTClient Registration");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jlblUnregistered.setFont(new java.awt.Font("Tahoma", 1, 12));
        jlblUnregistered.setText("This is an unregistered evaluation copy of DSTClient.");
        jlblStarted.setFont(new java.awt.Font("Tahoma", 0, 12));
        jlblDaysLeft.setFont(new java.awt.Font("Tahoma", 0, 12));

        jbtnContinue.setText("Continue");
        jbtnContinue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnContinueActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jlblUnregistered).addComponent(jlblStarted).addComponent(jlblDaysLeft).addComponent(jbtnContinue, GroupLayout.Alignment.TRAILING)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jlblUnregistered).addGap(12, 12, 12).addComponent(jlblStarted).addGap(6, 6, 6).addComponent(jlblDaysLeft).addGap(18, 18, 18).addComponent(jbtnContinue).addContainerGap()));
    }//GEN-END:initComponents

    /**
     * Reads the first day of use from the registration file and shows the days that remain, or
     * that the evaluation has expired.
     */
    public void initAppComponents() {
        String firstdate = readRegFile();
        long daysLeft = 0;
        try {
            LocalDate started = LocalDate.parse(firstdate, DateTimeFormatter.ofPattern("MM/dd/uuuu").withResolverStyle(ResolverStyle.STRICT));
            daysLeft = EVALUATION_DAYS - ChronoUnit.DAYS.between(started, LocalDate.now());
        } catch (Exception e) {
            // An unreadable date leaves daysLeft at 0, so the evaluation counts as expired.
            System.out.println("Registration date error = " + e);
        }
        jlblStarted.setText("Evaluation began: " + firstdate);
        bExpired = daysLeft <= 0;
        if (bExpired) {
            jlblDaysLeft.setText("Your " + EVALUATION_DAYS + " day evaluation has expired.");
            jbtnContinue.setText("Exit");
        } else {
            jlblDaysLeft.setText(daysLeft + " of " + EVALUATION_DAYS + " evaluation days remain.");
        }
        pack();
        setLocationRelativeTo(getParent());
    }

    /**
     * Closes the dialog, and ends the program when the evaluation has expired.
     */
    private void jbtnContinueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnContinueActionPerformed
        if (bExpired) {
            System.exit(0);
        }
        dispose();
    }//GEN-LAST:event_jbtnContinueActionPerformed

    /**
     * The close box acts as the button does.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        jbtnContinueActionPerformed(null);
    }//GEN-LAST:event_formWindowClosing

    /**
     * Returns the content of the registration file, trimmed, or "" when it can't be read.
     */
    public static String readRegFile() {
        try {
            return new String(Files.readAllBytes(jRegFile.toPath())).trim();
        } catch (IOException e) {
            System.out.println("Read registration file error = " + e);
            return "";
        }
    }

    /**
     * Writes the first day of use, as MM/dd/yyyy, as the content of the registration file.
     *
     * @param firstdate - first day of use
     */
    public static void writeEvaluation(String firstdate) {
        try {
            Files.write(jRegFile.toPath(), firstdate.getBytes());
        } catch (IOException e) {
            System.out.println("Write registration file error = " + e);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jbtnContinue;
    private javax.swing.JLabel jlblDaysLeft;
    private javax.swing.JLabel jlblStarted;
    private javax.swing.JLabel jlblUnregistered;
    // End of variables declaration//GEN-END:variables
}
