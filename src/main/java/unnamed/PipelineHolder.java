/*
 * Wraps a MultiRoleHolder built from two field types, the constant 24 and a scheduler.
 */
package unnamed;

public final class PipelineHolder {
    public final MultiRoleHolder pipeline;

    public PipelineHolder(FieldType d1, FieldType d2, Scheduler scheduler) {
        this.pipeline = new MultiRoleHolder(d1, 24, d2, scheduler);
    }
}
