/*
 * A Mailer whose send and unsend take a Message and return nothing.
 */
package ozoa.mail.mailer;

import ozoa.mail.Mailer;
import ozoa.mail.Message;

public class PHPMailer implements Mailer {

	@Override
	public void send(Message message) {

	}

	@Override
	public void unsend(Message message) {

	}

}
