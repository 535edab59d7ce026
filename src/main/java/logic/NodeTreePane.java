/*
 * Paints a tree already laid out by TreeLayout. Edges are drawn first, as straight lines from each
 * parent's bottom centre to each child's top centre, recursing down from the root. Every node is
 * then drawn as a rounded box with its text lines, so the boxes cover the edge ends. All colours
 * are read from Colors at paint time, so a repaint after a colour change shows the new set.
 */
package logic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JComponent;

import org.abego.treelayout.TreeForTreeLayout;
import org.abego.treelayout.TreeLayout;

public class NodeTreePane extends JComponent
{
    private static final int ARC_SIZE = 10;

    public NodeTreePane(TreeLayout<Node> treeLayout)
    {
        this.treeLayout = treeLayout;
        Rectangle2D bounds = treeLayout.getBounds();
        // The bounds are fractional, so rounding up and adding one pixel keeps the right and
        // bottom outlines inside; for example, a width of 200.3 gives 202.
        Dimension size = new Dimension((int) Math.ceil(bounds.getWidth()) + 1, (int) Math.ceil(bounds.getHeight()) + 1);
        setPreferredSize(size);
        setMinimumSize(size);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        TreeForTreeLayout<Node> tree = treeLayout.getTree();
        paintEdges(g, tree, tree.getRoot());
        for (Node node : treeLayout.getNodeBounds().keySet())
            paintNode(g, node);
    }

    private void paintEdges(Graphics g, TreeForTreeLayout<Node> tree, Node parent)
    {
        Rectangle2D.Double p = treeLayout.getNodeBounds().get(parent);
        g.setColor(Colors.getBorderColor());
        for (Node child : tree.getChildren(parent))
        {
            Rectangle2D.Double c = treeLayout.getNodeBounds().get(child);
            g.drawLine((int) p.getCenterX(), (int) p.getMaxY(), (int) c.getCenterX(), (int) c.getMinY());
            paintEdges(g, tree, child);
        }
    }

    private void paintNode(Graphics g, Node node)
    {
        Rectangle2D.Double box = treeLayout.getNodeBounds().get(node);
        int x = (int) box.x;
        int y = (int) box.y;
        // One pixel is taken off because drawRoundRect covers width plus one pixels, and this
        // keeps the outline within the node's bounds.
        int width = (int) box.width - 1;
        int height = (int) box.height - 1;
        // In shadow mode only nodes marked shadowed keep the box colour, and the rest get the
        // shadow grey.
        Color fill = Colors.isShadowing() && !node.isShadowed() ? Colors.getShadowColor() : Colors.getBoxColor();
        g.setColor(fill);
        g.fillRoundRect(x, y, width, height, ARC_SIZE, ARC_SIZE);
        g.setColor(Colors.getBorderColor());
        g.drawRoundRect(x, y, width, height, ARC_SIZE, ARC_SIZE);

        g.setColor(Colors.getTextColor());
        FontMetrics fm = g.getFontMetrics(getFont());
        g.setFont(getFont());
        List<String> lines = node.getLines();
        // The baseline of line i sits margin plus ascent plus i line heights below the box top;
        // for example, with margin 6, ascent 12 and height 15, the second line is 33 pixels down.
        for (int i = 0; i < lines.size(); i++)
            g.drawString(lines.get(i), x + TreeNodeExtentProvider.MARGIN, y + TreeNodeExtentProvider.MARGIN + fm.getAscent() + i * fm.getHeight());
    }

    private final TreeLayout<Node> treeLayout;
}
