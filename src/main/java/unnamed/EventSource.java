package unnamed;

import java.util.Collection;
import java.util.EventListener;

/**
 * Something that listeners can be added to.
 */
public interface EventSource {

    //~ Methods ................................................................................................................................

    Collection getListeners();

    /**
     * Takes any EventListener; the interface fixes no narrower listener type.
     */
    void addListener(EventListener listener);
}
