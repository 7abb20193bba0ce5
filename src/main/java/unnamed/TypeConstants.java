/*
 * Two shared PushNotificationUtil instances, built with the ints 10 and 11 when the class loads.
 */
package unnamed;

public final class TypeConstants {
    public static final PushNotificationUtil typeA;
    public static final PushNotificationUtil typeB;

    static {
        typeA = new PushNotificationUtil(10);
        typeB = new PushNotificationUtil(11);
    }
}
