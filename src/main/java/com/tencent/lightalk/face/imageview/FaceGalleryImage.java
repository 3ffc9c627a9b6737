/*
 * Gallery item for one user's head image, addressed as a big_face_protocol URL with path
 * "uin|friendType|size|type". Loading it builds that URL, gives a fallback face as the
 * placeholder, and reloads when the head file already exists on disk. parseUrl turns the path back
 * into an item for FaceDrawableDownloader. The cache methods delete head files through
 * FaceDrawableDownloader.getFaceFile and drop the matching entries for both item types from the
 * URLDrawable memory cache.
 */
package com.tencent.lightalk.face.imageview;

import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.avatar.FaceManagerBase;
import com.tencent.lightalk.data.Setting;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.FaceDrawable;
import unnamed.GalleryItem;

public class FaceGalleryImage extends GalleryItem
{
	static {
		// Heads are addressed by big_face_protocol URLs, which only its downloader can load.
		com.tencent.image.ImageDownloader.register(FaceDrawableDownloader.PROTOCOL, new FaceDrawableDownloader());
	}

	public String uin;
	public Setting setting;
	public static final int TYPE_OTHER = 0;
	public static final int TYPE_SELF = 1;
	/**
	 * TYPE_SELF or TYPE_OTHER; it chooses the placeholder resource and the decoding route in the
	 * downloader.
	 */
	public int type;
	/**
	 * While 0 it is replaced on the first load by a drawable resource ID, which is then kept for
	 * every later call.
	 */
	public int imageSize;
	public int friendType;
	/**
	 * Size part of the URL; 0 lets the downloader choose the size from the Setting.
	 */
	public int width;
	/**
	 * Used only by parseUrl, which sets the fields from the URL path.
	 */
	private FaceGalleryImage() {
	}
	
	public FaceGalleryImage(String uin, int friendType)
	{
		QLog.d("FaceGalleryImage", 2, "friendType =="+friendType);
		this.uin = uin;
		this.friendType = friendType;
	}
	@Override
	public int getItemType()
	{
		return 0;
	}
	@Override
	public Drawable getItemDrawable()
	{
		return this.getDrawable();
	}
	
	public Drawable getDrawable() {
		return loadDrawable(this.width, this.type);
	}
	
	public Drawable loadDrawable(int size, int facetype){
		if(imageSize == 0){
			//使用默认头像资源
			if(facetype == TYPE_SELF)
				imageSize = R.drawable.avatar_circle_2x;
			else
				imageSize = R.drawable.avatar_default_big;
		}
		Drawable defaultIcon = createDrawable(facetype, imageSize);
		URLDrawable urlDrawable = null;
		try {
			// For uin "123", friendType 16, size 0 and TYPE_SELF the path is "123|16|0|1", which
			// parseUrl reads back.
			URL url = new URL(FaceDrawableDownloader.PROTOCOL, null, buildUrlPath(uin, friendType, size, facetype));
			QLog.d("hehe", 2, "getDrawable:" + url.toString());
			// The same fallback face is passed for both placeholder arguments.
			urlDrawable = URLDrawable.getDrawable(url, defaultIcon, defaultIcon);
			if(setting != null){
				File file = FaceDrawableDownloader.getFaceFile(uin, setting, size);
				// A file already on disk but not shown yet is reloaded, unless the drawable's
				// status is 1.
				if (file.exists() && !urlDrawable.isLoaded() && urlDrawable.getStatus() != 1) {
					urlDrawable.reload();
				}
			}
			return urlDrawable;
		} catch (MalformedURLException e) {
		}
		// Reached only when the URL cannot be built, and then the result is null.
		return urlDrawable;
	}
	
	/**
	 * Removes both the TYPE_SELF and TYPE_OTHER entries for one size, because either could have
	 * been loaded; errors are ignored.
	 */
	private void evictCache(int imageSize)
	{
		try
		{
			URL url = new URL(FaceDrawableDownloader.PROTOCOL, null, buildUrlPath(uin, this.friendType, imageSize, TYPE_SELF));
			URLDrawable.removeMemoryCache(url.toString());
			url = new URL(FaceDrawableDownloader.PROTOCOL, null, buildUrlPath(uin, this.friendType, imageSize, TYPE_OTHER));
			URLDrawable.removeMemoryCache(url.toString());
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * The disk file is deleted before the memory entry is evicted, so the next load cannot find
	 * either copy.
	 */
	public void removeCachedFace(int size)
	{
		Setting headInfo = ((FaceManagerBase)BaseApplicationImp.getInstance().getAppController().getManager(4)).getSettingByUin(friendType, uin);
		
		File file = FaceDrawableDownloader.getFaceFile(uin, headInfo, size);
		if (file.exists()) {
			file.delete();
		}
		evictCache(size);
	}
	
	public void clearCache()
	{
		Setting headInfo = ((FaceManagerBase)BaseApplicationImp.getInstance().getAppController().getManager(4)).getSettingByUin(friendType, uin);
		
		// Only friend type 16 is cleared, for sizes 108, 100, 224, 640 and 0; size 0 resolves
		// through the Setting to the size the downloader uses.
		if (friendType == 16)
		{
			File file = FaceDrawableDownloader.getFaceFile(uin, headInfo, 108);
			if (file.exists()) {
				file.delete();
			}
			evictCache(108);
			
			file = FaceDrawableDownloader.getFaceFile(uin, headInfo, 100);
			if (file.exists()) {
				file.delete();
			}
			evictCache(100);
			
			file = FaceDrawableDownloader.getFaceFile(uin, headInfo, 224);
			if (file.exists()) {
				file.delete();
			}
			evictCache(224);
			
			file = FaceDrawableDownloader.getFaceFile(uin, headInfo, 640);
			if (file.exists()) {
				file.delete();
			}
			evictCache(640);
			
			file = FaceDrawableDownloader.getFaceFile(uin, headInfo, 0);
			if (file.exists()) {
				file.delete();
			}
			evictCache(0);
		}
		else if(friendType == 0)
		{
		}
	}

	public Drawable getCurrentDrawable(){
		return createDrawable(this.type, imageSize);
	}
	
	public Drawable createDrawable(int type, int size){
		// TYPE_SELF maps to 0 and every other type to 1 before the byte is passed on.
		int isBig = (type == TYPE_SELF ? 0 : 1);
		Drawable drawable = FaceDrawable.getDrawableWithFallback(friendType, uin,
				(byte) isBig, size);
		return drawable;
	}
	
	public static String buildUrlPath(String uin, int friendType, int size, int type)
	{
		return uin + "|" + friendType + "|" + size + "|" + type;
	}
	
	/**
	 * Needs at least uin and friendType; size and type default to 0, so "123|16" gives a
	 * TYPE_OTHER item with width 0. Any parse error returns null.
	 */
	public static FaceGalleryImage parseUrl(URL url)
	{
		try
		{
			String str = url.getPath();
			String[] paths = str.split("\\|");
			FaceGalleryImage item = new FaceGalleryImage();
			item.uin = paths[0];
			item.friendType = Integer.parseInt(paths[1]);
			if(paths.length > 2)
				item.width = Integer.parseInt(paths[2]);
			if(paths.length > 3)
				item.type = Integer.parseInt(paths[3]);
			return item;
		}
		catch (Exception e)
		{
		}
		return null;
	}
	
}
