/*
 * Checks the colour, profile, edit and get dialogs on the books fixture built by Gui.books. Each
 * test starts from default colours, noting the default box colour, and ends by disposing the
 * window and resetting the colours, since colours are set through static Colors calls and would
 * otherwise carry over to the next test. Steps that open dialogs are posted to the EDT, and sync
 * waits for them before state is checked.
 */
package gui;

import static gui.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import logic.Colors;
import logic.Node;
import logic.NodeTreePane;

import org.abego.treelayout.TreeLayout;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DialogsTest
{
    MainWindow w;
    Color defaultBox;

    @BeforeEach
    void start() throws Exception
    {
        Colors.setdefaultColors();
        defaultBox = Colors.getBoxColor();
        w = books();
    }

    @AfterEach
    void stop() throws Exception
    {
        onEdt(w::dispose);
        Colors.setdefaultColors();
    }

    /**
     * Opens the colour chooser whose title matches the button's text, sets the colour and confirms
     * it.
     */
    void chooseColor(JDialog customize, String button, Color color) throws Exception
    {
        click(customize, button);
        JDialog chooser = dialog(button);
        onEdt(() -> find(chooser, JColorChooser.class).setColor(color));
        click(chooser, "OK");
    }

    /**
     * Paints the pane and returns the pixel just inside the left edge of the root's box at
     * mid-height, which the tests expect to show the box fill colour.
     */
    static int rootFill(NodeTreePane pane) throws Exception
    {
        TreeLayout<Node> layout = get(pane, "treeLayout");
        Rectangle2D.Double box = layout.getNodeBounds().get(layout.getTree().getRoot());
        BufferedImage image = paint(pane);
        return image.getRGB((int) box.x + 2, (int) box.getCenterY());
    }

    @Test
    void customizeGraphColorsKeepsTheChoiceAndCancelPutsThemBack() throws Exception
    {
        press(w, "jButton8");
        JDialog customize = dialog("Customize Graph colors");
        chooseColor(customize, "Box color", Color.RED);
        click(customize, "OK");
        sync();
        assertEquals(Color.RED, Colors.getBoxColor());
        // The choice reaches both the preview in jPanel3 and the full graph dialog.
        assertEquals(Color.RED.getRGB(), rootFill(find((JPanel) get(w, "jPanel3"), NodeTreePane.class)));
        press(w, "jButton3");
        assertEquals(Color.RED.getRGB(), rootFill(find(dialog("Tracking: Books"), NodeTreePane.class)));
        close("Tracking: Books");

        // The second round enters through the menu item, and Cancel must restore the text colour
        // while the red box from the first round stays.
        Color text = Colors.getTextColor();
        press(w, "jMenuItem4");
        customize = dialog("Customize Graph colors");
        chooseColor(customize, "Text color", Color.GREEN);
        click(customize, "Cancel");
        sync();
        assertEquals(text, Colors.getTextColor());
        assertEquals(Color.RED, Colors.getBoxColor());
    }

    @Test
    void defaultColorsAndColorProfile() throws Exception
    {
        press(w, "jMenuItem11");
        // Loading before any profile is saved only answers with a message.
        assertEquals("No profile found! Save one and  load again!", answer("No profile to load"));

        Colors.setBoxColor(Color.BLUE);
        press(w, "jMenuItem10");
        assertEquals("Profile saved!", answer("Save"));
        // Saving a profile enables jButton10, the load button pressed below.
        assertTrue(((javax.swing.JButton) get(w, "jButton10")).isEnabled());

        press(w, "jMenuItem9");
        sync();
        // Default colours replace blue, and loading the profile brings blue back.
        assertEquals(defaultBox, Colors.getBoxColor());

        press(w, "jButton10");
        assertEquals("Profile loaded successfully!", answer("Loaded"));
        assertEquals(Color.BLUE, Colors.getBoxColor());
    }

    @Test
    void editNodeFieldsShowsInTheWindow() throws Exception
    {
        press(w, "jButton15");
        EditWin edit = (EditWin) dialog("Edit node fields");
        // Each pair is an id and the error it must produce; the error pane is answered before the
        // next try.
        String[][] mistakes = {{"x", "Wrong input!"}, {"9", "Node not found"}};
        for (String[] mistake : mistakes)
        {
            type(edit, "jTextField1", mistake[0]);
            click(edit, "Get fields");
            assertEquals(mistake[1], answer("Error"));
        }
        type(edit, "jTextField1", "2");
        click(edit, "Get fields");
        sync();
        // Node #2 is Herbert, whose category is Author.
        assertEquals("Author", ((javax.swing.JTextField) get(edit, "jTextField3")).getText());
        type(edit, "jTextField2", "Frank Herbert");
        // A blank category is refused before anything in the node changes.
        type(edit, "jTextField3", " ");
        click(edit, "Save");
        assertEquals("You need to enter Category", answer("No category"));

        type(edit, "jTextField3", "Writer");
        click(edit, "Save");
        // Saving redraws the tree, which opens the Tracking: Books dialog that has to be closed
        // here.
        close("Tracking: Books");
        sync();
        assertFalse(edit.isShowing());
        Node node = w.findNodeInTree(w.getDefaultTree().getRoot(), 2);
        assertEquals("Frank Herbert Writer", node.getTitle() + " " + node.getCategory());
        // Author belonged only to node #2, so it is removed and Writer is added at the end.
        assertEquals(java.util.List.of("Books", "Novel", "Writer"), TrackingTest.items(w.jComboBox1));
        assertEquals(java.util.List.of("Books", "Novel", "Writer"), w.tracker.getCategories());
        onEdt(() -> w.jComboBox1.setSelectedItem("Writer"));
        assertEquals(java.util.List.of("#2, Frank Herbert"), TrackingTest.items(get(w, "jComboBox2")));
    }

    @Test
    void getNodeFieldsShowsThemReadOnly() throws Exception
    {
        press(w, "jMenuItem17");
        GetWin get = (GetWin) dialog("Get node fields");
        JTextArea fields = get(get, "jTextArea1");
        assertFalse(fields.isEditable());
        type(get, "jTextField1", "0");
        click(get, "Get");
        sync();
        // The header line carries the id and the node's own timestamp.
        assertTrue(fields.getText().startsWith("#0, " + w.getDefaultTree().getRoot().getTimestamp() + "\n"));
        assertTrue(fields.getText().contains("Category: Books"));
        type(get, "jTextField1", "1");
        click(get, "Get");
        sync();
        // The description's own line break is kept in the text.
        assertTrue(fields.getText().contains("Title: Dune\nCategory: Novel\nLink: http://example.org/dune\nDescription: A desert planet\nSpice"));
        type(get, "jTextField1", "7");
        click(get, "Get");
        assertEquals("Node not found", answer("Error"));
        onEdt(get::dispose);
    }
}
