/*
 * Callback taking a plain EventObject, so any event subclass can be passed.
 */
package se.jalvito.freja.model.room;

import java.util.EventObject;

public interface ChangeRoomEventListener {
	public void handleChangeRoomEvent(EventObject evt);
}
