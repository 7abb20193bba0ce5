/*
 * Decodes a collection through subclass hooks: deserialize creates an accumulator and asks the
 * decoder for a structure cursor. It then reads element indices until -1, passes each element to
 * readElement, ends the structure, and lets finish turn the accumulator into the result.
 */
package unnamed;

import java.util.Iterator;

public abstract class AbstractCollectionSerializer implements Serializer {

    @Override
    public Object deserialize(ValueSource decoder) {
        Object builder = createAccumulator();
        int initialIndex = getInitialIndex(builder);
        DecoderInput cursor = decoder.create(getDescriptor());
        while (true) {
            int readIndex = cursor.decodeElementIndex(getDescriptor());
            if (readIndex == -1) {
                break;
            }
            // Adding the initial index shifts every position, so an initial index of 3 and a read
            // index of 0 give position 3.
            readElement(cursor, readIndex + initialIndex, builder);
        }
        cursor.endStructure(getDescriptor());
        return finish(builder);
    }

    public abstract Object createAccumulator();

    public abstract int getInitialIndex(Object obj);

    public abstract Iterator iterator(Object obj);

    public abstract int sizeOf(Object obj);

    public abstract void readElement(DecoderInput decoderInput, int i, Object obj);

    public abstract Object finish(Object obj);
}
