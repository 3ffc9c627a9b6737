package unnamed;

/**
 * One reading of a segment: original is the segment's text, pinyin its spelling, and number
 * the dial-pad digits of that spelling, the text compared against a dialled keyword.
 */
public class SegmentOption
{
  protected String original;
  protected String pinyin;
  protected String number;
}
