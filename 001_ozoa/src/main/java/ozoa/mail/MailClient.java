package ozoa.mail;

/** Application interface for mail + utility methods. */
public interface MailClient {

  /**
   * Arguments follow the Message getters: source, then target, then content.
   */
  void addMessage(String source, String target, String content);

  Message getPendingMessage();

  int getPendingMessageCount();

}
