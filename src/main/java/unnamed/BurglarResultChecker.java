package unnamed;

/**
 * Reads what came back for a sent anti-theft command. A reply SMS from the lost phone reads
 * "code:OK" when the command was carried out and "code:NG" when it was refused (wrong password):
 * check gives 2 and 3 for them. The send status "5" (the SMS could not be sent) gives 5. Anything
 * else, such as a reply for another command, gives 0.
 */
public final class BurglarResultChecker {

    public final int check(String text, String code) {
        if (text == null) {
            return 0;
        }
        String value = text.trim();
        if ("5".equals(value)) {
            return 5;
        }
        String lower = value.toLowerCase();
        String prefix = code.toLowerCase() + ":";
        if (!lower.startsWith(prefix)) {
            return 0;
        }
        String result = lower.substring(prefix.length()).trim();
        if (result.startsWith("ok")) {
            return 2;
        }
        if (result.startsWith("ng")) {
            return 3;
        }
        return 0;
    }
}
