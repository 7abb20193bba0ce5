/*
 * Merges ScanListener with Kotlin's Function2 without adding any members.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface TwoArgFunction extends ScanListener, Function2 {
}
