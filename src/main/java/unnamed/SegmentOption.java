package unnamed;

/**
 * One candidate spelling for a segment. pattern is the text compared against the keyword.
 */
public class SegmentOption
{
  protected String displayName;
  protected String alias;
  protected String pattern;
}
