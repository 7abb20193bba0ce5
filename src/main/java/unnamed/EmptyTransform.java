package unnamed;

// Inherits everything from BaseTransform without any overrides
public final class EmptyTransform extends BaseTransform {}
