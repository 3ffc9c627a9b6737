/*
 * Decides whether a dialled digit keyword matches a name split into Segments, each with
 * SegmentOption readings whose number holds digits. While matching, it collects the source
 * characters the keyword covers. matchSegments tries each segment as a starting point, and
 * matchFrom does a depth-first backtracking search over segments and their options, consuming
 * keyword digits from one buffer and appending matched source text to another. Pinyin segments
 * match on the first digit of a reading, on the keyword ending inside a reading, or on a whole
 * reading. Other segments match digit runs, and before anything has matched they may also match
 * from inside the segment.
 */
package unnamed;

import java.util.List;

public class SegmentMatcher
{
  public SegmentMatcher() {}
  
  // Tries every segment as a start point; on success paramStringBuffer holds the matched part of paramString1.
  public static boolean matchSegments(List paramList, String paramString1, String paramString2, StringBuffer paramStringBuffer)
  {
    boolean bool = false;
    // A null name string passes this check, but matchFrom then fails for every start. An empty
    // keyword succeeds at the first start with an empty result, while an empty segment list
    // returns false even for an empty keyword.
    if ((paramList != null) && (paramString2 != null) && (paramStringBuffer != null))
    {
      StringBuffer scratch = new StringBuffer();
      scratch.delete(0, scratch.length());
      paramStringBuffer.delete(0, paramStringBuffer.length());
      int i = paramList.size();
      StringBuffer localStringBuffer = new StringBuffer();
      // Starting at each index lets a keyword match from the middle of a name; the first start
      // that succeeds ends the search.
      for (int j = 0; j < i; j++)
      {
        paramStringBuffer.delete(0, paramStringBuffer.length());
        localStringBuffer.delete(0, localStringBuffer.length());
        localStringBuffer.append(paramString2);
        if (true == matchFrom(paramList, j, 0, paramString1, localStringBuffer, paramStringBuffer)) {
          return true;
        }
      }
      return bool;
    }
    return bool;
  }
  
  // Backtracking match of the remaining keyword (paramStringBuffer1) against the segment's candidates,
  // appending the matched source characters to paramStringBuffer2.
  private static boolean matchFrom(List paramList, int paramInt1, int paramInt2, String paramString, StringBuffer paramStringBuffer1, StringBuffer paramStringBuffer2)
  {
    boolean bool;
    if ((paramList != null) && (paramString != null) && (paramStringBuffer1 != null) && (paramStringBuffer2 != null))
    {
      // Invariant: true means the keyword buffer is empty; false leaves both buffers as they were
      // on entry, because every consuming branch restores them before falling through.
      String str = paramStringBuffer1.toString();
      // All digits consumed counts as success even if later segments are never reached.
      if (str.length() <= 0)
      {
        bool = true;
      }
      else if (paramInt1 >= paramList.size())
      {
        bool = false;
      }
      else
      {
        Segment localSegment = (Segment)paramList.get(paramInt1);
        // No readings left for this segment, so the caller must backtrack.
        if (paramInt2 >= localSegment.options.size())
        {
          bool = false;
        }
        else
        {
          SegmentOption localOption = localSegment.options.get(paramInt2);
          if (localSegment.isPinyin)
          {
            // first letter only
            if (str.startsWith(String.valueOf(localOption.number.charAt(0))))
            {
              // Example: readings "64" then "58", keyword "645": '6' is consumed here, segment two
              // fails on "45", the '6' is restored, and the whole-reading branch below consumes
              // "64" so that "5" matches segment two's first digit.
              paramStringBuffer1.delete(0, 1);
              paramStringBuffer2.append(paramString.charAt(localSegment.startPos));
              if (true == matchFrom(paramList, paramInt1 + 1, 0, paramString, paramStringBuffer1, paramStringBuffer2)) {
                return true;
              }
              paramStringBuffer1.insert(0, localOption.number.charAt(0));
              paramStringBuffer2.deleteCharAt(paramStringBuffer2.length() - 1);
            }
            // The keyword ends inside this reading, such as "6" against "64"; this adds one source
            // character and stops.
            if (localOption.number.startsWith(str))
            {
              paramStringBuffer2.append(paramString.charAt(localSegment.startPos));
              paramStringBuffer1.delete(0, paramStringBuffer1.length());
              return true;
            }
            if (str.startsWith(localOption.number))
            {
              paramStringBuffer1.delete(0, localOption.number.length());
              paramStringBuffer2.append(paramString.charAt(localSegment.startPos));
              if (true == matchFrom(paramList, paramInt1 + 1, 0, paramString, paramStringBuffer1, paramStringBuffer2)) {
                return true;
              }
              paramStringBuffer1.insert(0, localOption.number);
              paramStringBuffer2.deleteCharAt(paramStringBuffer2.length() - 1);
            }
            else if (matchFrom(paramList, paramInt1, paramInt2 + 1, paramString, paramStringBuffer1, paramStringBuffer2))
            {
              return true;
            }
          }
          else
          {
            if (localOption.number.startsWith(str))
            {
              // Offsets within number are used directly as offsets into the source string, so a
              // non-pinyin segment's number must line up with its text character for character.
              paramStringBuffer2.append(paramString.substring(localSegment.startPos, localSegment.startPos + str.length()));
              paramStringBuffer1.delete(0, paramStringBuffer1.length());
              return true;
            }
            if (str.startsWith(localOption.number))
            {
              paramStringBuffer1.delete(0, localOption.number.length());
              paramStringBuffer2.append(paramString.substring(localSegment.startPos, localSegment.startPos + localOption.number.length()));
              if (true == matchFrom(paramList, paramInt1 + 1, 0, paramString, paramStringBuffer1, paramStringBuffer2)) {
                return true;
              }
              paramStringBuffer1.insert(0, localOption.number);
              paramStringBuffer2.delete(paramStringBuffer2.length() - localOption.number.length(), paramStringBuffer2.length());
            }
            else if (paramStringBuffer2.length() <= 0)
            {
              // nothing matched yet: the keyword may start inside this segment
              if (localOption.number.contains(str))
              {
                // Only allowed before anything has matched: for example, keyword "34" inside
                // number "12345" takes source characters startPos+2 to startPos+4.
                int indexOf = localOption.number.indexOf(str);
                paramStringBuffer2.append(paramString.substring(localSegment.startPos + indexOf, indexOf + localSegment.startPos + str.length()));
                paramStringBuffer1.delete(0, paramStringBuffer1.length());
                return true;
              }
              // Otherwise it tries each suffix of the reading as the start of the keyword: for
              // number "12345" and keyword "45678", i=3 gives "45", and "678" must then match from
              // the next segment.
              int length = localOption.number.length();
              for (int i = 0; i < length; i++)
              {
                String suffix = localOption.number.substring(i);
                if (str.startsWith(suffix))
                {
                  paramStringBuffer1.delete(0, suffix.length());
                  paramStringBuffer2.append(paramString.substring(localSegment.startPos + i, localSegment.startPos + i + suffix.length()));
                  if (true == matchFrom(paramList, paramInt1 + 1, 0, paramString, paramStringBuffer1, paramStringBuffer2)) {
                    return true;
                  }
                  paramStringBuffer1.insert(0, localOption.number.substring(i));
                  paramStringBuffer2.delete(paramStringBuffer2.length() - suffix.length(), paramStringBuffer2.length());
                }
              }
              // No suffix worked for this reading, so the next reading of the same segment is
              // tried.
              if (true == matchFrom(paramList, paramInt1, paramInt2 + 1, paramString, paramStringBuffer1, paramStringBuffer2)) {
                return true;
              }
            }
            else if (true == matchFrom(paramList, paramInt1, paramInt2 + 1, paramString, paramStringBuffer1, paramStringBuffer2))
            {
              return true;
            }
          }
          // Every route through this reading failed, and any consumed digits or characters have
          // been restored.
          bool = false;
        }
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
