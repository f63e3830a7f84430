package gpf.time;

/**
 * Units of time and their length in milliseconds.
 */
public enum TimeUnit {
	HOUR(60 * 60 * 1000L);

	protected final long ms;

	private TimeUnit(long ms) {
		this.ms = ms;
	}

	public long ms() {
		return ms;
	}
}
