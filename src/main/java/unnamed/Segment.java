package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * position is the segment's start index in the source string, and candidates holds SegmentOption
 * entries.
 */
public class Segment
{
  protected boolean isWildcard = false;
  protected int position = -1;
  protected List candidates = new ArrayList<>();
}
