/*
 * Gallery item for a face addressed by uin and session key. The stored drawable field and the
 * drawable for the gallery are separate: getDrawable returns the field, while getItemDrawable asks
 * FaceDrawable for a new one with fixed type 102 on every call.
 */
package com.tencent.lightalk.face.imageview;

import android.graphics.drawable.Drawable;

import unnamed.FaceDrawable;
import unnamed.GalleryItem;

public class FaceItem extends GalleryItem
{
	public Drawable drawable;
	public String uin;
	public String sessionKey;
	public int faceType = 0;
	public int size = 0;
	
	public FaceItem(String uin, String sessionKey, int faceType, int size)
	{
		this.uin = uin;
		this.sessionKey = sessionKey;
		this.faceType = faceType;
	}
	
	public Drawable getDrawable()
	{
		return drawable;
	}
	@Override
	public int getItemType()
	{
		return 0;
	}
	@Override
	public Drawable getItemDrawable()
	{
		// Each call goes through FaceDrawable again; the drawable field is not set here.
		return this.loadFaceDrawable();
	}
	public void release()
	{
		
	}
	public Drawable loadFaceDrawable()
	{
		return loadDrawable(faceType);
	}
	
	public Drawable loadDrawable(int flag)
	{
		return FaceDrawable.getDrawable(102, this.uin, this.sessionKey);
	}
}
