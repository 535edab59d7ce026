package gui;

import java.awt.Component;

import javax.swing.JPanel;

// The "Node data" panel: enabling or disabling it does the same to every component it holds
public class MyPanel extends JPanel
{

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        for (Component component : getComponents())
            component.setEnabled(enabled);
    }
}
