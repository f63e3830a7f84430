package gpf.time;

/**
 * Units of time and their length in milliseconds.
 */
public enum TimeUnit {
	SECOND(1000L), MINUTE(60 * 1000L), HOUR(60 * 60 * 1000L), DAY(24 * 60 * 60 * 1000L);

	protected final long ms;

	private TimeUnit(long ms) {
		this.ms = ms;
	}

	public long ms() {
		return ms;
	}
}
