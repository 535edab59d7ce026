/*
 * Saves a tree to a file and reads it back by flattening it into one array of entries, each a node
 * with its children. The calls depend on shared static state: createSerNode is run from the root
 * to fill serNodes, then serialize writes and empties it; deserialize fills readNodes, then
 * buidTree rebuilds the tree from them. error() holds the message of the last failed read or
 * write, or null.
 */
package logic;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.abego.treelayout.util.DefaultTreeForTreeLayout;

public class Serializer
{
    // A node with its children, as it is written to a .dt file
    private static class SerNode implements Serializable
    {
        private static final long serialVersionUID = 1L;

        SerNode(Node node, Node[] children)
        {
            this.node = node;
            this.children = children;
        }

        private final Node node;
        private final Node[] children;
    }

    // Records the node and its children, then goes on through the children
    public static void createSerNode(DefaultTreeForTreeLayout<Node> tree, Node node)
    {
        serNodes.add(new SerNode(node, tree.getChildrenList(node).toArray(new Node[0])));
        // Parents are recorded before their children, so the first entry is the root and each node
        // is already in the rebuilt tree when its own children are added. For Books this gives #0
        // with #1 and #3, then #1 with #2, then #2 and #3 with none.
        for (Node child : tree.getChildrenList(node))
            createSerNode(tree, child);
    }

    public static void serialize(String path)
    {
        error = null;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path)))
        {
            out.writeObject(serNodes.toArray(new SerNode[0]));
        }
        catch (IOException ex)
        {
            error = ex.toString();
            Logger.getLogger(Serializer.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Runs whether or not writing failed, so the next save starts from an empty list.
        serNodes.clear();
    }

    public static void deserialize(String path) throws ClassNotFoundException
    {
        // Cleared first so a failed read does not leave an earlier file's nodes for buidTree.
        readNodes = null;
        error = null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path)))
        {
            // Only the classes a .dt file holds are read, anything else is refused before it is built
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("logic.Serializer$SerNode;logic.Node;!*"));
            // A top-level object that is not a SerNode array ends in ClassCastException; a class
            // the filter rejects ends the read with an IOException.
            readNodes = (SerNode[]) in.readObject();
        }
        catch (IOException | ClassCastException ex)
        {
            error = ex.toString();
        }
    }

    public static String error()
    {
        return error;
    }

    public static DefaultTreeForTreeLayout<Node> buidTree()
    {
        // Null when nothing has been read or the file held no entries.
        if (readNodes == null || readNodes.length == 0)
            return null;
        DefaultTreeForTreeLayout<Node> tree = new DefaultTreeForTreeLayout<Node>(readNodes[0].node);
        for (SerNode serNode : readNodes)
            tree.addChildren(serNode.node, serNode.children);
        return tree;
    }

    private static final ArrayList<SerNode> serNodes = new ArrayList<SerNode>();
    private static SerNode[] readNodes;
    private static String error;
}
