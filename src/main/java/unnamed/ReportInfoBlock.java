package unnamed;

/**
 * The report block of a login answer, kept in the session; framed like every other block.
 */
public class ReportInfoBlock extends PacketBuffer2 {
}
