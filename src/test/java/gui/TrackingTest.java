/*
 * Checks tracking a new root, adding entries under a chosen parent, the parent-entry lists and
 * preview, drawing the graph, the category view, deleting nodes and clearing everything. Most
 * tests start from the books fixture; drawing checks paint the graph pane and test pixel colours
 * inside the laid-out boxes. Colours are reset after each test, since the category view and
 * clearing change them.
 */
package gui;

import static gui.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import logic.Colors;
import logic.Node;
import logic.NodeTreePane;

import org.abego.treelayout.TreeLayout;
import org.abego.treelayout.util.DefaultTreeForTreeLayout;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TrackingTest
{
    MainWindow w;

    @AfterEach
    void stop() throws Exception
    {
        onEdt(w::dispose);
        Colors.setdefaultColors();
    }

    /**
     * Copies a combo box's entries in their order.
     */
    static List<String> items(JComboBox<String> box)
    {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < box.getItemCount(); i++)
            items.add(box.getItemAt(i));
        return items;
    }

    /**
     * Lists the children of the node with that id as "id title;" in tree order; for the root of
     * books this is "1 Dune;3 Foundation;".
     */
    static String children(MainWindow w, int id)
    {
        DefaultTreeForTreeLayout<Node> tree = w.getDefaultTree();
        String ids = "";
        for (Node child : tree.getChildrenList(w.findNodeInTree(tree.getRoot(), id)))
            ids += child.getId() + " " + child.getTitle() + ";";
        return ids;
    }

    @Test
    void trackItMakesTheRootAndOpensTheGraph() throws Exception
    {
        onEdt(() -> w = new MainWindow());
        press(w, "jButton2");
        // With an empty field nothing is tracked and no tree exists.
        assertEquals("You did not enter anything to track!", answer("Nothing to track"));
        assertNull(w.getDefaultTree());

        type(w, "jTextField4", "Books");
        press(w, "jButton2");
        find(dialog("Tracking: Books"), NodeTreePane.class);
        close("Tracking: Books");
        sync();

        Node root = w.getDefaultTree().getRoot();
        assertEquals(0, root.getId());
        assertEquals("Books", root.getCategory());
        // Tracking turns on the entry fields and the delete button, and the root's category
        // becomes the only category.
        assertTrue(((JTextField) get(w, "jTextField1")).isEnabled());
        assertTrue(Gui.<javax.swing.JButton>get(w, "jButton13").isEnabled());
        assertEquals(List.of("Books"), items(w.jComboBox1));
        assertEquals(List.of("#0, Books"), items(get(w, "jComboBox2")));
        find((JPanel) get(w, "jPanel3"), NodeTreePane.class);
    }

    @Test
    void addNewEntryGoesUnderTheParentEntry() throws Exception
    {
        w = books();
        assertEquals("1 Dune;3 Foundation;", children(w, 0));
        assertEquals("2 Herbert;", children(w, 1));
        assertEquals(List.of("Books", "Novel", "Author"), items(w.jComboBox1));
        assertEquals("", ((JTextField) get(w, "jTextField1")).getText());
        assertEquals("", ((JTextField) get(w, "jTextField2")).getText());

        type(w, "jTextField1", "No category");
        press(w, "jButton1");
        // A blank category is refused before an id is used, so the counter stays at 3 and no child
        // is added.
        assertEquals("You need to enter Category", answer("No category"));
        sync();
        assertEquals(3, w.tracker.getId());
        assertEquals("1 Dune;3 Foundation;", children(w, 0));
    }

    @Test
    void parentCategoryListsItsEntriesAndParentEntryIsPreviewed() throws Exception
    {
        w = books();
        JComboBox<String> entries = get(w, "jComboBox2");
        onEdt(() -> w.jComboBox1.setSelectedItem("Novel"));
        // Choosing a parent category lists "#id, title" for each node of that category.
        assertEquals(List.of("#1, Dune", "#3, Foundation"), items(entries));
        onEdt(() -> w.jComboBox1.setSelectedItem("Books"));
        assertEquals(List.of("#0, Books"), items(entries));

        onEdt(() -> w.jComboBox1.setSelectedItem("Novel"));
        onEdt(() -> entries.setSelectedItem("#3, Foundation"));
        // Choosing an entry previews the subtree rooted at that node, and the preview pane draws
        // that same tree object.
        DefaultTreeForTreeLayout<Node> previewed = get(w, "lastPreviewdTree");
        assertEquals(3, previewed.getRoot().getId());
        TreeLayout<Node> layout = get(find((JPanel) get(w, "jPanel3"), NodeTreePane.class), "treeLayout");
        assertSame(previewed, layout.getTree());
    }

    @Test
    void viewTreeGraphDrawsEveryNodeAndEdge() throws Exception
    {
        w = books();
        press(w, "jButton3");
        NodeTreePane pane = find(dialog("Tracking: Books"), NodeTreePane.class);
        BufferedImage image = paint(pane);
        close("Tracking: Books");
        TreeLayout<Node> layout = get(pane, "treeLayout");
        Map<Node, Rectangle2D.Double> bounds = layout.getNodeBounds();
        // Four nodes: the root and the three entries.
        assertEquals(4, bounds.size());
        for (Node node : bounds.keySet())
        {
            Rectangle2D.Double box = bounds.get(node);
            assertEquals(Colors.getBoxColor().getRGB(), image.getRGB((int) box.x + 2, (int) box.getCenterY()), "box of #" + node.getId());
            // Each line of text must leave more than ten pixels of the text colour inside its box.
            assertTrue(count(image, box, Colors.getTextColor()) > 10 * node.getLines().size(), "text of #" + node.getId());
            Node parent = w.getDefaultTree().getParent(node);
            if (parent != null)
            {
                Rectangle2D.Double p = bounds.get(parent);
                // The sample point lies midway between the parent's bottom centre and the child's
                // top centre, where the edge is expected to pass; a 5 by 5 square around it must
                // hold some border colour. For a parent box ending at y 40 and a child starting at
                // y 80, the square is centred at y 60.
                int x = (int) ((p.getCenterX() + box.getCenterX()) / 2);
                int y = (int) ((p.getMaxY() + box.getMinY()) / 2);
                assertTrue(count(image, new Rectangle2D.Double(x - 2, y - 2, 5, 5), Colors.getBorderColor()) > 0, "edge to #" + node.getId());
            }
        }
    }

    /**
     * Counts exact RGB matches from the area's start, inclusive, up to its maximum, exclusive.
     */
    static int count(BufferedImage image, Rectangle2D.Double area, Color color)
    {
        int n = 0;
        for (int x = (int) area.x; x < area.getMaxX(); x++)
            for (int y = (int) area.y; y < area.getMaxY(); y++)
                if (image.getRGB(x, y) == color.getRGB())
                    n++;
        return n;
    }

    @Test
    void viewTreeCategoryShadowsTheOtherNodesOnce() throws Exception
    {
        w = books();
        press(w, "jButton17");
        // The answer fills the input dialog with Novel.
        answer("View category", "Novel");
        NodeTreePane pane = find(dialog("Tracking: Books"), NodeTreePane.class);
        BufferedImage image = paint(pane);
        close("Tracking: Books");
        sync();
        TreeLayout<Node> layout = get(pane, "treeLayout");
        for (Node node : layout.getNodeBounds().keySet())
        {
            Rectangle2D.Double box = layout.getNodeBounds().get(node);
            // Nodes of Novel keep the box colour and all others take the shadow colour.
            Color fill = node.getCategory().equals("Novel") ? Colors.getBoxColor() : Colors.getShadowColor();
            assertEquals(fill.getRGB(), image.getRGB((int) box.x + 2, (int) box.getCenterY()), "#" + node.getId());
            // After drawing, no node stays shadowed and shadowing is off, so the next drawing is
            // normal again.
            assertFalse(node.isShadowed());
        }
        assertFalse(Colors.isShadowing());
    }

    @Test
    void deleteNodeMovesItsChildrenUp() throws Exception
    {
        w = books();
        press(w, "jButton13");
        // Deleting #1 moves its child #2 up to the root; Author stays because #2 still has it.
        answer("Delete node:", "1");
        close("Tracking: Books");
        sync();
        assertNull(w.findNodeInTree(w.getDefaultTree().getRoot(), 1));
        assertEquals("2 Herbert;3 Foundation;", children(w, 0));
        assertEquals(List.of("Books", "Novel", "Author"), items(w.jComboBox1));

        press(w, "jButton13");
        // Deleting #2 leaves no Author node, so Author leaves both the combo box and the tracker.
        answer("Delete node:", "2");
        close("Tracking: Books");
        sync();
        assertEquals(List.of("Books", "Novel"), items(w.jComboBox1));
        assertEquals(List.of("Books", "Novel"), w.tracker.getCategories());

        String[][] mistakes = {{"0", "Cannot remove the ROOT (#0) node"}, {"9", "Node not found"}, {"x", "Wrong input!"}};
        for (String[] mistake : mistakes)
        {
            press(w, "jButton13");
            // Each try answers the id prompt first, then the error message.
            answer("Delete node:", mistake[0]);
            assertEquals(mistake[1], answer("Error"));
        }
        sync();
        // None of the failed deletes changed the tree.
        assertEquals("3 Foundation;", children(w, 0));
    }

    @Test
    void clearAllGoesBackToTheStart() throws Exception
    {
        w = books();
        Color defaultBox = Colors.getBoxColor();
        Colors.setBoxColor(Color.RED);
        // Clear all resets the tree, the fields, the categories and the colours, here checked
        // against a red box.
        press(w, "jButton6");
        sync();
        assertNull(w.getDefaultTree());
        assertFalse(((JTextField) get(w, "jTextField1")).isEnabled());
        assertTrue(((JTextField) get(w, "jTextField4")).isEnabled());
        assertEquals(0, w.jComboBox1.getItemCount());
        assertTrue(w.tracker.getCategories().isEmpty());
        assertEquals(defaultBox, Colors.getBoxColor());

        type(w, "jTextField4", "Films");
        press(w, "jButton2");
        close("Tracking: Films");
        sync();
        // A new track after clearing starts again with root id 0 and only its own category.
        assertEquals(0, w.getDefaultTree().getRoot().getId());
        assertEquals(List.of("Films"), w.tracker.getCategories());
    }
}
