package unnamed;

/**
 * Something that carries out one stored action when its button is pressed (ClickDispatcher2
 * kind 0).
 */
public interface ActionHolder {
    void perform();
}
