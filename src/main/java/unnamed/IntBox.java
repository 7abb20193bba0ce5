package unnamed;

/**
 * Selects one handler of MySmsReceiver: 0 reads anti-theft commands from the SMS, any other value
 * runs the SMS blocking check.
 */
public final class IntBox {
    public final int value;

    public IntBox(int value) {
        this.value = value;
    }
}
