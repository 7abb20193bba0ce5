package unnamed;

/**
 * A child of the [Job].
 */
public interface ChildJob extends Handle {
    /**
     * Parent of this job.
     */
    Job getParent();

    /**
     * Takes the cancellation cause; implementations decide what the returned flag means.
     */
    boolean childCancelled(Throwable cause);
}
