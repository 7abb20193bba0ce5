/*
 * Serializes maps with String keys on top of MapSerializerBase, building each result in a
 * LinkedHashMap so that decoded entries keep their input order. The descriptor pairs the string
 * key descriptor with the value serializer's descriptor. The overrides supply a fresh builder, the
 * sizes and an entry iterator, and return the builder itself as the result.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedHashMapSerializer extends MapSerializerBase {

    public final MapDescriptor descriptor;

    public LinkedHashMapSerializer(Serializer valueSerializer) {
        super(valueSerializer);
        StringKeySerializer stringSerializer = StringKeySerializer.instance;
        this.descriptor = new MapDescriptor(StringKeySerializer.descriptor, valueSerializer.getDescriptor());
    }

    @Override
    public final Object newBuilder() {
        return new LinkedHashMap();
    }

    @Override
    public final int builderSize(Object obj) {
        AbstractMap linkedHashMap = (LinkedHashMap) obj;
        // Each getClass call here only forces a NullPointerException when the argument is null.
        linkedHashMap.getClass();
        // Keys and values are counted separately, so a map of 3 entries reports 6.
        return linkedHashMap.size() * 2;
    }

    @Override
    public final Iterator entryIterator(Object obj) {
        Map map = (Map) obj;
        map.getClass();
        return map.entrySet().iterator();
    }

    @Override
    public final int collectionSize(Object obj) {
        Map map = (Map) obj;
        map.getClass();
        return map.size();
    }

    @Override
    public final Object toResult(Object obj) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) obj;
        linkedHashMap.getClass();
        return linkedHashMap;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return this.descriptor;
    }
}
