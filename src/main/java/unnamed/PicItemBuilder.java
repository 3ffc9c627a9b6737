/*
 * Builds and refreshes the chat rows of picture messages. On first use bindContent makes a frame
 * holding the picture and a centred white progress text. Each bind then reloads the picture
 * through refreshImage and sets the fail and progress states from the message's status.
 * refreshImage decodes a downsampled local file or cached thumbnail. It asks for a missing
 * thumbnail at most once per message id for this builder, and onMessageDispatched redraws the list
 * so the next bind finds the file. A tap on the fail icon of a locally sent picture opens a resend
 * sheet.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.ChatBubbleLayout;
import com.tencent.widget.ActionSheetDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Picture messages: the picture's thumbnail in the bubble, with the upload progress over it while
 * it is being sent. A failed send shows the fail icon, which offers a resend. Transfer events reach
 * the rows through transferHandler (PicMessageHandler). A received picture shows its thumbnail,
 * fetched once from its thumbnail url; the rows are drawn again when it has come.
 */
public class PicItemBuilder extends BaseChatItem implements PicTransferManager.MessageDispatchCallback {

    /** Longest side of the thumbnail in the bubble, in dp. */
    private static final int THUMB_MAX_DP = 135;

    /** The received pictures whose thumbnail has been asked for. */
    private final Set<Long> thumbsAsked = new HashSet<Long>();

    /** Handles transfer events whose obj is the row's PicViewHolder. */
    final Handler transferHandler = new Handler(Looper.getMainLooper(), new PicMessageHandler(this));

    public PicItemBuilder(QCallApplication app, Context context, SessionInfo sessionInfo, BaseAdapter listAdapter,
            ChatFragment fragment) {
        super(app, context, sessionInfo, listAdapter, fragment);
    }

    public static class PicViewHolder extends BaseItemHolder {
        ImageView imageView;
        TextView progressView;
    }

    @Override
    public int getItemType(ChatMessage msg) {
        return 1;
    }

    @Override
    protected BaseItemHolder createHolder() {
        return new PicViewHolder();
    }

    @Override
    protected View bindContent(ChatMessage msg, BaseItemHolder baseHolder, View contentView,
            ChatBubbleLayout bubbleLayout, ItemTouchListener listener) {
        PicViewHolder holder = (PicViewHolder) baseHolder;
        // A reused row keeps the views the holder already points at; only a new row builds them,
        // so holder and contentView must belong to the same row.
        if (contentView == null) {
            FrameLayout frame = new FrameLayout(context);
            holder.imageView = new ImageView(context);
            holder.imageView.setAdjustViewBounds(true);
            // dpToPx turns the 135 dp cap into pixels for this screen; with adjustViewBounds the
            // picture keeps its aspect ratio inside that square.
            int max = QCallUtils.dpToPx(THUMB_MAX_DP, context.getResources());
            holder.imageView.setMaxWidth(max);
            holder.imageView.setMaxHeight(max);
            frame.addView(holder.imageView);
            holder.progressView = new TextView(context);
            holder.progressView.setTextColor(0xffffffff);
            holder.progressView.setVisibility(View.GONE);
            frame.addView(holder.progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            // Clicks on the frame come back to onClick, which acts only on the head and fail icon
            // ids; the frame has no id set, so a plain tap on the picture does nothing there.
            frame.setOnClickListener(this);
            contentView = frame;
        }
        // refreshImage hides the progress text, so the progress call below must run after it to
        // show the text again for a message still being sent.
        refreshImage(holder, contentView);
        boolean failed = msg.isSend() && msg.msgStatus == MessageForPic.EXTRA_FLAG_SEND_FAIL;
        setFailIconVisible(holder, failed);
        // A sent message with status -1 shows the progress text; updateProgress later fills in its
        // percentage.
        setProgressVisible(holder, msg.isSend() && msg.msgStatus == -1);
        return contentView;
    }

    /** Shows the picture of the holder's message, from its local file when there is one. */
    void refreshImage(PicViewHolder holder, View contentView) {
        MessageForPic pic = (MessageForPic) holder.message;
        Bitmap bitmap = null;
        String path = pic.localPath;
        // Only a received picture whose own file is missing falls back to the thumbnail cached
        // under its md5; a locally sent one keeps its own path even if absent and then shows the
        // default image.
        if (!pic.isSendFromLocal() && (TextUtils.isEmpty(path) || !new File(path).exists())) {
            path = AppUtil.getThumbPath(pic.md5);
            // Set.add returns false for a message id already asked, so the view callback is
            // registered and the download started only once per message, however many binds happen
            // before the thumbnail arrives.
            if (!new File(path).exists() && thumbsAsked.add(pic.msgId)) {
                PicTransferManager.getInstance().registerViewCallback(contentView, this);
                ChatFacade.downloadThumbPic(pic);
            }
        }
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reading the bounds first lets the decode shrink large files before they are held in
            // memory.
            options.inSampleSize = sampleSize(path);
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
        } else {
            // Without a readable file the row shows the default drawable until a later bind finds
            // the picture.
            holder.imageView.setImageResource(R.drawable.default_group);
        }
        holder.progressView.setVisibility(View.GONE);
    }

    /** A thumbnail has come (result 0): the rows are drawn again and show it. */
    @Override
    public void onMessageDispatched(View view, MessageRecord msgRecord, int type, int result) {
        // Only a thumbnail event with result 0 redraws; redrawing all rows makes each bind rerun
        // refreshImage, which now finds the file.
        if (type == PicTransferManager.MODE_THUMB && result == 0) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the upload progress (0..100) over the picture; 100 hides it. */
    void updateProgress(PicViewHolder holder, int progress) {
        // Values of 100 or more count as done and hide the text; anything lower, negatives
        // included, is shown as a percentage, so 42 shows 42%.
        if (progress >= 100) {
            holder.progressView.setVisibility(View.GONE);
        } else {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setText(progress + "%");
        }
    }

    @Override
    public void setFailIconVisible(BaseItemHolder holder, boolean visible) {
        super.setFailIconVisible(holder, visible);
    }

    private int sampleSize(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int max = QCallUtils.dpToPx(THUMB_MAX_DP, context.getResources());
        int sample = 1;
        // Doubles the sample while one more halving would still leave either side at least max.
        // With max 270 px and a 1000 x 800 file: 500 >= 270 gives 2, then 250 and 200 are both
        // below 270, so the result is 2 and the bitmap decodes at 500 x 400.
        while (bounds.outWidth / (sample * 2) >= max || bounds.outHeight / (sample * 2) >= max) {
            sample *= 2;
        }
        return sample;
    }

    @Override
    public MenuItem[] getSubItems(View bubbleView) {
        MenuBuilder builder = new MenuBuilder();
        builder.add(R.id.menu_delete, context.getString(R.string.menu_delete));
        return builder.build();
    }

    @Override
    public void bindMessage(int menuId, Context context, ChatMessage msg) {
        if (menuId == R.id.menu_delete) {
            // Deleting goes through the chat panel's delete animation rather than removing the row
            // directly.
            messageService.chatPanel.animateMessageDelete(msg, 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.chat_item_head_icon:
            openProfileCard(v);
            break;
        case R.id.chat_item_fail_icon: {
            PicViewHolder holder = (PicViewHolder) QCallUtils.getViewHolder(v);
            MessageForPic pic = (MessageForPic) holder.message;
            // Only a picture sent from this device gets the resend sheet; a fail icon on any other
            // picture does nothing.
            if (pic.isSendFromLocal()) {
                ActionSheetDialog dialog = new ActionSheetDialog(context);
                dialog.setTitle(R.string.aio_resend_prompt);
                dialog.addItemByResource(R.string.aio_resend);
                dialog.addItemByResource(R.string.cancel);
                // The listener receives this builder, the message, its row holder and the dialog
                // itself.
                dialog.setListener(new PicResendListener(this, pic, holder, dialog));
                dialog.show();
            }
            break;
        }
        default:
            break;
        }
    }
}
