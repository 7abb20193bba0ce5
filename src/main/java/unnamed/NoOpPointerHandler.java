package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;

/**
 * Pointer input handler that ignores every event and returns Unit at once. The kind changes
 * nothing about what it does; two shared instances carry kinds 0 and 1.
 */
public final class NoOpPointerHandler implements PointerInputEventHandler {
    
   public final int kind;
    
    public static final NoOpPointerHandler NO_OP_ALT = new NoOpPointerHandler(0x01);
    
    public static final NoOpPointerHandler NO_OP = new NoOpPointerHandler(0x00) ;

    public NoOpPointerHandler(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object invoke(FlowSource pointerInputScope, Continuation3 continuation) {
       switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
       
    }
}
