/*
 * Lets the user load a node of the main window's tree by its id, change its title, category, link
 * and description, and write them back into that same node object. Both buttons look the node up
 * through GetWin.findNode, which reports a bad or unknown id itself, so the handlers only stop on
 * null. Save looks the id up again, so it writes to whatever id is in the field at that moment,
 * not necessarily the one fetched. After saving it keeps the tracker's category list and
 * jComboBox1 in step, then refreshes the main window.
 */
package gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import logic.Node;

// Edits the title, category, link and description of the node whose id is typed in
public class EditWin extends JDialog
{

    public EditWin(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        // The parent must be a MainWindow; any other Frame makes this cast throw
        // ClassCastException.
        mainWindow = (MainWindow) parent;
        initComponents();
        // Sizing comes first because centring on the parent uses the packed size.
        pack();
        setLocationRelativeTo(parent);
    }

    private void initComponents()
    {
        jPanel1 = new JPanel(new GridBagLayout());
        jTextField1 = new JTextField(5);
        jButton1 = new JButton("Get fields");
        jTextField2 = new JTextField(20);
        jTextField3 = new JTextField(20);
        jTextField4 = new JTextField(20);
        jTextArea1 = new JTextArea(5, 20);
        jButton2 = new JButton("Save");
        jButton3 = new JButton("Cancel");

        setTitle("Edit node fields");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTextArea1.setFont(new Font("SansSerif", Font.PLAIN, 12));
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
        jButton1.addActionListener(this::jButton1ActionPerformed);
        jButton2.addActionListener(this::jButton2ActionPerformed);
        jButton3.addActionListener(evt -> dispose());

        JPanel idPanel = new JPanel();
        idPanel.add(jTextField1);
        idPanel.add(jButton1);
        JPanel buttons = new JPanel();
        buttons.add(jButton2);
        buttons.add(jButton3);
        JScrollPane scroll = new JScrollPane(jTextArea1);
        scroll.setBorder(BorderFactory.createTitledBorder("Description"));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        addRow(0, "Node ID", idPanel);
        addRow(1, "Title", jTextField2);
        addRow(2, "Category", jTextField3);
        addRow(3, "Link", jTextField4);
        addRow(4, null, scroll);
        addRow(5, null, buttons);
        add(jPanel1);
    }

    /**
     * Each call fills one grid row: a label in the first cell and the component beside it, or,
     * with a null label, the component across both cells.
     */
    private void addRow(int row, String label, JComponent component)
    {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = row;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // GridBagLayout keeps a copy of the constraints on each add, so the label is placed
        // without the horizontal fill set below and only the component stretches.
        if (label != null)
            jPanel1.add(new JLabel(label), gridBagConstraints);
        else
            gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(component, gridBagConstraints);
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        Node node = GetWin.findNode(mainWindow, jTextField1.getText(), this);
        if (node != null)
        {
            jTextField2.setText(node.getTitle());
            jTextField3.setText(node.getCategory());
            jTextField4.setText(node.getLink());
            jTextArea1.setText(node.getDescription());
        }
    }

    private void jButton2ActionPerformed(ActionEvent evt)
    {
        // The node is fetched afresh, so Save also works without pressing Get fields first.
        Node node = GetWin.findNode(mainWindow, jTextField1.getText(), this);
        if (node == null)
            return;
        String category = jTextField3.getText();
        // Whitespace is stripped before the check, so a category of only spaces, such as " ",
        // counts as empty; title, link and description may be left blank.
        if (category.replaceAll("\\s", "").isEmpty())
        {
            JOptionPane.showMessageDialog(this, "You need to enter Category", "No category", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Read before setCategory, since it is needed below to decide whether the old category
        // still has nodes.
        String oldCategory = node.getCategory();
        node.setTitle(jTextField2.getText());
        node.setCategory(category);
        node.setLink(jTextField4.getText());
        node.setDescription(jTextArea1.getText());

        // This list is changed together with jComboBox1 so both hold the same categories; a
        // category already present is not added twice.
        ArrayList<String> categories = mainWindow.tracker.getCategories();
        if (!categories.contains(category))
        {
            categories.add(category);
            mainWindow.jComboBox1.addItem(category);
        }
        ArrayList<Node> list = new ArrayList<Node>();
        // Collects from the root the nodes of the old category; with none left, that category is
        // dropped from the list and the combo box. Renaming the only Author node to Writer turns
        // Books, Novel, Author into Books, Novel, Author, Writer and then Books, Novel, Writer.
        mainWindow.findSimilarNodes(mainWindow.getDefaultTree().getRoot(), list, oldCategory);
        if (list.isEmpty())
        {
            categories.remove(oldCategory);
            mainWindow.jComboBox1.removeItem(oldCategory);
        }

        // Refreshes the rest of the main window from the changed node before the dialog closes and
        // the tree is shown again.
        mainWindow.updateComboBox2();
        mainWindow.updatefLastPreviewed();
        dispose();
        mainWindow.dispayTree(mainWindow.getDefaultTree());
    }

    private final MainWindow mainWindow;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JPanel jPanel1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
}
