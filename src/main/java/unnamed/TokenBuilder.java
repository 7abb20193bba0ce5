package unnamed;

public abstract class TokenBuilder extends RequestState {

    public String text;
    public String normalizedText;
    public String elementName;
    public String pendingText;
    public AttributeMap attributes;
    public final StringBuilder nameBuffer = new StringBuilder();
    public boolean isRecording = false;
    public final StringBuilder valueBuffer = new StringBuilder();

    public boolean hasText = false;
    public boolean isEmptyValue = false;

    public boolean isDone = false;

    @Override
    public RequestState copy() {
        return clearAll();
    }


    public final void appendChar(final char chr) {
        hasText = true;
        if (pendingText != null) {
            valueBuffer.append(pendingText);
            pendingText = null;
        }
        valueBuffer.append(chr);
    }

    public final void appendString(String str
    ) {
        hasText = true;
        if (pendingText != null) {
            valueBuffer.append(pendingText);
            pendingText = null;
        }

        if (valueBuffer.length() == 0) {
            pendingText = str;
        } else {
            valueBuffer.append(str);
        }
    }

    public final void appendCodePoints(final int[] codePoints) {
        hasText = true;
        if (pendingText != null) {
            valueBuffer.append(pendingText);
            pendingText = null;
        }
        for (int codePoint : codePoints) {
            valueBuffer.appendCodePoint(codePoint);
        }
    }

    public final void appendText(String text) {
        text = text.replace('\u0000', '\uFFFD');
        if (this.text != null) {
            text = this.text + text;
        }
        this.text = text;
        normalizedText = AndroidUtils.toLowerCaseOrEmpty(this.text.trim());
    }

    public final boolean hasAttributes() {
        return (attributes != null);
    }

    public final String getRequiredText() {
        if ((text == null) || (text.length() == 0)) {
            DispatchHelper.throwIllegalArgumentMessage("Must be false");
            return null;
        }
        return text;
    }

    public final void setText(String text) {
        this.text = text;
        normalizedText = AndroidUtils.toLowerCaseOrEmpty(this.text.trim());
    }

    // Stores the collected attribute name and value, then resets the buffers.
    public final void finishAttribute() {
        if (attributes == null) {
            attributes = new AttributeMap();
        }
        if (isRecording && attributes.size < 512) {
            String str = nameBuffer.length() > 0 ? nameBuffer.toString() : elementName;

            str = str.trim();

            if (str.length() > 0) {
                String str2 = null;

                if (hasText) {
                    str2 = valueBuffer.length() > 0 ? valueBuffer.toString() : pendingText;
                } else if (isEmptyValue) {
                    str2 = "";
                }

                attributes.add(str, str2);
            }
        }

        RequestState.clearBuilder(nameBuffer);
        elementName = null;
        isRecording = false;

        RequestState.clearBuilder(valueBuffer);
        pendingText = null;
        hasText = false;
        isEmptyValue = false;
    }

    public TokenBuilder clearAll() {
        text = null;
        normalizedText = null;
        RequestState.clearBuilder(nameBuffer);
        elementName = null;
        isRecording = false;
        RequestState.clearBuilder(valueBuffer);
        pendingText = null;
        isEmptyValue = false;
        hasText = false;
        isDone = false;
        attributes = null;
        return this;
    }

}
