package ozoa.mail;

/** Interface implemented by mail messages. */
public interface Message {

	/**
	 * Read-only view: this interface offers no way to change a message.
	 */
	String getContent();

	String getSource();

	String getTarget();

}
