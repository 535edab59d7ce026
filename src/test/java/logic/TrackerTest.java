/*
 * Tests Tracker's id counter, its timestamp format, and deleteNode, which removes one node and
 * moves that node's children into its place among its siblings.
 */
package logic;

import static org.junit.jupiter.api.Assertions.*;

import org.abego.treelayout.util.DefaultTreeForTreeLayout;
import org.junit.jupiter.api.Test;

class TrackerTest
{
    /**
     * The id sets both the label text and the numeric field that deleteNode matches on.
     */
    static Node node(int id)
    {
        return new Node("#" + id, "n" + id, "c", "", "", id, "");
    }

    @Test
    void idsStartAtTheRootAndFollowSetAndReset()
    {
        Tracker tracker = new Tracker();
        assertEquals(0, tracker.createId());
        assertEquals(1, tracker.createId());
        // getId returns the last id handed out, so after issuing 0 and 1 it is 1.
        assertEquals(1, tracker.getId());
        tracker.setId(5);
        // createId returns the stored id plus one, so setId(5) makes the next id 6.
        assertEquals(6, tracker.createId());
        tracker.resetId();
        assertEquals(0, tracker.createId());
        assertTrue(tracker.createTimestamp().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
    }

    @Test
    void deleteNodePutsItsChildrenInItsPlace()
    {
        Node root = node(0), a = node(1), a1 = node(2), a2 = node(3), b = node(4), a1x = node(5);
        DefaultTreeForTreeLayout<Node> tree = new DefaultTreeForTreeLayout<Node>(root);
        tree.addChildren(root, a, b);
        tree.addChildren(a, a1, a2);
        tree.addChild(a1, a1x);

        // Deleting id 1 puts a1 and a2 where a stood, before b, and a1 keeps its child; the input
        // tree is left unchanged.
        DefaultTreeForTreeLayout<Node> result = new Tracker().deleteNode(tree, root, 1);
        assertFalse(result.hasNode(a));
        assertEquals(java.util.List.of(a1, a2, b), result.getChildrenList(root));
        assertEquals(java.util.List.of(a1x), result.getChildrenList(a1));
        assertEquals(java.util.List.of(a, b), tree.getChildrenList(root));

        // Because the first delete left tree intact, this removes only leaf a1x, so 5 of the 6
        // nodes remain.
        result = new Tracker().deleteNode(tree, root, 5);
        assertTrue(result.isLeaf(a1));
        assertEquals(5, count(result, root));
    }

    static int count(DefaultTreeForTreeLayout<Node> tree, Node node)
    {
        int n = 1;
        for (Node child : tree.getChildrenList(node))
            n += count(tree, child);
        return n;
    }
}
