/*
 * Delivers events to listener vectors on one daemon thread started in the constructor. enqueue
 * links a node onto the end named head and wakes the thread. run removes nodes from the end named
 * tail, so events are dispatched in the order they were queued. Each node uses slotB as its next
 * link, slotC for the event and slotD for the listeners.
 */
package unnamed;

import java.util.Vector;

public final class MailEventQueue implements Runnable {
    public MultiRoleHolder head = null;
    public MultiRoleHolder tail = null;
    public final Thread thread;

    public MailEventQueue() {
        Thread t = new Thread(this, "JavaMail-EventQueue");
        this.thread = t;
        t.setDaemon(true);
        t.start();
    }

    public final synchronized void enqueue(AbstractEvent evt, Vector vector) {
        MultiRoleHolder node = new MultiRoleHolder(16, false);
        node.slotB = null;
        node.slotC = evt;
        node.slotD = vector;
        MultiRoleHolder mc = this.head;
        if (mc == null) {
            this.head = node;
            this.tail = node;
        } else {
            mc.slotB = node;
            this.head = node;
        }
        notifyAll();
    }

    @Override
    public final void run() {
        try {
            while (true) {
                MultiRoleHolder mc;
                synchronized (this) {
                    // Waiting in a loop sends a wakeup with nothing queued back to sleep.
                    while (this.tail == null) {
                        wait();
                    }
                    mc = this.tail;
                    this.tail = (MultiRoleHolder)mc.slotB;
                    if (this.tail == null) {
                        this.head = null;
                    }
                    mc.slotB = null;
                }

                AbstractEvent evt = (AbstractEvent)mc.slotC;
                Vector v = (Vector)mc.slotD;

                for (int i = 0; i < v.size(); i++) {
                    // Each listener is dispatched separately, so a throwable from one is swallowed
                    // and the others still receive the event. An interrupt ends the thread.
                    try {
                        evt.dispatch(v.elementAt(i));
                    } catch (Throwable t) {
                        if (t instanceof InterruptedException) {
                            return;
                        }
                    }
                }
            }
        } catch (InterruptedException e) { /* loop termination */ }
    }
}
