package unnamed;

/**
 * Listener type that TitleBar.setOnEventListener accepts. TitleBar does not keep it: the bar only
 * shows its title text.
 */
public interface TitleEventListener {
}
