package gpf.awt.basic;

import gpi.data.Closeable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * An always-on-top window showing one component at a screen point. ESCAPE
 * closes it, and its closeable content with it.
 */
public class JFloatingPane
    extends JWindow
  {
    private static final long serialVersionUID = 0;

    protected Closeable closeableContent;

    protected JFloatingPane(final Component owner)
      {
        super(SwingUtilities.getWindowAncestor(owner));
        this.setAlwaysOnTop(true);
        this.getRootPane().registerKeyboardAction(new ActionListener()
                                                    {
                                                      public void actionPerformed(final ActionEvent e) {close();}
                                                    },
                                                  KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),
                                                  JComponent.WHEN_IN_FOCUSED_WINDOW);
      }

    /**
     * Returns a new pane owned by the window of owner.
     */
    public static JFloatingPane getInstance(final Component owner) {return new JFloatingPane(owner);}

    /**
     * Hides the pane and forgets its previous content.
     */
    public void reset()
      {
        this.setVisible(false);
        this.closeableContent = null;
      }

    /**
     * Shows content with its top-left corner at the screen point (x,y).
     */
    public void show(final int x,final int y,final JComponent content)
      {
        this.setContentPane(content);
        this.pack();
        this.setLocation(x,y);
        this.setVisible(true);
      }

    public void setCloseableContent(final Closeable content) {this.closeableContent = content;}

    /**
     * Closes the closeable content, if any, and hides the pane.
     */
    public void close()
      {
        if (this.closeableContent != null)
          this.closeableContent.close();
        this.setVisible(false);
      }
  }
