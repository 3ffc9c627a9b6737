/*
 * Base list scroll listener that owns one FaceDecoder per instance and pauses it while the list
 * moves. When scrolling stops, it resumes the decoder and calls onScrollIdle, which subclasses
 * override to rebind the avatars now on screen. loadAvatar and loadImage choose a decoder call by
 * image type.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView;

import java.util.List;

public abstract class AvatarScrollListener implements AbsListView.OnScrollListener {
	private FaceDecoder imageLoader = null;

	private boolean scrolling = false;
	private int imageType = 16;
	
	/**
	 * Shared by all instances and filled once, by the first constructor call. It is returned for
	 * any image type that loadImage does not handle.
	 */
	private static Drawable	defaultAvatar	=	null;

	public AvatarScrollListener() {
		imageLoader = new FaceDecoder();
		scrolling = false;		
		if	(defaultAvatar == null) {
	        defaultAvatar = ImageUtil.getDefaultFaceDrawable();
		}
	}
	public AvatarScrollListener(String logPrefix) {
		this();
		imageLoader.setLogPrefix( logPrefix );
	}
	public void setImageType(int type) {
		imageType = type;
	}
	protected void onScrollIdle() {
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 0 resumes decoding and runs the idle hook. Every other state cancels queued
		// requests and pauses the decoder until the next idle state.
		switch (scrollState) {
			case 0: // idle
				if (this.imageLoader.isPaused()) {
					this.imageLoader.resume();
				}
				this.onScrollIdle();
				break;
			default:
				scrolling = false;

				this.imageLoader.cancelPending();
				this.imageLoader.pause();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	protected List getPendingItems() {
		return null;
	}
	
	protected android.graphics.drawable.Drawable loadAvatar(String parm) {
		return loadImage( imageType, parm );
	}
	protected Drawable loadImage(int imageType, String sessionUin) {
		switch(imageType) {
			case 1:
	        case 16:
	        	return imageLoader.getDrawable(imageType, sessionUin );
	        case 100:
	        	return imageLoader.getDrawableWithFallback(100, sessionUin, (byte)0, R.drawable.default_group);
            case 103	:
            	return imageLoader.getSecretAvatar(sessionUin);
	        default: 
	        	return defaultAvatar;
	        }		
	}
	
	public void cancelLoading() {
    	if(imageLoader != null) {
    		imageLoader.release();    		
    	}
	}
}
