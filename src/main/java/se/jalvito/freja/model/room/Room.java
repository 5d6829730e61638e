/*
 * Playable room built from a header dob plus content dobs: the header supplies walk limits and the
 * names of neighbouring rooms, and every IDob attribute call on the Room goes to the header. The
 * constructor adds fixed notes and back-button dobs, the parsed content, then walk exits for a
 * left or right neighbour. isFull and getSpriteAt test a point against each dob's rectangle,
 * scaled by depth for non-static dobs; getSpriteAt returns the first dob hit, or a shared empty
 * dob.
 */
package se.jalvito.freja.model.room;

import java.util.Iterator;

import se.jalvito.jesdob.Dob;
import se.jalvito.jesdob.DobCollection;
import se.jalvito.jesdob.IDob;
import se.jalvito.jesdob.IDobCollection;

public class Room implements IDob {
	/**
	 * Returned by getSpriteAt when nothing is hit, so callers get an empty dob rather than null.
	 */
	private final IDob noDob = new Dob();
	private final IDob header;
	private final IDobCollection dobs = new DobCollection();
	private final int wallY;
	private final int leftStop;
	private final int rightStop;

	private boolean hasLeft = false;
	private boolean hasRight = false;

	public Room(IDob header, IDobCollection dobs) {
		this.dobs.add(getNotes());
		this.dobs.add(getNotesBox());
		this.dobs.add(getBackButton());
		this.dobs.add(getBackButtonBox());
		this.dobs.add(dobs);
		this.header = header;
		// wall_y is required: a missing or non-numeric value makes parseInt throw, while leftstop
		// and rightstop fall back to 0 and 1024.
		this.wallY = Integer.parseInt(header.attr("wall_y"));
		this.leftStop = header.attr("leftstop") != null ? Integer.parseInt(header.attr("leftstop")) : 0;
		this.rightStop = header.attr("rightstop") != null ? Integer.parseInt(header.attr("rightstop")) : 1024;

		// Runs last because it reads header, which must already be assigned.
		addDirectionDobs();
	}

	public boolean isHasLeft() {
		return hasLeft;
	}

	public boolean isHasRight() {
		return hasRight;
	}

	private void addDirectionDobs() {
		String left = header.attr("left");
		String right = header.attr("right");
		String wallY = header.attr("wall_y");

		if (left != null) {
			// The left exit sits at x 0 with dest_x 950, the right one at x 952 with dest_x -100;
			// both start at the wall_y line.
			dobs.add(getDirection("left", left, "0", wallY, "950", "300"));
			hasLeft = true;
		}

		if (right != null) {
			dobs.add(getDirection("right", right, "952", wallY, "-100", "300"));
			hasRight = true;
		}
	}

	/**
	 * Visible 64 pixel icon; getBackButtonBox adds an invisible 100 pixel box over the same corner
	 * with the same interaction.
	 */
	private IDob getBackButton() {
		return new Dob().attr("sprite", "back")
				.attr("type", "static")
				.attr("display_text", "[Back to main]")
				.attr("interact", "dialog")
				.attr("dialog", "backtomain")
				.attr("action_type", "use")
				.attr("x", 20)
				.attr("y", 20)
				.attr("width", "64")
				.attr("height", "64");
	}

	private IDob getBackButtonBox() {
		return new Dob().attr("sprite", "none")
				.attr("type", "static")
				.attr("display_text", "[Back to main]")
				.attr("interact", "dialog")
				.attr("dialog", "backtomain")
				.attr("action_type", "use")
				.attr("x", 0)
				.attr("y", 0)
				.attr("width", "100")
				.attr("height", "100");
	}

	/**
	 * Notes icon near the top right; its invisible box spans x 925 to 1025.
	 */
	private IDob getNotes() {
		return new Dob().attr("sprite", "notes")
				.attr("type", "static")
				.attr("display_text", "[Inventory]")
				.attr("interact", "notes")
				.attr("action_type", "use")
				.attr("x", 945)
				.attr("y", 20)
				.attr("width", "64")
				.attr("height", "64");
	}

	private IDob getNotesBox() {
		return new Dob().attr("sprite", "none")
				.attr("type", "static")
				.attr("display_text", "[Inventory]")
				.attr("interact", "notes")
				.attr("action_type", "use")
				.attr("x", 925)
				.attr("y", 0)
				.attr("width", "100")
				.attr("height", "100");
	}

	/**
	 * Exits are invisible static strips 128 pixels wide, marked for nearby interaction and as
	 * screen ends.
	 */
	private IDob getDirection(String direction, String room, String x, String y, String destX, String height) {
		return new Dob()
				.attr("sprite", "none")
				.attr("type", "static")
				.attr("nearby_interaction", "true")
				.attr("display_text", "[Walk]")
				.attr("interact", "door")
				.attr("action_type", "walk")
				.attr("room", room)
				.attr("x", x)
				.attr("y", y)
				.attr("dest_x", destX)
				.attr("width", "128")
				.attr("new_screen", direction)
				.attr("height", height)
				.attr("endscreen", "true");
	}

	public IDobCollection getDobs() {
		return dobs;
	}

	/**
	 * A point is blocked when it lies within a dob's width and within 30 pixels above or below its
	 * bottom edge. Example: a non-static dob at y 320 with height 100 scales by 2 to height 200,
	 * so its bottom is 520 and y 490..550 counts as full.
	 */
	public boolean isFull(int x, int y) {
		for (IDob dob : dobs) {
			// Note that y coordinate increases downwards.
			// The check is made around the bottom edge of the sprite.
			int dobX = Integer.parseInt(dob.attr("x"));
			// Every dob needs numeric x, y, width and height, or parsing throws.
			int dobY = Integer.parseInt(dob.attr("y"));

			float scale = 1f;
			// Static dobs keep their pixel size; other dobs grow linearly with y and are at full
			// size at y 160.
			if (!"static".equals(dob.attr("type"))) {
				// Scale the object depending on the y-position, i.e. the larger it gets if
				// it gets closer to the screen.
				scale = dobY / 160f;
			}

			float dobWidth = Float.parseFloat(dob.attr("width")) * scale;
			float dobHeight = Float.parseFloat(dob.attr("height")) * scale;
			// The compound assignment narrows the float sum back to int, dropping any fraction.
			dobY += dobHeight;

			if (x >= dobX && x <= dobX + dobWidth) {
				if (y >= dobY - 30 && y <= dobY + 30) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Unlike isFull, this uses the whole rectangle from the top edge at y down to y plus the
	 * scaled height.
	 */
	public IDob getSpriteAt(int x, int y) {

		for (IDob dob : dobs) {

			// Note that y coordinate increases downwards.
			int dobX = Integer.parseInt(dob.attr("x"));
			int dobY = Integer.parseInt(dob.attr("y"));

			float scale = 1f;
			if (!"static".equals(dob.attr("type"))) {
				// Scale the object depending on the y-position, i.e. the larger it gets if
				// it gets closer to the screen.
				scale = dobY / 160f;
			}

			float dobWidth = Float.parseFloat(dob.attr("width")) * scale;
			float dobHeight = Float.parseFloat(dob.attr("height")) * scale;

			if (x >= dobX && x <= dobX + dobWidth) {
				if (y >= dobY && y <= dobY + dobHeight) {
					return dob;
				}
			}
		}

		return noDob;
	}

	@Override
	public boolean is(String attribute) {
		// Attributes read or set on a Room belong to the header; the fluent setters below return
		// the Room, not the header.
		return this.header.is(attribute);
	}

	@Override
	public String attr(String attr) {
		return this.header.attr(attr);
	}

	@Override
	public IDob attr(String attr, String string) {
		this.header.attr(attr, string);
		return this;
	}

	@Override
	public IDob attr(String attr, boolean string) {
		this.header.attr(attr, string);
		return this;
	}

	@Override
	public IDob attr(String attr, int i) {
		this.header.attr(attr, i);
		return this;
	}

	@Override
	public IDob attr(String attr, float f) {
		this.header.attr(attr, f);
		return this;
	}

	@Override
	public boolean hasAttr(String attr) {
		return this.header.hasAttr(attr);
	}

	@Override
	public IDob removeAttr(String attr) {
		this.header.removeAttr(attr);
		return this;
	}

	@Override
	public String toDob() {
		return this.header.toDob();
	}

	@Override
	public String toJson() {
		return this.header.toJson();
	}

	@Override
	public String toXml() {
		return this.header.toXml();
	}

	public int getWallY() {
		return wallY;
	}

	public int getLeftStop() {
		return leftStop;
	}

	public int getRightStop() {
		return rightStop;
	}

}
