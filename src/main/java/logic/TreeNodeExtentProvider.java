/*
 * Sizes each node box for TreeLayout from the node's text lines, using the font metrics that
 * MainWindow supplies.
 */
package logic;

import gui.MainWindow;

import java.awt.FontMetrics;

import org.abego.treelayout.NodeExtentProvider;

public class TreeNodeExtentProvider implements NodeExtentProvider<Node>
{
    // space between a box's border and its text
    static final int MARGIN = 6;

    public double getWidth(Node treeNode)
    {
        FontMetrics fm = MainWindow.returnFontMetrics();
        int width = 0;
        for (String line : treeNode.getLines())
            width = Math.max(width, fm.stringWidth(line));
        return width + 2 * MARGIN;
    }

    public double getHeight(Node treeNode)
    {
        FontMetrics fm = MainWindow.returnFontMetrics();
        // For example, three lines of height 15 give 45 + 12 = 57.
        return fm.getHeight() * treeNode.getLines().size() + 2 * MARGIN;
    }
}
