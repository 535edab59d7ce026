/*
 * Holds the graph's box, border and text colours as static state shared by the colour dialog and
 * the tree painter, plus a flag for shadow mode. Two slots keep snapshots of the three colours,
 * one for undoing the dialog and one as a saved profile. Each snapshot is a fresh array in box,
 * border, text order, so later setters leave it as it was. Restoring from a slot requires that
 * slot to have been filled first.
 */
package logic;

import java.awt.Color;

public class Colors
{
    private static final Color DEFAULT_BOX_COLOR = new Color(255, 255, 204);
    private static final Color DEFAULT_BORDER_COLOR = new Color(90, 90, 90);
    private static final Color DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * This is the fill for nodes not marked shadowed while shadowing is on; no setter changes it.
     */
    private static final Color SHADOW_COLOR = new Color(200, 200, 200);

    private static Color boxColor = DEFAULT_BOX_COLOR;
    private static Color borderColor = DEFAULT_BORDER_COLOR;
    private static Color textColor = DEFAULT_TEXT_COLOR;
    private static Color[] lastColors;
    private static Color[] profile;
    /**
     * When true, the painter fills every node whose own shadowed mark is false with the shadow
     * colour.
     */
    private static boolean shadowing;

    public static Color getBoxColor()
    {
        return boxColor;
    }

    public static void setBoxColor(Color color)
    {
        boxColor = color;
    }

    public static Color getBorderColor()
    {
        return borderColor;
    }

    public static void setBorderColor(Color color)
    {
        borderColor = color;
    }

    public static Color getTextColor()
    {
        return textColor;
    }

    public static void setTextColor(Color color)
    {
        textColor = color;
    }

    public static Color getShadowColor()
    {
        return SHADOW_COLOR;
    }

    public static void setdefaultColors()
    {
        setColors(new Color[] {DEFAULT_BOX_COLOR, DEFAULT_BORDER_COLOR, DEFAULT_TEXT_COLOR});
    }

    public static boolean isShadowing()
    {
        return shadowing;
    }

    public static void setShadowing(boolean shadowing)
    {
        Colors.shadowing = shadowing;
    }

    // Remembers the current colours, so that the colour dialog's Cancel can put them back
    public static void setCurColorsAsLast()
    {
        lastColors = getColors();
    }

    public static void setLastColors()
    {
        setColors(lastColors);
    }

    public static void saveProfile()
    {
        profile = getColors();
    }

    public static Color[] getProfile()
    {
        return profile;
    }

    public static void loadProfile()
    {
        setColors(profile);
    }

    /**
     * The index order 0 box, 1 border, 2 text is shared with setColors and with both snapshot
     * slots.
     */
    private static Color[] getColors()
    {
        return new Color[] {boxColor, borderColor, textColor};
    }

    private static void setColors(Color[] colors)
    {
        boxColor = colors[0];
        borderColor = colors[1];
        textColor = colors[2];
    }
}
