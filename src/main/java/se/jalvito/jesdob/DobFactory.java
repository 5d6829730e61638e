package se.jalvito.jesdob;

public class DobFactory {

	public enum DataFormat {
		DOB
	}

	/**
	 * DOB text holds blocks of "key: value" lines, one dob a block, separated by blank lines.
	 * Order is kept.
	 */
	public static IDobCollection getDobs(DataFormat format, String data) {
		IDobCollection dobs = new DobCollection();
		StringBuilder block = new StringBuilder();
		for (String line : (data + "\n").split("\r?\n", -1)) {
			if (line.trim().length() > 0) {
				block.append(line).append("\n");
			} else if (block.length() > 0) {
				dobs.add(Dob.create(block.toString()));
				block.setLength(0);
			}
		}
		return dobs;
	}
}
