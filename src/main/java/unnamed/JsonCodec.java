/*
 * Shared JSON entry point. parse decodes text into an object with a Serializer and then requires
 * that only whitespace follows the value. serialize encodes a value into a string using a char
 * array borrowed from CharArrayPool when one is available. Both hand this codec to the decoder or
 * encoder, which gives them its cache, type registry and mapper.
 */
package unnamed;

public final class JsonCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();
    public final MultiRoleHolder cache;
    public final PushNotificationUtil typeRegistry;
    public final CacheFactory mapper;

    public JsonCodec() {
        MultiRoleHolder cache = new MultiRoleHolder(22);
        PushNotificationUtil typeRegistry = TypeRegistries.DEFAULT;
        this.cache = cache;
        this.typeRegistry = typeRegistry;
        this.mapper = new CacheFactory(1);
    }

    public final Object parse(Serializer loader, String text) {
        JsonTextReader lexer = new JsonTextReader(text);
        DecoderInput decoder = new DecoderInput(this, JsonKind.OBJ, lexer, loader.getDescriptor());
        Object result = decoder.decode(loader);
        // Decoding stops at the end of the value, so the scan below starts where the lexer
        // stopped.
        int position = lexer.currentPosition;
        byte token;
        // skip trailing whitespace and read the class of the next token
        while (true) {
            String source = lexer.source;
            // A position of -1 or past the end means the input is used up; token 10 is the class
            // taken to mean end of input.
            if (position == -1 || position >= source.length()) {
                lexer.currentPosition = source.length();
                token = 10;
                break;
            }
            int next = position + 1;
            char ch = source.charAt(position);
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                // currentPosition moves past the character just read, so the error message finds
                // it at currentPosition - 1; for example, text {"a":1} x skips the space and
                // reports x.
                lexer.currentPosition = next;
                token = JsonTokens.classify(ch);
                break;
            }
            position = next;
        }
        if (token != 10) {
            JsonTextReader.fail$default(lexer, "Expected EOF after parsing, but had " + text.charAt(lexer.currentPosition - 1) + " instead", 0, 6);
            throw null;
        }
        return result;
    }

    public final String serialize(Serializer saver, Object value) {
        JsonWriterBuffer builder = new JsonWriterBuffer(0);
        CharArrayPool pool = CharArrayPool.INSTANCE;
        char[] chars;
        synchronized (pool) {
            ArrayDequeBuffer arrays = pool.arrays;
            boolean empty = arrays.isEmpty();
            chars = null;
            // The last pooled array is taken when the pool is not empty, and its length is
            // subtracted from the pool's running total; otherwise a new 128-char array is
            // allocated below.
            char[] pooled = (char[]) (empty ? null : arrays.removeLast());
            if (pooled != null) {
                pool.charTotal -= pooled.length;
                chars = pooled;
            }
        }
        builder.chars = chars == null ? new char[128] : chars;
        try {
            JsonKind kind = JsonKind.OBJ;
            // The encoder array has one slot for each entry in the JsonKind type table.
            ValueEncoder[] encoders = new ValueEncoder[JsonKind.typeTable.size()];
            EncoderConfig config = new EncoderConfig();
            config.buffer = builder;
            config.writingFirst = true;
            new ValueEncoder(config, this, kind, encoders).encode(saver, value);
            return builder.toString();
        } finally {
            // release runs even when encoding throws.
            builder.release();
        }
    }
}
