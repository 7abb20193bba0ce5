/*
 * Two container appearances, Filled and Outlined.
 */
package unnamed;

public enum ContainerStyle {
    Filled,
    Outlined
}
