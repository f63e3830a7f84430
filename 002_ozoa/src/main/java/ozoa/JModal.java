/*
 * Shows messages and questions as modal dialogs over one shared parent component, or prints info
 * messages to standard output when no display is available. Callers set the parent with setParent
 * before showing dialogs; info checks headless and then routes to toStdOut or a dialog, while ask
 * shows its dialog without that check.
 */
package ozoa;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class JModal
{
    /**
     * When null, JOptionPane centers dialogs on its default frame rather than on a window.
     */
    protected static Component parent;

    public static Component getParent()
    {
        return parent;
    }
    
    public static void setParent( Component parent )
    {
        JModal.parent = parent;
    }
    
	private static final JFileChooser finder = new JFileChooser();

    public static void info( Object[] messages )
    {
        if ( headless() )
            toStdOut( "INFO: ", messages );
        else
            JOptionPane.showMessageDialog( parent, messages, "", JOptionPane.INFORMATION_MESSAGE );
    }
    
    public static boolean ask( Object[] messages )
    {
        // OK_OPTION equals YES_OPTION, so OK yields true, while Cancel or closing the dialog
        // yields false.
        return JOptionPane.showConfirmDialog( parent, messages, "", JOptionPane.OK_CANCEL_OPTION ) == JOptionPane.YES_OPTION;
    }
    
    protected static void toStdOut( String prefix, Object[] messages )
    {
        StringBuffer buffer = new StringBuffer();
        
        // Elements are joined with no separator, so multi-line text needs its own line breaks.
        for ( int i = 0; i < messages.length; ++i ) {
            Object o = messages [i];
            if ( o == null )
                buffer.append( "null" );
            else {
                // A toString that throws is replaced by the class name, so the remaining messages
                // still print.
                try
                {
                    buffer.append( o.toString() );
                }
                catch( Throwable t )
                {
                    buffer.append( "{ toString() failed:" ).append( o.getClass().getName() ).append( " }" );
                }
            }
        }
        
        // The prefix goes on its own line above the joined text.
        System.out.println( prefix );
        System.out.println( buffer.toString() );
    }
    
    protected static boolean headless()
    {
        return GraphicsEnvironment.isHeadless();
    }
}
