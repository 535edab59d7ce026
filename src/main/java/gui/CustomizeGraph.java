/*
 * A dialog whose three buttons each open a colour chooser for one of the graph's shared colours in
 * Colors. The choice is written to Colors at once and shown as a swatch icon on its button. OK
 * just closes and keeps whatever was picked. Cancel and the title-bar close both call
 * Colors.setLastColors to restore the remembered set, so Colors.setCurColorsAsLast must have been
 * called before the dialog opens.
 */
package gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

import logic.Colors;

// The colour dialog: a button each for the box, border and text colour of the tree graph
public class CustomizeGraph extends JDialog
{

    /**
     * The components are built and packed first because setLocationRelativeTo centres the dialog
     * using its packed size.
     */
    public CustomizeGraph(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
    }

    private void initComponents()
    {
        // One column with as many rows as components are added, and 5-pixel gaps between them.
        jPanel1 = new JPanel(new GridLayout(0, 1, 5, 5));
        jButton1 = new JButton("Box color", colorIcon(Colors.getBoxColor()));
        jButton2 = new JButton("Border color", colorIcon(Colors.getBorderColor()));
        jButton3 = new JButton("Text color", colorIcon(Colors.getTextColor()));
        jButton4 = new JButton("OK");
        jButton5 = new JButton("Cancel");

        setTitle("Customize Graph colors");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Closing from the title bar counts as Cancel and restores the remembered colours.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                Colors.setLastColors();
            }
        });

        jButton1.addActionListener(this::jButton1ActionPerformed);
        jButton2.addActionListener(this::jButton2ActionPerformed);
        jButton3.addActionListener(this::jButton3ActionPerformed);
        // OK keeps the colours that the chooser buttons have already written to Colors.
        jButton4.addActionListener(evt -> dispose());
        jButton5.addActionListener(evt ->
        {
            Colors.setLastColors();
            dispose();
        });

        JPanel buttons = new JPanel();
        buttons.add(jButton4);
        buttons.add(jButton5);
        jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel1.add(jButton1);
        jPanel1.add(jButton2);
        jPanel1.add(jButton3);
        jPanel1.add(buttons);
        add(jPanel1);
        // Pressing Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(jButton4);
        pack();
    }

    /**
     * The chooser starts at the current box colour; a null result means it was cancelled, so the
     * colour and the icon stay unchanged.
     */
    private void jButton1ActionPerformed(ActionEvent evt)
    {
        Color color = JColorChooser.showDialog(this, "Box color", Colors.getBoxColor());
        if (color != null)
        {
            Colors.setBoxColor(color);
            jButton1.setIcon(colorIcon(color));
        }
    }

    /**
     * Follows the same pattern as the box colour button, for the border colour.
     */
    private void jButton2ActionPerformed(ActionEvent evt)
    {
        Color color = JColorChooser.showDialog(this, "Border color", Colors.getBorderColor());
        if (color != null)
        {
            Colors.setBorderColor(color);
            jButton2.setIcon(colorIcon(color));
        }
    }

    /**
     * Follows the same pattern again, for the text colour.
     */
    private void jButton3ActionPerformed(ActionEvent evt)
    {
        Color color = JColorChooser.showDialog(this, "Text color", Colors.getTextColor());
        if (color != null)
        {
            Colors.setTextColor(color);
            jButton3.setIcon(colorIcon(color));
        }
    }

    /**
     * Builds the 20 by 20 swatch shown on a button; the graphics context is disposed once the fill
     * is done.
     */
    private static ImageIcon colorIcon(Color color)
    {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 20, 20);
        g.dispose();
        return new ImageIcon(image);
    }

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JPanel jPanel1;
}
