/*
 * Turns avatar requests into FaceDrawable objects and runs the asynchronous decode loop behind
 * them. A request packs the avatar kind and shape into an int task key and posts it, with the uin,
 * to a TaskHandler on the cache's task looper. onTask unpacks the key, wraps the resulting bitmap
 * in a Runnable and posts it to the main looper, where notifyCallbacks hands it to each live
 * registered HeadCallback. pendingTasks remembers which uin/type heads are being refreshed and in
 * which shapes, so HeadUpdateListener can re-decode them when the download result arrives. release
 * undoes the registrations made by the constructor and by drawables.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.utils.PhoneUtils;
import java.lang.ref.WeakReference;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.Message2;
import com.tencent.mobileqq.utils.TaskHandler;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 头像解码器
 * 
 * @see HeadCallback
 */
public class FaceDecoder implements TaskHandler.Callback {

    /**
     * Runs decode tasks on headCache.taskLooper and reports each finished task back through
     * onTask.
     */
    private TaskHandler decoder;

    /**
     * Source of cached bitmaps and of head fetches; FaceDrawable.loadBitmap reads it directly on
     * the same instance.
     */
    CallDataManager headCache;

    /**
     * Bound to the main looper, so every HeadCallback is notified on the main thread.
     */
    private Handler mainHandler;

    private final static String TAG = "Q.qqhead.FaceDecoder";

    private boolean paused = false;

    /**
     * Prepended to debug log lines to tell decoder instances apart; set through setLogPrefix.
     */
    private String logPrefix = "Unknown";

    /**
     * Registered with the application in the constructor and removed in release; it turns download
     * results into re-decodes.
     */
    private HeadUpdateListener updateListener = new HeadUpdateListener();

    /**
     * Maps "uin|type" keys from buildKey to HeadState records of heads being refreshed; guarded by
     * its own monitor.
     */
    private HashMap pendingTasks = new HashMap();

    /**
     * Age after which a pendingTasks record may be pruned, counted from when the record was first
     * created, not from its last update.
     */
    private static final int EXPIRY_MS = 5 * 1000;

    /**
     * Holds WeakReference wrappers, so a waiting FaceDrawable is not kept alive by this list.
     * Guarded by its own monitor.
     */
    private ArrayList callbacks = new ArrayList();

    /**
     * Uses service 1 of the app controller as the head cache.
     */
    public FaceDecoder() {
        this((CallDataManager) QCallApplication.getInstance().getAppController()
                .getService(1));
    }

    /**
     * Package-private so a specific cache can be supplied; the listener registered here stays
     * attached until release is called.
     */
    FaceDecoder(CallDataManager headCache) {
        this.headCache = headCache;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.decoder = new TaskHandler(headCache.taskLooper, this);
        // 添加头像下载回调
        QCallApplication.getInstance().addListener(updateListener);
    }

    /**
     * 根据 本系统 uin 获取头像，该 api 只做头像获取，不关心自己的头像下载，推荐使用
     * <p>
     * 该方法使用时，切记 {@link FaceDecoder#release()} 在不使用该 FaceDecoder 后执行
     * @param type
     * @param uin
     * @return FaceDrawable 该 Drawable 不会为 Null
     */
    public FaceDrawable getDrawable(int type, String uin) {
        return getDrawable(type, uin, (byte) 0);
    }

    /**
     * Stacks the secret-chat shield over the type-16 avatar in a LayerDrawable with zero insets,
     * so both layers fill the same bounds. The shield is decoded from resources on each call. If
     * building the layers throws, the plain avatar is returned, so the caller always gets at least
     * the avatar.
     */
    public Drawable getSecretAvatar(String uin) {
    	Drawable result = getDrawable(16, uin);
     	try{
	    	Context context = QCallApplication.getInstance().getBaseContext();
	        Bitmap mBitMapAvatarSecretChatShield = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_secret_chat_shield);
	        Drawable[] drawables = new Drawable[2];
	        drawables[0] = result;
	        drawables[1] = new BitmapDrawable(context.getResources(), mBitMapAvatarSecretChatShield);
	        LayerDrawable layerDrawable = new LayerDrawable(drawables);
	        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
	        layerDrawable.setLayerInset(1, 0, 0, 0, 0);
	        result = layerDrawable;
    	}
    	catch(Exception e){
    		if(QLog.isColorLevel()){
        		QLog.d(TAG, 2, "merge secret avatar image failed, exception info: " + e.getMessage());
        	}
    	}
    	return result;
    }
    
    /**
     * 根据 uin 及名称获取头像，没有头像时以名称生成文字头像
     * <p>
     * 该方法使用时，切记 {@link FaceDecoder#release()} 在不使用该 FaceDecoder 后执行
     * @param type
     * @param uin
     * @param name
     * @return FaceDrawable 该 Drawable 不会为 Null
     */
    public FaceDrawable getDrawable(int type, String uin, String name) {
        return getDrawableForContact(type, uin, name, (byte) 0);
    }

    /**
     * 根据 本系统 uin 获取头像，该 api 只做头像获取，不关心自己的头像下载，推荐使用
     * <p>
     * 该方法使用时，切记 {@link FaceDecoder#release()} 在不使用该 FaceDecoder 后执行
     * @param type
     * @param uin
     * @param faceShape 头像形状
     * @return FaceDrawable 该 Drawable 不会为 Null
     */
    public FaceDrawable getDrawable(int type, String uin, byte faceShape) {
        // On a cache miss the drawable shows ImageUtil's default face and registers itself for the
        // decoded result.
        return new FaceDrawable(this, uin, type, faceShape, ImageUtil.getDefaultFaceBitmap());
    }

    /**
     * 获取 uin 的头像，缓存中没有时先显示备用头像
     * 
     * @param type
     * @param uin
     * @param faceShape
     * @param resid
     *            备用头像
     */
    public FaceDrawable getDrawableWithFallback(int type, String uin,
            byte faceShape, int resid) {
        // Resolves resid against the application context's resources.
        return new FaceDrawable(this, BaseApplication.getContext()
                .getResources(), uin, type, faceShape, resid);
    }

    /**
     * Chooses between a real avatar and a text avatar using contact data from service 9. For a
     * valid phone number, the normalized number is looked up. A matched contact gets its type-16
     * avatar by contact.uin; otherwise a given name becomes the text. Otherwise the first contact
     * for the number supplies mobileNo and faceText and shows text only when it has no photo. As a
     * last resort the text is derived from uin itself. The type-16 branches ignore faceShape and
     * always use shape 0.
     */
    public FaceDrawable getDrawableForContact(int type, String uin, String name, byte faceShape) {
    	PhoneContactManager phoneManager = (PhoneContactManager)BaseApplicationImp.getInstance().getAppController().getService(9);
    	FaceDrawable faceDrawable = null;
    	boolean isPhone = PhoneUtils.isValidPhoneNumber(uin);
    	String phoneNum = PhoneUtils.normalizePhoneNumber(uin);
    	if (isPhone) {
    		PhoneContact contact = phoneManager.getValidContactByPhone(phoneNum);
    		if (contact != null) {//有联系人
    			faceDrawable = getDrawable(16, contact.uin);
    		}
            else if (!TextUtils.isEmpty(name)) { //传入了名字
            	faceDrawable = new FaceDrawable(this, uin, faceShape, ImageUtil.getDefaultFaceBitmap(), true, PhoneUtils.getFaceText(name));
            }
            else {
            	PhoneContact pc = phoneManager.getFirstContactByPhone(phoneNum);
            	if (pc != null) {//有联系人，没名字
            		faceDrawable = new FaceDrawable(this, pc.mobileNo, faceShape, ImageUtil.getDefaultFaceBitmap(),
                                pc.hasPhoto ? false : true, pc.faceText);
            	}
            	else {//无联系人，也没有传名字
            		faceDrawable = new FaceDrawable(this, uin, faceShape, ImageUtil.getDefaultFaceBitmap(), true, PhoneUtils.getFaceText(uin));
            	}
            }
    	}
    	else {
    		// Non-phone uins use the same order of choices, but the contact is found by code and
    		// only counts for the avatar branch when its uin is non-empty.
    		PhoneContact pc = phoneManager.getFirstContactByCode(uin);
    		if (pc != null && !TextUtils.isEmpty(pc.uin)) {//联系人有uin
    			faceDrawable = getDrawable(16, pc.uin);
    		}
    		else if (!TextUtils.isEmpty(name)) {//传入了名字
    			faceDrawable = new FaceDrawable(this, uin, faceShape, ImageUtil.getDefaultFaceBitmap(), true, PhoneUtils.getFaceText(name));
    		}
    		else if (pc != null) {//有联系人但没名字
    			faceDrawable = new FaceDrawable(this, pc.mobileNo, faceShape, ImageUtil.getDefaultFaceBitmap(),
                        pc.hasPhoto ? false : true, pc.faceText);
    		}
    		else {//陌生号码
    			faceDrawable = new FaceDrawable(this, uin, faceShape, ImageUtil.getDefaultFaceBitmap(), true, PhoneUtils.getFaceText(uin));
    		}
    	}
    	return faceDrawable;
    }

    // 固定返回的地区代码
    public static String getRegionCode() {
        return "cn";
    }

    public void setLogPrefix(String prefix) {
        this.logPrefix = prefix;
    }

    /**
     * Stores only a WeakReference, so registration does not keep the callback alive; cleared
     * references are pruned later in notifyCallbacks. Adding the same callback twice gives two
     * entries and two notifications per result.
     */
    public void addCallback(HeadCallback callback) {
        synchronized (callbacks) {
            callbacks.add(new WeakReference<HeadCallback>(callback));
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * 假如不进行异步解码，仅仅获得Head（可能为null）
     * 
     * @param type
     * @param uin
     * @return
     */
    @Deprecated
    public Bitmap getCachedBitmap(int type, String uin) {
        return headCache.getHeadBitmap(type, (byte) 0, uin);
    }

    /**
     * 仅请求解码头像，结果通过 callback 回调
     * 
     * @param type
     * @param uin
     */
    @Deprecated
    public void requestHead(String uin, int type) {
        tryDecode(type, (byte) 0, uin);
    }
    
    /**
     * 标记头像为更新中，并去服务器请求（异步方法），更新成功后重新解码
     * 
     * @param uin
     * @param type
     *            类型： 普通为 1，QCall 为 16
     */
    public void refreshHead(String uin, int type) {
        // Marks the head before fetching, so the listener finds the record even if the result
        // comes back quickly. Shape -1 maps to FLAG_ALT, so a successful fetch re-decodes both
        // shape 0 and shape 1.
        if (!TextUtils.isEmpty(uin)) {
            markUpdating(uin, type, (byte) -1);
            headCache.fetchHead(type, uin);
        }
    }

    /**
     * 加载特定类型的任务，供外部使用
     * 
     * @param type
     * @param uin
     */
    public void loadHead(int type, String uin) {
        queueDecode(type, (byte) 0, uin);
    }

    /**
     * 将解码任务交给解码器
     * @param type
     *            
     * @param uin
     *            
     * @see FaceDecoder#tryDecode(int, byte, String)
     */
    public void queueDecode(int type, byte flag, String uin) {
        // Unlike tryDecode, it does not log and discards whether the task was inserted.
        int typeOfTask = encodeKey(type, flag);
        decoder.postTask(typeOfTask, uin);
    }

    /**
     * 取消所有未完成的任务
     */
    public void cancelPending() {
        decoder.removeAllTasks();
    }

    /**
     * Cancels queued tasks first, then drops every callback, so results already posted to the main
     * thread reach no receivers. Finally it detaches the listener registered by the constructor.
     */
    public void release() {
        cancelPending();
        synchronized (callbacks) {
            callbacks.clear();
        }
        QCallApplication.getInstance().removeListener(updateListener);
    }

    /**
     * 尝试解码头像，结果回调给 callback
     * @param type
     * @param flag
     * @param uin
     */
    void tryDecode(int type, byte flag, String uin) {
        // postTask reports whether the task was added; that is only logged here.
        boolean isInsert = decoder.postTask(encodeKey(type, flag), uin);
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, logPrefix + ": decodeHead| try decode head, uin:"
                    + AccountUtil.maskUin(uin) + " type:" + type + " , isInsert:" + isInsert);
    }

    // 高 8 位为任务类别，其后 8 位为头像类型，低 8 位为形状
    private int encodeKey(int type, byte flag) {
        // Example: type 16 with flag 1 gives (16 << 16) | 1 = 0x00100001, type 100 gives
        // 0x01000000 whatever the flag, and type 102 with flag 1 gives 0x02000001. Any other type
        // yields -1, whose top byte 255 falls into onTask's default case and is ignored.
        int value = -1;
        switch (type) {
        case 1:
        case 16: { // 普通头像 & QCall 头像
            value = 0;
            // Only the low 8 bits of type are kept, matching the byte that onTask reads back.
            value |= ((type & 255) << 16);
            value |= 0;
            value |= flag;
            break;
        }
        case 100: {
            value = 1 << 24;
            break;
        }
        case 102: {
            value = (2 << 24) | flag;
            break;
        }
        default:
            break;
        }
        return value;
    }

    /**
     * Static entry point for the Runnable classes posted to the main handler, giving them access
     * to the private notifyCallbacks.
     */
    static void notifyCallbacksFromTask(FaceDecoder self, String uin, int type, byte shape,
            Bitmap bitmap) {
        self.notifyCallbacks(uin, type, shape, bitmap);
    }

    /**
     * Called by FaceDrawable.loadBitmap on each cache hit; its body is empty.
     */
    void onCacheHit() {
    }

    /**
     * 解码完成后的回调，在主线程通知 callback
     * 
     * @see FaceDecoder#tryDecode(int, byte, String)
     */
    @Override
    public void onTask(Message2 task) {
        // The top byte selects the task kind set by encodeKey: 0 for type 1/16 heads, 1 for type
        // 100, 2 for type 102.
        byte subMain = (byte) ((task.what >> 24) & 255);
        switch (subMain) {
        case 0: {
            byte type = (byte) ((task.what >> 16) & 255);
            byte shape = (byte) (task.what & 255);
            // Only Bitmap results are delivered; the status check below runs even when no bitmap
            // came back.
            if (task.result instanceof Bitmap) {
                final Bitmap bitmap = (Bitmap) task.result;
                final String uin = task.key;
                mainHandler.post(new HeadDeliverRunnable(this, uin, type, shape, bitmap));
            }
            // Status 1 or 2 records the head as pending for this shape, so the listener re-decodes
            // it when the matching download result arrives.
            if (task.status == 1
                    || task.status == 2) {
                markUpdating(task.key, type, shape);
            }
            break;
        }
        case 2: {
            byte shape = (byte) (task.what & 255);
            // The result is delivered even when it is null, which lets a matching type-102
            // FaceDrawable fall back to its text avatar.
            final Bitmap bitmap = (Bitmap) task.result;
            final String uin = task.key;
            mainHandler.post(new ShapedHeadRunnable(this, uin, shape, bitmap));
            break;
        }
        case 1: {
            if (task.result instanceof Bitmap) {
                final Bitmap bitmap = (Bitmap) task.result;
                final String uin = task.key;
                // Delivered as type 100 with shape 0.
                mainHandler.post(new DefaultHeadRunnable(this, uin, bitmap));
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Runs on the main thread from the posted Runnables. Each live callback receives every result
     * and filters by uin, type and shape itself. Entries whose referent was collected are removed
     * in place, and i-- keeps the index on the element that slid into the freed slot.
     */
    private void notifyCallbacks(String uin, int type, byte faceShape, Bitmap bitmap) {
        synchronized (callbacks) {
            for (int i = 0; i < callbacks.size(); i++) {
                WeakReference<?> ref = (WeakReference<?>) callbacks.get(i);
                HeadCallback loader = (HeadCallback) ref.get();
                if (loader != null) {
                    loader.onHeadLoaded(uin, type, faceShape, bitmap);
                } else {
                    callbacks.remove(i--);
                }
            }
        }
    }

    /**
     * Merges the shape's flag into the record for uin|type, creating it with the current uptime
     * when it is absent. A later mark adds flags but keeps the original timestamp; for example,
     * marking shape 0 then shape 1 leaves flags 0x03. Once the map holds more than 50 records,
     * every record older than EXPIRY_MS is dropped, and this can include the one just updated.
     */
    private void markUpdating(String uin, int type, byte faceShape) {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, logPrefix + " : markUpdating, uin:" + AccountUtil.maskUin(uin) 
                    + " , type:" + type + ", shape: " + faceShape);
        synchronized (pendingTasks) {
            String key = buildKey(uin, type);
            HeadState state = (HeadState) pendingTasks.get(key);
            if (state != null) {
                state.flags |= HeadState.mapShapeToFlag(faceShape);
            } else {
                state = new HeadState(uin, type, HeadState.mapShapeToFlag(faceShape),
                        SystemClock.uptimeMillis());
                pendingTasks.put(key, state);
            }
            if (pendingTasks.size() > 50) {
                // 清理过期的记录
                CopyOnWriteArraySet sets = new CopyOnWriteArraySet();
                sets.addAll(pendingTasks.entrySet());
                Iterator i = sets.iterator();
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    state = (HeadState) entry.getValue();
                    if (SystemClock.uptimeMillis() - state.timestamp > EXPIRY_MS) {
                        pendingTasks.remove(entry.getKey());
                    }
                }
            }
        }
    }

    /**
     * Example: uin "12345" with type 16 gives "12345|16". Shape is not part of the key, so all
     * shapes of one head share a record.
     */
    private String buildKey(String uin, int type) {
        return uin + "|" + type;
    }

    /**
     * Receives every result the decoder delivers, on the main thread; implementations must check
     * uin, type and shape themselves.
     */
    public interface HeadCallback {

        public void onHeadLoaded(String uin, int type, byte faceShape,
                Bitmap bitmap);

    }

    /**
     * Pending-refresh record: flags is a bit set of the shapes to re-decode, and timestamp is the
     * uptime when the record was created.
     */
    static class HeadState {

        static final int FLAG_NORMAL = 0x01;

        static final int FLAG_SHAPE = 0x02;

        /**
         * Both bits set, meaning shape 0 and shape 1 are re-decoded.
         */
        static final int FLAG_ALT = FLAG_NORMAL | FLAG_SHAPE;

        String uin;

        int type;

        int flags;

        long timestamp;

        HeadState(String uin, int type, int flags, long timestamp) {
            this.uin = uin;
            this.type = type;
            this.flags = flags;
            this.timestamp = timestamp;
        }

        /**
         * Shape 0 maps to FLAG_NORMAL, 1 to FLAG_SHAPE and -1 to both. Any other shape maps to 0
         * and so adds nothing to the flags.
         */
        private static int mapShapeToFlag(byte shape) {
            int flag;
            switch (shape) {
            case 0: {
                flag = FLAG_NORMAL;
                break;
            }
            case 1: {
                flag = FLAG_SHAPE;
                break;
            }
            case -1: {
                flag = FLAG_ALT;
                break;
            }
            default:
                flag = 0;
                break;
            }
            return flag;
        }
    }

    /**
     * Bridges download results back to decoding. onPathResult handles type-1 heads and onUrlResult
     * handles type-16 heads. Each removes the pending record for that uin and type, and on success
     * re-decodes each shape whose flag is set. A failed download only clears the record, so later
     * results for that uin are ignored until it is marked again.
     */
    private class HeadUpdateListener extends HeadCallbackAdapter {
        @Override
        protected void onPathResult(boolean succ, String uin) {
            HeadState state;
            synchronized (pendingTasks) {
                state = (HeadState) pendingTasks
                        .remove(buildKey(uin, 1));
            }
            // No record means this decoder never marked that head, or the record was pruned.
            if (state == null)
                return;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, FaceDecoder.this.logPrefix 
                        + ": onUpdateCustomHead " + succ + "/" + AccountUtil.maskUin(uin));
            }
            if (succ) {
                if ((state.flags & HeadState.FLAG_NORMAL) == HeadState.FLAG_NORMAL) {
                    tryDecode(1, (byte) 0, uin);
                }
                if ((state.flags & HeadState.FLAG_SHAPE) == HeadState.FLAG_SHAPE) {
                    tryDecode(1, (byte) 1, uin);
                }
            }
        }

        @Override
        protected void onUrlResult(boolean succ, String uin) {
            HeadState state;
            synchronized (pendingTasks) {
                state = (HeadState) pendingTasks
                        .remove(buildKey(uin, 16));
            }
            if (state == null)
                return;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, FaceDecoder.this.logPrefix 
                        + ": onUpdateQCallHead " + succ + "/" + AccountUtil.maskUin(uin));
            }
            if (succ) {
                if ((state.flags & HeadState.FLAG_NORMAL) == HeadState.FLAG_NORMAL) {
                    tryDecode(16, (byte) 0, uin);
                }
                if ((state.flags & HeadState.FLAG_SHAPE) == HeadState.FLAG_SHAPE) {
                    tryDecode(16, (byte) 1, uin);
                }
            }
        }

    }

}
