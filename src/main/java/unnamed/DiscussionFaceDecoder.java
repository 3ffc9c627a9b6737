/*
 * Produces the avatar bitmap for a discussion from a Message2 command. handleCommand sorts the
 * members by name, drops the current account when there are more than two, and keeps at most four.
 * From that list it derives both an LruCache key and a composite file path. A per-key DecodeState
 * and the composite file decide whether to answer from the cache or the file, or to rebuild.
 * shouldRebuild compares the member head files with the composite and fills the shared
 * missingMembers list, which handleCommand reads afterwards to request those heads. createFace
 * decodes up to four member images, has DiscussionFaceBuilder compose them and saves the result as
 * a PNG at the composite path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Pair;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.QQHeadHandler;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.utils.FriendSortUtils;
import android.util.LruCache;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.Message2;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 讨论组头像加载引擎
 */
public class DiscussionFaceDecoder {
    /**
     * A third state, the literal 2, is set after a rebuild or when no member head is missing; in
     * that state an existing composite file is served without a rebuild.
     */
    static final byte STATE_IDLE = 0;
    static final byte STATE_PENDING = 1;

    private static final byte USER_NT_UIN = 0;
    private static final byte USER_TYPE_VISITOR = 1;
    private static final byte USER_TYPE_PHONE = 2;

    /**
     * One hour; a pending state older than this no longer blocks handling of the key.
     */
    static final int CACHE_TTL_MS = 60 * 60 * 1000;

    private static final String TAG = "Q.qqhead.DiscussionFaceDecoder";

    class DecodeState {
        byte state = STATE_IDLE;
        long timestamp;
    }

    /**
     * Maps a cache key to its DecodeState and keeps it across commands for the same discussion.
     */
    private HashMap stateByKey = new HashMap();

    /**
     * Cleared and refilled by every shouldRebuild call; handleCommand reads it right after that
     * call to request the missing heads.
     */
    private ArrayList missingMembers = new ArrayList();

    private LruCache bitmapCache;

    private FaceDecodeConfig config;

    private DiscussionFacade memberManager;
    private QQHeadHandler headHandler;
    private DiscussionFaceBuilder faceBuilder;

    DiscussionFaceDecoder(LruCache cache, FaceDecodeConfig decodeOptionsHolder, DiscussionFacade decMng, QQHeadHandler handler) {
        this.bitmapCache = cache;
        this.config = decodeOptionsHolder;
        this.memberManager = decMng;
        this.headHandler = handler;
        this.faceBuilder = new DiscussionFaceBuilder();
    }

    void handleCommand(Message2 cmd) {
        Message2 resultCmd;

        String discussionID = cmd.uin;
        List found = memberManager.getDiscussionMembers(cmd.uin);
        // An unknown discussion type gives no list: then there are no members to draw.
        List currentMembers = found == null ? new ArrayList() : new ArrayList(found);
        Collections.sort(currentMembers, FriendSortUtils.NAME_COMPARATOR);
        // 讨论组取前4个
        String myselfUin = QCallApplication.getInstance().getAccountId();
        if (QLog.isColorLevel()) {
            QLog.i("facedebug", 2, "handleCommand members.size = " + currentMembers.size());
        }
        // With two or fewer members the current account is kept, so a two-person discussion still
        // has two faces to draw.
        if (currentMembers.size() > 2) {
            for (int i = 0; i < currentMembers.size(); i++) {
                if (((DiscussionMember)currentMembers.get(i)).memberuin.equals(myselfUin)) {
                    currentMembers.remove(i);
                    break;
                }
            }
        }
        // Removes everything from index 4 onward, e.g. seven sorted members leave the first four.
        if (currentMembers.size() > 4) {
            ListIterator iterator = currentMembers.listIterator(4);
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        }
        // Only the low byte of what selects the handling: 0 checks the caches first, 1 goes
        // straight to the rebuild check, and any other value is ignored.
        byte cmdType = (byte) (cmd.what & 0xff);
        String key = FaceUtil.getCacheKey(100, discussionID, 0);
        // The path is computed from the trimmed list, so the composite file matches the members
        // that createFace will draw.
        String path = buildFaceKey(currentMembers);
        DecodeState state = null;
        switch (cmdType) {
        case STATE_IDLE:
            Pair valueData = (Pair) bitmapCache.get(key);
            // Cache values are Pair(bitmap, time); an entry is reused only when its time is later
            // than the command's time.
            if ((valueData != null) && (((Long) valueData.second).longValue() > cmd.time)) {
                if (QLog.isColorLevel())
                    QLog.d(TAG, 2, "DecodeDisFace uin:" + AccountUtil.maskUin(discussionID) + " not needed reDecode, use exist cache");
                cmd.result = valueData.first;
                return;
            }

            state = (DecodeState) stateByKey.get(key);
            if (state == null) {
                state = new DecodeState();
                state.timestamp = SystemClock.uptimeMillis();
                stateByKey.put(key, state);
            }
            // fileExist is read before loadCachedFace. When the file decodes, loadCachedFace also
            // puts the bitmap in the cache and sets cmd.result, so the early returns below still
            // hand back a bitmap.
            boolean fileExist = new File(path).exists();
            boolean cacheExist = loadCachedFace(key, path, cmd);
            // The cases fall through on purpose. A pending key is skipped for up to an hour, e.g.
            // 10 minutes after it was set; at 70 minutes it is handled like state 2. In state 2 an
            // existing file ends handling. Otherwise a file that decoded is announced with reply
            // 0x1000001, and no usable file leads on to the rebuild check.
            switch (state.state) {
            case STATE_PENDING:
                // 等待中的合并未超时，不重复处理
                if (SystemClock.uptimeMillis() - state.timestamp <= CACHE_TTL_MS) {
                    return;
                }
                // fall through
            case 2:
                if (fileExist) {
                    return;
                }
                // fall through
            case STATE_IDLE:
                // 加载完合并文件，发消息通知刷新界面
                if (cacheExist) {
                    resultCmd = Message2.obtain();
                    resultCmd.what = 0x1000001;
                    resultCmd.uin = cmd.uin;
                    cmd.reply(resultCmd);
                    return;
                }

                break;
            default:
                break;
            }
            break;

        case STATE_PENDING:
            break;
        default:
            return;
        }

        if (state == null) {
            // For command type 1 no state was looked up yet; a key that has never been through
            // type 0 has no state.
            state = (DecodeState) stateByKey.get(key);
        }
        if (state == null) {
            // Without a recorded state the composite file is deleted and nothing is rebuilt.
            new File(path).delete();
        } else {
            if (shouldRebuild(path, currentMembers, missingMembers)) {
                Bitmap newBitmap = createFace(currentMembers, path);
                if (newBitmap != null) {
                    cmd.result = newBitmap;
                    // The cache is only refreshed when it already holds an entry for the key, and
                    // the new entry carries the command's time.
                    if (bitmapCache.get(key) != null) {
                        bitmapCache.put(key, new Pair(newBitmap, Long.valueOf(cmd.time)));
                    }
                }
                state.state = 2;
                // Heads missing at build time are still requested even though the rebuild went
                // ahead without them.
                for (Iterator localIterator = this.missingMembers.iterator(); localIterator.hasNext();) {
                    DiscussionMember m = (DiscussionMember) localIterator.next();
                    this.headHandler.requestQCallHead(m.memberuin, false);
                }
            } else if (missingMembers.size() > 0) {
                // No rebuild is needed, but some heads are missing: the key becomes pending with a
                // fresh timestamp while those heads are requested.
                state.state = 1;
                state.timestamp = SystemClock.uptimeMillis();
                for (Iterator localIterator = this.missingMembers.iterator(); localIterator.hasNext();) {
                    DiscussionMember m = (DiscussionMember) localIterator.next();
                    this.headHandler.requestQCallHead(m.memberuin, false);
                }
            } else {
                state.state = 2;
            }
        }
    }

    /**
     * When no composite exists, a rebuild is needed whenever there are at least two members, even
     * if some heads are missing. When it exists, a rebuild is needed only if at least one member
     * head file is newer than the composite. Both branches collect members without a head file
     * into missingMembers.
     */
    private boolean shouldRebuild(String file, List currentMembers, List missingMembers) {
        missingMembers.clear();

        boolean shouldRebuild;
        File faceFile = new File(file);

        int memberSize = currentMembers.size();
        if (!faceFile.exists()) {
            // 情况1：文件不存在，需要合并
            int successHead = 0;
            for (Iterator localIterator = currentMembers.iterator(); localIterator.hasNext();) {
                DiscussionMember m = (DiscussionMember) localIterator.next();
                // Visitors and phone contacts are drawn from built-in images, so they never count
                // as missing here.
                if ((m.user_type == USER_TYPE_VISITOR) || (m.user_type == USER_TYPE_PHONE)) {
                    // 游客和手机联系人不需要下载头像
                    successHead++;
                } else {
                    String filename = FaceUtil.getFacePath(16, m.memberuin);
                    File currentFile = new File(filename);
                    if (currentFile.exists()) {
                        successHead++;
                    } else {
                        missingMembers.add(m);
                    }
                }
            }
            shouldRebuild = memberSize >= 2;
        } else {
            boolean friendModified = false;
            int participantCount = 0;
            long lastModifyTime = faceFile.lastModified();

            for (Iterator localIterator = currentMembers.iterator(); localIterator.hasNext();) {
                DiscussionMember m = (DiscussionMember) localIterator.next();
                // In this branch only phone contacts are skipped; visitors are checked for a head
                // file like regular members.
                if (m.user_type == USER_TYPE_PHONE) {
                    participantCount++;
                    continue;
                }

                String filename = FaceUtil.getFacePath(16, m.memberuin);
                File currentFile = new File(filename);
                if (currentFile.exists()) {
                    participantCount++;
                    // 成员头像比合并文件新时需要重新合并
                    long nowModifyTime = currentFile.lastModified();
                    // e.g. a composite written at time T and a member head saved 5 s later sets
                    // friendModified, so the composite is rebuilt.
                    friendModified |= nowModifyTime > lastModifyTime;
                } else {
                    missingMembers.add(m);
                }
            }
            // A single member never triggers a rebuild, whatever the file times are.
            shouldRebuild = (memberSize >= 2) && friendModified;
        }

        return shouldRebuild;
    }

    /**
     * Fills at most four slots in member order. A regular member without a head file takes no
     * slot, and a decode that runs out of memory leaves the slot for the next member. For example,
     * with three members and one head missing, index ends at 2 but the array length is 3, so
     * buildFace draws the empty third slot with the default face.
     */
    private Bitmap createFace(List members, String file) {
        int maxIndex = 0;
        Bitmap content[] = new Bitmap[members.size()];
        int index = 0;
        for (Iterator localIterator = members.iterator(); localIterator.hasNext();) {
            DiscussionMember m = (DiscussionMember) localIterator.next();
            if (m.user_type == USER_TYPE_VISITOR) {
                try {
                    // Visitors use a built-in avatar picked by visitor_face_id, with
                    // common_default_avatar as the fallback resource.
                    int defRes = FaceDrawable.getDefaultAvatarRes(m.visitor_face_id, R.drawable.common_default_avatar);
                    content[index] = BitmapFactory.decodeResource(QCallApplication.getInstance().getResources(), defRes);
                    index++;
                } catch (OutOfMemoryError oom) {
                    if (QLog.isColorLevel())
                        QLog.d(TAG, 2, "createAndSave decode oom");
                    content[index] = null;
                }
            } else if (m.user_type == USER_TYPE_PHONE) {
                FaceItem item = new FaceItem(m.phone, m.membernickname, 0, R.drawable.avatar_circle_2x);
                Drawable digit = item.loadFaceDrawable();
                // Phone contacts are rasterised from their FaceItem drawable at its intrinsic
                // size; opaque drawables (opacity -1) use RGB_565, all others ARGB_8888.
                Bitmap cacheBitmap = Bitmap.createBitmap(digit.getIntrinsicWidth(), digit.getIntrinsicHeight(),
                        digit.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(cacheBitmap);
                digit.setBounds(0, 0, digit.getIntrinsicWidth(), digit.getIntrinsicHeight());
                digit.draw(canvas);
                content[index] = cacheBitmap;
                index++;
            } else {
                String filename = FaceUtil.getFacePath(16, m.memberuin);
                if (new File(filename).exists()) {
                    try {
                        Bitmap decodeBitmap = BitmapFactory.decodeFile(filename, config.decodeOptions);
                        content[index] = decodeBitmap;
                        index++;
                    } catch (OutOfMemoryError oom) {
                        if (QLog.isColorLevel())
                            QLog.d(TAG, 2, "createAndSave decode oom");
                        content[index] = null;
                    }
                }
            }

            // Stops reading members once four slots are filled, matching the most faces the
            // builder draws.
            if (index >= 4) {
                break;
            }
        }
        maxIndex = index;

        Bitmap destBmp = null;
        Bitmap faceBitmap = faceBuilder.buildFace(content, ImageUtil.getDefaultFaceBitmap(), maxIndex);
        destBmp = faceBitmap;
        // The composite is written as PNG to the path computed from the members; a write failure
        // is only logged, and the bitmap is still returned.
        if (faceBitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    faceBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    try {
                        out.close();
                    } catch (IOException ex) {
                        if (QLog.isColorLevel())
                            QLog.w(TAG, 2, "compress failed." + ex.getMessage());
                    }
                }
            } catch (FileNotFoundException ex) {
                if (QLog.isColorLevel())
                    QLog.w(TAG, 2, "compress failed." + ex.getMessage());
            }
        }

        return destBmp;
    }

    /**
     * Tries the decode at most twice. After an out-of-memory error the cache is trimmed to three
     * quarters of its current size (e.g. 40 to 30) and the decode is retried. A null decode result
     * returns false without a retry, and a missing file returns false at once.
     */
    private boolean loadCachedFace(String key, String filename, Message2 cmd) {
        if (new File(filename).exists()) {
            for (int i = 0; i < 2; i++) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(filename, config.decodeOptions);
                    if (bitmap != null) {
                        bitmapCache.put(key, new Pair(bitmap, Long.valueOf(SystemClock.uptimeMillis())));
                        cmd.result = bitmap;
                        return true;
                    }

                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "DecodeDisFace uin:" + AccountUtil.maskUin(cmd.uin) + " failed.null bitmap returned.");
                    }
                    return false;
                } catch (OutOfMemoryError e) {
                    if (QLog.isColorLevel()) {
                        QLog.w(TAG, 2, "DecodeFace uin:" + AccountUtil.maskUin(cmd.uin) + " oom.");
                    }
                    int reclaimSize = bitmapCache.size() * 3 / 4;
                    bitmapCache.trimToSize(reclaimSize);
                }
            }
        }
        return false;
    }

    /**
     * make path
     */
    public static String buildFaceKey(List members){
        // Type 100 selects the discussion-composite location, as opposed to type 16 used above for
        // single member heads.
        return FaceUtil.getFacePath(100, FaceUtil.getDiscussionFaceName(members));
    }
}
