/*
 * Renders a Swing component that need not be on screen into an RGB image, and writes such images
 * to files as PNG.
 */
package logic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class ScreenImage
{

    // Paints a component that is not on screen into an image of its preferred size
    public BufferedImage createImage(JComponent component)
    {
        Dimension size = component.getPreferredSize();
        // Without a size and a layout here, an undisplayed component and its children may have no
        // bounds to print into.
        component.setSize(size);
        layoutComponent(component);

        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();
        component.print(g2d);
        g2d.dispose();
        return image;
    }

    public void writeImage(BufferedImage image, String fileName) throws IOException
    {
        // The image is written as PNG whatever the file name's extension is, and write errors
        // surface as an IOException.
        ImageIO.write(image, "png", new File(fileName));
    }

    private void layoutComponent(Component component)
    {
        // The AWT tree lock is held while each level is laid out, as AWT's layout code expects.
        synchronized (component.getTreeLock())
        {
            component.doLayout();
            if (component instanceof Container)
                for (Component child : ((Container) component).getComponents())
                    layoutComponent(child);
        }
    }
}
