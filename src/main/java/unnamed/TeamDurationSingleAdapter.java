/*
 * Lists the members of one team with how much call time each has used. reload fetches the team's
 * members from the team service and sorts them by card name with memberComparator. It then puts
 * the selfUin member first, keeps only type-0 members among the rest, and redraws; getView binds
 * each row from that list. Avatars of type-0 members come through the ReloadTask avatar loader.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeamDurationSingleAdapter extends BaseAdapter {

    private final static String TAG = "TeamDurationMutilAdapter";

    private Context context;

    /**
     * Members in display order, rebuilt by each reload.
     */
    private ArrayList members = new ArrayList();
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private String teamId;
    private TeamService teamManager;
    private int teamType;

    private ReloadTask reloadTask;
    private String selfUin;
    private FaceDecoder iconCache;

    public Object getItem(int pos) {
        return getMember(pos);
    }

    public TeamDurationSingleAdapter(Context context, int teamType, String teamId,
                                     String selfUin, View.OnClickListener clickListener,
                                     View.OnLongClickListener longClickListener) {
        this.context = context;
        this.teamType = teamType;
        this.teamId = teamId;
        this.selfUin = selfUin;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.teamManager = ((TeamService)BaseApplicationImp.getInstance().getAppController().getService(10));
        this.reloadTask = new ReloadTask();
        iconCache = new FaceDecoder();
    }

    public void reload() {
        members.clear();

        List list = this.teamManager.getTeamList(teamId);
        if ((list != null) && (list.size() > 0)) {
            Collections.sort(list, this.memberComparator);

            for (Object item : list) {
                // Inserting at index 0 keeps the self member on top while the rest stay in name
                // order. Non-self members of any type other than 0 are dropped, so a type-1 row
                // can only be the self entry.
                TeamMember member = (TeamMember) item;
                //: 如果自己已经在团队中，放在最上面；否则放下面
                if (member.uin.equals(this.selfUin))
                    this.members.add(0, member);
                else if (member.type == 0)
                    this.members.add(member);
            }
        }

        // This runs even when the list was null or empty, so the view clears after a reload with
        // no members.
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.members.size();
    }

    public long getItemId(int itemPos) {
        // Every row reports id 0.
        return 0L;
    }

    public TeamMember getMember(int itemPos) {
        // There is no bounds check; a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return (TeamMember) this.members.get(itemPos);
    }

    public View getView(int itemPos, View convertView, ViewGroup parent) {
        View view = convertView;
        SingleItemHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_duration_single_list_item, null);
            // get sub view
            holder = new SingleItemHolder();
            holder.face = ((ImageView) view.findViewById(R.id.team_duration_single_item_face));
            holder.selectedMark = ((ImageView) view.findViewById(R.id.team_duration_single_item_view));
            holder.nickname = ((TextView) view.findViewById(R.id.team_duration_single_item_nickname));
            holder.infoText = ((TextView) view.findViewById(R.id.team_duration_single_item_info));
            holder.timeText = ((TextView) view.findViewById(R.id.team_duration_single_item_time));
            view.setTag(holder);
        } else {
            holder = (SingleItemHolder) view.getTag();
        }

        final TeamMember member = getMember(itemPos);
        holder.member = member;

        holder.nickname.setText(ContactUtils.getTeamMemberCardName(member));
        holder.timeText.setText(context.getString(R.string.increment_team_single_use_time, member.totalConsume));
        // The info text appears only on the selfUin row.
        if (member.uin.equals(this.selfUin))
            holder.infoText.setVisibility(View.VISIBLE);
        else {
            holder.infoText.setVisibility(View.GONE);
        }
        // When the logged-in account is the selfUin this adapter was built for, every row shows
        // the mark; otherwise only the logged-in account's own row does.
        if (QCallApplication.getInstance().getAccountId().equals(this.selfUin))
            holder.selectedMark.setVisibility(View.VISIBLE);
        else if (QCallApplication.getInstance().getAccountId().equals(member.uin))
            holder.selectedMark.setVisibility(View.VISIBLE);
        else {
            holder.selectedMark.setVisibility(View.INVISIBLE);
        }
        // Type-0 members get an avatar from the loader by uin. Type-1 members get a face built
        // from their phone number and name with the circular default, or no background when there
        // is no phone number.
        if (member.type == 0) {
            holder.face.setBackgroundDrawable(this.reloadTask.loadAvatar(member.uin));
        } else if (member.type == 1) {
            if (!TextUtils.isEmpty(member.phoneNumber)) {
                FaceItem item = new FaceItem(member.phoneNumber, member.name, 0, R.drawable.avatar_circle_2x);
                holder.face.setBackgroundDrawable(item.loadFaceDrawable());
            } else {
                holder.face.setBackgroundDrawable(null);
            }
        }

        // Row click and long click go to the caller's listeners. The row tag is the
        // SingleItemHolder, whose member field names the row's member.
        view.setOnClickListener(this.clickListener);
        view.setOnLongClickListener(this.longClickListener);
        return view;
    }

    public void onRefresh() {
    }

    public static class SingleItemHolder {
        ImageView face;
        ImageView selectedMark;
        TextView nickname;
        TextView infoText;
        TextView timeText;
        public Object member;
    }

    /**
     * This field initializer runs before the constructor body, so reload can rely on the
     * comparator being set.
     */
    public Comparator memberComparator = new MemberNameComparator2(this);

    /**
     * Avatar loader tied to this adapter; its scroll-idle hook calls onRefresh.
     */
    private class ReloadTask extends AvatarScrollListener {
        private ReloadTask() {
            super("TeamDurationSingle");
        }

        @Override
        protected void onScrollIdle() {
            TeamDurationSingleAdapter.this.onRefresh();
        }
    }

}
