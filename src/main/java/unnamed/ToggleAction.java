/*
 * Zero-argument function whose behavior depends on kind. Kind 0 keeps a DelegatingNode's
 * IndicationNode delegate in step with the current LOCAL_CONFIG value: it creates the delegate
 * when a value is present and removes it when the value is absent. Any other kind reads the value
 * and returns PermissionUtils.DEFAULT. Kind 0 passes a kind-1 ToggleAction to the delegate it
 * builds.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {

    public final int kind;
    public final DelegatingNode node;

    public ToggleAction(DelegatingNode node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        DelegatingNode node = this.node;
        switch (kind) {
            case 0:
                ConfigValue element = (ConfigValue) NodeUtils.currentValueOf(node, ConfigLocals.LOCAL_CONFIG);
                IndicationNode delegate = node.delegate;
                // With no config value, any attached delegate is detached and the field cleared,
                // so a later non-null value recreates it.
                if (element == null) {
                    if (delegate != null) {
                        node.undelegate(delegate);
                    }

                    node.delegate = null;
                } else if (delegate == null) {
                    ColorProvider2 colorProvider = new ColorProvider2(node, 0);
                    ToggleAction alphaProvider = new ToggleAction(node, 1);
                    SourceHandle source = node.source;
                    boolean bounded = node.bounded;
                    float radius = node.radius;
                    ConfigStyle style = ConfigDefaults.DEFAULT;
                    // The new delegate takes the node's source, bounded flag and radius, plus two
                    // providers that read back through this same node.
                    delegate = new IndicationNode(source, bounded, radius, colorProvider, alphaProvider);
                    node.delegateTo(delegate);
                    // The field is set after delegateTo, so it names exactly the node that was
                    // attached.
                    node.delegate = delegate;
                }

                return Unit.INSTANCE;
            default:
                ConfigValue current = (ConfigValue) NodeUtils.currentValueOf(node, ConfigLocals.LOCAL_CONFIG);
                return PermissionUtils.DEFAULT;
        }
    }
}
