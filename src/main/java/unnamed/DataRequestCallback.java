package unnamed;

/**
 * The owner of a PacketData in the SendQueue. Each callback gets the reply and the request; the
 * queue fills the reply into the request object, so both are the same PacketData.
 */
public interface DataRequestCallback {

    /** The request is about to be sent. */
    void onRequest(PacketData request);

    /** The headers have arrived (state 3): true to read the body, false to drop the request. */
    boolean checkResponse(PacketData response, PacketData request, int state);

    /** The body has been read into response.getData(). */
    void decode(PacketData response, PacketData request);

    /** The request failed; request.getError() tells why. */
    void handleError(PacketData response, PacketData request);

    /** The request was removed from the queue before it was sent. */
    void onCancel(String packetId);
}
