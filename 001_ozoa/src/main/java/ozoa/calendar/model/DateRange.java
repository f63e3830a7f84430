package ozoa.calendar.model;

/** A time interval in milliseconds: start is inside, end is outside. */
public class DateRange {

	protected long start;
	protected long end;

	public DateRange(long start, long end) {
		this.start = start;
		this.end = end;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	@Override
	public String toString() {
		return new MFDate(start).format() + " - " + new MFDate(end).format();
	}

}
