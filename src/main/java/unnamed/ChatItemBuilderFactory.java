/*
 * Chooses the chat row builder for a message in two stages. getViewType turns the message's
 * msgType into a view type from 0 to 12, and getItemBuilder turns that view type into a builder.
 * Each builder is created on first request and cached in a field of this factory, so all messages
 * of one view type share one instance. The context, application, session and fragment given to the
 * constructor are passed to every builder it creates.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;

public class ChatItemBuilderFactory
{
  public static final int TYPE_TEXT = 0;
  public static final int TYPE_IMAGE = 1;
  public static final int TYPE_AUDIO = 2;
  public static final int TYPE_VIDEO = 3;
  public static final int TYPE_LOCATION = 4;
  public static final int TYPE_FILE = 5;
  public static final int TYPE_FACE = 6;
  public static final int TYPE_SHORT_VIDEO = 7;
  public static final int TYPE_REPLY = 8;
  public static final int TYPE_GIF = 9;
  public static final int TYPE_RED_PACKET = 10;
  public static final int TYPE_TRANSFER = 11;
  public static final int TYPE_UNSUPPORTED = 12;
  /**
   * Equals the number of distinct values getViewType can return, 0 through 12.
   */
  public static final int VIEW_TYPE_COUNT = 13;
  ScreenShotItemBuilder redPacketItemBuilder;
  PicItemBuilder picMsgItemBuilder;
  SystemMsgAdapterItem replyItemBuilder;
  SystemMsgItem shortVideoItemBuilder;
  SystemBlockTipsItem faceItemBuilder;
  NavigateTipsAdapterItem fileItemBuilder;
  DestroyTimeItem locationItemBuilder;
  TextMessageItem videoItemBuilder;
  TimeMessageItem audioItemBuilder;
  PttItemBuilder picItemBuilder;
  VideoCallItem textItemBuilder;
  UnsupportedMsgItemBuilder unsupportedItemBuilder;
  private ChatFragment chatDataManager;
  private Context context;
  private QCallApplication application;
  private SessionInfo sessionInfo;
  public static String TAG = "ItemBuilder";
  TeamBuyMessageItem transferItemBuilder;

  public ChatItemBuilderFactory(Context paramContext, QCallApplication paramQQAppInterface, SessionInfo paramSessionInfo, ChatFragment paramChatFragment)
  {
    this.context = paramContext;
    this.application = paramQQAppInterface;
    this.sessionInfo = paramSessionInfo;
    this.chatDataManager = paramChatFragment;
  }

  /**
   * Only the adapter passed on the call that first creates a builder is given to that builder;
   * later calls return the cached builder and ignore their adapter argument.
   */
  public ChatItemViewBuilder getItemBuilder(ChatMessage paramChatMessage, BaseAdapter paramBaseAdapter)
  {
    switch (getViewType(paramChatMessage))
    {
    // Reached only for values outside 0 to 12, which getViewType never returns; it shares the
    // unsupported builder with view type 4.
    default:
      // This field is also filled by the view type 4 branch, so whichever path asks first
      // constructs the shared instance.
      if (this.unsupportedItemBuilder == null)
        this.unsupportedItemBuilder = new UnsupportedMsgItemBuilder(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.unsupportedItemBuilder;
    case 1:
      if (this.picItemBuilder == null)
        this.picItemBuilder = new PttItemBuilder(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.picItemBuilder;
    case 2:
      if (this.audioItemBuilder == null)
        this.audioItemBuilder = new TimeMessageItem(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.audioItemBuilder;
    case 3:
      if (this.videoItemBuilder == null)
        this.videoItemBuilder = new TextMessageItem(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.videoItemBuilder;
    case 4:
      if (this.unsupportedItemBuilder == null)
        this.unsupportedItemBuilder = new UnsupportedMsgItemBuilder(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.unsupportedItemBuilder;
    case 5:
      if (this.locationItemBuilder == null)
        this.locationItemBuilder = new DestroyTimeItem(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.locationItemBuilder;
    case 6:
      if (this.fileItemBuilder == null)
        this.fileItemBuilder = new NavigateTipsAdapterItem(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.fileItemBuilder;
    case 7:
      if (this.faceItemBuilder == null)
        this.faceItemBuilder = new SystemBlockTipsItem(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.faceItemBuilder;
    case 8:
      if (this.shortVideoItemBuilder == null)
        this.shortVideoItemBuilder = new SystemMsgItem(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.shortVideoItemBuilder;
    case 9:
      if (this.replyItemBuilder == null)
        this.replyItemBuilder = new SystemMsgAdapterItem(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.replyItemBuilder;
    case 10:
      if (this.picMsgItemBuilder == null)
        this.picMsgItemBuilder = new PicItemBuilder(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.picMsgItemBuilder;
    case 11:
      if (this.redPacketItemBuilder == null)
        this.redPacketItemBuilder = new ScreenShotItemBuilder(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.redPacketItemBuilder;
    case 12:
      if (this.transferItemBuilder == null)
        this.transferItemBuilder = new TeamBuyMessageItem(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
      return this.transferItemBuilder;
    // View type 0 breaks out of the switch and is served by the builder created below.
    case 0:
    }
    if (this.textItemBuilder == null)
      this.textItemBuilder = new VideoCallItem(this.application, this.context, this.sessionInfo, paramBaseAdapter, this.chatDataManager);
    return this.textItemBuilder;
  }

  /**
   * Several listed msgType values share view type 4, along with every value the switch does not
   * list, such as negatives or anything above 18. Example: msgType 3 gives view type 2, which
   * getItemBuilder serves with its TimeMessageItem instance. A null message throws
   * NullPointerException when msgType is read.
   */
  public int getViewType(ChatMessage paramChatMessage)
  {
    switch (paramChatMessage.msgType)
    {
    case 2:
    case 4:
    case 5:
    case 7:
    case 12:
    case 13:
    case 17:
    default:
      // View type 4 is served by UnsupportedMsgItemBuilder, whose own getItemType also reports 4.
      return 4;
    case 0:
      return 0;
    case 1:
      return 1;
    case 3:
      return 2;
    case 6:
      return 3;
    case 8:
      return 5;
    case 9:
      return 6;
    case 10:
      return 7;
    case 11:
      return 8;
    case 14:
      return 9;
    case 15:
      return 10;
    case 16:
      return 11;
    // msgType 18 leaves the switch and takes the final return of 12.
    case 18:
    }
    return 12;
  }
}
