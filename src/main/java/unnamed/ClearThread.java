package unnamed;

/**
 * The one-tap clean of the clearing menu. PhoneClearMainActivity keeps a field of this type, and
 * its handler still answers the clean's messages (clipboard, browser, row text and progress), but
 * the menu never starts a clean, so the type carries nothing.
 */
public final class ClearThread extends Thread {
}
