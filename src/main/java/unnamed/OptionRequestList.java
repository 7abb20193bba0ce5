/*
 * Models an option-request attribute in one of two modes. In mode 0 the payload is an ArrayList of
 * Integer options, built from an array after the code is checked to be 5, 6 or 7. In mode 1, set
 * by the code-only constructor, the payload is a raw byte array. readFields, describeValue and
 * writeTo each branch on mode, so the payload type must match it.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class OptionRequestList extends UnsignedCodeAttribute {
    public final int mode;
    public Object payload;

    /**
     * Constructs with a list of requested options.
     * @param code the option code, one of DAU, DHU, N3U
     */
    public OptionRequestList(int code, int[] requestedOptions) {
        super(code);
        this.mode = 0;

        // Any other code throws before the payload is created.
        if (code != 5 && code != 6 && code != 7) {
            DispatchHelper.throwIllegalArgumentMessage("Invalid option code, must be one of DAU, DHU, N3U");
            throw null;
        }

        ArrayList<Integer> list = new ArrayList<>();
        this.payload = list;
        for (int option : requestedOptions) {
            list.add(option);
        }
    }

    @Override
    public final void readFields(ByteReader data) {
        switch (this.mode) {
            case 0:
                // first clear all existing items, if any
                ArrayList<Integer> requestedOptions = ((ArrayList<Integer>) payload);
                requestedOptions.clear();
                // Reads ints until the buffer has no bytes left, so the list length follows from
                // the data length.
                while (((ByteBuffer) data.buffer).remaining() > 0) {
                    int sub = data.readInt();
                    requestedOptions.add(sub);
                }
                break;
            default:
                // Mode 1 keeps the bytes uninterpreted, and later prints them as hex and writes
                // them back unchanged.
                this.payload = data.copyRawData();
        }
    }

    @Override
    public final String describeValue() {
        switch (this.mode) {
            case 0:
                UtilityModuleContext applyToOption;
                // The code chooses the formatter applied to each option: 5, 6 and 7 select
                // contexts 1, 2 and 3. The mapped options are joined inside square brackets.
                switch (this.code) {
                    case 5: {
                        applyToOption = new UtilityModuleContext(1);
                        break;
                    }
                    case 6: {
                        applyToOption = new UtilityModuleContext(2);
                        break;
                    }
                    case 7: {
                        applyToOption = new UtilityModuleContext(3);
                        break;
                    }
                    default: {
                        DispatchHelper.throwIllegalState("Unknown option code");
                        return null;
                    }
                }
                return StringHelper.appendAll(new StringBuilder("["),
                        (String) ((ArrayList<Integer>) payload).stream().map(applyToOption)
                                .collect(FloatPropertyAccessor.joining()),
                        "]");
            default:
                return '<' + FeatureFlags.toHex((byte[]) this.payload) + '>';
        }
    }

    @Override
    public final void writeTo(ByteWriter data) {
        switch (this.mode) {
            // Writes each option in list order through SetterConsumer.
            case 0: {
                ((ArrayList<Integer>) this.payload).forEach(new SetterConsumer(data));
                break;
            }
            default: {
                data.writeBytes((byte[]) this.payload);
            }
        }
    }

    /**
     * Constructs without options; the raw data is set by {@link #readFields(ByteReader)}.
     */
    public OptionRequestList(int code) {
        super(code);
        mode = 1;
    }
}
