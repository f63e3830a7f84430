/*
 * Carries an array of Model objects through Swing drag and drop under a single JVM-local flavor.
 * It also holds a static linked flag shared by the transfer handlers: building a new instance
 * resets the flag to false, an importer may set it to true, and the exporter's exportDone reads it
 * afterwards.
 */
package ozoa.ui.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import ozoa.Model;

public class TransferableModelArray implements Transferable {
  protected Model data[];

  public Model[] getData() {
    return data;
  }

  static public final DataFlavor flavor;

  static {
    try {
      // A JVM-local object reference flavor hands over the array itself, without serialization.
      String mimeType = "application/x-java-jvm-local-objectref;class=ozoa.Model";
      flavor = new DataFlavor(mimeType);
    } catch (ClassNotFoundException cnfe) {
      throw new RuntimeException(cnfe);
    }
  }

  protected static boolean linked = false;

  public static final DataFlavor supportedFlavors[] = new DataFlavor[] { flavor };

  /**
   * is linked, ie link(not copy) data across boundary
   */
  public static boolean getLinked() {
    return linked;
  }

  /**
   * @see #getLinked
   */
  public static void setLinked(boolean linked) {
    TransferableModelArray.linked = linked;
  }

  public TransferableModelArray(Model data[]) {
    this.data = data;
    TransferableModelArray.setLinked(false);
  }

  @Override
  public Object getTransferData(DataFlavor aFlavor) {
    // Flavors are compared by identity, so only this static flavor instance is accepted.
    if (aFlavor != flavor) throw new RuntimeException("flavor not supported:"+aFlavor);
    return data;
  }

  @Override
  public DataFlavor[] getTransferDataFlavors() {
    return supportedFlavors;
  }

  @Override
  public boolean isDataFlavorSupported(DataFlavor aFlavor) {
    return aFlavor == flavor;
  }
}
