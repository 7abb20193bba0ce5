/*
 * Holds one la2 that is built on a new 16-slot xp1 array.
 */
package unnamed;

public final class ItemHolder2 {
    public final la2 items = new la2(new xp1[16]);
}
