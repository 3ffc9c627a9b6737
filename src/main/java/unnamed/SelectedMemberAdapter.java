/*
 * Adapter for a strip of already selected members that shows only each member's avatar. setMembers
 * stores the caller's list by reference and notifies. A null or empty list counts as empty and
 * gives zero rows. Avatars come from phone and name for type 1 or from the uin for type 0. On API
 * levels above 11, score is applied as the avatar's alpha.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;

import java.util.ArrayList;

public class SelectedMemberAdapter extends BaseAdapter
{
  private static final String logTag = "MemberSelectedAdapter";
  private LayoutInflater inflater;
  private ArrayList<SelectorMemberInfo> members;

  @Override
  public Object getItem(int position)
  {
    return getMember(position);
  }

  public SelectedMemberAdapter(LayoutInflater inflater)
  {
    this.inflater = inflater;
  }

  public void setMembers(ArrayList<SelectorMemberInfo> members)
  {
    // Stored without copying, so the caller's later edits show on the next redraw.
    this.members = members;
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    if (isEmpty())
      return 0;
    return this.members.size();
  }

  public SelectorMemberInfo getMember(int position)
  {
    if (isEmpty())
      return null;
    // Indexes directly; callers must pass positions below getCount.
    return this.members.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    ViewHolder holder;
    if (view == null)
    {
      view = this.inflater.inflate(R.layout.member_selector_selected_item, null);
      holder = new ViewHolder();
      holder.avatarView = ((ImageView)view.findViewById(R.id.ccs_avatar_iv));
      view.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)view.getTag();
    }
    SelectorMemberInfo member = getMember(position);
    if (member != null)
    {
      // Other type values leave the recycled view's previous avatar in place.
      if (member.type == 1)
      {
        FaceItem faceItem = new FaceItem(member.phone, member.name, 0, R.drawable.avatar_circle_2x);
        holder.avatarView.setBackgroundDrawable(faceItem.loadFaceDrawable());
      }
      else if (member.type == 0)
      {
        FaceDecoder faceDecoder = new FaceDecoder();
        holder.avatarView.setBackgroundDrawable(faceDecoder.getDrawable(16, member.uin));
      }
      if (Build.VERSION.SDK_INT > 11)
        holder.avatarView.setAlpha(member.score);
    }
    return view;
  }

  @Override
  public boolean isEmpty()
  {
    return (this.members == null) || (this.members.size() == 0);
  }

  private class ViewHolder
  {
    public ImageView avatarView;

    private ViewHolder()
    {
    }
  }
}
