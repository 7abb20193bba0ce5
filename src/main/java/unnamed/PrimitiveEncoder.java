/*
 * Firebase value encoder whose kind picks the routine: kind 0 encodes the value as a String and
 * any other kind as a Boolean, both through static JsonDataEncoderBuilder helpers with the given
 * context.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class PrimitiveEncoder implements ValueEncoder {
    public final int kind;
    public PrimitiveEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch(kind) {
            case 0:
                JsonDataEncoderBuilder.c((String) obj, (ValueEncoderContext) obj2);
                return;
            default:
                JsonDataEncoderBuilder.a((Boolean) obj, (ValueEncoderContext) obj2);
                return;
        }
    }
}
