/*
 * Defines four recorded operations and, for each, how many int and object operands it reads from
 * RenderArgs. execute replays an operation against a renderer, a slot-holding context and a
 * measurer that tracks remembered entries. Kind 0 computes a value from a function and stores it
 * at an anchored node and a renderer index. Kind 1 inserts the node found at an anchor into the
 * renderer. Kinds 2 and 3 write a value into a slot, under an anchored group or under the current
 * group. resolve reports the Watcher anchor an operation refers to.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OpCode extends BaseNodeDrawer {
   
    /**
     * The constructor takes the int count first and the object count second. For example, SET_ITEM
     * reads int 0 (the index), object 0 (the function) and object 1 (the anchor).
     */
    public static final OpCode SET_ITEM = new OpCode(1,2, 0);
    
    public static final OpCode INSERT_ITEM = new OpCode(1,1, 1);
    
    public static final OpCode UPDATE_ITEM = new OpCode(1,2, 2);
    
    public static final OpCode REMOVE_ITEM = new OpCode(1,1, 3);
    
    public final int kind;

    public OpCode(final int intOps, final int objOps, int kind) {
        super(intOps, objOps);
        this.kind = kind;
    }
    
    @Override
    public final void execute(final RenderArgs opArgs, final Renderer renderer, final ItemHostContext itemHostContext, final Measurer measurer, final RenderScope2 anchors) {
        switch (kind) {
            case 0:
            {
                final Function0 function0 = (Function0) opArgs.getObject(0);
                
                Object invoke = function0.invoke();
                
                final Watcher intRef = (Watcher) opArgs.getObject(1);
                
                final int index = opArgs.getInt(0);
                
                // getClass() on the anchor throws NullPointerException early if that operand is
                // null, before the anchor is resolved to an index.
                intRef.getClass();
                // The value is first stored in the context's anchored node, then set at the
                // renderer index, and removeItem then receives that same value.
                itemHostContext.updateNode(itemHostContext.anchorIndex(intRef), invoke);
                renderer.setItem(index, invoke);
                renderer.removeItem(invoke);
                return;
            }
            case 1:
            {
                final Watcher anchor = (Watcher) opArgs.getObject(0);
                
                int insertIndex = opArgs.getInt(0);
                
                // notifyChanged runs before the anchored node is looked up and inserted at
                // insertIndex.
                renderer.notifyChanged();
                anchor.getClass();
                
                Object item = itemHostContext.nodeAt(itemHostContext.anchorIndex(anchor));
                
                renderer.insertItem(insertIndex, item);
                return;
            }
            case 2:
            {
                Object value = opArgs.getObject(0);
                
                Watcher anchor = (Watcher) opArgs.getObject(1);
                
                int absoluteIndex = opArgs.getInt(0);
                
                // A DisposableEntry being written moves from abandoning to remembering, so the
                // measurer keeps it.
                if (value instanceof DisposableEntry) {
                    
                    final DisposableEntry entry = (DisposableEntry) value;
                    
                    measurer.abandoning.remove(entry);
                    
                    measurer.remembering.add(entry);
                    
                }
                
                // the previous slot content is released below
                Object result =  itemHostContext.setSlot(itemHostContext.anchorIndex(anchor), absoluteIndex, value);
                
                // setSlot returns the previous slot content: a displaced DisposableEntry is passed
                // to measurer.forget, a displaced Parent is reset, and anything else is dropped.
                if (result instanceof DisposableEntry) {
                    
                    measurer.forget((DisposableEntry)result);
                    
                } else if (result instanceof Parent) {
                    
                    ((Parent)result).reset();
                    
                }
                return;
            }
            default: {
                Object value = opArgs.getObject(0);
                
                int absoluteIndex = opArgs.getInt(0);
                
                if (value instanceof DisposableEntry ) {
                    
                    DisposableEntry entry = (DisposableEntry) value;
                    
                    measurer.abandoning.remove(entry);
                    
                    measurer.remembering.add(entry);
                    
                } 
                 // Same steps as kind 2, except that the slot is addressed in the context's
                 // current group instead of an anchored one.
                 Object result =  itemHostContext.setSlot(itemHostContext.currentGroup, absoluteIndex, value);
                
               
                if (result instanceof DisposableEntry) {
                    
                    measurer.forget((DisposableEntry)result);
                } else {
                    if (result instanceof Parent) {
                        
                        ((Parent)result).reset();
                        
                    }
                }
                
                return;
            }
        }
    }
    
    @Override
    public Watcher resolve(RenderArgs operands) {
        Watcher r = null;
        switch (kind) {
            case 0:
            
                r = (Watcher) operands.getObject(1);
                break;
                
            case 1:
                
                r = (Watcher) operands.getObject(0);
                break;
                
            default:
                
                r =  super.resolve(operands);
                break;
        }
        return r;
    }
    
}
