package ozoa.mail.model;

/** Status of the message. */
public enum MessageStatus {

	/** New message not yet received nor sent. */
	PENDING,

	/** Message already received. */
	RECEIVED,
	
	/** Message sent. */
	SENT

}
