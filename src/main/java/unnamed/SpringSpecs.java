/*
 * Six shared spring specs built once when the class loads. The ones named bouncy pass 0.9 as the
 * first createSpring argument and the no-bounce ones pass 1.0. The second argument is larger for
 * the faster names.
 */
package unnamed;

public final class SpringSpecs {
    public static final SpringSpecs INSTANCE = new SpringSpecs();
    public static final SpringSpec mediumBouncy = MemoryToastHelper.createSpring(0.9f, 700.0f, null, 4);
    public static final SpringSpec fastBouncy = MemoryToastHelper.createSpring(0.9f, 1400.0f, null, 4);
    public static final SpringSpec slowBouncy = MemoryToastHelper.createSpring(0.9f, 300.0f, null, 4);
    public static final SpringSpec fastNoBounce = MemoryToastHelper.createSpring(1.0f, 1600.0f, null, 4);
    public static final SpringSpec fastestNoBounce = MemoryToastHelper.createSpring(1.0f, 3800.0f, null, 4);
    public static final SpringSpec mediumNoBounce = MemoryToastHelper.createSpring(1.0f, 800.0f, null, 4);
}
