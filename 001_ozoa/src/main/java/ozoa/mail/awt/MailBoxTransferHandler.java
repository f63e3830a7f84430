package ozoa.mail.awt;

import javax.swing.TransferHandler;

/**
 * Transfer handler of the mailbox table. No transfer is defined for mail yet: the table neither
 * exports nor imports data.
 */
public class MailBoxTransferHandler extends TransferHandler {

}
