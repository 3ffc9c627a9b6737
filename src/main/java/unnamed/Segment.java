package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One piece of a name for pinyin search: startPos is its start index in the source string,
 * isPinyin says whether it is a character read as pinyin (else a run of other text), and options
 * holds its SegmentOption readings.
 */
public class Segment
{
  protected boolean isPinyin = false;
  protected int startPos = -1;
  protected List<SegmentOption> options = new ArrayList<>();
}
