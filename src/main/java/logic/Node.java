/*
 * A serializable tree node with a fixed key, id and timestamp, an editable title, category, link
 * and multi-line description, and a shadowed mark. Its getLines output feeds both the box size
 * computed by TreeNodeExtentProvider and the text drawn by NodeTreePane, so a change to the lines
 * changes both together.
 */
package logic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Node implements Serializable
{
    private static final long serialVersionUID = 1L;

    public Node(String key, String title, String category, String link, String description, int id, String timestamp)
    {
        this.key = key;
        this.title = title;
        this.category = category;
        this.link = link;
        this.description = description;
        this.id = id;
        this.timestamp = timestamp;
    }

    // The lines shown in the node's box: key, title, category, link, description, empty ones left out
    public List<String> getLines()
    {
        List<String> lines = new ArrayList<String>();
        lines.add(key);
        lines.add(title);
        lines.add(category);
        lines.add(link);
        // Each description line becomes its own entry; for example "a\n\nb" gives "a", "", "b"
        // before blanks are filtered out.
        for (String line : description.split("\n"))
            lines.add(line);
        // Whitespace-only entries are removed as well, so a node whose fields are all blank except
        // a title "T" yields just ["T"].
        lines.removeIf(line -> line.trim().isEmpty());
        return lines;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getId()
    {
        return id;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public boolean isShadowed()
    {
        return shadowed;
    }

    public void setShadowed(boolean shadowed)
    {
        this.shadowed = shadowed;
    }

    private final String key;
    private String title;
    private String category;
    private String link;
    private String description;
    private final int id;
    private final String timestamp;
    /**
     * In shadow mode a node with this mark set keeps the normal box colour, and the painter greys
     * out the nodes without it.
     */
    private boolean shadowed;
}
