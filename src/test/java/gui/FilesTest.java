/*
 * Checks saving and opening a tree, refusing a file that holds no tree, exporting text, taking a
 * PNG snapshot, and the messages given before anything is tracked. Files go to a JUnit temporary
 * directory under the base name books, and the tests find them with the .dt, .txt and .png
 * extensions added. Each test builds its own window, and the shared stop disposes it.
 */
package gui;

import static gui.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTextField;

import logic.Colors;
import logic.Node;
import logic.NodeTreePane;

import org.abego.treelayout.util.DefaultTreeForTreeLayout;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest
{
    @TempDir
    Path dir;
    MainWindow w;

    @AfterEach
    void stop() throws Exception
    {
        onEdt(w::dispose);
    }

    /**
     * Writes every field of a node followed by its children's text in parentheses, so two trees
     * give the same string only if their nodes, fields and order match; a leaf ends in " ()".
     */
    static String shape(DefaultTreeForTreeLayout<Node> tree, Node node)
    {
        String text = node.getId() + " " + node.getTitle() + " " + node.getCategory() + " " + node.getLink() + " " + node.getDescription() + " " + node.getTimestamp() + " (";
        for (Node child : tree.getChildrenList(node))
            text += shape(tree, child);
        return text + ")";
    }

    // Saves, exports or snapshots to "books" in the chooser and reads the answer
    void saveAs(String menuItem, String title, String message) throws Exception
    {
        press(w, menuItem);
        chooseFile("Save", dir.resolve("books").toFile());
        assertEquals(message, answer(title));
    }

    void open(File file) throws Exception
    {
        press(w, "jMenuItem1");
        chooseFile("Open", file);
    }

    @Test
    void savedTreeOpensAgainTheSame() throws Exception
    {
        w = books();
        String saved = shape(w.getDefaultTree(), w.getDefaultTree().getRoot());
        press(w, "jMenuItem2");
        // A folder that does not exist makes the save fail with a message rather than an
        // exception.
        chooseFile("Save", dir.resolve("missing").resolve("books").toFile());
        assertEquals("Unknown I/O error!", answer("Error"));
        saveAs("jMenuItem2", "Saved", "File saved!");
        // Saving twice to the same name must overwrite without trouble.
        saveAs("jMenuItem2", "Saved", "File saved!");
        assertTrue(Files.exists(dir.resolve("books.dt")));

        // The tree is cleared first so everything checked afterwards comes from the file.
        press(w, "jButton6");
        open(dir.resolve("books.dt").toFile());
        close("Tracking: Books");
        sync();
        assertEquals(saved, shape(w.getDefaultTree(), w.getDefaultTree().getRoot()));
        assertEquals("Books", ((JTextField) get(w, "jTextField4")).getText());
        assertEquals(java.util.List.of("Books", "Novel", "Author"), TrackingTest.items(w.jComboBox1));
        assertEquals(java.util.List.of("#0, Books"), TrackingTest.items(get(w, "jComboBox2")));

        // The new entry must get id 4, one past the highest id in the file.
        Gui.add(w, "Dune Messiah", "Novel", "", "");
        assertEquals("1 Dune;3 Foundation;4 Dune Messiah;", TrackingTest.children(w, 0));
    }

    @Test
    void aFileThatIsNoTreeIsRefused() throws Exception
    {
        w = books();
        DefaultTreeForTreeLayout<Node> tracked = w.getDefaultTree();
        File text = dir.resolve("x.dt").toFile();
        // Plain text with the .dt extension is rejected, and the tracked tree stays the same
        // object.
        Files.writeString(text.toPath(), "not a tree");
        open(text);
        assertEquals("Incompatible file!", answer("Error"));
        sync();
        assertSame(tracked, w.getDefaultTree());
    }

    @Test
    void exportWritesEveryNodeRootFirst() throws Exception
    {
        w = books();
        saveAs("jMenuItem15", "Save", "Graph exported successfully!");
        String text = Files.readString(dir.resolve("books.txt"), StandardCharsets.UTF_8);
        String time = w.getDefaultTree().getRoot().getTimestamp();
        // Fields end with CRLF, a blank line separates nodes, and the root comes first.
        assertTrue(text.startsWith("#0, " + time + "\r\nTitle: \r\nCategory: Books\r\nLink: \r\nDescription: \r\n\r\n#1, "));
        // A line break inside a description stays a bare \n.
        assertTrue(text.contains("Title: Dune\r\nCategory: Novel\r\nLink: http://example.org/dune\r\nDescription: A desert planet\nSpice\r\n\r\n#2, "));
        // Nodes come depth first, so #2 under Dune is written before Dune's sibling Foundation.
        assertTrue(text.indexOf("Title: Herbert") < text.indexOf("Title: Foundation"));
    }

    @Test
    void snapshotPicturesTheWholeGraph() throws Exception
    {
        w = books();
        saveAs("jMenuItem12", "Image saved", "Snapshot taken!");
        BufferedImage image = ImageIO.read(dir.resolve("books.png").toFile());

        press(w, "jButton3");
        NodeTreePane pane = find(dialog("Tracking: Books"), NodeTreePane.class);
        close("Tracking: Books");
        // The picture covers at least the whole graph pane as laid out, not only a visible part.
        assertTrue(image.getWidth() >= pane.getPreferredSize().width && image.getHeight() >= pane.getPreferredSize().height);
        Rectangle2D.Double all = new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight());
        assertTrue(TrackingTest.count(image, all, Colors.getBoxColor()) > 4 * 1000);
    }

    @Test
    void nothingToSaveExportOrSnapshotBeforeTracking() throws Exception
    {
        // A bare window that has tracked nothing.
        onEdt(() -> w = new MainWindow());
        for (String button : new String[] {"jButton5", "jButton14", "jButton12"})
            assertFalse(((JButton) get(w, button)).isEnabled());
        press(w, "jMenuItem2");
        assertEquals("No data to save!", answer("Error"));
        press(w, "jMenuItem15");
        assertEquals("Nothing to export!", answer("Error"));
        press(w, "jMenuItem12");
        assertEquals("No graph created", answer("No graph"));
    }
}
