package unnamed;

/**
 * An interface used to listen for search-related events.
 */
public interface SearchEventListener {
    /**
     * Called when an event is added.
     *
     * @param event the new event
     */
    void onAdded(SearchEvent event);

    /**
     * Called when an event is removed.
     *
     * @param request the event that was removed
     */
    void onRemoved(SearchEvent request);

    /**
     * Called when the events are reset.
     */
    void onReset();
}
