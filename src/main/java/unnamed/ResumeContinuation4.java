/*
 * Continuation step that passes its result to ResultHelpers.throwOnFailure and then returns that
 * same object as the step's result.
 */
package unnamed;

public final class ResumeContinuation4 extends BaseContinuation {
    public ResumeContinuation4(Continuation3 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultHelpers.throwOnFailure(o);
        return o;
    }
}
