package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Names and heads of the members a group call screen shows, by uin.
 */
public class FriendInfoCache {

    final HashMap<Long, String> names = new HashMap<Long, String>();
    final HashMap<Long, Bitmap> heads = new HashMap<Long, Bitmap>();

    public boolean contains(long uin) {
        return names.containsKey(uin);
    }

    public void put(long uin, String name, Bitmap head) {
        names.put(uin, name);
        heads.put(uin, head);
    }

    public String getName(long uin) {
        return names.get(uin);
    }

    public Bitmap getBitmap(long uin) {
        return heads.get(uin);
    }
}
