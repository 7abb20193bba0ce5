/*
 * Chains several message factories and sends each message type to the first one that claims it, so
 * array order sets priority.
 */
package unnamed;

public final class CompositeFactory implements MessageFactory {
    public MessageFactory[] factories;

    @Override
    public final boolean supports(Class aClass) {
        MessageFactory[] factories = this.factories;
        int i = 0;

        // An empty array supports nothing, and create then goes straight to the failure call.
        for(int count = factories.length; i < count; ++i) {
            MessageFactory factory = factories[i];
            if (factory.supports(aClass)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final MessageLayout create(Class type) {
        MessageFactory[] factories = this.factories;
        int i = 0;

        for(int count = factories.length; i < count; ++i) {
            MessageFactory factory = factories[i];
            // Only the first match is used, even if later factories also support the type.
            if (factory.supports(type)) {
                return factory.create(type);
            }
        }

        // Reached when no factory matched; null is returned only if fail returns instead of
        // throwing.
        ProtoErrors.fail("No factory is available for message type: ".concat(type.getName()));
        return null;
    }
}
