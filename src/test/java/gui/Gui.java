/*
 * Helpers that drive the Swing window from the JUnit thread. Steps that may open a modal dialog
 * are only posted with invokeLater, since waiting on them would block until the dialog closes; the
 * test then polls for the dialog by title, reads it and answers it on the EDT. Private fields of
 * the window are reached by reflection under their declared names, and books builds the common
 * fixture.
 */
package gui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// Drives the real MainWindow from a test thread and answers the modal dialogs it opens
final class Gui
{
    static void onEdt(Runnable step) throws Exception
    {
        // Waits until the step has run on the EDT; an exception in the step comes back wrapped in
        // an InvocationTargetException.
        SwingUtilities.invokeAndWait(step);
    }

    // Starts a step that may open a modal dialog, without waiting for it
    static void later(Runnable step)
    {
        SwingUtilities.invokeLater(step);
    }

    // Waits until what the EDT was doing is done
    static void sync() throws Exception
    {
        // An empty step queued behind earlier events only runs once they have been handled.
        onEdt(() -> { });
    }

    static JDialog dialog(String title) throws Exception
    {
        // Polls every 50 ms, up to 200 times, about ten seconds, for a showing JDialog with
        // exactly this title; the first match is returned.
        for (int i = 0; i < 200; i++)
        {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
                    return (JDialog) window;
            Thread.sleep(50);
        }
        // fail throws, so nothing is returned here.
        return fail("no dialog \"" + title + "\"");
    }

    static void close(String title) throws Exception
    {
        JDialog dialog = dialog(title);
        onEdt(dialog::dispose);
    }

    // Reads the message of the option pane with that title and answers it
    static String answer(String title, Object input) throws Exception
    {
        JOptionPane pane = find(dialog(title), JOptionPane.class);
        // The message is read before the pane is answered and its dialog closes.
        String message = String.valueOf(pane.getMessage());
        onEdt(() ->
        {
            if (input != null)
                pane.setInputValue(input);
            pane.setValue(JOptionPane.OK_OPTION);
        });
        return message;
    }

    static String answer(String title) throws Exception
    {
        return answer(title, null);
    }

    static void chooseFile(String title, File file) throws Exception
    {
        JFileChooser chooser = find(dialog(title), JFileChooser.class);
        onEdt(() ->
        {
            chooser.setSelectedFile(file);
            // Approving closes the chooser as if its approve button had been pressed.
            chooser.approveSelection();
        });
    }

    static void click(Container container, String text)
    {
        // The first button with that exact text, in depth-first order, is clicked.
        for (AbstractButton button : all(container, AbstractButton.class))
            if (text.equals(button.getText()))
            {
                later(button::doClick);
                return;
            }
        fail("no button " + text);
    }

    // Clicks the button in that field of the owner, without waiting for the dialogs it opens
    static void press(Object owner, String button)
    {
        // The name must match a field declared on the owner's own class, such as jButton2 in
        // MainWindow.
        later(Gui.<AbstractButton>get(owner, button)::doClick);
    }

    static void type(Object owner, String field, String text) throws Exception
    {
        onEdt(() -> Gui.<JTextField>get(owner, field).setText(text));
    }

    static <T> T find(Container container, Class<T> type)
    {
        java.util.List<T> found = all(container, type);
        return found.isEmpty() ? fail("no " + type.getSimpleName()) : found.get(0);
    }

    /**
     * Searches every nested container depth first, each container before its children.
     */
    static <T> java.util.List<T> all(Container container, Class<T> type)
    {
        java.util.List<T> found = new java.util.ArrayList<T>();
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component))
                found.add(type.cast(component));
            if (component instanceof Container)
                found.addAll(all((Container) component, type));
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name)
    {
        try
        {
            // getDeclaredField sees only fields of the owner's exact class, not inherited ones;
            // any reflective failure is rethrown unchecked.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        }
        catch (ReflectiveOperationException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    static BufferedImage paint(Component component) throws Exception
    {
        // Uses the component's current size, so it must already be laid out with non-zero width
        // and height.
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> component.paint(image.getGraphics()));
        return image;
    }

    // A started window tracking "Books": #1 Dune (Novel) and #3 Foundation (Novel) under the root, #2 Herbert (Author) under #1
    static MainWindow books() throws Exception
    {
        // A one-element array lets the EDT step hand the new window back to this thread.
        MainWindow[] window = new MainWindow[1];
        onEdt(() -> window[0] = new MainWindow());
        MainWindow w = window[0];
        type(w, "jTextField4", "Books");
        // Tracking opens the graph dialog, which is closed before entries are added.
        press(w, "jButton2");
        close("Tracking: Books");
        add(w, "Dune", "Novel", "http://example.org/dune", "A desert planet\nSpice");
        // Picking Novel makes Dune the parent entry, so Herbert becomes #2 under #1; picking Books
        // again puts Foundation under the root as #3.
        onEdt(() -> w.jComboBox1.setSelectedItem("Novel"));
        add(w, "Herbert", "Author", "", "");
        onEdt(() -> w.jComboBox1.setSelectedItem("Books"));
        add(w, "Foundation", "Novel", "", "");
        return w;
    }

    // Fills the Node data panel and adds the entry under the selected Parent entry
    static void add(MainWindow w, String title, String category, String link, String description) throws Exception
    {
        type(w, "jTextField1", title);
        type(w, "jTextField2", category);
        type(w, "jTextField3", link);
        onEdt(() -> Gui.<javax.swing.JTextArea>get(w, "jTextArea1").setText(description));
        press(w, "jButton1");
        // Every add opens the graph dialog again, so it is closed each time.
        close("Tracking: Books");
        sync();
    }
}
