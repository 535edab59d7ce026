/*
 * Checks that Serializer reports failures through error() and gives no tree after a failed read.
 * The conversion, write and read calls take no tree or stream from one another, so the order
 * createSerNode, serialize, deserialize is what links them here.
 */
package logic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;

import org.abego.treelayout.util.DefaultTreeForTreeLayout;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerializerTest
{
    @TempDir
    Path dir;

    @Test
    void aMissingOrForeignFileIsAnErrorAndGivesNoTree() throws Exception
    {
        DefaultTreeForTreeLayout<Node> tree = new DefaultTreeForTreeLayout<Node>(TrackerTest.node(0));
        tree.addChild(tree.getRoot(), TrackerTest.node(1));
        String good = dir.resolve("good.dt").toString();
        // serialize takes only a path, so it writes whatever createSerNode built just before.
        Serializer.createSerNode(tree, tree.getRoot());
        Serializer.serialize(good);
        Serializer.deserialize(good);
        // After a good round trip error() is null, so the non-null results below come from the bad
        // files.
        assertNull(Serializer.error());

        Serializer.deserialize(dir.resolve("missing.dt").toString());
        assertNotNull(Serializer.error());
        assertNull(Serializer.buidTree());

        File foreign = dir.resolve("foreign.dt").toFile();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign)))
        {
            // A well-formed Java serialization stream whose object is a String array rather than a
            // serialized tree.
            out.writeObject(new String[] {"not", "a", "tree"});
        }
        Serializer.deserialize(foreign.getPath());
        assertTrue(Serializer.error().startsWith("java.io.InvalidClassException"), Serializer.error());
        assertNull(Serializer.buidTree());
    }
}
