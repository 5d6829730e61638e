/*
 * Event object that carries only its source and no room data of its own.
 */
package se.jalvito.freja.model.room;

import java.util.EventObject;

public class ChangeRoomEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ChangeRoomEvent(Object source) {
		super(source);
	}
}
