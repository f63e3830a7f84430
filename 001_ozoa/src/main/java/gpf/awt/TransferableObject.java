/*
 * Wraps any object for AWT data transfer and offers one JVM-local object-reference flavor, built
 * once in the static initializer. Both getTransferData and isDataFlavorSupported compare flavors
 * by identity, so only the shared static flavor matches and an equal but separately built
 * DataFlavor is rejected.
 */
package gpf.awt;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Transferable object.
 * <ul>
 *   <li>TODO only Object data flavor supported, add BufferedImage, String?</li>
 * </ul>
 * <br>
 */
public class TransferableObject implements Transferable {

	protected Object data;

	public Object getData() {
		return data;
	}

	public TransferableObject(Object data) {
		this.data = data;
	}


	public static final DataFlavor flavor;
	public static final DataFlavor[] supportedFlavors;

	static {
		try {
			flavor = new DataFlavor("application/x-java-jvm-local-objectref;class=java.lang.Object");
		} catch(ClassNotFoundException exception) {
			// A failed flavor lookup is rethrown unchecked, so the class fails to initialise.
			throw new RuntimeException(exception);
		}
		supportedFlavors = new DataFlavor [] { flavor };
	}


	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if ( flavor == TransferableObject.flavor )
			return data;
		else
			throw new UnsupportedFlavorException(flavor);
	}

	public DataFlavor[] getTransferDataFlavors() {
		// Returns the shared array itself, so changing it alters what every instance reports.
		return supportedFlavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor == TransferableObject.flavor;
	}

}
