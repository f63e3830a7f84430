package gpf.ex;

/**
 * Short reports of exceptions.
 */
public class ThrowableUtilities {

	/**
	 * One line per cause, outermost first: "Class: message (at frame)".
	 */
	public static String conciseErrorReport(Throwable t) {
		StringBuilder sb = new StringBuilder();
		for (Throwable x = t; x != null; x = x.getCause()) {
			if (x != t) {
				sb.append("\ncaused by ");
			}
			sb.append(x.getClass().getName()).append(": ").append(x.getMessage());
			StackTraceElement[] trace = x.getStackTrace();
			if (trace.length > 0) {
				sb.append(" (at ").append(trace[0]).append(')');
			}
		}
		return sb.toString();
	}
}
