/*
 * Shows, in a read-only text area, the fields of the node whose id is typed in, looking it up in
 * the main window's tree. Its static findNode does the parsing, the search and the error messages
 * for both this dialog and EditWin, returning null whenever it has already told the user what went
 * wrong.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import logic.Node;

// Shows the fields of the node whose id is typed in, read-only
public class GetWin extends JDialog
{

    public GetWin(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        mainWindow = (MainWindow) parent;
        initComponents();
        pack();
        setLocationRelativeTo(parent);
    }

    private void initComponents()
    {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel("Node ID");
        jTextField1 = new JTextField(5);
        jButton1 = new JButton("Get");
        jTextArea1 = new JTextArea(8, 30);

        setTitle("Get node fields");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTextArea1.setFont(new Font("SansSerif", Font.PLAIN, 12));
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
        jButton1.addActionListener(this::jButton1ActionPerformed);

        jPanel1.add(jLabel1);
        jPanel1.add(jTextField1);
        jPanel1.add(jButton1);
        JScrollPane scroll = new JScrollPane(jTextArea1);
        scroll.setBorder(BorderFactory.createTitledBorder("Node fields"));
        add(jPanel1, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);
        // Pressing Enter in the id field runs Get.
        getRootPane().setDefaultButton(jButton1);
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        Node node = findNode(mainWindow, jTextField1.getText(), this);
        if (node != null)
        {
            // One line per field after the "#id, timestamp" header; the description comes last
            // since it may hold line breaks of its own, which stay as they are.
            jTextArea1.setText("#" + node.getId() + ", " + node.getTimestamp() + "\n"
                    + "Title: " + node.getTitle() + "\n"
                    + "Category: " + node.getCategory() + "\n"
                    + "Link: " + node.getLink() + "\n"
                    + "Description: " + node.getDescription());
            // Shows the start of the text rather than wherever setText left the caret.
            jTextArea1.setCaretPosition(0);
        }
    }

    // The node of the id typed in, or null after an error message
    static Node findNode(MainWindow mainWindow, String text, Component parent)
    {
        // Surrounding spaces are dropped, so " 2 " finds node 2, while "x" gives "Wrong input!".
        String s = text.trim();
        if (!MainWindow.isInteger(s))
        {
            JOptionPane.showMessageDialog(parent, "Wrong input!", "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // The search starts at the root of the main window's current tree, so a tree must exist
        // when this is called.
        Node node = mainWindow.findNodeInTree(mainWindow.getDefaultTree().getRoot(), Integer.parseInt(s));
        if (node == null)
            JOptionPane.showMessageDialog(parent, "Node not found", "Error", JOptionPane.ERROR_MESSAGE);
        return node;
    }

    private final MainWindow mainWindow;
    private JButton jButton1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
}
