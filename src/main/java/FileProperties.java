/*
 * Provides a fixed-size Swing window for editing the groups and servers kept in the
 * java.util.Properties file at DSTClient.propertiesFile. The group list is one comma-joined value
 * under DSTraceClient.Trees. Each group's servers are stored under DSTraceClient.<group>.Servers,
 * and each server's host and port under DSTraceClient.<group>.<server>.server and .port. Choosing
 * a group reloads its servers from the file, and choosing a server loads its host and port into
 * the text fields. The Save button's label, set by enabledisablefields from what has been typed,
 * decides whether Save adds a group, adds a server or updates the selected server. Each change
 * first writes a .bak copy, then rereads and rewrites the whole file once per updatePropertiesFile
 * call, and finally refreshes these lists and those of DSTClient.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * FileProperties
 *
 * This class edits the groups and servers stored in the properties file.
 */
public class FileProperties extends javax.swing.JFrame {
    
    /** Creates new form FileProperties */
    public FileProperties() {
        initComponents();
        // Runs after the components exist because it fills jcmbTrees and reads the text fields.
        // Filling the group list selects its first item, and that selection fires the combo's
        // action event, which loads that group's servers.
        initAppComponents();
    }
    
    /**
     * Builds every control, wires each listener to its handler method below and lays the controls
     * out with GroupLayout; the two delete buttons start disabled until their lists have content.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jcmbTrees = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jcmbServers = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jbtnSave = new javax.swing.JButton();
        jtxtServerName = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jtxtPort = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jtxtAddTree = new javax.swing.JTextField();
        jbtnClose = new javax.swing.JButton();
        jtxtAddServer = new javax.swing.JTextField();
        jbtnDeleteTree = new javax.swing.JButton();
        jbtnDeleteServer = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jlblStatus = new javax.swing.JLabel();
        
        // Closing the window disposes only this frame rather than ending the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Edit Properties");
        setResizable(false);
        // Any change of the selected group reloads the server list through
        // jcmbTreesActionPerformed, including the automatic selection when the list is refilled.
        jcmbTrees.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcmbTreesActionPerformed(evt);
            }
        });
        
        // The focus and mouse-enter listeners on each control only put a hint into the status
        // label at the bottom of the window.
        jcmbTrees.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jcmbTreesFocusGained(evt);
            }
        });
        
        jcmbTrees.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jcmbTreesMouseEntered(evt);
            }
        });
        
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setLabelFor(jcmbTrees);
        jLabel1.setText("Group");
        // The item listener fires when the server selection changes and puts Save back into update
        // mode; the action listener registered next loads that server's host and port.
        jcmbServers.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jcmbServersItemStateChanged(evt);
            }
        });
        
        jcmbServers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcmbServersActionPerformed(evt);
            }
        });
        
        jcmbServers.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jcmbServersFocusGained(evt);
            }
        });
        
        jcmbServers.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jcmbServersMouseEntered(evt);
            }
        });
        
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setLabelFor(jcmbServers);
        jLabel2.setText("Friendly Server Name");
        // The button's text doubles as its mode: jbtnSaveActionPerformed, the hint handlers and
        // enabledisablefields all compare against the exact strings Update Server, Add Server and
        // Add Group, so changing one string in one place changes behaviour.
        jbtnSave.setText("Update Server");
        jbtnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnSaveActionPerformed(evt);
            }
        });
        
        jbtnSave.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jbtnSaveFocusGained(evt);
            }
        });
        
        jbtnSave.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jbtnSaveMouseEntered(evt);
            }
        });
        
        jtxtServerName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jtxtServerNameFocusGained(evt);
            }
        });
        
        // A key release in any of the four text fields reruns enabledisablefields, so the Save
        // mode and its enabled state follow every keystroke.
        jtxtServerName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jtxtServerNameKeyReleased(evt);
            }
        });
        
        jtxtServerName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jtxtServerNameMouseEntered(evt);
            }
        });
        
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setLabelFor(jtxtServerName);
        jLabel3.setText("Full Server Name");
        jtxtPort.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jtxtPortFocusGained(evt);
            }
        });
        
        jtxtPort.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jtxtPortKeyReleased(evt);
            }
        });
        
        jtxtPort.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jtxtPortMouseEntered(evt);
            }
        });
        
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setLabelFor(jtxtPort);
        jLabel4.setText("Port");
        jtxtAddTree.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jtxtAddTreeFocusGained(evt);
            }
        });
        
        jtxtAddTree.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jtxtAddTreeKeyReleased(evt);
            }
        });
        
        jtxtAddTree.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jtxtAddTreeMouseEntered(evt);
            }
        });
        
        jbtnClose.setText("Close");
        jbtnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnCloseActionPerformed(evt);
            }
        });
        
        jtxtAddServer.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jtxtAddServerFocusGained(evt);
            }
        });
        
        jtxtAddServer.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jtxtAddServerKeyReleased(evt);
            }
        });
        
        jtxtAddServer.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jtxtAddServerMouseEntered(evt);
            }
        });
        
        jbtnDeleteTree.setText("Delete Group");
        // Starts disabled; getTrees and enabledisablefields enable it once the group list has
        // items.
        jbtnDeleteTree.setEnabled(false);
        jbtnDeleteTree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnDeleteTreeActionPerformed(evt);
            }
        });
        
        jbtnDeleteTree.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jbtnDeleteTreeFocusGained(evt);
            }
        });
        
        jbtnDeleteTree.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jbtnDeleteTreeMouseEntered(evt);
            }
        });
        
        jbtnDeleteServer.setText("Delete Server");
        jbtnDeleteServer.setEnabled(false);
        jbtnDeleteServer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnDeleteServerActionPerformed(evt);
            }
        });
        
        jbtnDeleteServer.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jbtnDeleteServerFocusGained(evt);
            }
        });
        
        jbtnDeleteServer.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jbtnDeleteServerMouseEntered(evt);
            }
        });
        
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setLabelFor(jtxtAddServer);
        jLabel5.setText("Add Server");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setLabelFor(jtxtAddTree);
        jLabel6.setText("Add Group");
        jlblStatus.setFont(new java.awt.Font("Tahoma", 0, 12));
        jlblStatus.setLabelFor(this);
        jlblStatus.setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The horizontal layout puts the server, new-group and group rows in one column with the
        // two delete buttons beside them. Below come the new-server row, the full-width status
        // label, and the host and port rows with Save to their right and Close aligned at the
        // trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jcmbServers, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel6).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jtxtAddTree, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jcmbTrees, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))).addGap(20, 20, 20).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jbtnDeleteServer).addComponent(jbtnDeleteTree)).addContainerGap()).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jtxtAddServer, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE).addGap(202, 202, 202)).addComponent(jlblStatus, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jbtnClose)).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jtxtServerName, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)).addGroup(layout.createSequentialGroup().addComponent(jLabel4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jtxtPort, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE).addGap(18, 18, 18))).addGap(18, 18, 18).addComponent(jbtnSave))).addGap(38, 38, 38)));
        // Linking the six labels horizontally gives them one shared width, so the fields beside
        // them start at the same x position.
        layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel1,jLabel2,jLabel3,jLabel4,jLabel5,jLabel6});
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jcmbTrees, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(jbtnDeleteTree)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jtxtAddTree, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addGap(12, 12, 12).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jcmbServers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2).addComponent(jbtnDeleteServer)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 36, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jtxtAddServer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addGap(9, 9, 9).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel3).addComponent(jtxtServerName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jtxtPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4)).addGap(28, 28, 28)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jbtnSave).addGap(41, 41, 41))).addGap(34, 34, 34).addComponent(jlblStatus, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jbtnClose).addGap(39, 39, 39)))));
        layout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1,jLabel2,jLabel3,jLabel4});
        // Gives the two combo boxes and four text fields one common height.
        layout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {jcmbServers,jcmbTrees,jtxtAddServer,jtxtAddTree,jtxtPort,jtxtServerName});
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 481 by 333 window. On a 1920 by 1080 screen, integer division gives x
        // = (1920-481)/2 = 719 and y = (1080-333)/2 = 373.
        setBounds((screenSize.width-481)/2, (screenSize.height-333)/2, 481, 333);
    }//GEN-END:initComponents
    
    /**
     * Clearing or refilling the list fires this event too. The count check skips the moment when
     * the list is empty and getSelectedItem would give null.
     */
    private void jcmbTreesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcmbTreesActionPerformed
        //When a tree has been selected set server list
        if (jcmbTrees.getItemCount() > 0) {
            // getServers rereads the file and replaces the server list. Adding the first server
            // selects it, which in turn loads its host and port.
            getServers(jcmbTrees.getSelectedItem().toString());
        }
    }//GEN-LAST:event_jcmbTreesActionPerformed
    
    /**
     * The same count guard applies here. The group comes from jcmbTrees, so the host and port are
     * looked up under the pair of names currently shown.
     */
    private void jcmbServersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcmbServersActionPerformed
        //Once a server has been selected then we load the servername and port to update
        if (jcmbServers.getItemCount() > 0) {
            getServerAndPort(jcmbTrees.getSelectedItem().toString(), jcmbServers.getSelectedItem().toString());
        }
    }//GEN-LAST:event_jcmbServersActionPerformed
    
    /**
     * Dispatches on the Save button's current text, which enabledisablefields set from the two add
     * fields: Add Group, Add Server, or otherwise an update of the selected server. Each branch
     * backs the file up once before its writes, so the .bak holds the state from before the whole
     * operation.
     */
    private void jbtnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnSaveActionPerformed
        if (jbtnSave.getText().equals("Add Group")) {
            //If add tree has a value then we need to store it, add it to current group list and store its first server
            
            String selectedTree = jtxtAddTree.getText().trim();
            String selectedServer = jtxtAddServer.getText().trim();
            String treelist = "";
            
            //Get all current groups and add selected to list
            for (int i = 0; i < jcmbTrees.getItemCount(); i++) {
                // Each existing group is followed by a comma. With groups A and B and a new group
                // C the list becomes A,B,C; with no groups it is just C.
                treelist = treelist + jcmbTrees.getItemAt(i) + ",";
            }
            treelist = treelist + selectedTree;
            
            backupPropertiesFile();
            // Writes the group list first, which also clears DSTClient.newPropertiesfile. Next
            // come the new server's host and port from the text fields, then the group's server
            // list holding only that one server. Each call rereads and rewrites the whole file.
            updatePropertiesFile(treelist, "", "UpdateTrees");
            updatePropertiesFile(selectedTree, selectedServer, "UpdateServerAndPort");
            updatePropertiesFile(selectedTree, selectedServer, "UpdateServers");
            // Reloads the group list and reselects the group that was selected before the add,
            // then refreshes the main window's lists.
            refreshLists("Trees");
            // Emptying both add fields before the closing enabledisablefields call puts Save back
            // into Update Server mode.
            jtxtAddServer.setText("");
            jtxtAddTree.setText("");
            jlblStatus.setText("Add Group complete!");
        } else {
            if (jbtnSave.getText().equals("Add Server")) {
                //if add server has a value then we need to store it, add it to current servers list
                if (!jtxtAddServer.getText().trim().equals("")) {
                    // The new server joins the currently selected group. enabledisablefields
                    // enables Save in this mode only while a group is selected.
                    String selectedTree = jcmbTrees.getSelectedItem().toString();
                    String selectedServer = jtxtAddServer.getText().trim();
                    String serverlist = "";
                    
                    //Get all servers for current group and add selected server to list
                    for (int i = 0; i < jcmbServers.getItemCount(); i++) {
                        // Uses the same comma join as for groups: servers X and Y plus the new
                        // server Z give X,Y,Z.
                        serverlist = serverlist + jcmbServers.getItemAt(i) + ",";
                    }
                    serverlist = serverlist + selectedServer;
                    backupPropertiesFile();
                    // The new server's host and port are taken from the full server name and port
                    // fields, and the extended list is stored afterwards.
                    updatePropertiesFile(selectedTree, selectedServer, "UpdateServerAndPort");
                    updatePropertiesFile(selectedTree, serverlist, "UpdateServers");
                    jtxtAddServer.setText("");
                    jlblStatus.setText("Add server complete!");
                    // Reloads the selected group's servers from the file. This selects the first
                    // server in sorted order and overwrites the host and port fields with its
                    // saved values.
                    refreshLists("Servers");
                }
            } else {
                //update selected server
                backupPropertiesFile();
                // Rewrites the host and port keys of the selected group and server from the two
                // text fields. The group and server lists do not change, so this branch does not
                // refresh them.
                updatePropertiesFile(jcmbTrees.getSelectedItem().toString(), jcmbServers.getSelectedItem().toString(), "UpdateServerAndPort");
                jlblStatus.setText("Update server complete!");
            }
        }
        //Set fields enable/disable
        enabledisablefields();
    }//GEN-LAST:event_jbtnSaveActionPerformed
    
    private void jbtnCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnCloseActionPerformed
        dispose();
    }//GEN-LAST:event_jbtnCloseActionPerformed
    
    private void jtxtAddServerKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jtxtAddServerKeyReleased
        enabledisablefields();
    }//GEN-LAST:event_jtxtAddServerKeyReleased
    
    /**
     * Also runs when getServers refills the list, so loading a group discards any server name
     * typed in the Add Server field.
     */
    private void jcmbServersItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jcmbServersItemStateChanged
        //since selected server has changed we need to clear add server text
        jtxtAddServer.setText("");
        jbtnSave.setText("Update Server");
    }//GEN-LAST:event_jcmbServersItemStateChanged
    
    /**
     * From here on, the mouse-enter and focus handlers only write hints to the status label. The
     * focus handlers on text fields also select the existing text, so typing replaces it.
     */
    private void jtxtAddServerMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jtxtAddServerMouseEntered
        jlblStatus.setText("Enter name of server to add");
    }//GEN-LAST:event_jtxtAddServerMouseEntered
    
    private void jtxtServerNameMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jtxtServerNameMouseEntered
        jlblStatus.setText("Enter server DNS name or IP Address");
    }//GEN-LAST:event_jtxtServerNameMouseEntered
    
    private void jtxtPortMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jtxtPortMouseEntered
        jlblStatus.setText("Enter port server is listening on");
    }//GEN-LAST:event_jtxtPortMouseEntered
    
    private void jtxtAddTreeMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jtxtAddTreeMouseEntered
        jlblStatus.setText("Enter name of Group to add");
    }//GEN-LAST:event_jtxtAddTreeMouseEntered
    
    private void jcmbTreesMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jcmbTreesMouseEntered
        jlblStatus.setText("Select group from list");
    }//GEN-LAST:event_jcmbTreesMouseEntered
    
    private void jcmbServersMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jcmbServersMouseEntered
        jlblStatus.setText("Select server from list");
    }//GEN-LAST:event_jcmbServersMouseEntered
    
    /**
     * With a single server left, the whole group is removed through deleteTree; otherwise only the
     * selected server goes. Both paths reset DSTClient.myAnswer to false before showing the
     * Question dialog, then read the flag as soon as setVisible returns, and delete only if it is
     * true.
     */
    private void jbtnDeleteServerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnDeleteServerActionPerformed
        if (jcmbServers.getItemCount() == 1) {
            //last server in group, ask if they want to delete the group
            DSTClient.myQuestion = "This is the last server in the tree [" + jcmbTrees.getSelectedItem() +
                    "] and will delete the " + "group as well. Continue?";
            DSTClient.myAnswer = false;
            new Question(this, true).setVisible(true);
            
            if (DSTClient.myAnswer) {
                deleteTree();
            }
        } else {
            DSTClient.myQuestion = "Are you sure you want to delete server [" + jcmbServers.getSelectedItem() + "]?";
            DSTClient.myAnswer = false;
            new Question(this, true).setVisible(true);
            
            if (DSTClient.myAnswer) {
                deleteServer();
            }
        }
    }//GEN-LAST:event_jbtnDeleteServerActionPerformed
    
    /**
     * Asks the same way, then deletes the selected group together with all of its servers.
     */
    private void jbtnDeleteTreeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbtnDeleteTreeActionPerformed
        DSTClient.myQuestion = "Are you sure you want to delete group [" + jcmbTrees.getSelectedItem() + "]?";
        DSTClient.myAnswer = false;
        new Question(this, true).setVisible(true);
        
        if (DSTClient.myAnswer) {
            deleteTree();
        }
    }//GEN-LAST:event_jbtnDeleteTreeActionPerformed
    
    private void jtxtAddTreeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jtxtAddTreeKeyReleased
        enabledisablefields();
    }//GEN-LAST:event_jtxtAddTreeKeyReleased
    
    private void jtxtPortFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jtxtPortFocusGained
        jtxtPort.selectAll();
        jlblStatus.setText("Enter port server is listening on");
    }//GEN-LAST:event_jtxtPortFocusGained
    
    private void jtxtAddServerFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jtxtAddServerFocusGained
        jtxtAddServer.selectAll();
        jlblStatus.setText("Enter name of server to add");
    }//GEN-LAST:event_jtxtAddServerFocusGained
    
    private void jtxtServerNameFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jtxtServerNameFocusGained
        jtxtServerName.selectAll();
        jlblStatus.setText("Enter server DNS name or IP Address");
    }//GEN-LAST:event_jtxtServerNameFocusGained
    
    private void jtxtAddTreeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jtxtAddTreeFocusGained
        jtxtAddTree.selectAll();
        jlblStatus.setText("Enter name of Group to add");
    }//GEN-LAST:event_jtxtAddTreeFocusGained
    
    private void jtxtServerNameKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jtxtServerNameKeyReleased
        enabledisablefields();
    }//GEN-LAST:event_jtxtServerNameKeyReleased
    
    private void jtxtPortKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jtxtPortKeyReleased
        enabledisablefields();
    }//GEN-LAST:event_jtxtPortKeyReleased
    
    private void jcmbServersFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jcmbServersFocusGained
        jlblStatus.setText("Select server from list");
    }//GEN-LAST:event_jcmbServersFocusGained
    
    private void jcmbTreesFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jcmbTreesFocusGained
        jlblStatus.setText("Select group from list");
    }//GEN-LAST:event_jcmbTreesFocusGained
    
    private void jbtnDeleteTreeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jbtnDeleteTreeFocusGained
        jlblStatus.setText("Delete selected tree");
    }//GEN-LAST:event_jbtnDeleteTreeFocusGained
    
    private void jbtnDeleteTreeMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jbtnDeleteTreeMouseEntered
        jlblStatus.setText("Delete selected group");
    }//GEN-LAST:event_jbtnDeleteTreeMouseEntered
    
    private void jbtnDeleteServerFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jbtnDeleteServerFocusGained
        jlblStatus.setText("Delete selected server");
    }//GEN-LAST:event_jbtnDeleteServerFocusGained
    
    private void jbtnDeleteServerMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jbtnDeleteServerMouseEntered
        jlblStatus.setText("Delete selected server");
    }//GEN-LAST:event_jbtnDeleteServerMouseEntered
    
    private void jbtnSaveFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jbtnSaveFocusGained
        // Chooses the hint from the button's current mode text. Any text other than the two
        // checked strings gets the Add Group hint.
        if (jbtnSave.getText().equals("Update Server")) {
            jlblStatus.setText("Update selected server");
        } else if (jbtnSave.getText().equals("Add Server")) {
            jlblStatus.setText("Add new server to Group");
        } else {
            jlblStatus.setText("Add new Group");
        }
    }//GEN-LAST:event_jbtnSaveFocusGained
    
    private void jbtnSaveMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jbtnSaveMouseEntered
        if (jbtnSave.getText().equals("Update Server")) {
            jlblStatus.setText("Update selected server");
        } else if (jbtnSave.getText().equals("Add Server")) {
            jlblStatus.setText("Add new server to Group");
        } else {
            jlblStatus.setText("Add new Group");
        }
    }//GEN-LAST:event_jbtnSaveMouseEntered
    
    /**
     *  Load the groups when the properties file is not empty
     *
     */
    public void initAppComponents() {
        // File.length is 0 for a missing file as well as for an empty one, so groups are loaded
        // only when the file has content.
        if (DSTClient.propertiesFile.length() > 0) {
            getTrees();
        }
        // Without a group nothing else sets the buttons, and Save would start enabled.
        enabledisablefields();
    }
    
    /**
     *  This method loads trees/groups to the jcmbTrees
     */
    public void getTrees() {
        // Rereads the file on every call instead of keeping a copy, so the lists reflect the last
        // write.
        if (DSTClient.propertiesFile.exists()) {
            String debug = "";
            Properties properties = new Properties();
            
            try {
                FileInputStream myFile = new FileInputStream(DSTClient.propertiesFile);
                properties.load(myFile);
                myFile.close();
                
                //Remove all items until updated
                debug = "Removing Servers";
                // Both lists are emptied, servers first, before refilling. Refilling the groups
                // selects the first one in sorted order, and that selection's action event loads
                // its servers.
                if (jcmbServers.getItemCount() > 0) {
                    jcmbServers.removeAllItems();
                }
                
                //Remove all items until updated
                debug = "Removing Groupss";
                if (jcmbTrees.getItemCount() > 0) {
                    jcmbTrees.removeAllItems();
                }
                
                //Load tree/group list to jcmbTrees and enable fields
                debug = "Adding trees";
                // A newly created file has no group key yet, so loading is skipped while
                // DSTClient.newPropertiesfile is true.
                if (!DSTClient.newPropertiesfile) {
                    String[] items;
                    // The group list is one comma-separated value. Arrays.sort orders it by
                    // String.compareTo, which is case-sensitive, so B sorts before a. If the key
                    // is absent, getProperty returns null and split throws; the catch below then
                    // prints the debug stage reached.
                    items = (properties.getProperty("DSTraceClient.Trees")).split(",");
                    Arrays.sort(items);
                    for (int i = 0; i < items.length; i++) {
                        jcmbTrees.addItem(items[i]);
                    }
                    jbtnDeleteTree.setEnabled(true);
                }
                debug = "";
            } catch (Exception e) {
                // Errors are only printed to standard output, and the lists keep whatever was
                // added before the failure.
                System.out.println("Get Groups Error = " + e + " debug=" + debug);
            }
        } else {
            jbtnDeleteTree.setEnabled(false);
        }
    }
    
    /**
     * load servers under tree to jcmbServers
     *
     * @param tree - Tree Name
     */
    public void getServers(String tree) {
        // Does nothing when the file is missing, so the previous server list stays in place.
        if (DSTClient.propertiesFile.exists()) {
            Properties properties = new Properties();
            String debug = "";
            
            try {
                FileInputStream myFile = new FileInputStream(DSTClient.propertiesFile);
                properties.load(myFile);
                myFile.close();
                // The list is cleared before the key is read, so a group without a server key ends
                // up with an empty list.
                jcmbServers.removeAllItems();
                debug = "read property";
                String[] items;
                
                // Key example: group Prod reads DSTraceClient.Prod.Servers, whose value might be
                // A,B.
                items = (properties.getProperty("DSTraceClient." + tree + ".Servers")).split(",");
                debug = "Add servers to list";
                if (items.length > 0) {
                    Arrays.sort(items);
                    for (int i = 0; i < items.length; i++) {
                        jcmbServers.addItem(items[i]);
                    }
                    jbtnDeleteServer.setEnabled(true);
                } else {
                    jbtnDeleteServer.setEnabled(false);
                }
                
                // Recomputes the button states now that the server list and its selection have
                // changed.
                enabledisablefields();
            } catch (Exception e) {
                // When the group has no server key, split fails while debug still reads "read
                // property", and that case is not printed.
                if (!debug.equals("read property")) {
                    System.out.println("getServersError=" + e + ".debug=" + debug);
                }
            }
        }
    }
    
    /**
     *  Get name of server to connect to and port
     *
     * @param tree - Tree Name
     * @param server - Server Name
     */
    public void getServerAndPort(String tree, String server) {
        // An empty group or server name skips the lookup and leaves both fields as they were.
        if (tree.length() > 0 && server.length() > 0) {
      /*
       * get items for only this tree and Nothing else
       */
            Properties properties = new Properties();
            try {
                FileInputStream myFile = new FileInputStream(DSTClient.propertiesFile);
                properties.load(myFile);
                myFile.close();
                // Because both fields are cleared first, a missing port key leaves the port field
                // empty instead of showing the previous server's port. The null value makes trim
                // throw, so the port is never set.
                jtxtServerName.setText("");
                jtxtPort.setText("");
                // Keys combine group and server: group Prod and server A read
                // DSTraceClient.Prod.A.server and DSTraceClient.Prod.A.port.
                jtxtServerName.setText(properties.getProperty("DSTraceClient." + tree + "." + server + ".server"));
                jtxtPort.setText((properties.getProperty("DSTraceClient." + tree + "." + server + ".port")).
                        trim());
            } catch (Exception e) {
                System.out.println("getServerAndPortError=" + e);
            }
        }
    }
    
    /**
     * This method will add, delete to the properties file
     *
     * @param tree -Name of tree
     * @param server - server to query
     * @param action - Action to perform
     *                 UpdateTrees - will update the entire group list
     *                 UpdateServers - will update the entire server list
     *                 UpdateServerAndPort - update server name (alias) and port listening on
     *                 DeleteServerAndPort - Delete the names and ports
     *                 DeleteTreesServers - Delete the group server list
     */
    public void updatePropertiesFile(String tree, String server, String action) {
        // Each call is a full read, change and rewrite of the file, so a change with several
        // steps, such as adding a group, costs one complete rewrite per call.
        Properties properties = new Properties();
        FileInputStream openInput;
        String debug = "";
        try {
            //If file exists open it and load the properties
            if (DSTClient.propertiesFile.exists()) {
                debug = "Reading current properties file";
                openInput = new FileInputStream(DSTClient.propertiesFile);
                debug = "About to load the file";
                properties.load(openInput);
                openInput.close();
            } else {
                //propertiese file does not exists then create an empty one and set key and value
                createPropertiesfile();
            }
            // If the file was missing, createPropertiesfile has made an empty one and set
            // DSTClient.newPropertiesfile. The properties object is then still empty, so only the
            // keys set below get written.
            debug = "set properties";
            // The actions are separate string checks, and at most one of these distinct names can
            // match. Any other string changes nothing but still rewrites the file.
            if (action.equals("UpdateServerAndPort")) {
                // Host and port come from the text fields, not from the parameters; the server
                // parameter only builds the key.
                properties.setProperty("DSTraceClient." + tree + "." + server + ".server",
                        jtxtServerName.getText().trim());
                properties.setProperty("DSTraceClient." + tree + "." + server + ".port",
                        jtxtPort.getText().trim());
            }
            
            if (action.equals("DeleteServerAndPort")) {
                debug = "Delete server and port";
                properties.remove("DSTraceClient." + tree + "." + server + ".server");
                properties.remove("DSTraceClient." + tree + "." + server + ".port");
            }
            
            if (action.equals("UpdateTrees")) {
                // For this action the tree parameter carries the whole comma-joined group list,
                // for example A,B,C. Clearing DSTClient.newPropertiesfile lets getTrees read that
                // list from now on.
                properties.setProperty("DSTraceClient.Trees", tree);
                DSTClient.newPropertiesfile = false;
                debug = "Reading group list now";
            }
            
            if (action.equals("UpdateServers")) {
                debug = "Update servers list";
                // For this action the server parameter carries the group's whole comma-joined
                // server list.
                properties.setProperty("DSTraceClient." + tree + ".Servers", server);
            }
            
            if (action.equals("DeleteTreesServers")) {
                properties.remove("DSTraceClient." + tree + ".Servers");
            }
            // Properties.store replaces the previous contents with every entry plus a date comment
            // line, in no fixed key order.
            FileOutputStream saveOutput = new FileOutputStream(DSTClient.propertiesFile);
            properties.store(saveOutput, null);
            saveOutput.close();
        } catch (Exception e) {
            // Failures are printed with the last debug stage and otherwise ignored, so the caller
            // goes on with its next step.
            System.out.println("updatePropertiesFileError=" + e.toString() + ", debug=" + debug);
        }
    }
    
    /**
     * Backup file only if file exists
     *
     */
    public void backupPropertiesFile() {
        // With no file there is nothing to back up, so the first write into a new file leaves no
        // .bak.
        if (DSTClient.propertiesFile.exists()) {
      /*
       * File exists, so write its properties to a .bak copy
       */
            Properties properties = new Properties();
            FileInputStream openInput;
            try {
                openInput = new FileInputStream(DSTClient.propertiesFile);
                properties.load(openInput);
                openInput.close();
                // The backup name is the file's path with .bak appended. The copy is made through
                // Properties, so it keeps the entries but not the original layout or comments.
                FileOutputStream saveOutput = new FileOutputStream(DSTClient.propertiesFile + ".bak");
                properties.store(saveOutput, null);
                saveOutput.close();
            } catch (Exception e) {
                System.out.println("Backup failed. Error:" + e.toString());
            }
        }
    }
    
    /**
     * Enable fields based on what user has selected, added at the time
     *
     */
    public void enabledisablefields() {
        //Group Logic
        if (jtxtAddTree.getText().length() != 0) {
            // A typed group name takes priority: Save switches to Add Group, and both the group
            // list and Delete Group are disabled.
            jbtnSave.setText("Add Group");
            jbtnDeleteTree.setEnabled(false);
            jcmbTrees.setEnabled(false);
        } else {
            //Enable group dropdownlist and delete button, the button only while there is a group
            jbtnDeleteTree.setEnabled(jcmbTrees.getItemCount() > 0);
            jcmbTrees.setEnabled(true);
            // With no group typed, a typed server name selects Add Server; with neither field
            // filled, Save updates the selected server.
            if (jtxtAddServer.getText().length() != 0) {
                jbtnSave.setText("Add Server");
            } else {
                jbtnSave.setText("Update Server");
            }
        }
        
        //Server Logic
        if ((jtxtAddTree.getText().length() != 0) || (jtxtAddServer.getText().length() != 0)) {
            // While either add field has text, the server list and Delete Server are disabled.
            // Once both fields are empty the list comes back, and Delete Server returns only if
            // the list has at least one server.
            jcmbServers.setEnabled(false);
            jbtnDeleteServer.setEnabled(false);
        } else {
            jcmbServers.setEnabled(true);
            jbtnDeleteServer.setEnabled(jcmbServers.getItemCount() > 0);
        }
        
        //Button logic
        if (!jtxtServerName.getText().isEmpty() && !jtxtPort.getText().isEmpty()) {
            // With host and port filled, a typed group X with an empty server field shows Add
            // Group but leaves Save disabled, because a new group needs its first server.
            if (!jtxtAddTree.getText().isEmpty() && jtxtAddServer.getText().isEmpty()) {
                jbtnSave.setEnabled(false);
            } else if (jtxtAddTree.getText().isEmpty() && (jtxtAddServer.getText().isEmpty() ? jcmbServers : jcmbTrees).getSelectedItem() == null) {
                // Add Server needs a selected group and Update Server a selected server.
                jbtnSave.setEnabled(false);
            } else {
                // In the remaining cases Save is enabled: a typed group with a server, a typed
                // server without a group while a group is selected, or neither typed while a
                // server is selected. The ternary picks jcmbTrees or jcmbServers to match the
                // mode.
                jbtnSave.setEnabled(true);
            }
        } else {
            // Without both a host and a port, Save stays disabled in every mode.
            jbtnSave.setEnabled(false);
        }
    }
    
    /**
     * Method to delete server in properties file
     *
     */
    public void deleteServer() {
        //delete server from list
        String selectedTree = jcmbTrees.getSelectedItem().toString();
        // The delete handler calls this with at least two servers listed, so the rebuilt list
        // below is not empty.
        String selectedServer = jcmbServers.getSelectedItem().toString();
        String serverlist = "";
        
        //Backup file before we do anything
        backupPropertiesFile();
        
        //Build server list without the deleted item
        for (int i = 0; i < jcmbServers.getItemCount(); i++) {
            // Compares with equals, so every entry equal to the selected name is dropped. With
            // A,B,C and B selected the loop builds "A,C,", and the substring cuts the trailing
            // comma to give A,C.
            if (!(jcmbServers.getItemAt(i).equals(selectedServer))) {
                serverlist = serverlist + jcmbServers.getItemAt(i) + ",";
            }
        }
        if (serverlist.length() > 0) {
            serverlist = serverlist.substring(0, serverlist.length() - 1);
        }
        // The server's host and port keys are removed first, then the shorter list is stored.
        // refreshLists then reloads the servers and selects the first one.
        updatePropertiesFile(selectedTree, selectedServer, "DeleteServerAndPort");
        updatePropertiesFile(selectedTree, serverlist, "UpdateServers");
        refreshLists("Servers");
        jlblStatus.setText("Delete server complete!");
    }
    
    /**
     * Delete the group and any servers listed under that group
     *
     */
    public void deleteTree() {
        // The file is backed up once, before the per-server deletions, so the .bak holds the state
        // from before the whole group was removed.
        backupPropertiesFile();
        String selectedTree = jcmbTrees.getSelectedItem().toString();
        
        //Delete any server and port under this group
        for (int i = 0; i < jcmbServers.getItemCount(); i++) {
            // jcmbServers holds the selected group's servers because selecting a group reloads
            // them. Each server's host and port keys are removed with one file rewrite per server.
            updatePropertiesFile(selectedTree, jcmbServers.getItemAt(i).toString(), "DeleteServerAndPort");
        }
        
        //Delete the servers out
        updatePropertiesFile(selectedTree, "", "DeleteTreesServers");
        
        /*
         * Now delete the tree/group item from the groups list only if the group is
         * not the last group
         */
        String treelist = "";
        // Groups A,B,C with B selected give A,C after the trailing comma is removed. A lone group
        // gives an empty string, which takes the else branch.
        for (int i = 0; i < jcmbTrees.getItemCount(); i++) {
            if (!(jcmbTrees.getItemAt(i).equals(selectedTree))) {
                treelist = treelist + jcmbTrees.getItemAt(i) + ",";
            }
        }
        
        if (treelist.length() > 0) {
            treelist = treelist.substring(0, treelist.length() - 1);
            updatePropertiesFile(treelist, "", "UpdateTrees");
            // DeleteTree reloads the groups without restoring a selection, so the first group in
            // sorted order becomes selected.
            refreshLists("DeleteTree");
        } else {
            //All groups and servers have been deleted so lets delete the file, set newPropertiesfile
            //to true and clear all fields
            DSTClient.propertiesFile.delete();
            jcmbServers.removeAllItems();
            jcmbTrees.removeAllItems();
            jtxtServerName.setText("");
            jtxtPort.setText("");
            //Clear data in main form
            DSTClient.jcmbServers.removeAllItems();
            DSTClient.jcmbTrees.removeAllItems();
            DSTClient.newPropertiesfile = true;
            jbtnDeleteServer.setEnabled(false);
            jbtnDeleteTree.setEnabled(false);
        }
        jlblStatus.setText("Delete Group complete!");
    }
    
    /**
     * refresh Group and Server lists
     *
     * @param action Identify action for that item
     */
    public void refreshLists(String action) {
        //reload Groups
        if (action.equals("Trees")) {
            // Keeps the user's current group across the reload. When it differs from the first
            // group, setSelectedItem fires the action event that reloads that group's servers.
            if (jcmbTrees.getItemCount() > 0) {
                String holdTree = "";
                holdTree = jcmbTrees.getSelectedItem().toString();
                getTrees();
                jcmbTrees.setSelectedItem(holdTree);
            } else {
                getTrees();
            }
        }
        
        //Reload trees
        if (action.equals("DeleteTree")) {
            getTrees();
        }
        
        //Reload servers under nested group
        if (action.equals("Servers")) {
            // Reloads the server list of the group still selected, after a server was added to it
            // or deleted from it.
            getServers(jcmbTrees.getSelectedItem().toString());
        }
        
        // Update main list
        DSTClient.getTrees();
    }
    
    /**
     * updatePropertiesFile calls this when the file is missing. createNewFile makes an empty file,
     * and newPropertiesfile is set so getTrees skips the group key that does not exist yet. If
     * creation fails, only a message is printed and the caller's write goes ahead.
     */
    public void createPropertiesfile() {
        try {
            //File Does Not Exist so create empty file
            File f = DSTClient.propertiesFile;
            f.createNewFile();
            
            DSTClient.newPropertiesfile = true;
        } catch (IOException e) {
            System.out.println("Unable to create file");
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JButton jbtnClose;
    private javax.swing.JButton jbtnDeleteServer;
    private javax.swing.JButton jbtnDeleteTree;
    private javax.swing.JButton jbtnSave;
    /**
     * These two combo boxes are public, unlike the other controls, so code outside this class can
     * reach the lists.
     */
    public javax.swing.JComboBox jcmbServers;
    public javax.swing.JComboBox jcmbTrees;
    private javax.swing.JLabel jlblStatus;
    private javax.swing.JTextField jtxtAddServer;
    /**
     * Text in this field or in jtxtAddServer switches Save into one of its add modes and disables
     * the server list.
     */
    private javax.swing.JTextField jtxtAddTree;
    private javax.swing.JTextField jtxtPort;
    private javax.swing.JTextField jtxtServerName;
    // End of variables declaration//GEN-END:variables
    
}
