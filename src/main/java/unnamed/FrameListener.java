package unnamed;

/**
 * Told when a FrameAnimator's frames start and when the last one has been shown.
 */
public interface FrameListener {
    void onAnimationStart();

    void onAnimationEnd();
}
