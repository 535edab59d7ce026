/*
 * Listens for a combo box's popup opening and, on a later turn of the event queue, widens the
 * popup's scroll pane to fit the list's preferred width, the pane's insets and any vertical scroll
 * bar. The popup is reached as the combo box's first accessible child, and nothing is done when
 * that child is not a visible BasicComboPopup.
 */
package gui;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

// Widens a combo box's popup to its widest item, never narrower than the combo box
public class BoundsPopupMenuListener implements PopupMenuListener
{

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        final JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
        // the combo box sizes its popup after this event: widen it once it is shown
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                widenPopup(comboBox);
            }
        });
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }

    private void widenPopup(JComboBox<?> comboBox)
    {
        Object child = comboBox.getAccessibleContext().getAccessibleChild(0);
        if (!(child instanceof BasicComboPopup) || !((BasicComboPopup) child).isVisible())
            return;
        BasicComboPopup popup = (BasicComboPopup) child;
        JList<?> list = popup.getList();
        JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
        // Example: a list 180 pixels wide in a pane with 1-pixel insets on each side gives 182,
        // plus the scroll bar's width when it shows, and the combo box's own width is the floor.
        int width = list.getPreferredSize().width + scroll.getInsets().left + scroll.getInsets().right;
        if (scroll.getVerticalScrollBar().isVisible())
            width += scroll.getVerticalScrollBar().getPreferredSize().width;
        width = Math.max(width, comboBox.getWidth());

        Dimension size = scroll.getPreferredSize();
        // The popup only ever grows; setting both the preferred and maximum size keeps the new
        // width when pack recomputes the popup's size.
        if (width > size.width)
        {
            size.width = width;
            scroll.setPreferredSize(size);
            scroll.setMaximumSize(size);
            scroll.invalidate();
            popup.pack();
        }
    }
}
