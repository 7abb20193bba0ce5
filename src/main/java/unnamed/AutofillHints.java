/*
 * Builds a fixed set of autofill hint values from string keys through
 * ComposeAlertButton.createHint in one static initializer. It exposes three of them, password,
 * email address and phone number, as constants next to a singleton INSTANCE. Nothing else is held,
 * and callers read the static fields directly.
 */
package unnamed;

public final class AutofillHints {

    /**
     * INSTANCE is initialized before the static block because it comes first in textual order, so
     * the three hint fields are still null while it is being built.
     */
    public static final AutofillHints INSTANCE = new AutofillHints();
    /**
     * Assigned only in the static block below, so reading it is valid only once the class has
     * finished initializing.
     */
    public static final AutofillHint PASSWORD;
    public static final AutofillHint EMAIL_ADDRESS;
    public static final AutofillHint PHONE_NUMBER;

    static {
        // createHint runs once per key, in this order, during class initialization; only the
        // results for password, emailAddress and phoneNumber are kept, and the others are
        // discarded.
        ComposeAlertButton.createHint("username");
        PASSWORD = ComposeAlertButton.createHint("password");
        EMAIL_ADDRESS = ComposeAlertButton.createHint("emailAddress");
        ComposeAlertButton.createHint("newUsername");
        ComposeAlertButton.createHint("newPassword");
        ComposeAlertButton.createHint("postalAddress");
        ComposeAlertButton.createHint("postalCode");
        ComposeAlertButton.createHint("creditCardNumber");
        ComposeAlertButton.createHint("creditCardSecurityCode");
        ComposeAlertButton.createHint("creditCardExpirationDate");
        ComposeAlertButton.createHint("creditCardExpirationMonth");
        ComposeAlertButton.createHint("creditCardExpirationYear");
        ComposeAlertButton.createHint("creditCardExpirationDay");
        ComposeAlertButton.createHint("addressCountry");
        ComposeAlertButton.createHint("addressRegion");
        ComposeAlertButton.createHint("addressLocality");
        ComposeAlertButton.createHint("streetAddress");
        ComposeAlertButton.createHint("extendedAddress");
        ComposeAlertButton.createHint("extendedPostalCode");
        ComposeAlertButton.createHint("personName");
        ComposeAlertButton.createHint("personGivenName");
        ComposeAlertButton.createHint("personFamilyName");
        ComposeAlertButton.createHint("personMiddleName");
        ComposeAlertButton.createHint("personMiddleInitial");
        ComposeAlertButton.createHint("personNamePrefix");
        ComposeAlertButton.createHint("personNameSuffix");
        PHONE_NUMBER = ComposeAlertButton.createHint("phoneNumber");
        ComposeAlertButton.createHint("phoneNumberDevice");
        ComposeAlertButton.createHint("phoneCountryCode");
        ComposeAlertButton.createHint("phoneNational");
        ComposeAlertButton.createHint("gender");
        ComposeAlertButton.createHint("birthDateFull");
        ComposeAlertButton.createHint("birthDateDay");
        ComposeAlertButton.createHint("birthDateMonth");
        ComposeAlertButton.createHint("birthDateYear");
        ComposeAlertButton.createHint("smsOTPCode");
    }
}
