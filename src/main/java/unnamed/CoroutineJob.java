/*
 * Joins Provider2 into a job type without adding members.
 */
package unnamed;

public interface CoroutineJob extends Provider2 {
}
