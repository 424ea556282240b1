/*
 * A Flag subclass that simply passes the initial value to Flag.
 */
package unnamed;

public class FlagHolder
extends Flag {

//~ Constructors .......................................................................................................................

	public FlagHolder(boolean flag) {
		super(flag);
	}

}
