package unnamed;

/**
 * The app-info block of a login answer, kept in the session; it carries no body of its own.
 */
public class EmptyRequestC extends PacketBuffer2 {
}
