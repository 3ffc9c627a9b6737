/*
 * Serves teams from TeamService to a list view. loadTeams picks one of three team lists by
 * fromType, sorts it by spelled name with TeamNameComparator, and notifies the view. getView
 * reuses row views through a tagged TeamViewHolder and fills the name, the member count in
 * parentheses and a head icon.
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
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeamListAdapter extends BaseAdapter {
    private static final String TAG = "TeamsAdapter";
    private Context context;
    /**
     * Fetched once in the constructor. When it is null, loadTeams keeps the current list.
     */
    private TeamService manager;
    private List teams;
    private QCallApplication app;
    private Comparator comparator;

    @Override
public Object getItem(int position) {
        return getTeam(position);
    }

    private static class TeamViewHolder {
        public View divider;
        public ImageView avatar;
        public TextView teamName;
        public TextView memberCount;
    }

    public TeamListAdapter(Context context) {
        teams = new ArrayList();
        comparator = new TeamNameComparator(this);
        app = QCallApplication.getInstance();
        manager = (TeamService)app.getAppController().getService(10);
        this.context = context;
    }

    @Override
public int getCount() {
        if (teams == null) {
            return 0;
        }
        return teams.size();
    }

    /**
     * Returns null for any position at or beyond the list size, or when the list is null.
     * getItemId turns that null into 0.
     */
    public Team getTeam(int position) {
        Team team = null;
        if (teams == null || teams.size() < position + 1) {
            return team;
        }
        return (Team) teams.get(position);
    }

    @Override
public long getItemId(int position) {
        Team team = getTeam(position);
        if (team == null) {
            return 0;
        }
        return team.getConfUinLong();
    }

    @Override
public View getView(int position, View convertView, ViewGroup parent) {
        TeamViewHolder holder;
        View view;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.team_contact_item, null);
            holder = new TeamViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.team_avatar);
            holder.teamName = (TextView) convertView.findViewById(R.id.team_name);
            holder.memberCount = (TextView) convertView.findViewById(R.id.team_mem_num);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
            view = convertView;
        } else {
            view = convertView;
            holder = (TeamViewHolder) convertView.getTag();
        }
        // The last row hides its divider as INVISIBLE (4), which keeps its space, and every other
        // row shows it. For example, with three teams only position 2 hides it.
        if (position >= getCount() - 1) {
            holder.divider.setVisibility(4);
        } else {
            holder.divider.setVisibility(0);
        }
        Team team = getTeam(position);
        if (team != null) {
            if (!TextUtils.isEmpty(team.name)) {
                holder.teamName.setText(team.name);
            } else {
                // An empty or null team name shows a fixed placeholder text instead.
                holder.teamName.setText("团队名称获取异常...");
            }
            holder.memberCount.setText("(" + team.memberNum + ")");
            // A headId outside 0..9 falls back to icon 0, so HeadIconResolver.getHeadResId only ever receives
            // 0 to 9.
            if (team.headId < 0 || team.headId >= 10) {
                holder.avatar.setImageResource(HeadIconResolver.getHeadResId(0));
            } else {
                holder.avatar.setImageResource(HeadIconResolver.getHeadResId(team.headId));
            }
        }
        return view;
    }

    /**
     * fromType 6 gives filterTeamsByOwner(true), 7 gives filterTeamsByOwner(false), and any other
     * value gives getMyTeams(). The returned list is the adapter's own list after sorting.
     */
    public List loadTeams(int fromType) {
        if (manager != null) {
            if (fromType == 6) {
                teams = manager.filterTeamsByOwner(true);
            } else if (fromType == 7) {
                teams = manager.filterTeamsByOwner(false);
            } else {
                teams = manager.getMyTeams();
            }
            Collections.sort(teams, comparator);
            notifyDataSetChanged();
        }
        return teams;
    }
}
