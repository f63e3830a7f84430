package ozoa;

/** How a task is split into sub tasks: alternative, complementary or supplementary parts. */
public enum PartitionType {
	ALT, COM, SUP
}
