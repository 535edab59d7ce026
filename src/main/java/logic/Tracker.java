/*
 * Hands out sequential node ids, holds a category list, formats timestamps, and rebuilds a layout
 * tree without one node.
 */
package logic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.abego.treelayout.util.DefaultTreeForTreeLayout;

public class Tracker
{

    /**
     * The counter is pre-incremented, so after resetId or on a fresh instance the first id is 0,
     * then 1, 2 and so on.
     */
    public int createId()
    {
        return ++id;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void resetId()
    {
        id = -1;
    }

    public String createTimestamp()
    {
        // Formats the current moment as day first on a 24-hour clock in the default time zone,
        // using a new formatter on each call.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
    }

    public ArrayList<String> getCategories()
    {
        return categories;
    }

    public void clearCategories()
    {
        categories.clear();
    }

    // A new tree holding every node but the one with that id; its children take its place under its parent
    public DefaultTreeForTreeLayout<Node> deleteNode(DefaultTreeForTreeLayout<Node> tree, Node root, int id)
    {
        DefaultTreeForTreeLayout<Node> newTree = new DefaultTreeForTreeLayout<Node>(root);
        copyChildren(tree, newTree, root, root, id);
        return newTree;
    }

    /**
     * Walks the old tree depth first, and each child whose id matches has its own children
     * attached to newParent instead, so deleting B from A→B→{C,D} gives A→{C,D}. The root is never
     * compared, and every node with the id is dropped.
     */
    private void copyChildren(DefaultTreeForTreeLayout<Node> tree, DefaultTreeForTreeLayout<Node> newTree, Node node, Node newParent, int id)
    {
        for (Node child : tree.getChildrenList(node))
        {
            if (child.getId() == id)
                copyChildren(tree, newTree, child, newParent, id);
            else
            {
                newTree.addChild(newParent, child);
                copyChildren(tree, newTree, child, child, id);
            }
        }
    }

    private int id = -1;
    private final ArrayList<String> categories = new ArrayList<String>();
}
