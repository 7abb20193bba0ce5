package unnamed;

import jp.velberia.kmsplus.PhoneSafeService;

public final class PhoneSafeBinder {
    public Thread worker;
    public static final String EMPTY = new String();
    public boolean running;
    public PhoneSafeService service;
    
    public PhoneSafeBinder() {
        super();
    }
}
