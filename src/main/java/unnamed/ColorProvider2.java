/*
 * Supplies a packed color value as a ColorSource. Kind 0 reads a ripple modifier node's color
 * state and walks a fallback chain; any other kind reads the color straight from a ColorHolder.
 * The value 16 stands for an unspecified color and starts the fallback.
 */
package unnamed;

public final class ColorProvider2 implements ColorSource {
    
    public final int kind;
    
    public final Object source;
    
    public ColorProvider2(final Object source, final int kind) {
        super();
        this.source = source;
        this.kind = kind;
    }
    
    @Override
    public final long getColor() {
        
        long color = 16L;
        
        switch (kind) {
            
            case 0:
            {
                final RippleModifierNode modifier = (RippleModifierNode) source;
                
                color = ((ColorHolder) modifier.colorState.value).color;
                
                // 16L marks an unspecified color
                if (color == 16L) {
                    
                    // Fallback order: the node's own color, then the ripple configuration's color
                    // if the configuration is present and its color is specified, then the current
                    // content color. That last value is returned even if it is also 16.
                    final RippleConfig contentColor = (RippleConfig) ComposeAlertButton.currentValueOf(modifier, RippleLocals.configuration);
                    if (contentColor != null) {
                        color = contentColor.color;
                        
                        if (color != 16L) {
                            return color;
                        }
                    }
                    color = ((ColorValue) ComposeAlertButton.currentValueOf(modifier, ContentColorLocals.contentColor)).value;
                }
                return color;
            }
            
            default: {
                
                color = ((ColorHolder) source).color;
                
                return color;
            }
            
        }
        
    }
    
}
