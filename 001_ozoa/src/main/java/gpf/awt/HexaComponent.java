package gpf.awt;

/**
 * Marks a widget whose look follows HexaUIManager when its UI is updated.
 */
public interface HexaComponent {
}
