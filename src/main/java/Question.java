import javax.swing.GroupLayout;

/**
 * Question
 *
 * This dialog asks the question held in DSTClient.myQuestion. Yes sets DSTClient.myAnswer to
 * true; No and the close box leave it as the caller set it.
 */
public class Question extends javax.swing.JDialog {

    /**
     * Creates new form Question
     *
     * @param parent - window the dialog belongs to
     * @param modal - true to block the caller until the dialog closes
     */
    public Question(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jlblQuestion = new javax.swing.JLabel();
        jbtnYes = new javax.swing.JButton();
        jbtnNo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Question");
        setResizable(false);

        jlblQuestion.setFont(new java.awt.Font("Tahoma", 0, 12));
        jlblQuestion.setText(DSTClient.myQuestion);

        jbtnYes.setText("Yes");
        jbtnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnYesActionPerformed(evt);
            }
        });

        jbtnNo.setText("No");
        jbtnNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnNoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jlblQuestion).addContainerGap()).addGroup(layout.createSequentialGroup().addComponent(jbtnYes, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jbtnNo, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jlblQuestion).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jbtnYes).addComponent(jbtnNo)).addContainerGap()));
        pack();
        // The dialog is as wide as the question and sits over the window that asks it.
        setLocationRelativeTo(getParent());
    }//GEN-END:initComponents

    /**
     * Answers yes and closes the dialog.
     */
    private void jbtnYesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnYesActionPerformed
        DSTClient.myAnswer = true;
        dispose();
    }//GEN-LAST:event_jbtnYesActionPerformed

    /**
     * Closes the dialog without changing the answer.
     */
    private void jbtnNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnNoActionPerformed
        dispose();
    }//GEN-LAST:event_jbtnNoActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jbtnNo;
    private javax.swing.JButton jbtnYes;
    private javax.swing.JLabel jlblQuestion;
    // End of variables declaration//GEN-END:variables
}
