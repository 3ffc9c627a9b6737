/*
 * Runs the screen for a multi-party audio call tied to a discussion group. onCreate reads the
 * group id, initSession prepares the session and audio routing, and its processIntent creates,
 * enters or invites into the group call; initViews and loadDiscussion then fill the stage, title
 * and short number. The activity shares state with VideoSession through the session info
 * (hands-free flag, device list, visitor flag) and keeps three member collections: roomMembers for
 * stage order, memberStates for stage entries and addedMembers for the waiting-room avatars. A
 * speak timer on the app handler ticks every second, and a member refresh runs on the activity
 * handler. onStop and onResume move the call between a background notification and the foreground,
 * while finish, hangUp and onDestroy tear down audio, listeners and, for visitors, the account.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.av.VideoSession;
import com.tencent.av.widget.RecordAndDrawView;
import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.multi.MultiAudioInviteDialog;
import com.tencent.lightalk.multi.StageEffectView;
import com.tencent.lightalk.multi.WaitingRoomView;
import com.tencent.lightalk.multi.chooser.QCChooserActivity;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.sharp.jni.TraeAudioSession;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.VideoChatContext;
import unnamed.CallDataManager;
import unnamed.VideoObserver;
import unnamed.AudioHelper;
import unnamed.DiscussionFacade;
import unnamed.AvNotification;
import unnamed.SessionInfo2;
import unnamed.AnimationHelper;

/**
 * 多人音频会话界面
 */

public class MultiAudioChatActivity extends BaseActivity implements View.OnClickListener {
  static final String TAG = "Q.video."+MultiAudioChatActivity.class.getSimpleName();
  
  /**
   * Sets the initial capacities below: addedMembers starts with room for 6 (8 - 2) entries and
   * memberStates with room for 8; both can still grow past these sizes.
   */
  static final int MAX_INVITE_SLOTS = 8;

  public static final int REQUEST_SELECT_CONTACT=7;
  /**
   * Friends from the last contact pick who were not yet discussion members; onActivityResult sets
   * it just before passing it to addMembersToDiscussion.
   */
  ArrayList pendingInvites;
  long selfUinLong;
  private View rootView;
  private View createDisRoot;
  Handler handler = new Handler();
  private String selfUin = null;
  private SessionInfo2 sessionInfo = null;
  VideoChatContext app = null;
  VideoSession videoController = null; 
  WaitingRoomView inviteList;

  private View hangupView;
  private TextView muteText;
  TextView handsfreeText;
  CustomDialog quitDialog = null;
  /**
   * Created lazily by onStop or onResume. It is shown while the activity is stopped but not
   * finishing, and cancelled again on resume.
   */
  AvNotification floatingWindow = null;
  RecordAndDrawView recordView = null;
  StageEffectView stageView;
  TextView shortNumView;
  private TextView titleView;
  private TextView clockView;
  String title;
  private Drawable speakerDrawable,speakerPressedDrawable,muteDrawable,mutePressedDrawable;
  MultiAudioInviteDialog inviteDialog;
  String shortNum,shortUrl;
  TraeAudioSession audioSession = null;
  /**
   * Set true when the user hangs up or the call cannot be created for lack of members, and false
   * when the back button finishes the screen.
   */
  public boolean quitRequested = false;
  
  // 增加与会成员页状态
  boolean createDisShowing = false;

  /**
   * Built once by scheduleClearInvite and then reused, so removeCallbacks can cancel the earlier
   * posting of this same instance.
   */
  private ClearInviteListTask clearTask;

  private static final String EXTRA_MESSAGE_ORIGIN = "Fromwhere";//消息来源

  private String connectingText;
  boolean unusedFlag = false;
  /**
   * Guards speakTimer so that startTimer never posts a second self-rescheduling chain; the timer
   * also reads it before it updates the clock.
   */
  boolean timerRunning = false;

  /**
   * Read from the "Type" extra: 0 creates the group call, 1 enters it, and 2 invites or enters.
   * The default of -1 matches no branch in createOrEnterGAudio, so nothing is joined.
   */
  public int callType = -1;
  int switchCount = 0;
  /**
   * The room the screen acts on. It starts as sessionGroupId, but dismissQuitDialog and the quit
   * dialog's action 1 move it to the controller's gAudioGroupId.
   */
  long currentRoomId = 0;
  /**
   * Numeric form of groupId for the group currently joined. It stays 0 until processIntent runs,
   * which compares against it to spot a repeated intent for the same group.
   */
  long sessionGroupId = 0;
  String groupId;
  Activity activity = null;
  AudioManager audioManager = null;
  DiscussionFacade discussionManager;
  Discussion discussion;
  /**
   * Uins shown in the waiting-room strip. List indexes match inviteList item positions, and
   * removeInvitee relies on that.
   */
  ArrayList addedMembers = new ArrayList(MAX_INVITE_SLOTS-2);
  /**
   * One stage entry per uin, added only when stageView accepted the member; the speak timer walks
   * its values.
   */
  HashMap memberStates = new HashMap(MAX_INVITE_SLOTS);
  /**
   * Uins on the stage in join order, with self first; loadRoomMembers fills it only while it is
   * empty.
   */
  LinkedList roomMembers = new LinkedList();
  Runnable refreshTask = new MemberRefreshTask(this);
  /**
   * Created in initSession. It stays null if session setup stopped early, and startTimer,
   * stopTimer and onDestroy all check for that.
   */
  Runnable speakTimer = null;
  AudioHelper audioHelper = null;
  private boolean switchToGroup = false;
  int count = 0;
  private boolean isVisitor;
  private CardQCall selfCard = null;
  private CardManager cardManager = null;

  
  private Tencent shareApi = null;
  private IWXAPI wxApi = null;
  private static final int THUMB_SIZE = 150;
  /**
   * Registered in initViews and removed in onDestroy.
   */
  private ResultCallback connectionListener = new VideoAppHolder(this);
  /**
   * Added to the app in initSession and removed in onDestroy, but only when app was set.
   */
  VideoObserver appObserver = new AppStateListener(this);
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The stage debug mode is on only when a marker file exists under external storage. It turns
    // on the speak-duration accounting in SpeakTimerTask.
    StageEffectView.debugMode = new File(AppConstants.EXTERNAL_STORAGE_PATH+"/tencent/com/tencent/lightalk/stage_effect_debug").exists();
    int dpi = this.getResources().getDisplayMetrics().densityDpi;
    // Screens at or below high density (240 dpi) get the hdpi layout: a 240 dpi phone uses it,
    // while a 320 dpi phone gets the default layout.
    if(dpi <= DisplayMetrics.DENSITY_HIGH)
    {
      setContentView(R.layout.multi_audio_ui_hdpi);
    }
    else    
    {
      setContentView(R.layout.multi_audio_ui);
    }
    // The managers are fetched before initSession because processIntent, through
    // createOrEnterGAudio, already reads member uins from discussionManager.
    discussionManager = (DiscussionFacade) QCallApplication.getInstance().getAppController().getManager(7);
    cardManager = (CardManager) QCallApplication.getInstance().getAppController().getManager(4);
    // selfCard may be null. The share, SMS and copy texts then fall back to an empty nickname.
    selfCard = cardManager.getCall(QCallApplication.getInstance().getAccountId());
    shareApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    if(QLog.isColorLevel())
    {
      QLog.d(TAG, 2, "onCreate");
    }
    Intent intent = super.getIntent();    

    Bundle args = intent.getExtras();
    // Without extras there is no group to join, so the activity finishes without touching the
    // session or the views.
    if (args == null) {
      QLog.e(TAG, 1, "bundle is null");
      finish();
    } else {
      groupId = intent.getStringExtra("GroupId");
      if(groupId == null)
      {
        QLog.e(TAG, 2, "finish,get the invalid uin,finish activity!");
        finish();
        return;
      }      
      // Session setup must come before initViews, because processIntent inside it sets
      // sessionGroupId and joins the call whose member list loadRoomMembers later reads.
      this.initSession();
      
      initViews();
      // Runs after initViews because refreshWaitingRoom needs the inviteList found there; it does
      // nothing while inviteList is null.
      this.refreshWaitingRoom();
    }
  }
  
  private void initViews() {

    // 添加与会成员Root框
    rootView = findViewById(R.id.root);
    createDisRoot = findViewById(R.id.create_dis_root);
    // When the caller has just created the discussion, the add-members page shows first with this
    // activity as click handler for its buttons; otherwise the main call panel shows at once.
    Boolean isDisCreated = getIntent().getExtras().getBoolean("KEY_ATTR_DIS_CREATED", false);
    if (isDisCreated) {
      createDisShowing = true;
      rootView.setVisibility(View.GONE);
      createDisRoot.setVisibility(View.VISIBLE);

      View doneBtn = findViewById(R.id.done_btn);
      doneBtn.setOnClickListener(this);

      View invite = findViewById(R.id.invite_btn);
      invite.setOnClickListener(this);
      findViewById(R.id.multi_audio_invite_menu_qq).setOnClickListener(this);
      findViewById(R.id.multi_audio_invite_menu_wechat).setOnClickListener(this);
      findViewById(R.id.multi_audio_invite_menu_msg).setOnClickListener(this);
      findViewById(R.id.multi_audio_invite_menu_copy).setOnClickListener(this);
      
      TextView inviteHint = (TextView) findViewById(R.id.invite_word_hint);
      // The hint shows the short number split before its last four digits, by formatShortNum.
      String formatedNum = formatShortNum(getIntent().getStringExtra("shortNum"));
      inviteHint.setText(getString(R.string.invite_by_shortnum, formatedNum));

    } else {
      this.showMainView();
    }

    hangupView = findViewById(R.id.mul_av_audio_hangup);
    muteText = (TextView) findViewById(R.id.mul_av_audio_mute);
    handsfreeText = (TextView) findViewById(R.id.mul_av_audio_handsfree);
    shortNumView = (TextView) findViewById(R.id.short_number);
    shortNumView.setOnTouchListener(new ShortNumTouchListener(this));
    shortNumView.setOnLongClickListener(new ShortNumLongClickListener(this));
    titleView = (TextView) findViewById(R.id.multi_title);
    stageView = (StageEffectView) findViewById(R.id.stage);
    inviteList = (WaitingRoomView) findViewById(R.id.invite_list);
    clockView = (TextView) findViewById(R.id.multi_audio_clock);

    final Resources res = this.getResources();
    speakerPressedDrawable = res.getDrawable(R.drawable.qav_audio_btn_speaker_press);
    speakerDrawable = res.getDrawable(R.drawable.qav_audio_btn_speaker);
    muteDrawable = res.getDrawable(R.drawable.qav_audio_btn_mute);
    mutePressedDrawable = res.getDrawable(R.drawable.qav_audio_btn_mute_press);
    // Compound drawables need explicit bounds. Each one gets its intrinsic minimum size so
    // setControlPressed and setControlNormal can swap them in place.
    speakerPressedDrawable.setBounds(0, 0, speakerPressedDrawable.getMinimumWidth(), speakerPressedDrawable.getMinimumHeight());
    speakerDrawable.setBounds(0, 0, speakerDrawable.getMinimumWidth(), speakerDrawable.getMinimumHeight());
    muteDrawable.setBounds(0, 0, muteDrawable.getMinimumWidth(), muteDrawable.getMinimumHeight());
    mutePressedDrawable.setBounds(0, 0, mutePressedDrawable.getMinimumWidth(), mutePressedDrawable.getMinimumHeight());
    
    inviteDialog = new MultiAudioInviteDialog(this);    
    inviteDialog.setListener(new InviteDialogListener(this));    
    
    View invite = findViewById(R.id.mul_av_audio_invite);
    // Visitors cannot invite. INVISIBLE keeps the button's layout space, so the other controls do
    // not shift.
    if(isVisitor)
    {
      invite.setVisibility(View.INVISIBLE);
    } else {
      invite.setVisibility(View.VISIBLE);
    }
    
    shortNum = getIntent().getStringExtra("shortNum");
    shortUrl = getIntent().getStringExtra("shortUrl");
    // The intent's short number is only a first value; loadDiscussion below replaces it with the
    // cached discussion's short number when there is one.
    if (shortNum != null) {
      String formattedNum = formatShortNum(shortNum);
      shortNumView.setText(formattedNum);
      inviteDialog.shortNum = shortNum;
      inviteDialog.shortUrl = shortUrl;
    }
    QCallApplication.getInstance().addListener(connectionListener);
    selfUin = BaseApplicationImp.getInstance().getAccountId();
    selfUinLong = BaseApplicationImp.getInstance().getAccountUin();
    // loadDiscussion needs shortNumView, inviteDialog and stageView, which are all assigned above.
    this.loadDiscussion();
    
    discussionManager.requestDiscussion(groupId);
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    // Only a stop that is not part of finishing sends the call to the background: a notification
    // with the group name, avatar and session state is shown and the controller is told.
    if(!(super.isFinishing())) {
      if(floatingWindow == null)
      {
        floatingWindow = AvNotification.getInstance(this);
      }
      CardManager cardMananger = (CardManager) BaseApplicationImp.getInstance().getAppController()
        .getManager(4);
      CardQCall selfCard = cardMananger.getCall(selfUin);
      Discussion discussion = discussionManager.getDiscussion(groupId);
      String myRemark = BaseApplicationImp.getInstance().getAccountId();
      String dName = discussionManager.getDiscussionName(discussion, myRemark, false);

      // The name falls back to the user's own nickname when the discussion gives none.
      if (dName == null && selfCard != null){
        dName = selfCard.nickname;
      }
      // sessionInfo is read here only when it is still unset, and the notification takes its state
      // from it.
      if(sessionInfo == null)
      {
        sessionInfo = videoController.getSessionInfo();
      }
      Bitmap bitmap = app.getFaceBitmap(selfUin, 100, groupId, null, false);
      floatingWindow.show(dName, bitmap, groupId,sessionInfo.state,getIntent().getExtras());
      videoController.onGAudioBackground();
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();    
    CallDataManager avatarService = (CallDataManager) QCallApplication.getInstance().getAppController()
                                                  .getService(1);
    // Asks for the group avatar with the default group drawable as fallback; the result is not
    // kept here.
    avatarService.getDrawableWithFallback(100, groupId, (byte) 0, R.drawable.default_group);
    if(floatingWindow == null)
    {
      floatingWindow = AvNotification.getInstance(this);
    }
    // Undoes onStop: the controller returns to the foreground and the background notification is
    // cancelled.
    videoController.onGAudioForeground();
    floatingWindow.cancelNotification();
    // Set when the SMS composer was opened from the add-members page, so coming back switches to
    // the main panel once.
    if (awaitingReturn) {
      awaitingReturn = false;
      showMainView();
    }
  }
  
  private void setDiscussionName(Discussion discussion){
    // A null discussion, a null name or an empty name all give the short-number title string.
    if((discussion == null) || (discussion.name == null) || discussion.name.equals("")){
        title = getResources().getString(R.string.multi_talk_short_num);
    }else{
      title = discussion.name;
    }
  }
  
  final void loadDiscussion() {
    // Reads the cached discussion. On a miss it requests it again and shows the default title.
    discussion = discussionManager.getDiscussion(groupId);
    if(discussion != null) {
      this.setDiscussionName(discussion);
      QLog.d(TAG, 2, "discussion name:" + title + " shortnum: " + discussion.shortnum);
    } else {
      QLog.d(TAG, 2, "discussion can't find " + groupId);
      title = getResources().getString(R.string.multi_talk_short_num);
      // discussion info is not cached yet, request it
      discussionManager.requestDiscussion(groupId);
    }
    // A cached short number overrides the intent's value and is given to inviteDialog, which lets
    // the invite menu open.
    if (discussion != null && discussion.shortnum != null) {
      String shortNumber = formatShortNum(discussion.shortnum);
      shortNumView.setText(shortNumber);
      inviteDialog.shortNum = discussion.shortnum;
      inviteDialog.shortUrl = discussion.shorturl;
     
      shortNum = discussion.shortnum;
    }
    titleView.setText(title);
    loadRoomMembers();
  }

  /**
   * Builds the stage only once: a missing discussion or a non-empty roomMembers makes it a no-op.
   */
  private void loadRoomMembers() {
    if(discussion != null)
    {
      if(roomMembers.size() == 0)
      {
        String selfUin = BaseApplicationImp.getInstance().getAccountId();
        stageView.reset();
        roomMembers.clear();
        // Self goes into roomMembers before addMemberState, because that method ignores uins not
        // already in the list.
        roomMembers.add(selfUin);
        this.addMemberState(selfUin);
        ArrayList memberList =  videoController.getGAudioMemberList();
        for (int i=0;i<memberList.size();i++) {
          VideoSession.MemberEntry ent = (VideoSession.MemberEntry) memberList.get(i);
          String otherUin = AccountUtil.uinToString(ent.uin);
          // The controller's member list may include the user; skipping that entry keeps self from
          // appearing twice.
          if(!selfUin.equals(otherUin))
          {
            roomMembers.add(otherUin);
            this.addMemberState(otherUin);
          }
        }
        // The clock starts only when someone else is present. Self plus one peer gives size 2,
        // which starts it.
        if(roomMembers.size() > 1)
        {
          this.startTimer();
        }

        QLog.d(TAG, 2, "roomMemberlist:" + roomMembers);
        // Removing before posting leaves only one pending refresh, due 5 s later, however often
        // this runs.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 5000);
      }
    }
  }
  
  private void initSession()
  {
    // The call screen shows over the lock screen, wakes the display and keeps it on.
    super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    audioManager = (AudioManager) super
    .getSystemService(Context.AUDIO_SERVICE);
    this.app = VideoChatContext.getInstance();
    // Each missing piece (context, session, application) finishes the activity and returns before
    // any listener or audio session is set up.
    if (this.app == null) {
      QLog.e(TAG, 2, "finish,mApp is null!");
      finish();
      return;
    }
    this.videoController = this.app.getVideoSession();
    if (this.videoController == null) {
      QLog.e(TAG, 2, "finish,mVideoController is null!");
      finish();
      return;
    }
    if (this.app.getApplication() == null) {
      QLog.e(TAG, 2, "finish,App is exiting !");
      finish();
      return;
    }
    // Runs before the group audio session is initialised. It sets the session's visitor flag and,
    // for a visitor with a real uin, installs a guest account.
    initVisitorState();
    
    videoController.initGAudioSession();
    app.addStateListener(appObserver);
    //手动实例化
    speakTimer = new SpeakTimerTask();

    // processIntent reads the extras and creates or enters the group call.
    this.processIntent();
    activity = this;
    Intent intent = super.getIntent();
    String fromWhere = intent.getStringExtra(EXTRA_MESSAGE_ORIGIN);
    if (fromWhere != null && fromWhere.equals("AVNotification")) {
      
    }
    // The audio routing session starts for the four listed device kinds and is queried for its
    // devices, and the speaker is then turned on by default.
    audioSession = new TraeAudioSession(super.getApplicationContext(), new AudioDeviceListener(this));
    String devList = "DEVICE_EARPHONE;DEVICE_SPEAKERPHONE;DEVICE_BLUETOOTHHEADSET;DEVICE_WIREDHEADSET;";
    audioSession.startService(devList);
    audioSession.getDeviceList();
    audioSession.isDeviceChangabled();
    // setSpeakerOn calls into audioSession, so it must follow the assignment above.
    setSpeakerOn(true);
    
    if(groupId == null) {
      QLog.e(TAG, 1, "discussionUin is null");
      finish();
    } else {
      videoController.getSessionInfo().groupId = groupId;
    }

  }
  private void initVisitorState(){
    isVisitor = getIntent().getBooleanExtra("isVistor", false);
    String uin = getIntent().getStringExtra("uin");
    // A visitor gets a guest account only with a uin that is neither null nor "0"; every other
    // case clears the session's visitor flag.
    if(isVisitor && uin != null && !uin.equals("0"))
    {
      SimpleAccount account = new SimpleAccount();
      account.setUin(uin);
      account.setGuest(true);
      QCallApplication.getInstance().setAccount(account);
      videoController.getSessionInfo().visitor = true;
    }
    else
    {
      videoController.getSessionInfo().visitor = false;
    }
    if(QLog.isColorLevel())
    {
      QLog.d(TAG, 2, "isVistitor:" + videoController.getSessionInfo().visitor + ",uin:" + uin);
    }
  }
  
  void updateHandsfreeState() {
    
    if(handsfreeText!=null) {
      // The button look comes from the current audio device: speakerphone shows pressed and any
      // other device shows normal. Both paths also write handFreeOn.
      if (videoController.getSessionInfo().audioDevice.equals("DEVICE_SPEAKERPHONE")) {
        setControlPressed(R.id.mul_av_audio_handsfree);
      } else {
        setControlNormal(R.id.mul_av_audio_handsfree);
      }
    }
  }
  
  private void addMemberState(String uin) {
    // Precondition: uin must already be in roomMembers, otherwise nothing happens. The nickname
    // comes from the discussion's member list and is empty when the uin is not found.
    if(roomMembers.contains(uin)) {
      List disMembers = discussionManager.getDiscussionMembers(String.valueOf(sessionGroupId));
      DiscussionMember disMem = null;
      if (disMembers != null) {
        for (int i = 0; i < disMembers.size(); i++) {
          DiscussionMember thisone = (DiscussionMember) disMembers.get(i);
          if (uin.equals(thisone.memberuin)) {
            disMem = thisone;
            break;
          }
        }
      }
      QLog.d(TAG, 2, "disem ,uin = " + uin);
      // Members with user_type 1 get the default avatar drawable; everyone else gets their face
      // drawable.
      if (disMem != null && disMem.user_type == 1) {
        QLog.d(TAG, 2, "faceId = " + disMem.visitor_face_id);
        Drawable d1 = getResources().getDrawable(R.drawable.call_avatar_default);
        MemberState ms = new MemberState(uin, disMem == null ? "" : disMem.membernickname, d1);
        ms.totalSpeakDuration = -1;
        // memberStates gains the entry only when the stage accepts it, so the two stay in step.
        if(stageView.addMember(ms, true)) {
          memberStates.put(uin, ms);
        }
      } else {
        if (disMem == null) {
          QLog.d(TAG, 2, "disem is null,uin = " + uin);
        }
        Drawable d = VideoChatContext.getFaceDrawable(uin);
        d.setFilterBitmap(true);
        MemberState ms = new MemberState(uin, disMem == null ? "" : disMem.membernickname, d);
        ms.totalSpeakDuration = -1;
        if(stageView.addMember(ms, true)) {
          memberStates.put(uin, ms);
        }
      }
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 根据返回的Intent对象及相应的ResultCode处理

    if (requestCode == REQUEST_SELECT_CONTACT && resultCode == Activity.RESULT_OK) {
      ArrayList<Friend> selected = data.getParcelableArrayListExtra("key_selected_contact_list");
      
      ArrayList<Friend> friendsToInvite = new ArrayList<Friend>();
      // Sized for the worst case, where every pick is already a member; slotIndex counts the slots
      // actually filled.
      long[] alreadyInRoom = new long[selected == null ? 0 : selected.size()];
      
      int slotIndex = 0;
      List disMembers = this.discussionManager.getDiscussionMembers(groupId);
      if (selected != null) {
        for (int i = 0; i < selected.size(); i++) {
          Friend f = selected.get(i);
          
          boolean alreadyInRoomFlag = false;
          // A pick counts as a member when its uin matches any discussion member. For example,
          // picking A, B and C with B a member sends A and C to addMembersToDiscussion and [B] to
          // inviteMembers.
          for(int j = 0; disMembers != null && j < disMembers.size(); j++) {
            DiscussionMember disMem = (DiscussionMember) disMembers.get(j);
            if(f.qcallUin.equals(disMem.memberuin)) {
              alreadyInRoomFlag = true;
              break;
            }
          }
          if(alreadyInRoomFlag == false) {
            friendsToInvite.add(f);
          } else {
            alreadyInRoom[slotIndex++] = AccountUtil.parseUin(f.qcallUin);
          }
        }
      }

      // Every pick, member or not, is shown in the waiting room, and addInvitee skips duplicates.
      if (selected != null) {
        for (int i = 0; i < selected.size(); i++) {
          Friend f = selected.get(i);
          addInvitee(f.qcallUin);
        }
      }
      pendingInvites = friendsToInvite;
      discussionManager.addMembersToDiscussion(String.valueOf(currentRoomId), pendingInvites);

      // copyOf trims to the filled slots, so three picks with one existing member give a
      // one-element array.
      videoController.inviteMembers(Arrays.copyOf(alreadyInRoom, slotIndex));

      // Any non-empty pick returns from the add-members page to the main panel.
      if (selected != null && selected.size() > 0) {
        this.showMainView();
      }
    }
  }
  
  @Override
  protected void onNewIntent(Intent intent) {
    if(QLog.isColorLevel()){
      QLog.d(TAG, 2, "onNewIntent");
    }
    super.onNewIntent(intent);
    // setIntent must come first, because processIntent and refreshWaitingRoom read the new extras
    // through getIntent.
    super.setIntent(intent);
    this.processIntent();    
    this.refreshWaitingRoom();
  }

  @Override
  public void finish() {
    if(QLog.isColorLevel()){
      QLog.d(TAG, 2, "finish");
    }
    // super.finish only marks the activity, and teardown follows. setSpeakerOn runs before
    // audioSession is nulled because it calls into it; the nulling makes a second finish skip this
    // block.
    super.finish();
    if(videoController != null) {
      setAudioInRoom(false);
    }
    if(audioSession != null) {
      setSpeakerOn(false);
      audioSession.stopService();
      audioSession.release();
      audioSession = null;
    }
  }
  
  @Override
  public void onDestroy() {
    QCallApplication.getInstance().removeListener(connectionListener);
    // app stays null when the activity finished before the session was set up
    if (app != null) {
      app.removeStateListener(appObserver);
      if (speakTimer != null) {
        // speakTimer runs on the app handler and refreshTask on this activity's handler, so each
        // is removed from its own handler.
        app.getHandler().removeCallbacks(speakTimer);
      }
    }
    handler.removeCallbacks(refreshTask);
    // Visitors leave the discussion, release the group audio and log out when the screen is
    // destroyed.
    if(videoController!=null&&videoController.getSessionInfo()!=null&&videoController.getSessionInfo().visitor)
    {
    	//访客态则退出QQ后台
      discussionManager.quitDiscussion(String.valueOf(sessionGroupId));
      videoController.releaseGAudio();
      ((BaseApplicationImp) QCallApplication.getInstance()).logout(AccountConstants.LogoutReason.user, true);
    }
    super.onDestroy();
  }
  
  void processIntent() {
    Intent intent = super.getIntent();
    groupId = intent.getStringExtra("GroupId");
    if(groupId == null)
    {
      QLog.e(TAG, 2, "finish,get the invalid uin,finish activity!");
      finish();
      return;
    }
    long uin = AccountUtil.parseUin(groupId);
    // A repeated intent for the same group returns early, keeping the call and the previous extras
    // as they were.
    if(sessionGroupId == uin)
    {
      QLog.e(TAG, 2, "processExtraData,same session,return,groupid:" + uin);
      return;
    }
    // Moving to another group first quits the old one; 0 means no group was joined yet.
    if(sessionGroupId != 0)
    {
      videoController.quitGAudio(sessionGroupId);
      QLog.e(TAG, 2, "processExtraData,close old session,groupid:" + sessionGroupId);
    }
    sessionGroupId = AccountUtil.parseUin(groupId);
    callType = intent.getIntExtra("Type", -1);
    switchToGroup = getIntent().getBooleanExtra("switchToGroup", false);
    isVisitor = intent.getBooleanExtra("isVistor", false);
    if(isVisitor) {
      videoController.getSessionInfo().errorCode = 3;
    } else {
      videoController.getSessionInfo().errorCode = 2;
    }
    // NewAddMembers replaces the waiting-room list, converted to uin strings.
    long[] NewAddMembers = intent.getLongArrayExtra("NewAddMembers");
    addedMembers.clear();
    if (NewAddMembers != null) {
      for (long m : NewAddMembers) {
        addedMembers.add(AccountUtil.uinToString(m));
      }
    }
    if (videoController.isInGAudio) {
      
    }
    currentRoomId = sessionGroupId;
    // Unless the intent asks to switch to the group, an open session whose state is between 1 and
    // 8 is set to status 0 and closed before the group call starts.
    if(!switchToGroup && videoController.getSessionInfo().state > 0 && videoController.getSessionInfo().state < 9)
    {
      String sessionId = videoController.getSessionInfo().peerUin;
      videoController.updateSessionStatus(sessionId, 0);
      videoController.closeSession(sessionId, 0);
    }
    createOrEnterGAudio();
    if(QLog.isColorLevel()){
      QLog.d(TAG, 2, String.format("GroupId:%s,type:%s,switchGroup:%s,mGAudioInRoom:%s",
          currentRoomId, callType, switchToGroup, videoController.isInGAudio));
    }
  }
  
  void createOrEnterGAudio() {
    if(QLog.isColorLevel()){
      QLog.d(TAG, 2, "createOrEnterGAudio mType: " + callType);
    }

    connectingText = super.getString(R.string.qav_gaudio_connecting);

    // Member uins of the group are passed to whichever create, enter or invite call runs below.
    long[] uinList = discussionManager.getMemberUins(groupId);

    // Creating needs the member list: a null list marks the quit and finishes the screen.
    if (callType == 0) {
      if(uinList == null){
        if(QLog.isColorLevel()){
          QLog.d(TAG, 2, "finish,createOrEnterGAudio uinList is null");
        }
        quitRequested = true;
        finish();
        return;
      }
      if (switchToGroup) {
        videoController.createGAudio(currentRoomId, uinList);
      } else {
        videoController.createGAudio(currentRoomId, uinList);
      }
    } else if (callType == 1) {
      videoController.enterGAudio(currentRoomId, uinList);
    } else if (callType == 2) {
      // Type 2 invites the group's members when a group call is already running, and otherwise
      // enters like type 1.
      if(videoController.isInGAudio == true){
        videoController.inviteMembers(uinList);
      }else{
        videoController.enterGAudio(currentRoomId, uinList);
      }
    }
    // Notifies the app's observers with code 3000 and the room id as a string; room 0 sends
    // nothing.
    if (currentRoomId != 0) {
      String uinStr = Long.toString(currentRoomId);
      app.notifyObservers(new Object[] { Integer.valueOf(3000), uinStr });
    }

  }

  public void startTimer() {
    // Brings the call to the foreground on every call, but posts the tick at most once, because
    // timerRunning stays true until stopTimer.
    setAudioInRoom(true);
    if (!timerRunning) {
      if(QLog.isColorLevel()){
        QLog.d(TAG, 2, "startTimer");
      }
      if (speakTimer != null) {
        timerRunning = true;
        // A delay of 0 runs the first tick right away, and SpeakTimerTask then reschedules itself
        // every second.
        app.getHandler().postDelayed(speakTimer, 0);
      }
    }
  }
  
  private void setAudioInRoom(boolean inroom) {
    // Entering the foreground only happens while a group call is running; leaving it always calls
    // through.
    if(inroom) {
      if(videoController.isInGAudio) {
        videoController.setGAudioForeground(true);
      }
    } else {
      videoController.setGAudioForeground(false);
    }  
  }

  public void stopTimer() {
    setAudioInRoom(false);
    if (timerRunning) {
      if(QLog.isColorLevel())
      {
        QLog.d(TAG, 2, "stopTimer");
      }
      if (speakTimer != null) {
        // The flag is cleared only after removal, so a later startTimer can post a fresh chain.
        app.getHandler().removeCallbacks(speakTimer);
        timerRunning = false;
      }
    }
  }

  public void dismissQuitDialog()
  {
    // Acts only while in a group call; the screen then follows the controller's current group.
    if (quitDialog != null&&videoController.isInGAudio)
    {
        quitDialog.dismiss();
        quitDialog = null;
        currentRoomId = videoController.gAudioGroupId;
    }
  }
  
  void showQuitDialog()
  {
    if(QLog.isColorLevel())
    {
      QLog.d(TAG, 2, "quitGAudioDialog");
    }
    // Action 0 leaves the current call and joins this activity's group; action 1 keeps the current
    // call (see QuitDialogListener).
    DialogInterface.OnClickListener negativeListener = new QuitDialogListener(0);
    DialogInterface.OnClickListener positiveListener = new QuitDialogListener(1);
    quitDialog = DialogUtil.createDialog(this, 230, null, super
        .getString(R.string.qav_gaudio_join_other_content), R.string.video_cancel,
        R.string.qav_continue, positiveListener, negativeListener);
    quitDialog.show();
  }

  @Override
  public void onBackPressed() {
    // super is never called, so back never leaves the screen; it only returns from the add-members
    // page to the main panel.
    if(createDisShowing) {
      showMainView();
    }
  }
  
  /**
   * Set when the SMS composer opens and cleared by the next onResume.
   */
  private boolean awaitingReturn;

  @SuppressWarnings("deprecation")
  @Override
  public void onClick(View btn) {

    Context localContext = QCallApplication.getContext();
    if(QLog.isColorLevel())
    {
      QLog.d(TAG, 2, "onClick,desc:" + btn.getContentDescription() + "id:" + btn.getId());
    }
    switch (btn.getId()) {
    case R.id.done_btn:
      showMainView();
      break;

    case R.id.invite_btn:
      // Opens the contact chooser; its result comes back to onActivityResult under
      // REQUEST_SELECT_CONTACT.
      QCChooserActivity.startChooser(this, 49, null, null, null, REQUEST_SELECT_CONTACT);
      break;
    case R.id.multi_audio_invite_menu_qq:
      
      if(QLog.isColorLevel())
      {
        QLog.d("MultiAudioInviteDialog", 2, "qq sdk invite");
      }
      
      long shortNumValue;
      try {
        shortNumValue = Long.parseLong(shortNum);
      } catch (NumberFormatException nfe) {
        break;
      }
      final Bundle params = new Bundle();
      params.putInt("req_type", 1);
      params.putString("title",getResources().getString(R.string.invite_join_multi_audio));
      // The summary names the sender, or an empty name when no card was loaded.
      params.putString("summary",getResources().getString(R.string.invite_join_multi_audio_2,selfCard != null ? selfCard.nickname : ""));
      // %08d left-pads the number to eight digits, e.g. "1234" gives n=00001234. A shortNum that
      // is null or not numeric shares nothing.
      params.putString("targetUrl",String.format(
          "http://share.example/callApp.html?n=%08d",
          shortNumValue));
      params.putString("imageUrl",
          "http://img.example/share.png");
      
      // ShareUiListener receives the outcome of the share.
      shareApi.shareToQQ(this, params, new ShareUiListener());
      break;
    case R.id.multi_audio_invite_menu_wechat:
    	// Registration is lazy. wxApi stays null if it threw, and then the case ends without
    	// sharing or a message.
    	registerWeixin();
    	if(wxApi != null){
        if (wxApi.isWXAppInstalled()) {
      		SendWeixinTask sendWeixinTask = new SendWeixinTask();
      		// Argument 0 selects the chat scene and adds a description; see SendWeixinTask.
      		sendWeixinTask.execute(new Integer[] {0});
  			}else{
        	if (QLog.isColorLevel()) {
        		QLog.d(MultiAudioInviteDialog.class.getSimpleName(),2,"share to weixin,error: application is not installed");
        	}
        	CustomToast.makeToastRes(this, R.string.about_share_not_installed, 0).show();
  			}
    	}
      break;
    case R.id.multi_audio_invite_menu_msg:

      // An sms: URI with no recipient opens an empty composer. The body is the invite text with
      // shortUrl appended.
      Intent sendIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("sms:"));
      String smsInviteText;
      if (selfCard != null) {
        smsInviteText = localContext.getResources().getString(
            R.string.group_call_invite_sms, selfCard.nickname, shortNum);
      } else {
        smsInviteText = localContext.getResources().getString(
            R.string.group_call_invite_sms, "", shortNum);
      }
      smsInviteText += shortUrl;
      sendIntent.putExtra("sms_body", smsInviteText);
      startActivity(sendIntent);
      // Marks that the composer was opened, so onResume switches to the main panel.
      awaitingReturn = true;
      break;
    case R.id.multi_audio_invite_menu_copy:
      ClipboardManager cm = (ClipboardManager) QCallApplication
          .getContext().getSystemService(
              android.content.Context.CLIPBOARD_SERVICE);
      String copyCardText;
      if (selfCard != null) {
        copyCardText = localContext.getResources().getString(
            R.string.group_call_invite_sms, selfCard.nickname, shortNum);
      } else {
        copyCardText = localContext.getResources().getString(
            R.string.group_call_invite_sms, "", shortNum);
      }
      copyCardText += shortUrl;
      // The clipboard gets the same text the SMS invite uses, and a toast confirms the copy.
      cm.setText(copyCardText);
      CustomToast.makeToastResource(QCallApplication.getContext(),
          2, R.string.copy_link_share_success, 0).show();
      break;

    case R.id.mul_av_audio_handsfree:
      toggleHandsfree();
      break;

    case R.id.mul_av_audio_invite:
      // The invite menu opens only once a short number is known, from the intent or the cached
      // discussion.
      if (inviteDialog.shortNum != null) {
        inviteDialog.show();
      }
      
      break;

    case R.id.mul_av_audio_mute:
      toggleMute();
      break;
    case R.id.qav_gaudio_back:
      // This back button finishes without hanging up, leaving quitRequested false.
      quitRequested = false;
      finish();
      break;
    case R.id.mul_av_audio_hangup:
      hangUp();
      break;
    default:
      break;
    }
  }
  private void logoutSimpleAccount() {
    // Updates the stored account entry, refreshes the app's account list from the logged-in
    // accounts, then logs out.
    MsfSdkUtils.updateSimpleAccount(QCallApplication.getInstance().getAccountId(), false);
    QCallApplication.getInstance().setAccountList(MsfSdkUtils.getLoginedAccountList());
    ((BaseApplicationImp) QCallApplication.getInstance()).logout(AccountConstants.LogoutReason.user, true);
  }
  private void hangUp() {
    if(videoController.getSessionInfo().state == 11)
    {
    }
    // Quits the controller's active group when a group call runs, and otherwise the screen's room
    // id.
    if(videoController.isInGAudio)
    {
      videoController.quitGAudio(videoController.gAudioGroupId);
    }
    else
    {
      videoController.quitGAudio(currentRoomId);
      
    }
    // A visitor's guest account is logged out on hang-up.
    if(isVisitor)
    {
      logoutSimpleAccount();
    }
    // stopTimer also takes the call out of the foreground before the screen finishes.
    stopTimer();
    quitRequested = true;
    finish();
  }
  /****
   * 点击切换扬声器和听筒
   */
  void toggleHandsfree() {
    // Flips the flag that setControlPressed and setControlNormal keep in the session info.
    setSpeakerOn(!videoController.getSessionInfo().handFreeOn);
  }
  /****
   * 设置是否开启扬声器
   * @param on
   */
  private void setSpeakerOn(boolean on) {
      // the routing takes the device names as one list, each followed by a semicolon
      StringBuilder devices = new StringBuilder();
      // For example, a device list of A and B becomes "A;B;", and a null list sends an empty
      // string.
      String[] szDevList = videoController.getSessionInfo().deviceList;
      if (szDevList != null) {
        for (String device : szDevList) {
          devices.append(device).append(';');
        }
      }
      audioSession.toggleSpeaker(on, devices.toString());
  }

  private void toggleMute() {
    // isMicMuted decides the direction. An open mic gets disabled, its button drawn normal and
    // recordView starts drawing; a muted mic is re-enabled, drawn pressed and drawing stops.
    boolean isMicOpen = !videoController.isMicMuted();
    // The room id is the controller's active group while in a group call, and otherwise
    // currentRoomId.
    long tmpRoomId = videoController.isInGAudio ? videoController.gAudioGroupId : currentRoomId;
    if (isMicOpen) {
      videoController.setMicEnabled(tmpRoomId, false);
      setControlNormal(R.id.mul_av_audio_mute);
      if (recordView != null) {
        recordView.startDraw(tmpRoomId);
      }
    } else {
      videoController.setMicEnabled(tmpRoomId, true);
      setControlPressed(R.id.mul_av_audio_mute);
      if (recordView != null) {
        recordView.stopDraw();
      }
    }
    
  }
  
  void setControlPressed(int id) {
    Resources res = super.getResources();    
    // Pressed look plus state: for hands-free it also records handFreeOn true, the value
    // toggleHandsfree flips. Mute only changes its look, and other ids are ignored.
    switch (id) {
    case R.id.mul_av_audio_handsfree:
      handsfreeText.setCompoundDrawables(null, speakerPressedDrawable, null, null);
      handsfreeText.setTextColor(res.getColor(R.color.qav_white));
      videoController.getSessionInfo().handFreeOn = true;
      AnimationHelper.setAccessibilityText(handsfreeText, res.getString(R.string.audio_switch_to_headset_mode_acc_txt));
      break;
    case R.id.mul_av_audio_mute:
      muteText.setCompoundDrawables(null, mutePressedDrawable, null, null);
      muteText.setTextColor(res.getColor(R.color.qav_white));
      break;
    }    
  }
  
  void setControlNormal(int id) {
    Resources res = super.getResources();
    // Mirror of setControlPressed with the dimmed colour; hands-free also writes handFreeOn false.
    switch(id) {
      case R.id.mul_av_audio_handsfree:
        handsfreeText.setCompoundDrawables(null, speakerDrawable, null, null);
        handsfreeText.setTextColor(res.getColor(R.color.qav_white_7f));
        AnimationHelper.setAccessibilityText(handsfreeText, res.getString(R.string.audio_switch_to_speaker_mode_acc_txt));
        videoController.getSessionInfo().handFreeOn = false;
        break;
      case R.id.mul_av_audio_mute:
        muteText.setCompoundDrawables(null, muteDrawable, null, null);
        muteText.setTextColor(res.getColor(R.color.qav_white_7f));
        break;
    }
  }
  
  private void refreshWaitingRoom() {
    // Rebuilds the strip from addedMembers in order, so item positions match list indexes, then
    // restarts the clear countdown.
    if (inviteList != null) {
      inviteList.removeAllItems();
      for (Object uin : addedMembers) {
        Drawable avatar = VideoChatContext.getFaceDrawable((String)uin);
        inviteList.addItem(avatar);
      }
      scheduleClearInvite();
    }    
  }
  
  private void addInvitee(String uin) {
    // Duplicates are ignored. A new uin is shown, the strip made visible and the countdown
    // restarted.
    if (!addedMembers.contains(uin)) {
      addedMembers.add(uin);
      Drawable avatar = VideoChatContext.getFaceDrawable(uin);
      inviteList.addItem(avatar);
      inviteList.setVisibility(View.VISIBLE);
      scheduleClearInvite();
    }
  }
  
  final void removeInvitee(String uin) {
    // The list index is used as the view position, which holds because both are appended in the
    // same order.
    int offset = addedMembers.indexOf(uin);
    if (offset >= 0) {
      addedMembers.remove(offset);
      inviteList.removeItem(offset);
      scheduleClearInvite();
    }
  }

  private class ClearInviteListTask implements Runnable {

    public void run() {
      // Empties the view and the list together, so their indexes stay aligned for the next
      // additions.
      inviteList.removeAllItems();
      inviteList.setVisibility(View.INVISIBLE);
      addedMembers.clear();
    }
    
  }
  
  private void scheduleClearInvite() {
    if (clearTask == null) {
      clearTask = new ClearInviteListTask();
    }
    // Cancelling before reposting makes the strip clear 60 s after the latest change: entries
    // added at 0 s and 30 s are cleared at 90 s.
    inviteList.removeCallbacks(clearTask);
    inviteList.postDelayed(clearTask, 1000 * 60);
  }

  String formatShortNum(String shortNum) {
    // A string shorter than four characters comes back unchanged. Otherwise a space goes before
    // the last four: "12345678" becomes "1234 5678" and "12345" becomes "1 2345".
    String formatedNum = shortNum;
    if (formatedNum.length() >= 4) {
      StringBuilder formatedNumAsBuilder = new StringBuilder(shortNum);
      formatedNumAsBuilder.insert(shortNum.length() - 4, " ");
      formatedNum = formatedNumAsBuilder.toString();
    }
    return formatedNum;
  }
  private boolean registerWeixin(){
  	// Creates and registers the API once. On any exception wxApi is reset to null and false is
  	// returned; the caller checks wxApi rather than this result.
  	boolean registerResult = true;
    try{
      if (wxApi == null) {
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
      }
    } catch(Exception ex) {
      QLog.e(MultiAudioInviteDialog.class.getSimpleName(), 1, "regToWx Error:" + ex,ex);
      wxApi = null;
      registerResult = false;
    }
    return registerResult;
  }
  /**
   * doInBackground builds the request off the UI thread, including the bitmap decode, and
   * onPostExecute hands it to wxApi on the UI thread.
   */
  class SendWeixinTask extends AsyncTask<Integer, Object, SendMessageToWX.Req> {

    @Override
    protected SendMessageToWX.Req doInBackground(Integer... params) {
      return buildShareMessage(params);
    }

    @Override
    protected void onPostExecute(SendMessageToWX.Req result) {
      sendShareRequest(result);
    }

    protected SendMessageToWX.Req buildShareMessage(Integer... params) {
      SendMessageToWX.Req req = null;
      // An exception thrown before req is created, such as a non-numeric shortNum, is caught and
      // null comes back, which sendShareRequest skips.
      try {
        String urlType = "webpage";
        WXWebpageObject webPage = new WXWebpageObject();
        
        webPage.webpageUrl = String.format(
            "http://share.example/callApp.html?n=%08d",
            Long.parseLong(shortNum));
        
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // params[0] of 0 adds a description with the sender's nickname; any other value sets only
        // the title.
        if(params[0] == 0) {
          msg.title = getResources().getString(R.string.invite_join_multi_audio);
          msg.description = getResources().getString(R.string.invite_join_multi_audio_2, selfCard.nickname);
        } else {
          msg.title = getResources().getString(R.string.invite_join_multi_audio);
        }
        Bitmap thumb = null;
        Bitmap prepareshare = null;
        // An out-of-memory error on decode is swallowed and handled like a failed decode,
        // returning null.
        try {
          prepareshare = BitmapFactory.decodeResource(getResources(), R.drawable.setting_share_image);
        } catch (OutOfMemoryError e) {}
        if (prepareshare == null) {
          QLog.e(TAG, 2, "share to weixin , decode bmp failed");
          return null;
        }
        // The thumbnail is scaled to 150x150, and the source bitmap is recycled once the copy
        // exists.
        thumb = Bitmap.createScaledBitmap(prepareshare, THUMB_SIZE,
            THUMB_SIZE, true);
        prepareshare.recycle();
        msg.thumbData = MultiAudioInviteDialog.bmpToByteArray(thumb, true);
        req = new SendMessageToWX.Req();
        req.transaction = MultiAudioInviteDialog.buildTransaction(urlType);
        req.message = msg;
        // 0 targets a chat and 1 the timeline; other values leave scene at its default.
        if(params[0] == 0) {
          req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (params[0] == 1) {
          req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
      } catch (Exception e1) {
        e1.printStackTrace();
      }

      return req;

    }

    protected void sendShareRequest(SendMessageToWX.Req req) {
      if (req != null) {
        wxApi.sendReq(req);
      }

    }
  }
  
  class QuitDialogListener implements DialogInterface.OnClickListener {
    /**
     * The action is fixed at construction and picks the behaviour; the which index of the clicked
     * button is ignored.
     */
    int action;
    public QuitDialogListener(int a)
    {
      this.action = a;
    }
    
    public void onClick(DialogInterface dialog, int which) {
      switch(action)
      {
        case 0:
          // Leaves any running group call, stops the clock, points currentRoomId back at this
          // activity's group and joins it again. switchCount is reset and recording restarts on
          // the new room.
          dialog.dismiss();
          quitDialog = null;
          if (videoController.isInGAudio) {
            videoController.quitGAudio(videoController.gAudioGroupId);
          }
          stopTimer();
          currentRoomId = sessionGroupId;
          createOrEnterGAudio();
          switchCount = 0;
          if(recordView != null){
            recordView.stopDraw();
            recordView.startDraw(currentRoomId);
          }
          break;
        case 1:
          dialog.dismiss();
          quitDialog = null;
          // Keeps the current call and makes the screen follow the controller's active group.
          currentRoomId = videoController.gAudioGroupId;
          break;
        case 2:
          dialog.dismiss();
          quitDialog = null;
          break;
      }
    }
  }
  
  class SpeakTimerTask implements Runnable {
    public void run() {
      // In debug mode each speaking member's span since the last tick is added to its total. For
      // example, 300 ms since speakStartTime adds 300 and resets the start to now, so the next
      // tick counts only new time; a negative span adds 0.
      if(StageEffectView.debugMode){
        long now = SystemClock.elapsedRealtime();
        for (Object mo : memberStates.values()) {
          MemberState ms = (MemberState) mo;
          if (ms.speaking) {
            long span = now - ms.speakStartTime;

            ms.totalSpeakDuration += (span > 0 ? span : 0);
            QLog.d(TAG, 2, "[c]member " + ms.name + "speak duration:" + span + ", total duration: " + ms.totalSpeakDuration);
            ms.speakStartTime = now;
          } else {
            Log.d(TAG, "[c]member " + ms.name + " total speak duration:" + ms.totalSpeakDuration);
          }
        }
        stageView.invalidate();
      }
      // Reschedules itself every 1000 ms while videoController exists, until stopTimer or
      // onDestroy removes it. The clock text updates only while timerRunning, and the first
      // visible tick hides the loading indicator.
      if (videoController != null) {
        String timeStr = AnimationHelper.formatDuration(videoController
            .getChatDuration());
        if (timerRunning && clockView != null) {
          clockView.setText(timeStr);
          if(clockView.getVisibility() != View.VISIBLE)
          {
            clockView.setVisibility(View.VISIBLE);
            findViewById(R.id.multi_loading).setVisibility(View.INVISIBLE);
          }
        }        
        app.getHandler().postDelayed(this, 1000);
      }
    }

  }
  final int the_create_guab = 0;
  final int the_invite_guab = 1;
  final int the_into_guab = 2;
  /**
   * 显示群语音主面板
   */
  final void showMainView() {
    // Leaving the add-members page clears createDisShowing, which turns the back button into a
    // no-op.
    createDisShowing = false;
    rootView.setVisibility(View.VISIBLE);
    createDisRoot.setVisibility(View.GONE);
  }
}
