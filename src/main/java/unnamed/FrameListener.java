package unnamed;

/**
 * Told when a FrameAnimator's frames start, of each frame and each finished cycle, and when the
 * last one has been shown.
 */
public interface FrameListener {
    void onAnimationStart();

    void onFrame();

    void onCycleEnd();

    void onAnimationEnd();
}
