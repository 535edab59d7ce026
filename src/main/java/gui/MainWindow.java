/*
 * Builds and runs the main Swing window of a program that keeps user entries as nodes of a single
 * tree, each keyed by an id and timestamp from a Tracker. Track it or Open creates or loads the
 * tree into defaultTree and enables the controls. Add new entry attaches a node under the parent
 * picked in jComboBox2, which lists the nodes of the category picked in jComboBox1. Trees are laid
 * out with the abego TreeLayout library and drawn by NodeTreePane, in the preview panel or a modal
 * dialog. Toolbar buttons and menu items share Action objects.
 */
package gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import logic.Colors;
import logic.Node;
import logic.NodeTreePane;
import logic.ScreenImage;
import logic.Serializer;
import logic.Tracker;
import logic.TreeNodeExtentProvider;

import org.abego.treelayout.TreeForTreeLayout;
import org.abego.treelayout.TreeLayout;
import org.abego.treelayout.util.DefaultConfiguration;
import org.abego.treelayout.util.DefaultTreeForTreeLayout;

/**
 * Single frame that owns all state: the current tree, the last previewed tree, the Tracker for ids
 * and categories, and every widget. The inner Action classes read and change these fields
 * directly.
 */
public class MainWindow extends javax.swing.JFrame
{

    /**
     * initComponents must run first because it creates every widget the following lines configure.
     * The Action fields it passes to buttons and menu items already exist, because field
     * initializers run before the constructor body.
     */
    public MainWindow()
    {
        initComponents();
        setLocationRelativeTo(null);
        this.setTitle("DataTracker");
        // The node data panel stays disabled until a tree exists. Track it and Open enable it, and
        // Clear all disables it again.
        jPanel4.setEnabled(false);
        // Pressing Enter in the frame clicks Track it while that button is enabled.
        getRootPane().setDefaultButton(jButton2);
        // Supplies ids, timestamps and the category list. It is final, so the same Tracker lives
        // as long as the window and Clear all resets it rather than replacing it.
        tracker = new Tracker();
        // Kept so the inner action classes and the dialogs can use the frame as their parent.
        mainWindowRef = this;
    }

    /**
     * Creates, configures and lays out every widget, then packs the frame. jPanel1 is a grid: the
     * toolbar spans row 0, and the node data form fills column 0 from row 1. Column 1 stacks the
     * Track it panel, the parent preview and the Function panel, and the date field sits lower in
     * column 0.
     */
    @SuppressWarnings({"unchecked"})
    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        jRadioButtonMenuItem1 = new JRadioButtonMenuItem();
        jMenuItem5 = new JMenuItem();
        jMenuItem14 = new JMenuItem();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel7 = new JPanel();
        jButton2 = new JButton();
        jTextField4 = new JTextField();
        jLabel6 = new JLabel();
        jPanel4 = new MyPanel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();
        jLabel4 = new JLabel();
        jTextField3 = new JTextField();
        jLabel5 = new JLabel();
        jComboBox1 = new JComboBox<String>();
        
        BoundsPopupMenuListener listener2 = new BoundsPopupMenuListener();
        jComboBox1.addPopupMenuListener(listener2);
        
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel3 = new JLabel();
        jComboBox2 = new JComboBox<String>();
        
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener();
        jComboBox2.addPopupMenuListener(listener);
        
        jButton1 = new JButton();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jButton3 = new JButton();
        jToolBar2 = new JToolBar();

        // OpenAction is created here rather than as a field. Its single instance backs both the
        // toolbar button and the File menu item, in the same way the field actions below are each
        // shared by a button and a menu item.
        OpenAction open = new OpenAction();
        jButton7 = new JButton(open);
        jButton5 = new JButton(save);
        jButton14 = new JButton(export);
        jSeparator3 = new JToolBar.Separator();
        jButton6 = new JButton(clearAll);
        jButton13 = new JButton(deleteNode);
        jButton15 = new JButton(edit);
        jButton16 = new JButton(get);
        jButton17 = new JButton(viewCategory);
        jSeparator7 = new JToolBar.Separator();
        jButton8 = new JButton(customColors);
        jButton4 = new JButton(defaultColors);
        jButton11 = new JButton(saveProfile);
        jButton10 = new JButton(loadProfile);
        jSeparator2 = new JToolBar.Separator();
        jButton12 = new JButton(snapshot);
        jButton9 = new JButton(info);

        jTextField5 = new JTextField();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem(open);

        jMenuItem2 = new JMenuItem(save);
        jSeparator8 = new JPopupMenu.Separator();
        jMenuItem15 = new JMenuItem(export);
        jSeparator1 = new JPopupMenu.Separator();
        jMenuItem3 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem8 = new JMenuItem(clearAll);
        jMenuItem13 = new JMenuItem(deleteNode);
        jMenuItem16 = new JMenuItem(edit);
        jMenuItem17 = new JMenuItem(get);
        jMenuItem18 = new JMenuItem(viewCategory);
        jSeparator4 = new JPopupMenu.Separator();
        jMenuItem4 = new JMenuItem(customColors);
        jMenuItem9 = new JMenuItem(defaultColors);
        jSeparator5 = new JPopupMenu.Separator();
        jMenuItem10 = new JMenuItem(saveProfile);
        jMenuItem11 = new JMenuItem(loadProfile);
        jSeparator6 = new JPopupMenu.Separator();
        jMenuItem12 = new JMenuItem(snapshot);
        jMenu3 = new JMenu();
        jMenuItem6 = new JMenuItem(info);

        jMenuItem7 = new JMenuItem();

        jRadioButtonMenuItem1.setSelected(true);
        jRadioButtonMenuItem1.setText("jRadioButtonMenuItem1");

        jMenuItem5.setText("jMenuItem5");

        jMenuItem14.setText("jMenuItem14");

        // Closing the window ends the JVM. The frame cannot be resized by the user, so its size
        // changes only through pack calls, such as the one in previewNode.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);
        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setBorder(BorderFactory.createTitledBorder("Main control"));
        jPanel2.setLayout(new GridBagLayout());

        jButton2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButton2.setText("Track it");
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        jTextField4.setFont(new java.awt.Font("SansSerif", 0, 13)); // NOI18N

        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        jLabel6.setText("What do you want to track?");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        // Two rows: the prompt label on top, and below it the Track it button with a 150 pixel
        // input field. Flexible container gaps on both sides keep each row centred.
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel6)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton2, javax.swing.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                .addGap(20, 20, 20))
        );

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jPanel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx and ipady add 51 and 2 pixels of internal padding to the panel's size inside
        // jPanel1.
        gridBagConstraints.ipadx = 51;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.insets = new Insets(5, 6, 0, 0);
        jPanel1.add(jPanel2, gridBagConstraints);

        jPanel4.setBorder(BorderFactory.createTitledBorder("Node data"));
        // Minimum and maximum are 277 by 335 while the preferred size is 320 by 358. The enclosing
        // GridBagLayout uses the preferred size when there is room.
        jPanel4.setMaximumSize(new java.awt.Dimension(277, 335));
        jPanel4.setMinimumSize(new java.awt.Dimension(277, 335));
        jPanel4.setPreferredSize(new java.awt.Dimension(320, 358));
        jPanel4.setLayout(new GridBagLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Title");
        // The form grid puts labels in column 0 on the even rows 0, 2, 4, 6 and 8. Each field
        // spans columns 1 to 3 over two rows, so labels and fields line up. The description fills
        // row 10 and the add button sits in row 11.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(29, 86, 0, 0);
        jPanel4.add(jLabel1, gridBagConstraints);

        jTextField1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 178;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(27, 10, 0, 16);
        jPanel4.add(jTextField1, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Category");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 61, 0, 0);
        jPanel4.add(jLabel2, gridBagConstraints);

        jTextField2.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jTextField2.setMaximumSize(new java.awt.Dimension(140, 20));
        jTextField2.setMinimumSize(new java.awt.Dimension(140, 20));
        jTextField2.setPreferredSize(new java.awt.Dimension(140, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 44;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(11, 10, 0, 16);
        jPanel4.add(jTextField2, gridBagConstraints);

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Link");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 89, 0, 0);
        jPanel4.add(jLabel4, gridBagConstraints);

        jTextField3.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jTextField3.setMaximumSize(new java.awt.Dimension(140, 20));
        jTextField3.setMinimumSize(new java.awt.Dimension(140, 20));
        jTextField3.setPreferredSize(new java.awt.Dimension(140, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 44;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(11, 10, 0, 16);
        jPanel4.add(jTextField3, gridBagConstraints);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Parent Category");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 21, 0, 0);
        jPanel4.add(jLabel5, gridBagConstraints);

        jComboBox1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jComboBox1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBox1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 185;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(11, 10, 0, 16);
        jPanel4.add(jComboBox1, gridBagConstraints);

        jScrollPane1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N

        jTextArea1.setColumns(20);
        jTextArea1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(BorderFactory.createTitledBorder(null, "Description", TitledBorder.LEFT, TitledBorder.TOP));
        // The description starts disabled like the rest of the form; Track it and Open enable it.
        jTextArea1.setEnabled(false);
        jTextArea1.setMaximumSize(null);
        jTextArea1.setMinimumSize(null);
        jScrollPane1.setViewportView(jTextArea1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Weights of 1.0 with BOTH fill make the description area the part of the form that takes
        // any extra space.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(11, 10, 0, 16);

        jPanel4.add(jScrollPane1, gridBagConstraints);

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Parent entry");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 41, 0, 0);
        jPanel4.add(jLabel3, gridBagConstraints);

        jComboBox2.setMaximumSize(new java.awt.Dimension(140, 20));
        jComboBox2.setMinimumSize(new java.awt.Dimension(140, 20));
        jComboBox2.setPreferredSize(new java.awt.Dimension(140, 20));
        jComboBox2.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                jComboBox2ItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 44;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(11, 10, 0, 16);
        jPanel4.add(jComboBox2, gridBagConstraints);

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        jButton1.setIcon(new ImageIcon(getClass().getResource("/icons/entry (Custom) (2).png")));
        jButton1.setText("Add new entry");
        jButton1.setToolTipText("");
        jButton1.setHorizontalAlignment(SwingConstants.TRAILING);
        jButton1.setIconTextGap(3);
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.insets = new Insets(11, 10, 0, 16);
        jPanel4.add(jButton1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 23;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel1.add(jPanel4, gridBagConstraints);

        jPanel3.setBorder(BorderFactory.createTitledBorder("Preview Parent entry"));
        // This panel shows the chosen parent entry. previewNode fills it later, and the group
        // layout set here only reserves a 320 by 156 empty area until then.
        jPanel3.setToolTipText("This will be the parent entry of the new inserted node");
        jPanel3.setPreferredSize(new java.awt.Dimension(328, 180));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 320, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 156, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.insets = new Insets(5, 6, 0, 0);
        jPanel1.add(jPanel3, gridBagConstraints);

        jPanel5.setBorder(BorderFactory.createTitledBorder(null, "Function", TitledBorder.LEFT, TitledBorder.TOP));
        jPanel5.setPreferredSize(new java.awt.Dimension(221, 90));
        jPanel5.setLayout(new GridBagLayout());

        jButton3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton3.setIcon(new ImageIcon(getClass().getResource("/icons/diagram (Custom) (2).png")));
        jButton3.setText("View tree graph");
        jButton3.setToolTipText("Render tree");

        // View tree graph stays disabled until a tree exists, so its handler can rely on
        // getDefaultTree being non-null.
        jButton3.setEnabled(false);
        jButton3.setPreferredSize(new java.awt.Dimension(180, 50));
        jButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 13;
        gridBagConstraints.ipady = 7;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(16, 16, 19, 0);
        jPanel5.add(jButton3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 6, 0, 0);
        jPanel1.add(jPanel5, gridBagConstraints);

        jToolBar2.setBorder(BorderFactory.createTitledBorder(""));
        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        // The toolbar is fixed at 40 pixels high and at least 615 pixels wide. This sets the
        // minimum width of the frame's top row.
        jToolBar2.setMaximumSize(new java.awt.Dimension(32772, 40));
        jToolBar2.setMinimumSize(new java.awt.Dimension(615, 40));
        jToolBar2.setPreferredSize(new java.awt.Dimension(615, 40));

        
        jButton7.setIcon(new ImageIcon(getClass().getResource("/icons/open_30x30.png"))); // NOI18N
        jButton7.setToolTipText("Open");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton7);

        jButton5.setIcon(new ImageIcon(getClass().getResource("/icons/save_30x30.png"))); // NOI18N
        jButton5.setToolTipText("Save");
        // Buttons that need a tree start disabled. Open, the color buttons, save profile and info
        // start enabled. Load profile waits until a profile has been saved.
        jButton5.setEnabled(false);
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton5);

        jButton14.setIcon(new ImageIcon(getClass().getResource("/icons/txt_32x32.png"))); // NOI18N
        jButton14.setToolTipText("Export tree graph to .txt");
        jButton14.setEnabled(false);
        jButton14.setFocusable(false);
        jButton14.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton14.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton14);
        jToolBar2.add(jSeparator3);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/icons/clear_30x30.png"))); // NOI18N
        jButton6.setToolTipText("Clear all");
        jButton6.setEnabled(false);
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton6);

        jButton13.setIcon(new ImageIcon(getClass().getResource("/icons/remove2_30x30.png"))); // NOI18N
        jButton13.setToolTipText("Remove node from tree");
        jButton13.setEnabled(false);
        jButton13.setFocusable(false);
        jButton13.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton13.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton13);

        jButton15.setIcon(new ImageIcon(getClass().getResource("/icons/edit_30x30.png"))); // NOI18N
        jButton15.setToolTipText("Edit node fields");
        jButton15.setEnabled(false);
        jButton15.setFocusable(false);
        jButton15.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton15.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton15);

        jButton16.setIcon(new ImageIcon(getClass().getResource("/icons/get_32x32.png"))); // NOI18N
        jButton16.setToolTipText("Get node fields");
        jButton16.setEnabled(false);
        jButton16.setFocusable(false);
        jButton16.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton16.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton16);

        jButton17.setIcon(new ImageIcon(getClass().getResource("/icons/viewTreeCategory_30x30.png"))); // NOI18N
        jButton17.setToolTipText("View tree category");
        jButton17.setEnabled(false);
        jButton17.setFocusable(false);
        jButton17.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton17.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton17);
        jToolBar2.add(jSeparator7);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/icons/palette_30x30.png"))); // NOI18N
        jButton8.setToolTipText("Customize colors");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton8);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/icons/default color_25x25.png"))); // NOI18N
        jButton4.setToolTipText("Set default colors");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton4);

        jButton11.setIcon(new ImageIcon(getClass().getResource("/icons/save color profile_35x35.png"))); // NOI18N
        jButton11.setToolTipText("Save this color profile");
        jButton11.setFocusable(false);
        jButton11.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton11);

        jButton10.setIcon(new ImageIcon(getClass().getResource("/icons/load color profile_35x35.png"))); // NOI18N
        jButton10.setToolTipText("Load color profile");
        jButton10.setEnabled(false);
        jButton10.setFocusable(false);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton10);
        jToolBar2.add(jSeparator2);

        jButton12.setIcon(new ImageIcon(getClass().getResource("/icons/snapshot_35x35.png"))); // NOI18N
        jButton12.setToolTipText("Take tree graph snapshot");
        jButton12.setEnabled(false);
        jButton12.setFocusable(false);
        jButton12.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton12);

        jButton9.setIcon(new ImageIcon(getClass().getResource("/icons/info_30x30.png"))); // NOI18N
        jButton9.setToolTipText("Info");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(jButton9);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel1.add(jToolBar2, gridBagConstraints);

        // With no border and the panel's grey background, the date field blends into the panel.
        jTextField5.setBackground(new java.awt.Color(238, 238, 238));
        jTextField5.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.ipady = 13;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 23, 5, 0);
        jPanel1.add(jTextField5, gridBagConstraints);
        Date now = new Date();
        // Formats the current date as full weekday name, day of month, full month name and
        // four-digit year, in the default locale. The text is set once here and not refreshed.
        String dateText = new SimpleDateFormat("EEEE, d MMMM yyyy").format(now);
        jTextField5.setText(dateText);
        
        jMenu1.setText("File");

        jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/icons/open_20x20.png"))); // NOI18N
        jMenuItem1.setText("Open");
        // Menu items built from the shared actions are never disabled, unlike the toolbar buttons.
        // For that reason each action checks for a missing tree or profile itself.
        jMenu1.add(jMenuItem1);

        jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/icons/save_20x20.png"))); // NOI18N
        jMenuItem2.setText("Save");
        jMenu1.add(jMenuItem2);
        jMenu1.add(jSeparator8);

        jMenuItem15.setIcon(new ImageIcon(getClass().getResource("/icons/txt_22x22.png"))); // NOI18N
        jMenuItem15.setText("Export to .txt");
        jMenu1.add(jMenuItem15);
        jMenu1.add(jSeparator1);

        jMenuItem3.setIcon(new ImageIcon(getClass().getResource("/icons/exit20x20.png"))); // NOI18N
        jMenuItem3.setText("Exit");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem3);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Options");

        jMenuItem8.setIcon(new ImageIcon(getClass().getResource("/icons/clear_20x20.png"))); // NOI18N
        jMenuItem8.setText("Clear all");
        // jMenuItem8 already runs ClearAllAction, which it was constructed with. This listener
        // adds a second handler alongside it.
        jMenuItem8.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuItem8ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem8);

        jMenuItem13.setIcon(new ImageIcon(getClass().getResource("/icons/remove2_20x20.png"))); // NOI18N
        jMenuItem13.setText("Delete node");
        jMenu2.add(jMenuItem13);

        jMenuItem16.setIcon(new ImageIcon(getClass().getResource("/icons/edit_20x20.png"))); // NOI18N
        jMenuItem16.setText("Edit node fields");
        jMenu2.add(jMenuItem16);

        jMenuItem17.setIcon(new ImageIcon(getClass().getResource("/icons/get_22x22.png"))); // NOI18N
        jMenuItem17.setText("Get node fields");
        jMenu2.add(jMenuItem17);

        jMenuItem18.setIcon(new ImageIcon(getClass().getResource("/icons/viewTreeCategory_20x20.png"))); // NOI18N
        jMenuItem18.setText("View tree category");
        jMenu2.add(jMenuItem18);
        jMenu2.add(jSeparator4);

        jMenuItem4.setText("Customize Graph colors");
        jMenu2.add(jMenuItem4);

        jMenuItem9.setText("Set default colors");
        jMenu2.add(jMenuItem9);
        jMenu2.add(jSeparator5);

        jMenuItem10.setText("Save this color profile");
        jMenu2.add(jMenuItem10);

        jMenuItem11.setText("Load saved color profile");
        jMenu2.add(jMenuItem11);
        jMenu2.add(jSeparator6);

        jMenuItem12.setIcon(new ImageIcon(getClass().getResource("/icons/camera_20x20.png"))); // NOI18N
        jMenuItem12.setText("Take graph snapshot");
        jMenu2.add(jMenuItem12);

        jMenuBar1.add(jMenu2);

        jMenu3.setText("About");

        jMenuItem6.setIcon(new ImageIcon(getClass().getResource("/icons/info_20x20.png")));
        jMenuItem6.setText("Info");
        jMenu3.add(jMenuItem6);

        jMenuItem7.setIcon(new ImageIcon(getClass().getResource("/icons/gplv3_new.png"))); // NOI18N
        jMenuItem7.setText("Read license GPL v3.0");
        jMenuItem7.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuItem7ActionPerformed(evt);
            }
        });
        jMenu3.add(jMenuItem7);

        jMenuBar1.add(jMenu3);

        setJMenuBar(jMenuBar1);

        // The content pane holds only jPanel1, at its preferred height, with a stretchable gap to
        // its right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // pack sizes the frame to the preferred sizes set above. Because the frame is not
        // resizable, later size changes come only from further pack calls.
        pack();
    }

    /**
     * Opens the whole tree in a modal dialog. The button is enabled only while a tree exists.
     */
    private void jButton3ActionPerformed(ActionEvent evt)
    {
        dispayTree(getDefaultTree());
    }

    /**
     * Choosing a category refills the parent entry list with the nodes of that category.
     */
    private void jComboBox1ActionPerformed(ActionEvent evt)
    {
        updateComboBox2();
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        // Whitespace is removed only for the empty check; the node keeps the category exactly as
        // typed. For example, "   " is rejected, while " Work " is accepted and stored with its
        // spaces.
        String category = jTextField2.getText().replaceAll("\\s", "");

        if (category.isEmpty())
        {
            JOptionPane.showMessageDialog(this, "You need to enter Category", "No category", JOptionPane.ERROR_MESSAGE);
        } 
        else 
        {
            String timestamp = tracker.createTimestamp();
            int id = tracker.createId();
            // For id 4 and timestamp T the key is "#4, T". The same id and timestamp are also
            // passed to the node as separate values.
            String key = "#"+Integer.toString(id)+", "+timestamp;
            Node newNode = new Node(key, jTextField1.getText(), jTextField2.getText(), jTextField3.getText(), jTextArea1.getText(), id, timestamp);
            String curCategory = jTextField2.getText();
            String parentEntry = String.valueOf(jComboBox2.getSelectedItem());

            // Parent items read "#id, text", so the id lies between the first '#' and the first
            // comma. For "#12, Buy milk", start is 1, end is 3 and nodeId is 12. The first comma
            // always follows the digits, so commas in a title do not disturb the parse.
            int start = parentEntry.indexOf("#") + 1;
            int end = parentEntry.indexOf(",");
            int nodeId = Integer.parseInt(parentEntry.substring(start, end));

            // The live tree is searched so the new node attaches to the very Node instance stored
            // in defaultTree, not to a copy.
            Node foundNode = findNodeInTree(getDefaultTree().getRoot(), nodeId);

            if (foundNode == null)
            {
                JOptionPane.showMessageDialog(this, "No such entry", "Error", JOptionPane.ERROR_MESSAGE);
            } 
            else 
            {
                // After the child is added, the parent list is rebuilt. The new node then appears
                // as a possible parent when its category matches the one selected in jComboBox1.
                getDefaultTree().addChild(foundNode, newNode);
                updateComboBox2();
            }
            // A category is registered once, in both the tracker list and jComboBox1, keeping the
            // two in step. Adding to a non-empty combo box leaves its current selection unchanged.
            if (!tracker.getCategories().contains(curCategory)) 
            {
                tracker.getCategories().add(curCategory);
                jComboBox1.addItem(curCategory);
            }
            // The form is cleared for the next entry. The full tree is then shown in a modal
            // dialog, so this handler returns only when that dialog is closed.
            jTextField1.setText("");
            jTextField2.setText("");
            jTextField3.setText("");
            jTextArea1.setText("");
            dispayTree(getDefaultTree());
        }
    }

    /**
     * Creates a 1 by 1 image only to obtain a Graphics object, so font metrics are available
     * without an on-screen component. Callers take getFont() from the result to give tree panes a
     * plain 11-point SansSerif font. A new image is built on every call.
     */
    public static FontMetrics returnFontMetrics() {
        final Font font = new Font("SansSerif", Font.PLAIN, 11);
        final BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        return img.getGraphics().getFontMetrics(font);
    }

    /**
     * Starts a tracking session from the text in jTextField4. It disables that field and Track it,
     * enables the form and every tree-dependent button, and creates a root node whose category is
     * the typed text.
     */
    private void jButton2ActionPerformed(ActionEvent evt)
    {
        String imput = jTextField4.getText().replaceAll("\\s", "");

        // Input made only of whitespace counts as empty. Otherwise the original, unstripped text
        // becomes the root category.
        if (imput.isEmpty()) 
        {
            JOptionPane.showMessageDialog(this, "You did not enter anything to track!", "Nothing to track", JOptionPane.ERROR_MESSAGE);
        } 
        else 
        {
            jTextField4.setEnabled(false);
            jButton2.setEnabled(false);
            jPanel4.setEnabled(true);
            jTextArea1.setEnabled(true);
            jButton3.setEnabled(true);
            jButton6.setEnabled(true);
            jButton13.setEnabled(true);
            jButton12.setEnabled(true);
            jButton5.setEnabled(true);
            jButton14.setEnabled(true);
            jButton15.setEnabled(true);
            jButton16.setEnabled(true);
            jButton17.setEnabled(true);

            String timestamp = tracker.createTimestamp();
            int id = tracker.createId();
            String key = "#"+Integer.toString(id)+", "+timestamp;

            // The root has an empty title, link and description; only its category, id and
            // timestamp carry data.
            Node root = new Node(key, "", jTextField4.getText(), "", "",id, timestamp);            
            tracker.getCategories().add(root.getCategory());
            // defaultTree is still null at this point: it starts null, and Clear all resets it to
            // null. So the listener fired when this first item is added and selected finds no tree
            // and does nothing. That is why jComboBox2 is filled by hand on the next line.
            jComboBox1.addItem(root.getCategory());
            jComboBox2.addItem("#"+root.getId()+", "+root.getCategory());
            // Index 0 makes the root the parent for the first entry. jComboBox2's item listener
            // also sees no tree yet, so the preview is drawn explicitly further down.
            jComboBox2.setSelectedIndex(0);
            
            // The tree must be stored before the preview and display calls, because both read it
            // through getDefaultTree.
            setDefaultTree(new DefaultTreeForTreeLayout<Node>(root));
            lastPreviewdTree = getDefaultTree();
            updatefLastPreviewed();
            dispayTree(getDefaultTree());
        }
    }

    /**
     * Redraws the preview whenever the parent selection changes. Swing sends one item event for
     * the deselected entry and one for the newly selected one. Both reach this method, so the
     * preview can be built twice per change.
     */
    private void jComboBox2ItemStateChanged(ItemEvent evt)
    {
        String selected = String.valueOf(jComboBox2.getSelectedItem());
        // The "null" test covers an empty combo box, whose missing selection String.valueOf turns
        // into that text. This happens, for example, while removeAllItems empties the list.
        if (getDefaultTree() != null && !"null".equals(selected))
        {
            DefaultTreeForTreeLayout<Node> newDefaultTree = null;
            int start = selected.indexOf("#") + 1;
            int end = selected.indexOf(",");
            int nodeId = Integer.parseInt(selected.substring(start, end));
            Node foundNode = findNodeInTree(getDefaultTree().getRoot(), nodeId);

            if (foundNode == null) 
            {
                JOptionPane.showMessageDialog(this, "No such entry", "Error", JOptionPane.ERROR_MESSAGE);
            } 
            else
            {
                // The preview tree is a new DefaultTreeForTreeLayout with the found node as its
                // root and no children added, so it shows that entry on its own. lastPreviewdTree
                // keeps it for redraws after color changes.
                newDefaultTree = new DefaultTreeForTreeLayout<Node>(foundNode);
                lastPreviewdTree = newDefaultTree;
            }
            previewNode(newDefaultTree, jPanel3);
        }
    }

    private void jMenuItem8ActionPerformed(ActionEvent evt)
    {
    }

    /**
     * Exit ends the JVM at once with status 0, without prompting to save.
     */
    private void jMenuItem3ActionPerformed(ActionEvent evt)
    {
        System.exit(0);
    }

    /**
     * Shows the GPL text from the classpath resource license/gplv3.txt in a modal dialog owned by
     * the main window. The text is read line by line using the platform's default charset.
     */
    private void jMenuItem7ActionPerformed(ActionEvent evt)
    {
        final int PIXELS = 50;
        JDialog win = new JDialog(mainWindowRef, true);
        JPanel panel = new JPanel();
        JTextArea textArea = new JTextArea();
        JScrollPane scroll = new JScrollPane(textArea);
        JScrollPane scroll2 = new JScrollPane(panel);
        textArea.setFont(new Font("Tahoma", Font.PLAIN, 13));
        textArea.setEditable(false);
        panel.add(scroll);
        win.add(scroll2);

        // The context class loader resolves the path without a leading slash, relative to the
        // classpath root.
        final ClassLoader classloader = Thread.currentThread().getContextClassLoader();
        InputStream is = classloader.getResourceAsStream("license/gplv3.txt");

        try (BufferedReader br = new BufferedReader(new InputStreamReader(is)))
        {
            String line;

            while ((line = br.readLine()) != null) 
            {
                textArea.append(line + "\n");
            }
        } 
        catch (IOException ex)
        {
            // A read error is logged, and the dialog still opens with whatever text was appended
            // before the error.
            Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
        }

        final GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        // The dialog keeps the width pack gives it but is made as tall as the screen minus 50
        // pixels. On a 1080 pixel high screen that is 1030.
        final int height = gd.getDisplayMode().getHeight() - PIXELS;

        win.setTitle("General Public License v3.0");
        win.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        win.pack();
        win.setSize(win.getWidth(), height);
        win.setLocationRelativeTo(mainWindowRef);
        win.setVisible(true);
    }

    /**
     * Collects nodes in pre-order: the node itself, then each child's subtree in child order. A
     * leaf child is added directly, which matches what recursing on it would do. For root R with
     * children A (a leaf) and B, where B has child C, the list becomes R, A, B, C. The caller
     * supplies the list, and nodes are appended to whatever it already holds.
     */
    public void traverseTree(DefaultTreeForTreeLayout<Node> tree, Node node, ArrayList<Node> list)
    {
        list.add(node);
        for (Node child : tree.getChildrenList(node))
        {
            if (!tree.isLeaf(child))
                traverseTree(tree, child, list);
            else
                list.add(child);
        }
    }

    /**
     * Sets the system look and feel before any component exists, so every widget uses it. On
     * failure the error is logged and the default look is kept. The window itself is built and
     * shown on the event dispatch thread.
     */
    public static void main(String args[])
    {

        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        java.awt.EventQueue.invokeLater(new Runnable()
        {

            public void run()
            {
                new MainWindow().setVisible(true);
            }
        });
    }
    
    /**
     * These Action objects are field initializers, so they exist before the constructor calls
     * initComponents. initComponents passes each one to both a toolbar button and a menu item.
     */
    LoadColorProfileAction loadProfile = new LoadColorProfileAction();
    private JButton jButton10;
    SaveColorProfileAction saveProfile = new SaveColorProfileAction();
    private JButton jButton11;
    SnapshotAction snapshot = new SnapshotAction();
    private JButton jButton12;
    DeleteNodeAction deleteNode = new DeleteNodeAction();
    private JButton jButton13;
    ExportAction export = new ExportAction();
    private JButton jButton14;
    EditAction edit = new EditAction();
    private JButton jButton15;
    GetAction get = new GetAction();
    private JButton jButton16;
    ViewCategoryAction viewCategory = new ViewCategoryAction();
    private JButton jButton17;
    private JButton jButton2;
    private JButton jButton3;
    SetDefaultColorsAction defaultColors = new SetDefaultColorsAction();
    private JButton jButton4;
    SaveAction save = new SaveAction();
    private JButton jButton5;
    ClearAllAction clearAll = new ClearAllAction();
    private JButton jButton6;
    private JButton jButton7;
    CustomColorsAction customColors = new CustomColorsAction();
    private JButton jButton8;
    InfoAction info = new InfoAction();
    private JButton jButton9;
    /**
     * Lists each known category once, in the same order as tracker.getCategories(), since every
     * add and remove changes both together. Choosing an entry refills jComboBox2.
     */
    JComboBox<String> jComboBox1;
    /**
     * Holds "#id, text" strings, where text is the category for node 0 and the title for any other
     * node. The add handler and the item listener parse the id back out of these strings.
     */
    private JComboBox<String> jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem10;
    private JMenuItem jMenuItem11;
    private JMenuItem jMenuItem12;
    private JMenuItem jMenuItem13;
    private JMenuItem jMenuItem14;
    private JMenuItem jMenuItem15;
    private JMenuItem jMenuItem16;
    private JMenuItem jMenuItem17;
    private JMenuItem jMenuItem18;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JMenuItem jMenuItem9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JRadioButtonMenuItem jRadioButtonMenuItem1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JToolBar.Separator jSeparator7;
    private JPopupMenu.Separator jSeparator8;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JToolBar jToolBar2;

    
    /**
     * Returns true only when Integer.parseInt accepts the text, such as "5" or "-3". null, an
     * empty string, "5.0" and values outside the int range all return false, because parseInt
     * throws NumberFormatException for each.
     */
    public static boolean isInteger(String s)
    {
        try
        {
            Integer.parseInt(s);
        } catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Redraws the remembered preview so it picks up new colors. It does nothing before the first
     * preview exists or after Clear all.
     */
    void updatefLastPreviewed()
    {
        if (lastPreviewdTree != null)
        {
            previewNode(lastPreviewdTree, jPanel3);
        }
    }

    /**
     * Lays out the given tree and places the drawing in previewPanel, replacing what was there.
     * The gap is 50 between levels and 10 between neighbouring nodes, and TreeNodeExtentProvider
     * supplies each node's size.
     */
    private void previewNode(final DefaultTreeForTreeLayout<Node> defaultTree, final JPanel previewPanel)
    {
        TreeForTreeLayout<Node> tree = defaultTree;

        double gapBetweenLevels = 50;
        double gapBetweenNodes = 10;
        DefaultConfiguration<Node> configuration = new DefaultConfiguration<Node>(gapBetweenLevels, gapBetweenNodes);

        // create the NodeExtentProvider for the tree nodes
        TreeNodeExtentProvider nodeExtentProvider = new TreeNodeExtentProvider();

        // create a TreeLayout for the given tree
        TreeLayout<Node> treeLayout = new TreeLayout<Node>(tree, nodeExtentProvider, configuration);

        // Create a panel that draws the nodes and edges and show it in the preview panel
        NodeTreePane panel = new NodeTreePane(treeLayout);
        // removeAll before add keeps a single drawing in the panel. revalidate and repaint make
        // the change visible, and pack refits the non-resizable frame to the new preview size.
        previewPanel.removeAll();
        panel.setFont(returnFontMetrics().getFont());
        // A GridBagLayout replaces the GroupLayout set in initComponents, which has no entry for
        // the new pane. With one component and default constraints, the drawing is centred.
        previewPanel.setLayout(new GridBagLayout());
        previewPanel.add(panel);
        previewPanel.revalidate();
        previewPanel.repaint();
        pack();
    }

    /**
     * Builds the same layout as previewNode, with gaps of 50 and 10, for the given tree. It shows
     * the result through showInDialog, which blocks until the modal dialog is closed.
     */
    void dispayTree(final DefaultTreeForTreeLayout<Node> defaultTree)
    {
        TreeForTreeLayout<Node> tree = defaultTree;

        double gapBetweenLevels = 50;
        double gapBetweenNodes = 10;
        DefaultConfiguration<Node> configuration = new DefaultConfiguration<Node>(gapBetweenLevels, gapBetweenNodes);

        // create the NodeExtentProvider for the tree nodes
        TreeNodeExtentProvider nodeExtentProvider = new TreeNodeExtentProvider();

        // create a TreeLayout for the given tree
        TreeLayout<Node> treeLayout = new TreeLayout<Node>(tree, nodeExtentProvider, configuration);

        // Create a panel that draws the nodes and edges and show this panel
        NodeTreePane panel = new NodeTreePane(treeLayout);
        showInDialog(panel);
    }

    /**
     * Wraps the pane in a scroll pane inside a new modal dialog with a 10 pixel empty border. It
     * then limits the dialog to the screen size less 50 pixels. If the packed height is too large,
     * only the height is cut; the width is checked only when the height fits. On a 1920 by 1080
     * screen, a packed 2500 by 900 dialog becomes 1870 by 900.
     */
    private void showInDialog(final JComponent panel)
    {
        final int PIXELS = 50;
        JDialog dialog = new JDialog();
        panel.setFont(returnFontMetrics().getFont());
        JScrollPane scroll = new JScrollPane(panel);

        Container contentPane = dialog.getContentPane();
        ((JComponent)contentPane).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        contentPane.add(scroll);
        dialog.pack();
        final GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        final int width = gd.getDisplayMode().getWidth() - PIXELS;
        final int height = gd.getDisplayMode().getHeight() - PIXELS;
        Dimension dialogDim = dialog.getSize();
        if (dialogDim.height > height)
        {
            Dimension dim = new Dimension(dialogDim.width, height);
            dialog.setSize(dim);
        }    
        else if (dialogDim.width > width)
        {
            Dimension dim = new Dimension(width, dialogDim.height);
            dialog.setSize(dim);
        }

        // The title names the root category of defaultTree, whichever tree was passed in, so
        // defaultTree must be non-null here.
        dialog.setTitle("Tracking: " + getDefaultTree().getRoot().getCategory());
        // The dialog is modal, so setVisible(true) returns only once it is closed.
        // ViewCategoryAction relies on this to undo its shading after the user has looked.
        dialog.setModal(true);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    /**
     * Rebuilds jComboBox2 with every node whose category equals the one selected in jComboBox1, in
     * pre-order. It does nothing while there is no tree.
     */
    void updateComboBox2()
    {
        // With nothing selected, String.valueOf gives "null", which matches only a category
        // spelled that way.
        String selCategory = String.valueOf(jComboBox1.getSelectedItem());
        if (getDefaultTree() != null)
        {
            // Removing and adding items fires jComboBox2's item listener, which redraws the
            // preview for each new selection.
            jComboBox2.removeAllItems();
            ArrayList<Node> sameCategoryNodes = new ArrayList<Node>();
            findSimilarNodes(getDefaultTree().getRoot(), sameCategoryNodes, selCategory);
            for (Node aNode : sameCategoryNodes)
            {
                // Node 0 is listed by the category of the first node found. The search starts at
                // the root, so when the root is node 0 this is the root's own category. Every
                // other node is listed by its title.
                if (aNode.getId() == 0)
                    jComboBox2.addItem("#0, " + sameCategoryNodes.get(0).getCategory());
                else
                    jComboBox2.addItem("#" + aNode.getId() + ", " + aNode.getTitle());
            }
        }
    }

    /**
     * Adds to theList, in pre-order, every node in aNode's subtree whose category equals the given
     * one exactly, including case. Children come from defaultTree, so aNode must belong to that
     * tree.
     */
    void findSimilarNodes(Node aNode, ArrayList<Node> theList, String category)
    {
        if (aNode.getCategory().equals(category))
            theList.add(aNode);
        for (Node child : getDefaultTree().getChildren(aNode))
        {
            findSimilarNodes(child, theList, category);
        }
    }

    /**
     * Depth-first search of defaultTree starting at node, visiting children in order and stopping
     * at the first node with the given id. It returns null for a null start or when no node
     * matches.
     */
    Node findNodeInTree(Node node, final int id)
    {
        if (node != null)
        {
            if (node.getId() == id)
            {
                return node;
            } 
            else
            {
                for (Node child : getDefaultTree().getChildren(node))
                {
                    Node temp = findNodeInTree(child, id);

                    if (temp != null)
                    {
                        return temp;
                    }
                }
            }
            return null;
        } 
        else
            return null;
    }

    /**
     * Walks node's subtree and registers each category not yet known in both the tracker and
     * jComboBox1. It returns the largest id seen, using maxId as the starting floor. For ids 0, 3
     * and 7 and a start of 0, it returns 7.
     */
    private int populateCategoriesAndId(final DefaultTreeForTreeLayout<Node> tree, Node node, int maxId)
    {
        String category = node.getCategory();
        
        if (node.getId() > maxId)
            maxId = node.getId();
        if (!tracker.getCategories().contains(category))
        {
            tracker.getCategories().add(category);
            jComboBox1.addItem(category);
        }
        
        List<Node> children = tree.getChildrenList(node);
        for (Node child : children)
        {
            // Each child starts from the current maximum, so the result can only grow as siblings
            // are visited.
            int childMaxId = populateCategoriesAndId(tree, child, maxId);
            
            if (childMaxId > maxId)
                maxId = childMaxId;
        }
        
        return maxId;
    }
    
    /**
     * defaultTree is the whole tracked tree. It is null before Track it or Open and after Clear
     * all, and most handlers check for that.
     */
    DefaultTreeForTreeLayout<Node> getDefaultTree()
    {
        return defaultTree;
    }
    
    void setDefaultTree(DefaultTreeForTreeLayout<Node> defaultTree)
    {
        this.defaultTree = defaultTree;
    }

    /**
     * Hands out new ids and timestamps and holds the list of known categories. OpenAction sets its
     * id, ClearAllAction resets it, and DeleteNodeAction may lower it.
     */
    final Tracker tracker;
    private final JFrame mainWindowRef;
    /**
     * The tree last drawn in the preview panel, redrawn by updatefLastPreviewed when colors
     * change.
     */
    private DefaultTreeForTreeLayout<Node> lastPreviewdTree;
    private DefaultTreeForTreeLayout<Node> defaultTree;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton1;
    
    /**
     * Loads a tree from a .dt file chosen by the user and makes it the current tree. It then
     * rebuilds the category list and the tracker id from the loaded nodes.
     */
    private class OpenAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent ae)
        {            
            // Display dialog and offer (open | Cancel)            
            JFileChooser fc = new JFileChooser();
            // The filter lists folders and names ending in .dt; it only limits what the chooser
            // shows.
            fc.setFileFilter(new FileFilter()
            {
                public boolean accept(File f) 
                {
                    if (f.isDirectory()) 
                        return true;
                    String name = f.getName();
                    return name.endsWith(".dt");
                }
                
                public String getDescription()
                {
                    return "*.dt, DataTracker file";
                }
            });
            int returnVal = fc.showOpenDialog(jMenuItem1);

            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                File file = fc.getSelectedFile();
                String filePath = file.getPath();
                        
                System.out.println("Opening: " + file.getName() 
                                    + "." + "\n");
                try
                {                    
                    // deserialize runs first, then error() is checked, and only then is buidTree
                    // called. String.valueOf turns a null error into "null", so the text "null"
                    // means no error was reported.
                    Serializer.deserialize(filePath);
                    String error = String.valueOf(Serializer.error());                    
                    System.out.println("this is error: " + error);
                    if (error.equals("null"))
                    {
                        // The tree is stored before jComboBox1 is cleared and refilled. That way
                        // the combo's listener calls updateComboBox2 against the loaded tree and
                        // rebuilds the parent list from it.
                        setDefaultTree(Serializer.buidTree());
                        if (getDefaultTree() != null)
                        {
                            jTextField4.setText(getDefaultTree().getRoot().getCategory());
                            jTextField4.setEnabled(false);
                            jButton2.setEnabled(false);
                            jPanel4.setEnabled(true);
                            jTextArea1.setEnabled(true);
                            jButton3.setEnabled(true);
                            jButton6.setEnabled(true);
                            jButton13.setEnabled(true);
                            jButton12.setEnabled(true);
                            jButton5.setEnabled(true);
                            jButton14.setEnabled(true);
                            jButton15.setEnabled(true);
                            jButton16.setEnabled(true);
                            jButton17.setEnabled(true);
                            
                            // Categories and the combo box are rebuilt from scratch so only the
                            // file's categories remain. The tracker id is then set to the highest
                            // id found in the file.
                            jComboBox1.removeAllItems();
                            tracker.clearCategories();
                            int id = populateCategoriesAndId(getDefaultTree(), getDefaultTree().getRoot(), 0);
                            tracker.setId(id);
                            
                            dispayTree(getDefaultTree());
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(mainWindowRef, "No Data!", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    else                        
                    {
                        JOptionPane.showMessageDialog(mainWindowRef, "Incompatible file!", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
                catch (ClassNotFoundException ex)
                {                        
                    // A ClassNotFoundException while reading is reported to the user as a bad
                    // file.
                    JOptionPane.showMessageDialog(mainWindowRef, "Bad file!", "Error", JOptionPane.ERROR_MESSAGE);
                } 
            }
        }
    }
    
    /**
     * Saves the current tree to a .dt file through Serializer.
     */
    private class SaveAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent ae)
        {            
            
            
            if (getDefaultTree() == null)
                JOptionPane.showMessageDialog(mainWindowRef, "No data to save!", "Error", JOptionPane.ERROR_MESSAGE);
            else
            {
                final String extension = ".dt";
            
                JFileChooser fc = new JFileChooser();
                
                fc.setFileFilter(new FileFilter(){
                
                public boolean accept(File f) 
                {
                    if (f.isDirectory()) return true;
                    String name = f.getName();
                    return name.endsWith(extension);
                }
                
                public String getDescription()
                {
                    return "*.dt, DataTracker file";
                }
                });

                int returnVal = fc.showSaveDialog(jMenuItem2);

                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    File file = fc.getSelectedFile();
                    // .dt is always appended to the chosen path, so a name typed as "tasks" is
                    // written as "tasks.dt".
                    String filePath = file.getPath() + extension;                    
                    
                    System.out.println("Saving: " + file.getName() 
                                        + "." + "'\n");
                    // createSerNode prepares the tree, starting from its root, before serialize
                    // writes it. error() returning null afterwards is treated as success.
                    Serializer.createSerNode(getDefaultTree(), getDefaultTree().getRoot());
                    Serializer.serialize(filePath);
                    if (Serializer.error() == null)
                        JOptionPane.showMessageDialog(mainWindowRef, "File saved!", "Saved", JOptionPane.INFORMATION_MESSAGE);
                    else
                        JOptionPane.showMessageDialog(mainWindowRef, "Unknown I/O error!", "Error", JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    System.out.println("Save command cancelled by user." + "\n");
                }
            }
        }
    }
    
    private class CustomColorsAction extends AbstractAction
    {
        /**
         * Records the current colors through Colors.setCurColorsAsLast, then opens the
         * CustomizeGraph dialog. The preview is redrawn once the dialog call returns.
         */
        public void actionPerformed(ActionEvent ae)
        {
            Colors.setCurColorsAsLast();
            CustomizeGraph dialog = new CustomizeGraph(mainWindowRef, true);
            dialog.setVisible(true);
            dialog.pack();
            updatefLastPreviewed();            
        }
    }
    
    private class ClearAllAction extends AbstractAction
    {
        /**
         * Returns the window to its starting state: default colors, an empty category list, a
         * reset id, empty fields and combo boxes, a disabled form and tree buttons, and Track it
         * enabled again.
         */
        public void actionPerformed(ActionEvent ae)
        {  
                Colors.setdefaultColors();
                tracker.clearCategories();
                tracker.resetId();

                jTextField1.setText("");
                jTextField2.setText("");
                jTextField3.setText("");
                jTextField4.setText("");
                jTextArea1.setText("");
                jComboBox1.removeAllItems();
                jComboBox2.removeAllItems();
                jTextArea1.setEnabled(false);
                jPanel4.setEnabled(false);
                jTextField4.setEnabled(true);
                jButton2.setEnabled(true);
                jButton3.setEnabled(false);
                jButton6.setEnabled(false);
                // The preview panel is emptied and repainted so the old drawing disappears.
                jPanel3.removeAll();
                jPanel3.repaint();
                jButton13.setEnabled(false);
                jButton12.setEnabled(false);
                jButton5.setEnabled(false);
                jButton14.setEnabled(false);
                jButton15.setEnabled(false);
                jButton16.setEnabled(false);
                jButton17.setEnabled(false);
                
                // pack refits the frame now that the preview panel is empty.
                mainWindowRef.pack();
                // With both tree fields null, later actions report that there is no data and
                // updatefLastPreviewed does nothing.
                setDefaultTree(null);
                lastPreviewdTree = null;            
        }
    }
    
    private class SetDefaultColorsAction extends AbstractAction
    {
        /**
         * Resets colors to their defaults and redraws the preview with them.
         */
        public void actionPerformed(ActionEvent ae)
        {            
                Colors.setdefaultColors();
                updatefLastPreviewed();                                       
        }
    }
    
    private class SaveColorProfileAction extends AbstractAction
    {
        /**
         * Stores the current colors as the profile and enables the load button, which stays
         * disabled until the first save.
         */
        public void actionPerformed(ActionEvent ae)
        {            
                Colors.saveProfile();
                jButton10.setEnabled(true);
                JOptionPane.showMessageDialog(mainWindowRef, "Profile saved!", "Save", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    private class LoadColorProfileAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent ae)
        {            
            // The menu item for loading stays enabled, so this check covers the case where no
            // profile has been saved. A profile is loaded and the preview redrawn only when one
            // exists.
            if (Colors.getProfile() != null)
            {
                Colors.loadProfile();                
                updatefLastPreviewed();
                JOptionPane.showMessageDialog(mainWindowRef, "Profile loaded successfully!", "Loaded", JOptionPane.INFORMATION_MESSAGE);
            }
            else
                JOptionPane.showMessageDialog(mainWindowRef, "No profile found! Save one and  load again!", "No profile to load", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private class SnapshotAction extends AbstractAction
    {
        /**
         * Renders the whole tree off screen and writes it to a PNG file.
         */
        public void actionPerformed(ActionEvent ae)
        {            
            if (getDefaultTree() != null)
            {
                final String extension = ".png";
            
                JFileChooser fc = new JFileChooser();
                
                fc.setFileFilter(new FileFilter(){
                
                public boolean accept(File f) 
                {
                    if (f.isDirectory()) return true;
                    String name = f.getName();
                    return name.endsWith(extension);
                }
                
                public String getDescription()
                {
                    return "*.png, image file";
                }
                });

                int returnVal = fc.showSaveDialog(jMenuItem12);

                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    File file = fc.getSelectedFile();
                    String filePath = file.getPath();
                    
                    
                    TreeForTreeLayout<Node> tree = getDefaultTree();

                    double gapBetweenLevels = 50;
                    double gapBetweenNodes = 10;
                    DefaultConfiguration<Node> configuration = new DefaultConfiguration<Node>(gapBetweenLevels, gapBetweenNodes);

                    // create the NodeExtentProvider for the tree nodes
                    TreeNodeExtentProvider nodeExtentProvider = new TreeNodeExtentProvider();

                    // create a TreeLayout for the given tree
                    TreeLayout<Node> treeLayout = new TreeLayout<Node>(tree, nodeExtentProvider, configuration);

                    // Create a panel that draws the nodes and edges, to be rendered into an image
                    NodeTreePane panel = new NodeTreePane(treeLayout);
                    // The pane is never shown on screen. It is wrapped in a scroll pane and handed
                    // to ScreenImage, and the image goes to the chosen path plus ".png", so "tree"
                    // becomes "tree.png".
                    panel.setFont(returnFontMetrics().getFont());
                    JScrollPane scroll = new JScrollPane(panel);
                    ScreenImage si = new ScreenImage();                    
                    
                    try
                    {
                        si.writeImage(si.createImage(scroll), filePath + ".png");
                        JOptionPane.showMessageDialog(mainWindowRef, "Snapshot taken!", "Image saved", JOptionPane.INFORMATION_MESSAGE);
                    }
                    catch (IOException ex) 
                    {
                        // On a write error the user sees a message and the exception is logged.
                        JOptionPane.showMessageDialog(mainWindowRef, "There was an unknown error!", "Unknown Error", JOptionPane.ERROR_MESSAGE);
                        Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
                    }                  
                }                
            } 
            else
                JOptionPane.showMessageDialog(mainWindowRef, "No graph created", "No graph", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private class InfoAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent ae)
        {
            String copyright = "<html><b>Copyright (c)</b> 2013-2014, Alex Example \n";
            String version =   "<html><b>Version:</b> 1.0 \n";
            String description = "<html><b>Description:</b> DataTracker helps you keep track and \nvisualize your tasks and ideas! \n";
            String license =     "<html><b>Released</b> under the GNU General Public License v3.0 \n";
           
            // The joined message begins with <html>, so Swing renders the bold tags.
            JOptionPane.showMessageDialog(mainWindowRef, copyright+version+description+license, "Info", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    private class DeleteNodeAction extends AbstractAction    
    {
        /**
         * Deletes the node whose id the user types, then updates the tracker, the combo boxes and
         * the preview.
         */
        public void actionPerformed(ActionEvent ae)
        {
            if (getDefaultTree() == null)            
                JOptionPane.showMessageDialog(mainWindowRef, "Add data first!", "Error", JOptionPane.ERROR_MESSAGE);
            else
            {
                String s = (String)JOptionPane.showInputDialog(
                    mainWindowRef,
                    "Enter the ID of the node you want to delete. \ni.e. 5 to delete Node #5 ",
                    "Delete node:",
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    null,
                    "");
                
                // isInteger(null) is false, so Cancel, which returns null, reaches the else-if and
                // shows nothing. Text such as "abc" shows Wrong input instead.
                if(isInteger(s))
                {
                    int id = Integer.parseInt(s);
                    
                    // Id 0 is refused because it is treated as the root.
                    if (id == 0) 
                        JOptionPane.showMessageDialog(mainWindowRef, "Cannot remove the ROOT (#0) node", "Error", JOptionPane.ERROR_MESSAGE);
                    else
                    {
                        Node delNode = findNodeInTree(getDefaultTree().getRoot(), id);
                        if (delNode != null)
                        {
                            String oldCategory = delNode.getCategory();
                            // tracker.deleteNode returns the tree to use afterwards, and that tree
                            // replaces defaultTree. If the deleted id equals the tracker's current
                            // id, the tracker id is lowered by one: deleting node 7 while the
                            // tracker holds 7 leaves it at 6. Other deletions leave the id
                            // unchanged.
                            DefaultTreeForTreeLayout<Node> updatedTree = tracker.deleteNode(getDefaultTree(), getDefaultTree().getRoot(), id);
                            System.out.println("this is tracker id and id: <" + tracker.getId() + ", " + id + ">");
                            if (tracker.getId() == id)
                                tracker.setId(id-1);
                            setDefaultTree(updatedTree);
                            ArrayList<Node> list = new ArrayList<Node>();
                            // If no node of the deleted node's category remains, that category is
                            // removed from both the tracker list and jComboBox1. The parent list
                            // and preview are then refreshed and the tree is shown.
                            findSimilarNodes(getDefaultTree().getRoot(), list, oldCategory);

                                    if (list.isEmpty())
                                    {
                                        tracker.getCategories().remove(oldCategory);
                                        jComboBox1.removeItem(oldCategory);
                                    }

                                    updateComboBox2();                
                                    updatefLastPreviewed();
                                    dispayTree(getDefaultTree());                            
                        } 
                        else 
                        {
                            JOptionPane.showMessageDialog(mainWindowRef, "Node not found", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }                                            
                }
                else if (s != null)
                {
                    JOptionPane.showMessageDialog(mainWindowRef, "Wrong input!", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }                 
        }
    }
    
    private class ExportAction extends AbstractAction    
    {
        /**
         * Writes every node, in pre-order from traverseTree, to a UTF-8 text file at the chosen
         * path plus ".txt".
         */
        public void actionPerformed(ActionEvent ae)
        {  
            if (getDefaultTree() == null)
                JOptionPane.showMessageDialog(mainWindowRef, "Nothing to export!", "Error", JOptionPane.ERROR_MESSAGE);
            else
            {
                JFileChooser fc = new JFileChooser();
                fc.setFileFilter(new FileFilter(){
                
                public boolean accept(File f) 
                {
                    if (f.isDirectory()) return true;
                    String name = f.getName();
                    return name.endsWith(".txt");
                }
                
                public String getDescription()
                {
                    return "*.txt, text file";
                }                        
                });

                int returnVal = fc.showSaveDialog(jMenuItem15);

                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    File file = fc.getSelectedFile();
                    String filePath = file.getPath();
                    File fileDir = new File(filePath + ".txt");

                    // try-with-resources closes the writer, flushing its buffer, even when a write
                    // fails.
                    try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileDir), "UTF8"))) 
                    {
                        ArrayList<Node> nodes = new ArrayList<>();
                        traverseTree(getDefaultTree(), getDefaultTree().getRoot(), nodes);
                        
                        for (Node node : nodes)
                        {
                            String id = String.valueOf(node.getId());
                            String timestamp = String.valueOf(node.getTimestamp());
                            String category = node.getCategory();
                            String title = node.getTitle();
                            String link = node.getLink();
                            String description = node.getDescription();
                            
                            // Each node produces five CRLF-ended lines ("#id, timestamp", Title,
                            // Category, Link and Description) followed by a blank line.
                            out.append("#" + id + ", " + timestamp).append("\r\n");
                            out.append("Title: " + title).append("\r\n");
                            out.append("Category: " + category).append("\r\n");
                            out.append("Link: " + link).append("\r\n");
                            out.append("Description: " + description).append("\r\n\r\n");                            
                        }
                    } 
                    catch (IOException ex)
                    {
                        JOptionPane.showMessageDialog(mainWindowRef, "Unknown I/O error!", "Error", JOptionPane.ERROR_MESSAGE);
                        // Returning here skips the success message after an I/O error.
                        return;
                    }
                    JOptionPane.showMessageDialog(mainWindowRef, "Graph exported successfully!", "Save", JOptionPane.INFORMATION_MESSAGE);                          
                }             
            }
        }
    }
    
    private class EditAction extends AbstractAction
    {
        /**
         * Opens EditWin with this frame as its owner, but only when a tree exists.
         */
        public void actionPerformed(ActionEvent ae)
        {
            if (getDefaultTree() == null)
                JOptionPane.showMessageDialog(mainWindowRef, "No node to edit!", "Error", JOptionPane.ERROR_MESSAGE);
            else
            {
                EditWin edit = new EditWin(mainWindowRef, true);
                edit.pack();
                edit.setVisible(true);
            }
        }
    }
    
    private class GetAction extends AbstractAction
    {
        /**
         * Opens GetWin with this frame as its owner, but only when a tree exists.
         */
        public void actionPerformed(ActionEvent ae)
        {
            if (getDefaultTree() == null)
                JOptionPane.showMessageDialog(mainWindowRef, "No node to get!", "Error", JOptionPane.ERROR_MESSAGE);
            else
            {
                GetWin get = new GetWin(mainWindowRef, true);
                get.pack();
                get.setVisible(true);
            }
        }
    }
    
    private class ViewCategoryAction extends AbstractAction
    {
        /**
         * Lets the user pick a known category and shows the whole tree with that category's nodes
         * marked as shadowed.
         */
        public void actionPerformed(ActionEvent ae)
        {
            if (getDefaultTree() == null)
                JOptionPane.showMessageDialog(mainWindowRef, "No category to view!", "Error", JOptionPane.ERROR_MESSAGE);
            else
            {
                // The choice list is built from the tracker's categories, converted to an array.
                ArrayList<String> categoriesList = tracker.getCategories();
                String[] categoriesArray = new String[categoriesList.size()];
                categoriesArray = categoriesList.toArray(categoriesArray);
                
                String s = (String)JOptionPane.showInputDialog(
                    mainWindowRef,
                    "Select the category you would like to view: ",
                    "View category",
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    categoriesArray,
                    "");
                
                if (s != null)
                {
                    ArrayList<Node> categories = new ArrayList<>();
                    findSimilarNodes(getDefaultTree().getRoot(), categories, s);
                    // Shadowing is switched on and the matching nodes are flagged before the modal
                    // tree dialog opens. dispayTree blocks until the dialog closes, and only then
                    // are the node flags and the global switch cleared, so later drawings look
                    // normal.
                    Colors.setShadowing(true);
                    for (Node node : categories)
                        node.setShadowed(true);                    
                    dispayTree(getDefaultTree());
                    for (Node node : categories)
                        node.setShadowed(false);
                    Colors.setShadowing(false);
                }
            }
        }
    }
}
