/*
 * Shows the joined teams in a pinned-divider list split into sections, each headed by a divider
 * row. rebuildSections groups teams under 'A' when their confUin matches the selected account's
 * uin and under 'B' otherwise. It then records each divider's flat position in sectionOffsets and
 * the matching key in sectionKeys. Every position lookup binary-searches sectionOffsets, so reload
 * must run before the list shows data. Team rows show the owner's name, the team name and size,
 * the remaining call time, and a buy or invite button tagged with the team.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.util.AccountUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class TeamDurationMultiAdapter extends PinnedDividerListView.DividerAdapter {
    private static final String TAG = "TeamDurationMutilAdapter";

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private TeamService teamManager;

    /**
     * Maps a section key ('A' or 'B') to its list of Team. The TreeMap keeps 'A' before 'B' in
     * both the offset order and the key order.
     */
    private TreeMap sectionMap = new TreeMap();
    /**
     * Flat-list position of each section's divider, in ascending order; the binary searches over
     * it rely on that order.
     */
    private int[] sectionOffsets = null;
    /**
     * Section keys in the same order as sectionOffsets, so index i of one matches index i of the
     * other.
     */
    private char[] sectionKeys = null;

    @Override
    public Object getItem(int pos) {
        return getTeam(pos);
    }

    public TeamDurationMultiAdapter(Context context, View.OnClickListener clickListener,
                                    View.OnLongClickListener longClickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.teamManager = ((TeamService)BaseApplicationImp.getInstance().getAppController().getService(10));

    }

    /**
     * Rebuilds the sections from the team service, then tells the list to redraw.
     */
    public void reload() {
        rebuildSections();
        notifyDataSetChanged();
    }

    private void rebuildSections() {
        sectionMap.clear();
        // Reset to an empty array first, so isEmpty reports true if either early return below is
        // taken.
        sectionOffsets = new int[0];

        List list = teamManager.getJoinedTeams();
        String userUin = AccountUtil.uinToString(AccountProvider.getSelectedConfUin());
        // A null team list or an invalid account uin leaves the adapter empty.
        if (list == null || !StringUtils.isValidUin(userUin)) {
            return;
        }

        // section 'A' holds the teams in use by the current account, 'B' all others
        for (Object item : list) {
            Team team = (Team) item;
            if (userUin.equals(team.confUin)) {
                if (sectionMap.get('A') == null) {
                    sectionMap.put('A', new ArrayList());
                }
                ((List) sectionMap.get('A')).add(team);
            } else {
                if (sectionMap.get('B') == null) {
                    sectionMap.put('B', new ArrayList());
                }
                ((List) sectionMap.get('B')).add(team);
            }
        }
        Set keys = sectionMap.keySet();
        sectionOffsets = new int[keys.size()];
        // With no teams, this returns before sectionKeys is resized; the zero length keeps isEmpty
        // true.
        if (sectionOffsets.length == 0) {
            return;
        }
        sectionKeys = new char[keys.size()];

        // position of each section's divider in the flat list
        Iterator keyIter = sectionMap.keySet().iterator();
        sectionOffsets[0] = 0;
        for (int i = 1; i < sectionOffsets.length; i++) {
            // Each divider sits after the previous divider and that previous section's rows; the
            // iterator runs one key behind i. For example, 'A' with 2 teams and 'B' with 3 give
            // offsets [0, 3]. Positions 0 and 3 are then dividers, 1–2 are 'A' teams and 4–6 are
            // 'B' teams. The sectionOffsets[i] term is 0 here because the array was just
            // allocated.
            sectionOffsets[i] = (sectionOffsets[i] + sectionOffsets[i - 1] + ((List) sectionMap.get((Character) keyIter.next())).size()) + 1;
        }

        // A fresh iterator is needed because the loop above stopped one key short of the end.
        keyIter = sectionMap.keySet().iterator();
        for (int i = 0; keyIter.hasNext(); i++)
            sectionKeys[i] = ((char) ((Character) keyIter.next()));
    }

    @Override
    public int getDividerLayoutId() {
        return R.layout.team_mutil_list_divider;
    }

    @Override
    public boolean isDividerPosition(int pos) {
        // A non-negative binarySearch result means itemPos is exactly a divider offset.
        return (!isEmpty()) && (Arrays.binarySearch(sectionOffsets, pos) >= 0);
    }

    @Override
    public void bindDivider(View convertView, int itemPos) {
        int i = Arrays.binarySearch(sectionOffsets, itemPos);
        if (i < 0) {
            // A miss returns -(insertionPoint) - 1. Converting back and subtracting one gives the
            // section whose divider precedes itemPos; on a hit, i is already that section's index.
            // For example, with offsets [0, 3], position 5 returns -3, so i = 2 - 1 = 1.
            i = -(i + 1) - 1;
        }

        if ((sectionKeys != null) && (i >= 0) && (i < sectionKeys.length)) {
            Object tag = convertView.getTag();
            DividerHolder holder = null;
            if (tag instanceof DividerHolder)
                holder = (DividerHolder) tag;
            else {
                holder = new DividerHolder();
                holder.contentText = ((TextView) convertView.findViewById(R.id.team_duration_mutil_list_divider_content));
            }
            if (sectionKeys != null) {
                // Key 'A' gets the in-use heading; any other key gets the not-in-use heading.
                if (sectionKeys[i] == 'A')
                    holder.contentText.setText(R.string.increment_team_list_multi_using);
                else {
                    holder.contentText.setText(R.string.increment_team_list_multi_unuse);
                }
            }
        }
    }

    public int getCount() {
        int i = 1;

        if (isEmpty()) {
            // no team: no rows (a row would need a team to show)
            i = 0;
        } else {
            // The row count is the last divider's position, plus one for that divider, plus the
            // last section's teams. With offsets [0, 3] and 3 teams in 'B', that is 3 + 1 + 3 = 7.
            i = sectionOffsets[(sectionOffsets.length - 1)] + 1 + ((List) sectionMap.get(Character.valueOf(sectionKeys[(sectionKeys.length - 1)]))).size();
        }
        return i;
    }

    public long getItemId(int itemPos) {
        return itemPos;
    }

    @Override
    public int getViewTypeCount() {
        // One type for team rows and one for dividers, matching the 0 and 1 that getItemViewType
        // returns.
        return 2;
    }

    public Team getTeam(int itemPos) {
        Team item = null;
        if (!isEmpty()) {
            int i = Arrays.binarySearch(sectionOffsets, itemPos);


            // Only a miss is a team row, so a divider position or an empty adapter returns null.
            // The index within the section is itemPos minus the divider's position minus one. With
            // offsets [0, 3], position 5 searches to -3, i becomes 1 ('B'), and 5 - 3 - 1 = 1
            // picks the second 'B' team.
            if (i < 0) {
                i = -(i + 1) - 1;
                item = (Team) ((List) sectionMap.get(sectionKeys[i])).get(itemPos - sectionOffsets[i] - 1);
            }

        }

        return item;
    }

    public int getItemViewType(int itemPos) {
        // Returns 1 (divider) when itemPos is a divider offset, otherwise 0 (team row).
        return Arrays.binarySearch(sectionOffsets, itemPos) >= 0 ? 1 : 0;
    }

    @Override
    public boolean isEmpty() {
        // The null checks cover the state before the first rebuild that finds teams; the
        // zero-length check covers a rebuild that found none.
        return (sectionOffsets == null) || (sectionKeys == null) || (sectionOffsets.length == 0);
    }

    @Override
    public View getView(int itemPos, View convertView, ViewGroup parent) {
        if (getItemViewType(itemPos) == TYPE_ITEM)
            return getItemView(itemPos, convertView, parent);
        else {
            return getDividerView(itemPos, convertView);
        }
    }

    private View getDividerView(int itemPos, View convertView) {
        View result = convertView;
        if (result == null) {
            // The divider is inflated without a parent; a recycled view is reused as it is and
            // only rebound.
            result = LayoutInflater.from(context).inflate(getDividerLayoutId(), null);
        }

        bindDivider(result, itemPos);

        return result;
    }

    public View getItemView(int itemPos, View convertView, ViewGroup parent) {
        View view = convertView;
        ItemHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_duration_multi_list_item, null);
            // get sub view
            holder = new ItemHolder();
            holder.face = ((ImageView) view.findViewById(R.id.team_duration_multi_item_face));
            holder.nickname = ((TextView) view.findViewById(R.id.team_duration_multi_item_nickname));
            holder.teamName = ((TextView) view.findViewById(R.id.team_duration_multi_item_teamname));
            holder.timeText = ((TextView) view.findViewById(R.id.team_duration_multi_item_time));
            holder.buyButton = ((TextView) view.findViewById(R.id.team_duration_multi_item_buy));
            holder. topDivider = ((ImageView) view.findViewById(R.id.divider_top));
            holder.bottomDividerLast = ((ImageView) view.findViewById(R.id.divider_bottom_last));
            holder.bottomDividerShort = view.findViewById(R.id.divider_bottom_last_short);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        // This is reached only for team rows, so getTeam returns a team rather than null here.
        final Team team = getTeam(itemPos);
        holder.team = team;

        // The nickname comes from the owner's member entry in this team, looked up with member
        // type 0.
        TeamMember member = teamManager.getTeamMember(team.confUin, team.ownerUin, 0);
        holder.nickname.setText(ContactUtils.getTeamMemberCardName(member));
        holder.teamName.setText(context.getString(R.string.increment_team_list_multi_range, team.name + "(" + team.memberNum + ")"));
        holder.timeText.setText(context.getString(R.string.increment_team_list_multi_time, team.callTimeLeft));
        // When the current account owns the team, the row offers to buy duration with a solid
        // green button. Any other account gets an invite-to-buy button in a lighter style.
        if (team.ownerUin.equals(QCallApplication.getInstance().getAccountId())) {
            holder.buyButton.setText(R.string.increment_buy_duration);
            holder.buyButton.setBackgroundResource(R.drawable.group_green_btn);
            holder.buyButton.setTextColor(0xFFFFFFFF);
        } else {
            holder.buyButton.setText(R.string.increment_invite_buy);
            holder.buyButton.setBackgroundResource(R.drawable.group_light_green_btn);
            holder.buyButton.setTextColor(context.getResources().getColorStateList(R.color.text_color_invite_friend));
        }

        // The team is stored on the button so the shared click listener can tell which team was
        // clicked.
        holder.buyButton.setTag(team);
        holder.buyButton.setOnClickListener(clickListener);
        // Head ids 0 to 9 map to their own icon; anything outside that range falls back to icon 0.
        if (team.headId >= 0 && team.headId < 10) {
            holder.face.setImageResource(HeadIconResolver.getHeadResId(team.headId));
        }
        else {
            holder.face.setImageResource(HeadIconResolver.getHeadResId(0));
        }

        // Because && binds tighter than ||, this matches position 1, or position 3 only when it is
        // the last row. Such rows get the top divider and the full-width bottom divider.
        if (itemPos == 1 || itemPos == 3 && itemPos == getCount() - 1) {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDividerLast.setVisibility(View.VISIBLE);
            holder.bottomDividerShort.setVisibility(View.GONE);

        } else if (3 <= itemPos && itemPos < getCount() - 1) {
            if (itemPos == 3) {
                holder.topDivider.setVisibility(View.VISIBLE);
            } else {
                holder.topDivider.setVisibility(View.GONE);
            }
            holder.bottomDividerLast.setVisibility(View.GONE);
            holder.bottomDividerShort.setVisibility(View.VISIBLE);

        } else if (itemPos == getCount() - 1) {
            holder.topDivider.setVisibility(View.GONE);
            holder.bottomDividerLast.setVisibility(View.VISIBLE);
            holder.bottomDividerShort.setVisibility(View.GONE);
        }

        // The whole row shares the click listener. Its tag is the ItemHolder, whose team field
        // identifies the row's team.
        view.setOnClickListener(clickListener);

        return view;
    }

    private static class DividerHolder {
        public TextView contentText;
    }

    public static class ItemHolder {
        ImageView face;
        TextView nickname;
        TextView teamName;
        TextView timeText;
        TextView buyButton;

        ImageView topDivider;
        ImageView bottomDividerLast;
        View bottomDividerShort;
        /**
         * The team shown by this row, set on every bind.
         */
        public Object team;
    }

}
