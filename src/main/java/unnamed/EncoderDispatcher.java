/*
 * ObjectEncoder that picks one of two library encode routines by kind: 0 calls
 * JsonDataEncoderBuilder.b, any other value calls ProtobufEncoder.Builder.a, each with the value
 * and the cast context.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class EncoderDispatcher implements ObjectEncoder {
    public final int kind;

    @Override
    public final void encode(Object value, Object objectEncoderContext) {
        int n = this.kind;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        if (n != 0) {
            ProtobufEncoder.Builder.a(value, context);
            return;
        }
        JsonDataEncoderBuilder.b(value, context);
    }

    public EncoderDispatcher(int n) {
        this.kind = n;
    }
}
