/*
 * Builds a fixed-size window that shows the program name in bold above a two-line description and
 * a Close button, then centres it on the screen. The constructor does all the setup through
 * initComponents. That method creates the components, lays them out with GroupLayout, sizes the
 * window with pack and only then centres it, because centring needs the packed size. Close and the
 * close box both dispose of this window only.
 */
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * About
 *
 * This window shows the program's name and what it does. Help > About opens it.
 */
public class About extends javax.swing.JFrame {

    /** Creates new form About */
    public About() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jlblName = new javax.swing.JLabel();
        jlblDescription1 = new javax.swing.JLabel();
        jlblDescription2 = new javax.swing.JLabel();
        jbtnClose = new javax.swing.JButton();

        // Disposing instead of exiting means that closing this window leaves the rest of the
        // program running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About DSTClient");
        setResizable(false);

        // Style 1 is Font.BOLD and 0 is Font.PLAIN, so the name shows bold at 14 points and the
        // description plain at 12.
        jlblName.setFont(new java.awt.Font("Tahoma", 1, 14));
        jlblName.setText("DSTClient");
        jlblDescription1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jlblDescription1.setText("Lists the trace files on listener servers and queries them for locked, failed");
        jlblDescription2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jlblDescription2.setText("and successful logins and LDAP searches, then copies or saves the results.");

        jbtnClose.setText("Close");
        jbtnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnCloseActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All four components sit in one leading-aligned column between container gaps. The Close
        // button is trailing-aligned, so it lines up with the right edge of the widest description
        // line.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jlblName).addComponent(jlblDescription1).addComponent(jlblDescription2).addComponent(jbtnClose, GroupLayout.Alignment.TRAILING)).addContainerGap()));
        // From top to bottom: the name, a 12-pixel gap, the two description lines with a small
        // related gap between them, an 18-pixel gap, then the button.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jlblName).addGap(12, 12, 12).addComponent(jlblDescription1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jlblDescription2).addGap(18, 18, 18).addComponent(jbtnClose).addContainerGap()));
        pack();
        // Centers the window on the screen.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // For a 1920 by 1080 screen and a 500 by 150 window this gives (710, 465). Integer
        // division drops any odd pixel.
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
    }//GEN-END:initComponents

    /**
     * Closes the About window.
     */
    private void jbtnCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnCloseActionPerformed
        dispose();
    }//GEN-LAST:event_jbtnCloseActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jbtnClose;
    private javax.swing.JLabel jlblDescription1;
    private javax.swing.JLabel jlblDescription2;
    private javax.swing.JLabel jlblName;
    // End of variables declaration//GEN-END:variables
}
