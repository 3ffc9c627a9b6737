/*
 * Adapter for a horizontal list that shows one friend photo per row, each with a status icon that
 * keeps fading in and out. getView binds a Friend to a view holder and shows the head bitmap
 * cached in the FaceDecoder. On a cache miss it shows the default face and asks the decoder for
 * the real head. The decoder later calls onHeadLoaded, which finds the visible row whose holder
 * uin matches and sets the new bitmap there. setItems replaces the whole item list.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.Friend;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.hlv.HListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FaceDecoder;

public class FriendPhotoAdapter extends BaseAdapter
  implements FaceDecoder.HeadCallback
{
  private Context context;
  private List items;
  private HListView listView;
  private FaceDecoder photoLoader;

  public FriendPhotoAdapter(Context paramContext, HListView paramHListView)
  {
    this.context = paramContext;
    this.listView = paramHListView;
    this.items = new ArrayList();
    this.photoLoader = new FaceDecoder();
    this.photoLoader.addCallback(this);
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int paramInt)
  {
    Object localObject = null;
    // Out-of-range positions give null, which getView treats as a non-Friend item, so that row's
    // photo is left as it was.
    if ((paramInt >= 0) && (paramInt < this.items.size()))
      localObject = this.items.get(paramInt);
    return localObject;
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FriendPhotoAdapter.ViewHolder localViewHolder = null;
    View localView = paramView;
    if (localView == null)
    {
      localView = View.inflate(this.context, R.layout.multi_audio_user_photo_status_item, null);
      localViewHolder = new FriendPhotoAdapter.ViewHolder();
      localViewHolder.photo = ((ImageView)localView.findViewById(R.id.mul_audio_user_photo));
      localViewHolder.statusIcon = ((ImageView)localView.findViewById(R.id.mul_audio_user_status));
      // Alpha goes from 1 to 0 over 1000 ms, then reverses, without end, so one full fade-out and
      // fade-in takes 2 seconds. The animation is created only when a view is inflated and is
      // reused with its holder.
      AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
      localAlphaAnimation.setDuration(1000L);
      localAlphaAnimation.setRepeatCount(Animation.INFINITE);
      localAlphaAnimation.setRepeatMode(Animation.REVERSE);
      localViewHolder.statusIcon.setAnimation(localAlphaAnimation);
      localView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (FriendPhotoAdapter.ViewHolder)localView.getTag();
    }
    Object localObject = getItem(paramInt);
    if ((localObject instanceof Friend))
    {
      Friend localFriend = (Friend)localObject;
      // The holder records the uin so onHeadLoaded can match a late decoder result to the row now
      // showing this friend; a recycled view has its uin overwritten here.
      localViewHolder.uin = localFriend.qcallUin;
      Bitmap localBitmap = this.photoLoader.getCachedBitmap(16, localFriend.qcallUin);
      // On a cache miss the default face is shown at once and the real head is requested; it
      // arrives later through onHeadLoaded.
      if (localBitmap == null)
      {
        localBitmap = ImageUtil.getDefaultFaceBitmap();
        this.photoLoader.requestHead(localFriend.qcallUin, 16);
      }
      localViewHolder.photo.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), localBitmap));
    }
    return localView;
  }

  @Override
  public void onHeadLoaded(String paramString, int paramInt, byte paramByte, Bitmap paramBitmap)
  {
    // Only child views currently attached to the list are scanned, and the loop stops at the first
    // holder whose uin matches.
    int i = this.listView.getChildCount();
    for (int j = 0; j < i; j++)
    {
      Object localObject = this.listView.getChildAt(j).getTag();
      if (!(localObject instanceof FriendPhotoAdapter.ViewHolder))
        continue;
      FriendPhotoAdapter.ViewHolder localViewHolder = (FriendPhotoAdapter.ViewHolder)localObject;
      if (paramString.equals(localViewHolder.uin))
      {
        localViewHolder.photo.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), paramBitmap));
        break;
      }
    }
    // Runs whether or not a row matched, so every visible row is bound again through getView.
    notifyDataSetChanged();
  }

  public void setItems(List paramList)
  {
    // A null list is ignored and the current items are kept. Otherwise the elements are copied
    // into the adapter's own list, so later changes to the caller's list show only after another
    // setItems call.
    if (paramList != null)
    {
      this.items.clear();
      this.items.addAll(paramList);
      notifyDataSetChanged();
    }
  }

  public static class ViewHolder
  {
    public String uin;
    public ImageView photo;
    public ImageView statusIcon;
  }
}
