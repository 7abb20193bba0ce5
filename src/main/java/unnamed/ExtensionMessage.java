/*
 * Holds a set of protobuf extension fields and writes single extension values in protobuf wire
 * format. writeField emits the tag and then encodes the value by its field type, with groups
 * framed by start and end tags. makeImmutable freezes the message values in the set and then the
 * set's overflow maps, but calls an error helper and returns early if the set still has entries.
 * Equality and hashing defer to the field set. The int constructor freezes the new instance, while
 * the no-argument one leaves it mutable.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * 扩展字段集合
 */

public final class ExtensionMessage {

    /**
     * Extension values keyed by field; equals and hashCode use only this set.
     */
    public final FieldSet extensions;
    public static final int DEFAULT_TAG = 0;
    /**
     * Once true, makeImmutable returns at once.
     */
    public boolean immutable;

    static {
        new ExtensionMessage(0);
    }

    /**
     * The second call does nothing once the first has set the immutable flag.
     */
    public ExtensionMessage(final int ignored) {
        extensions = FieldSet.newInstance();
        makeImmutable();
        makeImmutable();
    }

    public static void writeField(
            final ProtoWriter protoWriter,
            final FieldType fieldType,
            final int fieldNumber,
            final Object value)
            throws IOException {
        // Groups carry no length: the value is framed by a start-group tag (wire type 3) and an
        // end-group tag (wire type 4) with the same field number.
        if (fieldType == FieldType.GROUP) {
            MessageInfo group = (MessageInfo) value;
            protoWriter.writeTag(fieldNumber, 3);
            group.writeTo(protoWriter);
            protoWriter.writeTag(fieldNumber, 4);
            return;
        }
        // For every other type the tag uses the type's wire type, and the switch then picks the
        // encoding by the enum's declaration order, so reordering the FieldType constants changes
        // the output.
        protoWriter.writeTag(fieldNumber, fieldType.wireType);
        switch (fieldType.ordinal()) {
            case 0:
                // Doubles and floats are written as their raw IEEE bits, so NaN payloads are kept.
                protoWriter.writeFixed64(Double.doubleToRawLongBits((Double) value));
                break;
            case 1:
                protoWriter.writeFixed32(Float.floatToRawIntBits((Float) value));
                break;
            case 2:
                protoWriter.writeUInt64((Long) value);
                break;
            case 3:
                protoWriter.writeUInt64((Long) value);
                break;
            case 4:
                protoWriter.writeInt32((Integer) value);
                break;
            case 5:
                protoWriter.writeFixed64((Long) value);
                break;
            case 6:
                protoWriter.writeFixed32((Integer) value);
                break;
            case 7:
                // A boolean takes one byte, 1 or 0.
                protoWriter.writeByte(((Boolean) value) ? (byte) 1 : (byte) 0);
                break;
            case 8:
                // This type accepts either a ByteString or a String value.
                if (value instanceof ByteString) {
                    protoWriter.writeBytes((ByteString) value);
                } else {
                    protoWriter.writeString((String) value);
                }
                break;
            case 9:
                ((MessageInfo) value).writeTo(protoWriter);
                break;
            case 10:
                // 先写入长度，再写入消息内容
                MessageInfo message = (MessageInfo) value;
                // The size is read through a cast to MessageSchema, so the value must be of both
                // types.
                protoWriter.writeUInt32(((MessageSchema) message).getSerializedSize(null));
                message.writeTo(protoWriter);
                break;
            case 11:
                if (value instanceof ByteString) {
                    protoWriter.writeBytes((ByteString) value);
                } else {
                    // A raw array is written as its length as a varint and then the bytes: 3 bytes
                    // give a prefix of 3 followed by those 3 bytes.
                    byte[] bytes = (byte[]) value;
                    int length = bytes.length;
                    protoWriter.writeUInt32(length);
                    protoWriter.writeRaw(bytes, 0, length);
                }
                break;
            case 12:
                protoWriter.writeUInt32((Integer) value);
                break;
            case 13:
                protoWriter.writeInt32((Integer) value);
                break;
            case 14:
                protoWriter.writeFixed32((Integer) value);
                break;
            case 15:
                protoWriter.writeFixed64((Long) value);
                break;
            case 16:
                // ZigZag 编码
                int intValue = (Integer) value;
                // This maps signed to unsigned so that 0 becomes 0, -1 becomes 1, 1 becomes 2 and
                // -2 becomes 3, which keeps small negatives short.
                protoWriter.writeUInt32(intValue >> 31 ^ intValue << 1);
                break;
            case 17:
                // ZigZag 编码
                long longValue = (Long) value;
                // The same mapping on 64 bits, with an arithmetic shift by 63 to spread the sign.
                protoWriter.writeUInt64(longValue >> 63 ^ longValue << 1);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public final void makeImmutable() {
        int len;
        if (immutable) {
            return;
        }
        // Message values are frozen first, both through their schema and directly, before the set
        // itself.
        FieldSet fieldSet = extensions;
        len = fieldSet.entries.size();
        for (int i = 0; i < len; i++) {
            Map.Entry entry = fieldSet.getEntryAt(i);
            if (entry.getValue() instanceof MessageSchema) {
                MessageSchema message = (MessageSchema) entry.getValue();
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                registry.schemaFor(message.getClass()).makeImmutable(message);
                message.makeImmutable();
            }
        }

        // If the set holds an entry, in the array or in the overflow, the key's class is read
        // (which throws on a null key) and the error helper is called, returning without freezing.
        if (!fieldSet.immutable) {
            if (fieldSet.entries.size() > 0) {
                Map.Entry first = fieldSet.getEntryAt(0);
                first.getKey().getClass();
                ProtoErrors.fail();
                return;
            } else {
                Iterator iterator = fieldSet.getOverflowEntries().iterator();
                if (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    entry.getKey().getClass();
                    ProtoErrors.fail();
                    return;
                }
            }
            if (!fieldSet.immutable) {
                // Empty maps are replaced by the shared empty map and the others are wrapped
                // read-only; only then is the set marked frozen.
                fieldSet.overflowMap = fieldSet.overflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldSet.overflowMap);
                fieldSet.descendingOverflowMap = fieldSet.descendingOverflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldSet.descendingOverflowMap);
                fieldSet.immutable = true;
            }
        }

        // Reached only when the set was already frozen or was frozen just above; the early returns
        // leave the flag false, so a later call tries again.
        immutable = true;
    }

    @Override
    public final Object clone() {
        // A new empty message is returned only when the set has no entries. An entry with a null
        // key throws a NullPointerException, and any other entry goes to the error helper and null
        // is returned.
        ExtensionMessage copy = new ExtensionMessage();
        FieldSet fieldSet = extensions;
        int len = fieldSet.entries.size();
        if (len > 0) {
            Map.Entry first = fieldSet.getEntryAt(0);
            if (first.getKey() == null) {
                first.getValue();
                throw null;
            }
            ProtoErrors.fail();
            return null;
        } else {
            Iterator iterator = fieldSet.getOverflowEntries().iterator();
            if (!iterator.hasNext()) return copy;
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() != null) {
                ProtoErrors.fail();
                return null;
            } else {
                entry.getValue();
                throw null;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExtensionMessage)) {
            return false;
        }

        ExtensionMessage other = (ExtensionMessage) o;
        FieldSet fieldSet = this.extensions;
        FieldSet otherFieldSet = other.extensions;
        // Two messages are equal when their field sets are equal, so the immutable flag plays no
        // part.
        return fieldSet.equals(otherFieldSet);
    }

    @Override
    public final int hashCode() {
        return extensions.hashCode();
    }

    /**
     * Leaves both the set and the flag unfrozen, unlike the int constructor.
     */
    public ExtensionMessage() {
        extensions = FieldSet.newInstance();
    }

}
