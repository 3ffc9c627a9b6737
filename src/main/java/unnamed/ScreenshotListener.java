package unnamed;

/**
 * Told by ScreenshotObserver of each new screenshot, with the image's content uri.
 */
public interface ScreenshotListener {
    void onScreenShot(String uri);
}
