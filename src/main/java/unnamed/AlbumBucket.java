package unnamed;

/**
 * One album (media bucket) of the phone: its bucket id, its name and how many pictures it holds.
 */
public class AlbumBucket {
    public String id;
    public String name;
    public int count;
}
