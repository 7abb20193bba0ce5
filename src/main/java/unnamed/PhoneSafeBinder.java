/*
 * Plain holder of a PhoneSafeService reference, a thread, a started flag and lockedPackage, with
 * no behavior.
 */
package unnamed;

import jp.velberia.kmsplus.PhoneSafeService;

public final class PhoneSafeBinder {
    public Thread thread;
    public static final String lockedPackage = new String();
    public boolean started;
    public PhoneSafeService service;
    
    public PhoneSafeBinder() {
        super();
    }
}
