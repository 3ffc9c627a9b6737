package unnamed;

import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.data.DiscussionMember;

import java.io.File;
import java.util.List;

/**
 * Where head images are kept and how they are keyed. A face type is 1 for a QQ head, 16 for a
 * QCall head and 100 for a discussion's composite face.
 */
public class FaceUtil {

    public static final int TYPE_QQ = 1;
    public static final int TYPE_QCALL = 16;
    public static final int TYPE_DISCUSSION = 100;

    /** The face type of a conversation type: QQ friends (0) show their QQ head, all else a QCall head. */
    public static int getFaceType(int sessionType) {
        return sessionType == 0 ? TYPE_QQ : TYPE_QCALL;
    }

    /** The decoded-size head file of uin, as shown in lists. */
    public static String getFacePath(int type, String uin) {
        return AppConstants.HEAD_THD_PATH + type + "_" + uin + ".png";
    }

    /** The head file of uin at one download size, as shown full screen. */
    public static File getHeadFile(String uin, int usrType, int size) {
        return new File(AppConstants.HEAD_HD_PATH + usrType + "_" + uin + "_" + size + ".jpg");
    }

    /** The head file of uin as its owner uploaded it. */
    public static String getCustomFile(int usrType, String uin) {
        return AppConstants.HEAD_HD_PATH + usrType + "_" + uin + "_custom.jpg";
    }

    public static String getCacheKey(int type, String uin, int shape) {
        return type + "_" + uin + "_" + shape;
    }

    /** The file name of a discussion face built from these members, in their order. */
    public static String getDiscussionFaceName(List members) {
        StringBuilder name = new StringBuilder();
        for (Object o : members) {
            if (name.length() > 0) {
                name.append('_');
            }
            name.append(((DiscussionMember) o).memberuin);
        }
        return name.toString();
    }
}
