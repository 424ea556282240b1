/*
 * Base for event sources that keeps registered listeners in a Vector that starts at 5 slots and
 * grows by 5.
 */
package unnamed;

import java.util.Collection;
import java.util.EventListener;
import java.util.Vector;

public abstract class ListenerSupport implements EventSource
{

//~ Instance fields ...................................................................................................................

	private Vector listeners=new Vector(5, 5);

//~ Methods ...........................................................................................................................

	public final Collection getListeners()
	{
		// Returns the live Vector, not a copy, so later additions show up through the returned
		// collection.
		return (listeners);
	}

	public final synchronized void addListener(EventListener listener)
	{
		// Duplicates are not filtered, so adding the same listener twice stores it twice.
		listeners.addElement(listener);
	}

}
