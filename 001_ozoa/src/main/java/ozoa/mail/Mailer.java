package ozoa.mail;

/** SPI Mailer interface. */
public interface Mailer {

	/**
	 * Callers here build the message from account name, target and mapped content.
	 */
	void send(Message message);

	void unsend(Message message);

}
