/*
 * Draws one participant's video stream with OpenGL, together with a background, a spinning loading
 * image and an optional text label. setRender registers this view's YUVTexture with the
 * VideoSession under the key "uin_videoSrcType", and render then fits, crops, zooms, pans, rotates
 * and mirrors each frame into the padded content area. setScale and setOffset update the zoom
 * pivot, scale, pan offsets and a pending snap mask; the next render uses that mask once to align
 * the image. render writes the drawn rectangle into mX, mY, mWidth and mHeight, and the gesture
 * handlers read it when a gesture ends.
 */
package com.tencent.av.opengl.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.av.VideoSession;
import com.tencent.av.opengl.glrenderer.GLCanvas;
import com.tencent.av.opengl.texture.BasicTexture;
import com.tencent.av.opengl.texture.ResourceTexture;
import com.tencent.av.opengl.texture.StringTexture;
import com.tencent.av.opengl.texture.YUVTexture;
import com.tencent.av.opengl.utils.Utils;
import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.QLog;

import unnamed.VideoChatContext;

public class GLVideoView extends GLView {

	private static final String TAG = "GLVideoView";
	/**
	 * Lower zoom bound applied only while a pinch is in progress; a pinch that ends below 1.0 is
	 * reset to 1.0.
	 */
	public static final float MIN_SCALE = 0.75f;
	/**
	 * Upper zoom bound, applied both during a pinch and when it ends.
	 */
	public static final float MAX_SCALE = 4.0f;
	
	private VideoChatContext mApp;
	private VideoSession mVideoController;
	private Context mContext;
	/**
	 * Last drawn video rectangle, truncated to ints and measured in the rotated drawing frame;
	 * render writes it and the gesture-end code reads it.
	 */
	private int mX = 0;
	private int mY = 0;
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Quarter-turn index from 0 to 3, not degrees; setRotation maps 90 to 3 and 270 to 1.
	 */
	private int mRotation = 0;
	private boolean mIsPC = false;
	private boolean mMirror = false;
	private float mScale = 1.0f;
	/**
	 * Zoom pivot in the rotated frame; render scales the image rectangle about this point.
	 */
	private int mPivotX = 0;
	private int mPivotY = 0;
	/**
	 * Pan offsets added after scaling; render may overwrite them when a snap is pending.
	 */
	private float mOffsetX = 0;
	private float mOffsetY = 0;
	/**
	 * Pending snap mask built from LEFT, RIGHT, TOP and BOTTOM; having both flags of an axis means
	 * centre that axis. render consumes it once and resets it to NONE.
	 */
	private int mPosition = 0;
	/**
	 * True between setOffset calls that have not ended; while set, render ignores the pending
	 * snap.
	 */
	private boolean mDragging = false;
	
	private static final int NONE = 0;
    /**
     * Layout left flag: 0001
     */  
	private static final int LEFT = 1;
    /**
     * Layout right flag: 0010
     */
	private static final int RIGHT = 2;
    /**
     * Layout top flag: 0100
     */
	private static final int TOP = 4;
    /**
     * Layout bottom flag: 1000
     */
	private static final int BOTTOM = 8;
    
	private StringTexture mStringTexture;
	private BasicTexture mStringBgTexture;
	
	private BasicTexture mLoadingTexture;
	private int mLoadingAngle = 0;
	private boolean mLoading = false;
	/**
	 * Minimum milliseconds between 8-degree steps of the loading spinner.
	 */
	private static final long LOADING_ELAPSE = 80;
	private long mLastLoadingTime = 0;
	
	String mUin;
	int mVideoSrcType = 0;
	
	private YUVTexture mYuvTexture;
	private boolean mNeedRenderVideo = true;
	private boolean mTextInBottom = true;
	private boolean mShowText = false;
	private String mText = null;
	private float mTextSize = 20f;
	private int mTextColor = 0xFFFFFFFF; // default to be white
	private int mMaxLength = Integer.MAX_VALUE;
	/**
	 * Set by setBackgroundWaiting; while true and no frame is renderable, renderBackground returns
	 * before drawing mBackground, but only when the GL version is not 1.
	 */
	boolean mWaittingWithBGColor = false;
	/**
	 * Cached result of Utils.getGLVersion; -1 means it has not been queried yet.
	 */
	int mGlVersion = -1;
	
	public GLVideoView(VideoChatContext app, Context context) {
		super();
		mApp = app;
		mVideoController = mApp.getVideoSession();
		mContext = context;
		mYuvTexture = new YUVTexture(mContext);
		mYuvTexture.setGLRenderListener(new VideoRenderListener(this));
	}
	
	@Override
	protected void onDetachFromRoot() {
		GLRootView root = getGLRootView();
		if (null != root) {
			root.removeCallbacks(mLoadingRunnable);
		}
		super.onDetachFromRoot();
	}
	
	@Override
    protected void finalize() throws Throwable {
    	super.finalize();
        if (null != mStringBgTexture) {
           	mStringBgTexture.recycle();
           	mStringBgTexture = null;
        }
        if (null != mStringTexture) {
        	mStringTexture.recycle();
        	mStringTexture = null;
        }
        if (null != mLoadingTexture) {
        	mLoadingTexture.recycle();
        	mLoadingTexture = null;
        }
        if (null != mYuvTexture) {
        	mYuvTexture.recycle();
        	mYuvTexture = null;
        }
        mLoadingRunnable = null;
        mLoading = false;
        mShowText = false;
        mText = null;
    }
	
	public void setBackgroundWaiting(){
		mWaittingWithBGColor = true;
	}
	
	@Override
	protected void renderBackground(GLCanvas canvas){
		if(!mNeedRenderVideo){
			mNeedRenderVideo = false;
		}
		
		int w = getWidth(), h = getHeight();
        Rect p = getPaddings();
        
        // l and t are the content origin inside the paddings; rw and bh are the content width and
        // height.
        int l = p.left, t = p.top, rw = w - p.left - p.right, bh = h - p.top - p.bottom;
        
        // draw background
        if (mGlVersion == -1) {
        	mGlVersion = Utils.getGLVersion(mContext);
        }
        
        if(mGlVersion != 1){
	    	// Fills the whole view with the background colour, then paints the content area black
	    	// when video is to be shown, unless the background is already opaque black.
	    	canvas.fillRect(0.0f, 0.0f, w, h, mBackgroundColor);
	    	if(mBackgroundColor != 0xFF000000 && mNeedRenderVideo)
	    		canvas.fillRect(l, t, rw, bh, 0xFF000000);
	    	
	    	if(mWaittingWithBGColor){
		    	if(!hasVideo())
			    	return;
		    	else
		    		mWaittingWithBGColor = false;
		    }
        }
        
        // The background drawable replaces the video only when no frame can be rendered or video
        // rendering is switched off.
        if((mYuvTexture == null || (!hasVideo()) || (!mNeedRenderVideo))&&mBackground != null){
        	mBackground.draw(canvas, l, t, rw, bh);
        }
	}
	
	@Override
	protected void render(GLCanvas canvas) {
		
		Rect p = getPaddings();
    	renderBackground(canvas);
    	
    	// Video is drawn only when a uin is bound, the texture has a frame and rendering is
    	// enabled; once a frame is drawn, the loading spinner is turned off.
    	if ((!TextUtils.isEmpty(mUin)) && mYuvTexture != null && mYuvTexture.canRender() && mNeedRenderVideo) {
	    	enableLoading(false);
	    	int width = getWidth();
			int height = getHeight();
	        int w = width - p.left - p.right;
	        int h = height - p.top - p.bottom;
	        
	        // Combines the frame's own angle with the view rotation; for example, an image angle
	        // of 3 and an mRotation of 3 give (3+3+4)%4 = 2.
	        int rotation = (mYuvTexture.getImgAngle() + mRotation + 4) % 4;
			float x = p.left;
			float y = p.top;
	        float wBase = w;
	        float hBase = h;
	        // On odd quarter turns the layout is computed in the rotated frame, so width with
	        // height and left with top padding are swapped.
	        if (rotation % 2 != 0) {
	        	// the drawing area is turned by 90 degrees
	        	int tmp = w;
	        	w = h;
	        	h = tmp;
	        	wBase = w;
	        	hBase = h;
	        	x = p.top;
	        	y = p.left;
	        }
	        float imgWidth = mYuvTexture.getImgWidth();
	        float imgHeight = mYuvTexture.getImgHeight();
	        float ratio = imgWidth / imgHeight;
	        float baseRatio = wBase / hBase;
	        
	        // Letterboxing: the whole image is fitted inside the area. For example, with an area
	        // of 720x1280, a 640x480 image and rotation 0, fitH = 720/1.333 = 540, which is at
	        // most 1280, so y moves down by (1280-540)/2 = 370 and the height becomes 540.
	        if(hasBlackBorder(rotation)){
	        	// fit the whole image into the area, leaving black borders
	        	if(rotation % 2 == 0){
	        		float fitH = wBase / ratio;
	        		if(fitH > hBase){
	        			float fitW = hBase * ratio;
	        			x += (wBase - fitW) / 2.0f;
	        			wBase = fitW;
	        		}else{
	        			y += (hBase - fitH) / 2.0f;
	        			hBase = fitH;
	        		}
	        	}else{
	        		float fitW = hBase * ratio;
	        		if(fitW > wBase){
	        			float fitH = wBase / ratio;
	        			y += (hBase - fitH) / 2.0f;
	        			hBase = fitH;
	        		}else{
	        			x += (wBase - fitW) / 2.0f;
	        			wBase = fitW;
	        		}
	        	}
	        	// The area ratio now matches the fitted rectangle, so the crop step below leaves
	        	// the source almost uncut.
	        	baseRatio = wBase / hBase;
	        }
	        
	        // Scales about the pivot as pivot + (x - pivot) * scale; for example, x=0, pivot 100
	        // and scale 2 give -100.
	        x = x * mScale + mPivotX * (1.0f - mScale);
	        y = y * mScale + mPivotY * (1.0f - mScale);
	        wBase = wBase * mScale;
	        hBase = hBase * mScale;
	        // A pending snap is applied only when no drag is in progress. Centring aligns the
	        // image centre with w/2 (integer division), LEFT puts its left edge at 0 and RIGHT
	        // puts its right edge at w.
	        if (!mDragging && mPosition != NONE) {
		        if ((mPosition & (LEFT | RIGHT)) == (LEFT | RIGHT)) {
		    		mOffsetX = w / 2 - (x + wBase / 2);
		        } else if ((mPosition & LEFT) == LEFT) {
		        	mOffsetX = -x;
		        } else if ((mPosition & RIGHT) == RIGHT) {
		        	mOffsetX = w - wBase - x;
		        }
		        if ((mPosition & (TOP | BOTTOM)) == (TOP | BOTTOM)) {
		    		mOffsetY = h / 2 - (y + hBase / 2);
		        } else if ((mPosition & TOP) == TOP) {
		        	mOffsetY = -y;
		        } else if ((mPosition & BOTTOM) == BOTTOM) {
		        	mOffsetY = h - hBase - y;
		        }
		        
		        // Clearing the mask makes the snap a one-time move; later frames keep the
		        // resulting offset.
		        mPosition = NONE;
		        if (QLog.isColorLevel()) {
		        	QLog.d(TAG, 2, 
		        		"render uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType +
		        		", width: " + w + ", height: " + h +
		        		", mScale: " + mScale +
		        		", mPivotX: " + mPivotX +
		        		", mPivotY: " + mPivotY +
		        		", x: " + x +
		        		", y: " + y +
		        		", w: " + wBase +
		        		", h: " + hBase +
		        		", mOffsetX: " + mOffsetX +
		        		", mOffsetY: " + mOffsetY +
		        		", mWidth: " + mWidth +
		        		", mHeight: " + mHeight);
		        }
	        }
	        x += mOffsetX;
	        y += mOffsetY;
	        
	        // These truncated values are the ones that setScale and setOffset compare against the
	        // area when a gesture ends.
	        mX = (int)x;
	        mY = (int)y;
		    mWidth = (int)wBase;
		    mHeight = (int)hBase;
	        
	        // crop the source image to the aspect ratio of the drawing area
	        if(ratio > baseRatio){
		    	float sourceWidth = baseRatio * imgHeight;
		    	if(Utils.getGLVersion(mContext)==1)
		    		sourceWidth = sourceWidth * imgWidth / Utils.nextPowerOf2((int)(imgWidth));
				float sourceX = (imgWidth - sourceWidth) / 2.0f;
				mYuvTexture.setSourceSize((int) sourceWidth, (int) imgHeight);
				mYuvTexture.setSourceLeft((int) sourceX);
				mYuvTexture.setSourceTop(0);
			} else {
		    	float sourceHeight = imgWidth / baseRatio;
		    	if(Utils.getGLVersion(mContext)==1)
		    		sourceHeight = sourceHeight * imgHeight / Utils.nextPowerOf2((int)(imgHeight));
				float sourceY = (imgHeight - sourceHeight) / 2.0f;
				mYuvTexture.setSourceSize((int) imgWidth, (int) sourceHeight);
				mYuvTexture.setSourceLeft(0);
				mYuvTexture.setSourceTop((int) sourceY);
			}
        	// With GL version 1, the source rectangle is reset to the whole image here, whatever
        	// the crop above chose.
        	if(Utils.getGLVersion(mContext)==1){
        		mYuvTexture.setSourceSize((int) (imgWidth), (int) (imgHeight));
        		mYuvTexture.setSourceLeft(0);
				mYuvTexture.setSourceTop(0);
			}
        	mYuvTexture.setTextureSize((int) imgWidth, (int) imgHeight);
	        
	        // l and r are half the view's width and height. The canvas is moved to the view
	        // centre, optionally mirrored and rotated, then moved back by the halves in rotated
	        // order, so that mX and mY in the rotated frame land in the view.
	        int l = getWidth()/2, r = getHeight()/2;

	        canvas.save(2);
	        canvas.translate(l, r);
	        if (mMirror) {
	        	// The mirror flips the x axis when mRotation is even and the y axis when it is
	        	// odd.
	        	if(mRotation % 2 == 0)
	        		canvas.scale(-1.0f, 1.0f, 1.0f);
	        	else
	        		canvas.scale(1.0f, -1.0f, 1.0f);
	        }
	        
	        canvas.rotate(rotation * 90, 0, 0, 1.0f);
	        
	        if(rotation % 2 != 0)
	        	canvas.translate(-r, -l);
	        else
	        	canvas.translate(-l, -r);
	        
			mYuvTexture.draw(canvas, mX, mY, mWidth, mHeight);
			canvas.restore();
			
		}
		
		// The spinner is clamped to the view size and rotated about the view centre; its angle
		// advances 8 degrees at most once per LOADING_ELAPSE, and only on frames that reach this
		// code.
		if (mLoading && mLoadingTexture != null) {
			mLoadingAngle %= 360;
			
			int width = getWidth();
			int height = getHeight();
			int w = mLoadingTexture.getSourceWidth();
			int h = mLoadingTexture.getSourceHeight();
			if (w > width) {
				w = width;
			}
			if (h > height) {
				h = height;
			}
			
			canvas.save(2);
			canvas.translate(width/2, height/2);
			canvas.rotate(mLoadingAngle, 0, 0, 1.0f);
			canvas.translate(-w/2, -h/2);
			mLoadingTexture.draw(canvas, 0, 0, w, h);
			
			canvas.restore();
			
			long now = System.currentTimeMillis();
			if (now - mLastLoadingTime >= LOADING_ELAPSE) {
				mLastLoadingTime = now;
				mLoadingAngle += 8;
			}
		}
		
		// The label background is a 36-pixel strip across the bottom padding edge; the text sits 8
		// pixels from the bottom-left corner, or at a fixed 30,70 when it is not at the bottom.
		if (mShowText) {
			if (mStringBgTexture != null) {
				int w = getWidth();
				int h = getHeight();
				int rw = w - p.left - p.right;
				int bh = 36;
				int l = p.left, t = h - bh - p.bottom;
				
				mStringBgTexture.draw(canvas, l, t, rw, bh);
			}
			
			if (mStringTexture != null) {
				int w = getWidth();
				int h = getHeight();
				int rw = mStringTexture.getSourceWidth();
				int bh = mStringTexture.getSourceHeight();
				// Text at least as wide as the view is squeezed to the view width minus 16.
				if (rw >= w) {
					rw = w - 16;
				}
				if (bh > h) {
					bh = h;
				}
				
				int l = 0, t = 0;
				if (mTextInBottom) {
					l = 8;
					t = h - 8 - bh;
				} else {
					l = 30;
					t = 70;
				}
				
				mStringTexture.draw(canvas, l, t, rw, bh);
			}
		}
	}
	
	@Override
    public void setRotation(int rotation) {
		rotation %= 360;
		int r = 0;
		if (rotation == 90) {
			r = 3;
		} else if (rotation == 180) {
			r = 2;
		} else if (rotation == 270) {
			r = 1;
		} else {
			r = 0;
		}
	    if (mRotation != r) {
	    	mRotation = r;
	        mScale = 1.0f;
	        mPivotX = mPivotY = 0;
	        mOffsetX = mOffsetY = 0;
	        if (getVisibility() == 0) {
		        invalidate();
	        }
	    }
    }
	
	public boolean hasVideo() {
		return mYuvTexture != null ? mYuvTexture.canRender() : false;
	}
	
	public int getRotation() {
		return mRotation;
	}
	
	public String getUin() {
		return mUin;
	}
	
	public int getVideoSrcType() {
		return mVideoSrcType;
	}
	
	/**
	 * An empty uin only clears the bound fields; clearRender is the call that also detaches the
	 * texture from the session. A non-empty uin registers mYuvTexture under "uin_videoSrcType" and
	 * resets zoom and pan.
	 */
	public void setRender(String uin, int videoSrcType) {
		QLog.d(TAG, 2, "*****setRender*****uin:" + uin +"videoSrcType" + videoSrcType);
		if(TextUtils.isEmpty(uin)) {
		    mUin = null;
			mVideoSrcType = 0;
		} else {
			mUin = uin;
			mVideoSrcType = videoSrcType;
			String renderKey = null;
		    renderKey = mUin + "_" + mVideoSrcType;
			mVideoController.setVideoTexture(renderKey, mYuvTexture);
			
		    mScale = 1.0f;
		    mPivotX = mPivotY = 0;
		    mOffsetX = mOffsetY = 0;
		}
	}
	
	/**
	 * Unregisters the texture under the current key by passing null, then unbinds the view and
	 * resets zoom and pan.
	 */
	public void clearRender() {
		String uin = mUin;
		int videoSrcType = mVideoSrcType;
		if (!TextUtils.isEmpty(uin)) {
			String renderKey = null;
		    renderKey = uin + "_" + videoSrcType;
			mVideoController.setVideoTexture(renderKey, (YUVTexture) null);
		}
		mUin = null;
		mVideoSrcType = 0;
	    mScale = 1.0f;
	    mPivotX = mPivotY = 0;
	    mOffsetX = mOffsetY = 0;
	}
	
	/**
	 * The PC flag feeds hasBlackBorder; changing it resets zoom and pan because the fitted
	 * rectangle changes.
	 */
	public void setIsPC(boolean isPC) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setBlackBorder uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType + ", mIsPC: " + mIsPC + ", isPC: " + isPC);
        }
		if (mIsPC != isPC) {
			mIsPC = isPC;
			mScale = 1.0f;
	        mPivotX = mPivotY = 0;
	        mOffsetX = mOffsetY = 0;
		    invalidate();
		}
	}
	
	public boolean isPC() {
		return mIsPC;
	}
	
	public void setMirror(boolean mirror) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setMirror uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType + ", mMirror: " + mMirror + ", mirror: " + mirror);
        }
		if (mMirror != mirror) {
			mMirror = mirror;
	          
			invalidate();
		}
	}
	
	public boolean isMirror() {
		return mMirror;
	}
	
	public float getScale() {
		return mScale;
	}
	
	/**
	 * During a pinch, the scale is clamped to [MIN_SCALE, MAX_SCALE] and the pivot is recorded,
	 * with x and y swapped on odd rotations. When the pinch ends, the pivot is kept, and a snap
	 * mask is built from the last drawn rectangle: an axis that fits is centred, an overflowing
	 * axis that leaves a gap at one edge snaps to that edge, and an overflowing axis that covers
	 * both edges gets no flag. For example, with w=720, mX=50 and mWidth=1000, the result is LEFT.
	 */
	public void setScale(float scale, int x, int y, boolean end) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setScale uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType + ", scale: " + scale +
				", x: " + x +
				", y: " + y +
				", isEnd: " + end +
				", mOffsetX: " + mOffsetX +
				", mOffsetY: " + mOffsetY +
        		", mX: " + mX +
        		", mY: " + mY +
        		", mWidth: " + mWidth +
        		", mHeight: " + mHeight);
        }
		
		mDragging = false;
		
		if (end) {
			if (scale < 1.0f) {
				mPosition = NONE;
				mPosition |= LEFT | RIGHT;
				mPosition |= TOP | BOTTOM;
				scale = 1.0f;
				
			} else {
				if (scale > MAX_SCALE) {
					scale = MAX_SCALE;
				}
				Rect p = getPaddings();
				int width = getWidth();
				int height = getHeight();
				int w = width - p.left - p.right;
				int h = height - p.top - p.bottom;
				int rotation = (mYuvTexture.getImgAngle() + mRotation + 4) % 4;
				if (rotation % 2 != 0) {
					// Swaps w and h without a temporary variable, as the rotated frame requires.
					w = w + h;
					h = w - h;
					w = w - h;
				}
				
				mPosition = NONE;
				if (mX >= 0 && mX + mWidth <= w) {
					if (mWidth <= w) {
						mPosition |= LEFT | RIGHT;
					}
				} else if (mX >= 0) {
					if (mWidth <= w) {
						mPosition |= LEFT | RIGHT;
					} else {
						mPosition |= LEFT;
					}
				} else if (mX + mWidth <= w) {
					if (mWidth <= w) {
						mPosition |= LEFT | RIGHT;
					} else {
						mPosition |= RIGHT;
					}
				}
				if (mY >= 0 && mY + mHeight <= h) {
					if (mHeight <= h) {
						mPosition |= TOP | BOTTOM;
					}
				} else if (mY >= 0) {
					if (mHeight <= h) {
						mPosition |= TOP | BOTTOM;
					} else {
						mPosition |= TOP;
					}
				} else if (mY + mHeight <= h) {
					if (mHeight <= h) {
						mPosition |= TOP | BOTTOM;
					} else {
						mPosition |= BOTTOM;
					}
				}
			}
			
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, 
	        		"setScale uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType +
	        		", mPosition: " + mPosition +
	        		", mX: " + mX +
	        		", mY: " + mY +
	        		", mWidth: " + mWidth +
	        		", mHeight: " + mHeight);
	        }
		} else {
			if (scale < MIN_SCALE) {
				scale = MIN_SCALE;
			} else if (scale > MAX_SCALE) {
				scale = MAX_SCALE;
			}
			
	        if (mRotation % 2 != 0) {
	        	x = x + y;
	        	y = x - y;
	        	x = x - y;
	        }
	        mPivotX = x;
	        mPivotY = y;
		}
    	mScale = scale;
    	
	    invalidate();
	}
	
	/**
	 * A drag marks mDragging until its end call; the end call builds the same snap mask as
	 * setScale, which the next render applies. The screen deltas are then mapped into the rotated
	 * frame: rotation 0 adds x and y directly, 1 adds y and -x, 2 adds -x and -y, and 3 adds -y
	 * and x to mOffsetX and mOffsetY.
	 */
	public void setOffset(int x, int y, boolean end) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setOffset uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType + ", offsetX: " + x + ", offsetY: " + y + ", isEnd: " + end);
        }
		
		mDragging = !end;
		
		if (end) {
			Rect p = getPaddings();
			int width = getWidth();
			int height = getHeight();
			int w = width - p.left - p.right;
	        int h = height - p.top - p.bottom;
	        int rotation = (mYuvTexture.getImgAngle() + mRotation + 4) % 4;
			if (rotation % 2 != 0) {
	        	w = w + h;
	        	h = w - h;
	        	w = w - h;
	        }
	        
	        mPosition = NONE;
	        if (mX >= 0 && mX + mWidth <= w) {
				if (mWidth <= w) {
					mPosition |= LEFT | RIGHT;
				}
			} else if (mX >= 0) {
				if (mWidth <= w) {
					mPosition |= LEFT | RIGHT;
				} else {
					mPosition |= LEFT;
				}
			} else if (mX + mWidth <= w) {
				if (mWidth <= w) {
					mPosition |= LEFT | RIGHT;
				} else {
					mPosition |= RIGHT;
				}
			}
			if (mY >= 0 && mY + mHeight <= h) {
				if (mHeight <= h) {
					mPosition |= TOP | BOTTOM;
				}
			} else if (mY >= 0) {
				if (mHeight <= h) {
					mPosition |= TOP | BOTTOM;
				} else {
					mPosition |= TOP;
				}
			} else if (mY + mHeight <= h) {
				if (mHeight <= h) {
					mPosition |= TOP | BOTTOM;
				} else {
					mPosition |= BOTTOM;
				}
			}
			
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, 
	        		"setOffset uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType +
	        		", mPosition: " + mPosition +
	        		", width: " + w +
	        		", height: " + h +
	        		", mX: " + mX +
	        		", mY: " + mY +
	        		", mWidth: " + mWidth +
	        		", mHeight: " + mHeight);
	        }
		}
        
        if (mRotation % 2 != 0) {
        	if (mRotation == 1) {
        		x = -x;
        	} else {
        		y = -y;
        	}
        } else {
        	if (mRotation == 2) {
        		x = x + y;
	        	y = x - y;
	        	x = x - y;
        		x = -x;
        		y = -y;
	        } else {
	        	x = x + y;
	        	y = x - y;
	        	x = x - y;
	        }
	    }
        	
        mOffsetX += y;
        mOffsetY += x;
        
    	invalidate();
	}
	
	/**
	 * Rebuilds the label from scratch; empty text removes it, and a resId of 0 means no background
	 * texture. The maximum text width is the view width minus 16 for a bottom label, or minus 60
	 * otherwise.
	 */
	public void setText(String text, float size, int color, boolean textInBottom, int resId) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setText uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType + ", text: " + text + ", textSize: " + size + ", textColor: " + color + ", resId: " + resId);
        }
		
		if (mStringBgTexture != null) {
			mStringBgTexture.recycle();
			mStringBgTexture = null;
		}
		if (mStringTexture != null) {
			mStringTexture.recycle();
			mStringTexture = null;
		}
		
		mText = null;
		if (!TextUtils.isEmpty(text)) {
			if (resId != 0) {
				mStringBgTexture = new ResourceTexture(mContext, resId);
			}
			
			int maxWidth = getWidth();
			if (textInBottom) {
				maxWidth -= 16; // margin
			} else {
				maxWidth -= 60; // margin
			}
			mStringTexture = new StringTexture(maxWidth, -1);
			mStringTexture.setText(text);
			mStringTexture.setTextSize(size);
			mStringTexture.setTextColor(color);
			
			mText = text;
			mTextSize = size;
			mTextColor = color;
			mTextInBottom = textInBottom;
		}
		
		invalidate();
	}
	
	/**
	 * Non-positive lengths are ignored; a valid one rebuilds the current text with the new limit.
	 */
	public void setMaxLength(int maxLength){
		if(maxLength > 0){
			mMaxLength = maxLength;
			setText(mText);
		}
	}
	
	/**
	 * Rebuilds only the text texture at the full view width, using the stored size, colour and
	 * maxLength; the background texture and the mTextInBottom placement are kept.
	 */
	public void setText(String text) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setText uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType + ", text: " + text);
        }
		
		if (!TextUtils.isEmpty(text)) {
			if (mStringTexture != null) {
				mStringTexture.recycle();
				mStringTexture = null;
			}
			
			mStringTexture = new StringTexture(getWidth(), -1);
			mStringTexture.setText(text);
			mStringTexture.setTextSize(mTextSize);
			mStringTexture.setTextColor(mTextColor);
			mStringTexture.setMaxLength(mMaxLength);
		} else if (mStringTexture != null) {
			mStringTexture.recycle();
			mStringTexture = null;
		}
		
		mText = text;
		invalidate();
	}
	
	/**
	 * Rebuilds the text only when the size actually changes, but always redraws.
	 */
	public void setTextSize(float size) {
		if (mTextSize != size) {
			mTextSize = size;
			setText(mText);
		}
		invalidate();
	}
	
	public void setTextColor(int color) {
		if (mTextColor != color) {
			mTextColor = color;
			setText(mText);
		}
		invalidate();
	}
	
	public String getText() {
		return mText;
	}
	
	public void showText(boolean show) {
		if (mShowText != show) {
			mShowText = show;
			invalidate();
		}
	}
	
	/**
	 * Acts only on a change of state. The spinner texture is created on first use and kept
	 * afterwards. The same runnable instance is posted and removed, so removeCallbacks matches it,
	 * and nothing is posted while the view has no root.
	 */
	public void enableLoading(boolean loading) {
		if (mLoading != loading) {
			
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "enableLoading uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType + ", loading: " + loading + ", mLoading: " + mLoading);
	        }
			
			mLoading = loading;
			
			if (mLoading) {
				if (mLoadingTexture == null) {
					mLoadingTexture = new ResourceTexture(mContext, R.drawable.qav_video_bg_s);
				}
				GLRootView root = getGLRootView();
				if (null != root) {
					root.post(mLoadingRunnable);
				}
			} else {
				GLRootView root = getGLRootView();
				if (null != root) {
					root.removeCallbacks(mLoadingRunnable);
				}
			}
		}
	}
	
	public boolean isLoading() {
		return mLoading;
	}
	
	/**
	 * Flushes the local texture, and also asks the session to flush the stream under the current
	 * key when a uin is bound.
	 */
	public void flush(boolean flush) {
		if (mYuvTexture != null) {
			mYuvTexture.flush(flush);
		}
		String uin = mUin;
		int videoSrcType = mVideoSrcType;
		if (!TextUtils.isEmpty(uin)) {
			String renderKey = null;
            renderKey = uin + "_" + videoSrcType;

			mVideoController.flushVideo(renderKey);
		}
	}
	
	Runnable mLoadingRunnable = new LoadingRunnable(this);
	
	public void setNeedRenderVideo(boolean render){
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setNeedRenderVideo uin: " + mUin + ", mVideoSrcType: " + mVideoSrcType + ", bRender: " + render + ", mNeedRenderVideo: " + mNeedRenderVideo);
        }
		mNeedRenderVideo = render;
		invalidate();
	}
	
	/**
	 * Letterboxing applies only when the bound uin is empty or differs from the app's current uin.
	 * In session mode 2 it applies to a PC source or an even rotation; in mode 4 the same holds,
	 * but only when this view exactly fills its parent.
	 */
	private boolean hasBlackBorder(int rotation) {
		boolean result = false;
		if(TextUtils.isEmpty(mUin) || !mUin.equals(mApp.getCurrentUin())) {
			if (mVideoController.getSessionInfo().mode == 2) {
				if (mIsPC) {
    				result = true;
    			} else if (rotation % 2 == 0) {
    				result = true;
    			}
			} else if (mVideoController.getSessionInfo().mode == 4 && 
					mParent != null && getWidth() == mParent.getWidth() && getHeight() == mParent.getHeight()) {
				if (mIsPC) {
    				result = true;
    			} else if (rotation % 2 == 0) {
    				result = true;
    			}
			}
		}
		
		return result;
	}
}
