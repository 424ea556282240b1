package unnamed;

/**
 * A binary lock, free at first: acquire() waits until it is free and takes it, release() frees it.
 */
public class Gate {

    //~ Instance fields ........................................................................................................................

    private boolean taken = false;

    //~ Methods ................................................................................................................................

    public final synchronized void acquire() {
        // A loop, not an if: a woken thread must find the gate still free before taking it.
        while (taken) {
            try {
                // Interrupts are swallowed, so acquire() returns only once it has taken the gate.
                wait();
            } catch (InterruptedException e) {
                // keep waiting
            }
        }
        taken = true;
    }

    public final synchronized void release() {
        taken = false;
        // Waking one waiter is enough, as only one can take the gate.
        notify();
    }
}
