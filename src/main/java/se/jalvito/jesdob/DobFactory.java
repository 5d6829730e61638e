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
		for (String block : data.split("\r?\n\\s*\r?\n")) {
			if (block.trim().length() > 0) {
				dobs.add(Dob.create(block));
			}
		}
		return dobs;
	}
}
