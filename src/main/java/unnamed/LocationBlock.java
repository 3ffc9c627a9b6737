package unnamed;

/**
 * The location block of a login answer, kept in the session; framed like every other block.
 */
public class LocationBlock extends PacketBuffer2 {
}
