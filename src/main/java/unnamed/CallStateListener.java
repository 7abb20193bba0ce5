package unnamed;

/**
 * One step of PhoneSafeService's call handling. CallCallback passes every call-state change to its
 * listeners in order; a listener returns true when it has dealt with the call.
 */
public interface CallStateListener {
    /**
     * state is a TelephonyManager call state: 0 idle, 1 ringing, 2 off hook.
     */
    boolean onCallStateChanged(int state, String incomingNumber);
}
