package unnamed;

/**
 * One picture of the phone's albums as the photo pickers list it: its file, its place in the
 * list, whether it is picked, and its original and thumbnail sizes (orientation in degrees).
 */
public class PhotoInfo {
    public String path;
    /** Index among the valid pictures of the list. */
    public int index;
    /** Position in the full list. */
    public int position;
    public boolean selected;
    /** 1 picked, 2 not picked, 0 not known. */
    public int selectStatus;
    public int orientation;
    public int originalWidth;
    public int originalHeight;
    public int thumbWidth;
    public int thumbHeight;
}
