/*
 * Shows a swipeable team guide in one of two modes taken from the arguments: create mode shows
 * only the create-guide page, while invite mode shows an invitation page for a given team,
 * followed by the create-guide page unless a stored flag says it was already shown. launch packs
 * the mode and team details into a Bundle; initViews reads them back, builds the page views plus
 * one indicator dot per page, and wires GuidePagerAdapter and FlipPageChangeListener over the same
 * list. The single button either starts team creation or opens the invited team, and while the
 * create page is unseen it posts CreateGuideSavePrefRunnable to store the flag.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.util.DebugLog;

import java.util.ArrayList;

import unnamed.HeadIconResolver;
import unnamed.ThreadManager;

public class TeamContactGuideFragment extends BaseFragment implements OnClickListener {
    public static final String ACTION_KEY_TYPE_FROM = "action_key_type_from";
    
    public static final String TEAM_NAME_KEY = "team_name";
    
    public static final String OPERATOR_NICK_KEY = "operator_nick";
    
    public static final String TEAM_UIN_KEY = "team_uin";
    
    public static final String TEAM_OWNER_UIN_KEY = "team_owner_uin";
    
    public static final String TEAM_ICON_ID_KEY = "team_icon_id";
    
    public static final String TEAM_INVITEE_CARD_NICK_KEY = "team_invitee_card_nick";

    private static final String LOG_TAG = "TeamContactGuideFragment";

    private static final String TEAM_CREATE_GUIDE_SHOWED_KEY = "is_team_create_guide_showed";

    public static final int TYPE_CREATE = 0;

    public static final int TYPE_INVITE = 1;

    /**
     * Package-private so ContactGuideBackListener can pass it to hideKeyboard.
     */
    IphoneTitleBarView mTitleBar;

    private ViewPager mViewPager;

    private TextView mCreateTeamBtn;

    private ViewGroup mGroup;

    private ImageView mImageView;

    /**
     * Indicator dots, one per entry of pageViews at the same index; built in initViews and
     * restyled by FlipPageChangeListener.
     */
    private ImageView[] mImageViews;

    /**
     * Pages in display order; GuidePagerAdapter serves these exact view instances, so the list
     * must be filled before the adapter is set.
     */
    private ArrayList<View> pageViews;

    private LayoutInflater inflater;

    /**
     * Read from preferences only in invite mode; in create mode it stays false, so the create page
     * always shows and each button click posts the save.
     */
    private boolean teamCreateGuideShown = false;

    /**
     * TYPE_CREATE or TYPE_INVITE from the arguments; a missing key means create mode.
     */
    private int actionFrom = 0;

    /**
     * Set only in invite mode and handed to TeamContactFragment.launch when the button is clicked;
     * they keep their defaults in create mode.
     */
    private String teamName = "", teamUin = "", teamOwnerUin = "";

    private int teamIconId = -1;

    /**
     * Opens the guide fragment; for TYPE_INVITE the team's details are passed along.
     */
    public static void launch(Context context, int from, Team team) {
        Bundle args = new Bundle();
        args.putInt(ACTION_KEY_TYPE_FROM, from);
        // Create mode stores only the mode and never reads team, so the guide then needs no team
        // details.
        if (from == TYPE_INVITE) {
            args.putString(TEAM_NAME_KEY, team.name);
            // Nick choice: inviteeCard if non-empty, else inviteeName, else the localized unknown
            // string; for example an empty card and a name "X" give "X".
            String inviterNick = TextUtils.isEmpty(team.inviteeCard) ? team.inviteeName : team.inviteeCard;
            if (TextUtils.isEmpty(inviterNick)) {
                inviterNick = context.getString(R.string.unknown);
            }
            DebugLog.log(LOG_TAG, "inviterName " + team.name + ", " + inviterNick);
            args.putString(OPERATOR_NICK_KEY, inviterNick);
            args.putString(TEAM_UIN_KEY, team.confUin);
            args.putString(TEAM_OWNER_UIN_KEY, team.ownerUin);
            args.putInt(TEAM_ICON_ID_KEY, team.headId);
            // Same card-then-name order as the nick above, but when both are empty this falls back
            // to null rather than the unknown string.
            args.putString(TEAM_INVITEE_CARD_NICK_KEY, TextUtils.isEmpty(team.inviteeCard) ? TextUtils
                    .isEmpty(team.inviteeName) ? null : team.inviteeName : team.inviteeCard);
        }
        ((SystemBarActivity) context).startFragment(TeamContactGuideFragment.class, args, "", false, 0, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.team_guide_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View view) {
        mTitleBar = (IphoneTitleBarView) view.findViewById(R.id.fac_title_bar);
        mTitleBar.setCenterTitleEnable(false);
        mTitleBar.setBottomDividerVisible(View.GONE);
        mTitleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        mTitleBar.setLeftButton(R.string.button_back, new ContactGuideBackListener(this));
        mCreateTeamBtn = (TextView) view.findViewById(R.id.creat_team_btn);
        mCreateTeamBtn.setOnClickListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mGroup = (ViewGroup) view.findViewById(R.id.viewGroup);
        pageViews = new ArrayList<View>();
        inflater = LayoutInflater.from(BaseApplication.getContext());
        Bundle args = getArguments();
        // launch always supplies arguments; the TYPE_CREATE default applies only when the mode key
        // is missing.
        actionFrom = args.getInt(ACTION_KEY_TYPE_FROM, TYPE_CREATE);
        if (actionFrom == TYPE_INVITE) {
            teamName = args.getString(TEAM_NAME_KEY);
            teamUin = args.getString(TEAM_UIN_KEY);
            teamOwnerUin = args.getString(TEAM_OWNER_UIN_KEY);
            teamIconId = args.getInt(TEAM_ICON_ID_KEY);
            args.getString(TEAM_INVITEE_CARD_NICK_KEY);
            String nickName = args.getString(OPERATOR_NICK_KEY);
            // Reads the same key as teamIconId but with an explicit default of 0, and feeds the
            // invite page's icon.
            int headId = args.getInt(TEAM_ICON_ID_KEY, 0);
            // The invite page is added first, so it is page 0 and gets the current dot.
            View pageView = createInviteItem(teamName, nickName, headId);
            pageViews.add(pageView);
            // The default is false, so with no stored flag the invite flow adds the create-guide
            // page and saves the flag on click.
            teamCreateGuideShown = AdPrefs.getMainPrefs().getBoolean(TEAM_CREATE_GUIDE_SHOWED_KEY, false);
            mCreateTeamBtn.setText(R.string.qcall_team_enter_team);
        }
        // Page counts: create mode gives one page (create); invite mode with the flag set gives
        // one page (invite); invite mode without the flag gives two (invite, then create).
        if (!teamCreateGuideShown) {
            View pageView = createCreateGuideItem(R.drawable.team_guide_00, R.string.qcall_team_contact_guide_text_0,
                    R.string.qcall_team_contact_guide_wording_0);
            pageViews.add(pageView);
        } else {
            mGroup.setVisibility(View.GONE);
        }

        mImageViews = new ImageView[pageViews.size()];

        // One params object is shared by all dots: 20 by 20 pixels with a 10 pixel right margin as
        // spacing.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
        lp.setMargins(0, 0, 10, 0);

        for (int i = 0; i < pageViews.size(); i++) {
            mImageView = new ImageView(getActivity());
            mImageView.setLayoutParams(lp);
            mImageViews[i] = mImageView;
            // Dot 0 starts as current to match the pager's first page.
            if (i == 0) {
                mImageViews[i].setBackgroundResource(R.drawable.team_guide_flippoint_current);
            } else {
                mImageViews[i].setBackgroundResource(R.drawable.team_guide_flippoint_nomal);
            }
            mGroup.addView(mImageViews[i]);
        }
        // A single page needs no indicator; for example create mode has one page, so the dot row
        // is hidden even though the dot was added.
        if (pageViews.size() <= 1) {
            mGroup.setVisibility(View.GONE);
        }
        // Set after pageViews is complete because getCount and instantiateItem read that list
        // directly.
        mViewPager.setAdapter(new GuidePagerAdapter());
        mViewPager.setOnPageChangeListener(new FlipPageChangeListener());
    }

    /**
     * Builds one create-guide page from a drawable and two string resources for the title and
     * detail text.
     */
    private View createCreateGuideItem(int res, int titleId, int contentId) {
        View createItem = inflater.inflate(R.layout.team_guide_item_create, null);
        ImageView imgView = (ImageView) createItem.findViewById(R.id.imageView1);
        imgView.setImageResource(res);
        TextView titleTxt = (TextView) createItem.findViewById(R.id.disc_txt);
        titleTxt.setText(titleId);
        TextView contentTxt = (TextView) createItem.findViewById(R.id.detail_txt);
        contentTxt.setText(contentId);
        return createItem;
    }

    private View createInviteItem(String teamName, String inviterName, int iconId) {
        View createItem = inflater.inflate(R.layout.team_guide_item_invite, null);
        ImageView imageViewIcon = (ImageView) createItem.findViewById(R.id.imageViewIcon);
        // HeadIconResolver turns the team's icon id into a drawable resource.
        int resId = HeadIconResolver.getHeadResId(iconId);
        imageViewIcon.setImageResource(resId);
        TextView titleTxt = (TextView) createItem.findViewById(R.id.disc_txt);
        // Long names get a smaller title: when AccountNameUtils reports a trimmed display length
        // above 18, for example 20, the size drops to 19 sp; shorter or empty names keep the
        // layout size.
        if (!TextUtils.isEmpty(teamName) && AccountNameUtils.getDisplayLength(teamName.toString().trim()) > 18) {
            titleTxt.setTextSize(19);
        }
        titleTxt.setText(teamName);
        TextView contentTxt = (TextView) createItem.findViewById(R.id.detail_txt);
        // The inviter's nick is formatted into the invitation sentence.
        contentTxt.setText(getString(R.string.qcall_team_invite_join_notification, inviterName));
        return createItem;
    }

    /**
     * The view must be attached to a window, since its token identifies the window whose keyboard
     * is hidden.
     */
    void hideKeyboard(View v) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Only the create or enter button is handled; other views fall through.
        switch (v.getId()) {
            case R.id.creat_team_btn:
                // Create mode opens team creation and reports the click; invite mode opens the
                // invited team's contact screen with the uin, name, owner and icon read in
                // initViews.
                if (actionFrom == TYPE_CREATE) {
                    ((MainActivity) getActivity()).startFragment(CreateGroupContactFragment.class, null, "", false, 2, true);
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005B19",
                            "0X8005B19", 1, 0, "", "", "", "");
                } else {
                    TeamContactFragment.launch(teamUin, teamName, teamOwnerUin, teamIconId, (SystemBarActivity) getActivity(),
                            TeamContactFragment.ACTION_FROM_GUIDE);
                }
                // Runs only while the create page was unseen; invite mode with no stored flag
                // also gets here.
                if (!teamCreateGuideShown) {
                    ThreadManager.getHandler().post(new CreateGuideSavePrefRunnable(this));
                }
                break;
        }

    }

    /**
     * Serves the prebuilt views in pageViews: each page's view is also its key object, so
     * isViewFromObject compares identity, and destroyItem removes that same instance so
     * instantiateItem can add it back later.
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Keeps no pager state; restoreState likewise ignores what it receives.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }
    }

    class FlipPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each pass sets the selected dot to current and resets dot i when it differs, so
            // afterwards only the selected dot is current; for example selecting page 1 of two
            // leaves dot 1 current and dot 0 normal.
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[position].setBackgroundResource(R.drawable.team_guide_flippoint_current);
                if (position != i) {
                    mImageViews[i].setBackgroundResource(R.drawable.team_guide_flippoint_nomal);
                }
            }
        }
    }
}
