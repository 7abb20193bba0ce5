package unnamed;

/**
 * A prompt that asks the user to authenticate and reports the outcome to its callback.
 */
public interface AuthPrompt {
    void show();
}
