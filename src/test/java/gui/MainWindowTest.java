/*
 * Checks the main window as it first appears, and the Info and licence items of its menu. Each
 * test shows a new window on the EDT and disposes it afterwards.
 */
package gui;

import static gui.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainWindowTest
{
    MainWindow w;

    @BeforeEach
    void start() throws Exception
    {
        onEdt(() ->
        {
            w = new MainWindow();
            w.setVisible(true);
        });
    }

    @AfterEach
    void stop() throws Exception
    {
        onEdt(w::dispose);
    }

    @Test
    void startsWithTheNodeDataPanelDisabled() throws Exception
    {
        assertTrue(w.isShowing());
        assertEquals("DataTracker", w.getTitle());
        JMenuBar menus = w.getJMenuBar();
        assertEquals("File Options About", menus.getMenu(0).getText() + " " + menus.getMenu(1).getText() + " " + menus.getMenu(2).getText());
        // The date field shows today's date in this pattern, in the default locale.
        assertEquals(new SimpleDateFormat("EEEE, d MMMM yyyy").format(new Date()), ((JTextField) get(w, "jTextField5")).getText());
        // Until something is tracked, the entry fields and the Parent category box are off and
        // only the track field is on.
        assertFalse(((JTextField) get(w, "jTextField1")).isEnabled());
        assertFalse(w.jComboBox1.isEnabled());
        assertFalse(((JButton) get(w, "jButton1")).isEnabled());
        assertTrue(((JTextField) get(w, "jTextField4")).isEnabled());
    }

    @Test
    void infoTellsVersionAndLicence() throws Exception
    {
        press(w, "jMenuItem6");
        String message = answer("Info");
        // The Info message is HTML and names the version and the licence.
        assertTrue(message.contains("<b>Version:</b> 1.0"));
        assertTrue(message.contains("GNU General Public License v3.0"));
    }

    @Test
    void readLicenseShowsTheGplText() throws Exception
    {
        press(w, "jMenuItem7");
        String text = find(dialog("General Public License v3.0"), JTextArea.class).getText();
        close("General Public License v3.0");
        assertTrue(text.contains("GNU GENERAL PUBLIC LICENSE"));
        assertTrue(text.contains("Version 3, 29 June 2007"));
        assertTrue(text.contains("END OF TERMS AND CONDITIONS"));
    }
}
