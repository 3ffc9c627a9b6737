/*
 * Sectioned list adapter for a member selector with pinned dividers. setData supplies members
 * grouped by section character, the ordered section characters, and the list position of each
 * section's divider. Each row position is mapped back to its section by binary search over those
 * divider positions. Rows are dividers, member rows with checkbox, avatar and name, or a single
 * empty-state row when no sections exist. getSectionPosition lets an index jump to a section's
 * divider.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.mobileqq.widget.PinnedDividerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MemberSectionAdapter extends PinnedDividerListView.DividerAdapter
{
  private static final int VIEW_TYPE_DIVIDER = 1;
  private static final int VIEW_TYPE_EMPTY = 2;
  private static final int VIEW_TYPE_EXTRA = 3;
  private static final int VIEW_TYPE_ITEM = 0;
  private LinkedHashMap<Character, ArrayList<SelectorMemberInfo>> _members;
  private HashMap<Character, String> _sectionIndexName;
  private ArrayList<Character> _sections;
  /**
   * Holds the divider positions, one per entry of _sections in the same order, and must be
   * ascending for binarySearch. Example: section A with 2 members and B with 3 gives [0, 3].
   */
  private ArrayList<Integer> _sectionsPosition;
  private String filterText = "";
  private LayoutInflater inflater;

  public MemberSectionAdapter(LayoutInflater inflater)
  {
    this.inflater = inflater;
  }

  public void setData(LinkedHashMap<Character, ArrayList<SelectorMemberInfo>> members, ArrayList<Character> sections, ArrayList<Integer> sectionsPosition, HashMap<Character, String> sectionIndexName)
  {
    this._members = members;
    this._sections = sections;
    this._sectionsPosition = sectionsPosition;
    this._sectionIndexName = sectionIndexName;
    notifyDataSetChanged();
  }

  @Override
  public int getViewTypeCount()
  {
    return 3;
  }

  @Override
  public int getItemViewType(int position)
  {
    if (isEmpty())
      return 2;
    // A hit means the position is a divider; a miss returns a negative insertion code.
    if (Arrays.binarySearch(this._sectionsPosition.toArray(), Integer.valueOf(position)) >= 0)
      return 1;
    return 0;
  }

  @Override
  public int getDividerLayoutId()
  {
    return R.layout.member_selector_divider;
  }

  @Override
  public boolean isDividerPosition(int position)
  {
    return (!isEmpty()) && (Arrays.binarySearch(this._sectionsPosition.toArray(), Integer.valueOf(position)) >= 0);
  }

  @Override
  public void bindDivider(View view, int position)
  {
    if (isEmpty())
    {
      view.setVisibility(8);
      return;
    }
    view.setVisibility(0);
    // With [0, 3], position 4 misses and binarySearch returns -3. That gives insertion point 2 and
    // section index 1, which is B.
    int i = Arrays.binarySearch(this._sectionsPosition.toArray(), Integer.valueOf(position));
    // not a section start: use the section that precedes the insertion point
    if (i < 0)
      i = -(i + 1) - 1;
    // A position before the first divider gives -1 and is ignored, so the view keeps its old text.
    if ((this._sections == null) || (i < 0) || (i >= this._sections.size()))
      return;
    Object tag = view.getTag();
    SectionHeaderHolder holder;
    if ((tag instanceof SectionHeaderHolder))
    {
      holder = (SectionHeaderHolder)tag;
    }
    else
    {
      holder = new SectionHeaderHolder();
      holder.indexView = ((TextView)view.findViewById(R.id.tv_index));
      view.setTag(holder);
    }
    char c = this._sections.get(i).charValue();
    // A display name mapped to the section character wins; otherwise the character itself is
    // shown.
    if (_sectionIndexName != null)
    {
      String str = _sectionIndexName.get(Character.valueOf(c));
      if (str != null)
      {
        holder.indexView.setText("" + str);
        return;
      }
    }
    holder.indexView.setText("" + c);
  }

  @Override
  public int getCount()
  {
    // Row count is the last divider position plus the last section's size plus one. With [0, 3]
    // and B holding 3 members: 3 + 3 + 1 = 7 rows. Empty data or a missing last section gives one
    // row.
    if ((isEmpty()) || (_members.get(_sections.get(_sections.size() - 1)) == null))
      return 1;
    int i = _sectionsPosition.get(_sectionsPosition.size() - 1).intValue();
    return 1 + (i + ((ArrayList)_members.get(_sections.get(_sections.size() - 1))).size());
  }

  @Override
  public Object getItem(int position)
  {
    // Returns the boxed integer 0, not a member; getView shows the empty row then and does not
    // call this.
    if (isEmpty())
      return 0;
    int i = Arrays.binarySearch(this._sectionsPosition.toArray(), Integer.valueOf(position));
    if (i >= 0)
      return null;
    // The member index is the position minus its section's divider minus one. For example,
    // position 4 under divider 3 is member 0 of B.
    int j = -(i + 1) - 1;
    ArrayList sectionMembers = (ArrayList)_members.get(_sections.get(j));
    i = position - _sectionsPosition.get(j).intValue() - 1;
    return (SelectorMemberInfo)sectionMembers.get(i);
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    switch (getItemViewType(position))
    {
    case 0:
      return getMemberView(position, view);
    case 1:
      return getDividerView(position, view);
    default:
      return getEmptyView(view, parent);
    }
  }

  private View getMemberView(int position, View view)
  {
    MemberViewHolder holder;
    if (view == null)
    {
      view = this.inflater.inflate(R.layout.member_selector_item, null);
      holder = new MemberViewHolder();
      holder.checkBox = ((CheckBox)view.findViewById(R.id.acc_cb));
      holder.avatarView = ((ImageView)view.findViewById(R.id.acc_avatar_iv));
      holder.nameView = ((TextView)view.findViewById(R.id.acc_name_tv));
      holder.phoneView = ((TextView)view.findViewById(R.id.acc_phone_tv));
      holder.divider = view.findViewById(R.id.acc_divider);
      holder.checkBox.setClickable(false);
      view.setTag(holder);
    }
    else
    {
      // View types keep recycled member rows apart, so the tag here is a MemberViewHolder. The
      // reset undoes text and colours that a previous bind changed conditionally.
      holder = (MemberViewHolder)view.getTag();
      resetMemberView(holder);
    }
    // The separator shows unless this is the last row or the next row is a divider; 4 (INVISIBLE)
    // keeps its space.
    if ((position < getCount() - 1) && (getItemViewType(position + 1) != 1))
      holder.divider.setVisibility(0);
    else
      holder.divider.setVisibility(4);
    SelectorMemberInfo member = (SelectorMemberInfo)getItem(position);
    // rank picks the checkbox state: 2 checked and locked, 3 unchecked and locked, 1 checked and
    // editable, any other value unchecked and editable.
    if (member.rank == 2)
    {
      holder.checkBox.setEnabled(false);
      holder.checkBox.setChecked(true);
    }
    else if (member.rank == 3)
    {
      holder.checkBox.setEnabled(false);
      holder.checkBox.setChecked(false);
    }
    else if (member.rank == 1)
    {
      holder.checkBox.setEnabled(true);
      holder.checkBox.setChecked(true);
    }
    else
    {
      holder.checkBox.setEnabled(true);
      holder.checkBox.setChecked(false);
    }
    holder.member = member;
    holder.nameView.setText(member.name);
    // The phone is set only when flags is 0; otherwise it stays empty from the reset or the fresh
    // inflate.
    if (member.flags == 0)
      holder.phoneView.setText(member.phone);
    holder.uin = member.uin;
    // Type 0 loads an avatar by uin and type 1 builds one from phone and name. Other types keep
    // the recycled view's avatar.
    if (member.type == 0)
    {
      FaceDecoder faceDecoder = new FaceDecoder();
      holder.avatarView.setBackgroundDrawable(faceDecoder.getDrawable(16, member.uin));
    }
    else if (member.type == 1)
    {
      FaceItem faceItem = new FaceItem(member.phone, member.name, 0, R.drawable.avatar_circle_2x);
      holder.avatarView.setBackgroundDrawable(faceItem.loadFaceDrawable());
    }
    // score is used directly as the alpha value, only on API levels above 11.
    if (Build.VERSION.SDK_INT > 11)
      holder.avatarView.setAlpha(member.score);
    // Rank 3 rows get the colour below on both lines; resetMemberView restores the defaults on
    // reuse.
    if (member.rank == 3)
    {
      holder.nameView.setTextColor(-2139654281);
      holder.phoneView.setTextColor(-2139654281);
    }
    return view;
  }

  private View getDividerView(int position, View view)
  {
    if (view == null)
      view = this.inflater.inflate(getDividerLayoutId(), null);
    bindDivider(view, position);
    return view;
  }

  private View getEmptyView(View view, ViewGroup parent)
  {
    View emptyView = view;
    if (view == null)
      emptyView = this.inflater.inflate(R.layout.group_contact_list_empty_layout, null);
    return emptyView;
  }

  @Override
  public boolean isEmpty()
  {
    return (this._sectionsPosition == null) || (this._sections == null) || (this._sectionsPosition.size() == 0) || (this._sections.size() == 0);
  }

  /**
   * Linear scan for the character. At a match it returns that section's divider position. It
   * returns -1 when sections are empty, the character is absent or no position entry exists at
   * that index.
   */
  public int getSectionPosition(char section)
  {
    if ((_sections == null) || (_sections.size() == 0))
      return -1;
    int i = -1;
    for (int j = 0; ; j++)
    {
      if (j < _sections.size())
      {
        if (section != _sections.get(j).charValue())
          continue;
        i = j;
      }
      if ((i >= 0) && (i < this._sectionsPosition.size()))
        break;
      return -1;
    }
    return this._sectionsPosition.get(i).intValue();
  }

  public void setFilterText(String filterText)
  {
    this.filterText = filterText;
  }

  public String getFilterText()
  {
    return this.filterText;
  }

  private void resetMemberView(MemberViewHolder holder)
  {
    holder.phoneView.setText("");
    holder.nameView.setTextColor(-16777216);
    holder.phoneView.setTextColor(-8947849);
  }

  private static class SectionHeaderHolder
  {
    public TextView indexView;
  }

  public static class MemberViewHolder
  {
    public String uin;
    public CheckBox checkBox;
    public ImageView avatarView;
    public TextView nameView;
    public TextView phoneView;
    public View divider;
    public SelectorMemberInfo member;
  }
}
