package com.tencent.lightalk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A user on the random chat ranking: account, name, place and photos.
 */
public class RandomChatFriend {

    public String qcallUin;
    public String name;
    public int rank;
    /** PhotoUrlInfo items, the first one shown. */
    public List photoUrlList = new ArrayList();

    /** One photo: where it is kept (type) and its url or id. */
    public static class PhotoUrlInfo {
        public int type;
        public String url;

        public PhotoUrlInfo() {
        }

        public PhotoUrlInfo(int type, String url) {
            this.type = type;
            this.url = url;
        }
    }
}
