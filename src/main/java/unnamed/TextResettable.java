package unnamed;

public class TextResettable extends RequestState {
    public String text;

    public TextResettable() {
        this.state = 5;
    }

    // Clears the text and returns this instance.
    @Override
    public final RequestState copy() {
        this.text = null;
        return this;
    }

    @Override
    public String toString() {
        // This returns null after copy() has cleared the text.
        return text;
    }
}
