package ozoa.mail.def;

import ozoa.mail.Message;

/** A message built from its account, its target and its content, in that order. */
public class DefaultMessage implements Message {

	protected String source;
	protected String target;
	protected String content;

	public DefaultMessage(String source, String target, String content) {
		this.source = source;
		this.target = target;
		this.content = content;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public String getSource() {
		return source;
	}

	@Override
	public String getTarget() {
		return target;
	}

}
