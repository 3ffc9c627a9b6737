/*
 * Shows recent album photos in a horizontal list and turns taps into a selection that is sent or
 * handed to the gallery picker. onFinishInflate finds the views and calls initAdapter, which sets
 * the static PhotoSizeConfig sizes and calls refreshAlbum. That posts a query to a ThreadManager
 * handler, which computes each photo's index and thumbnail size and posts back through handler;
 * there, still-selected paths are re-marked before the adapter receives the list. Thumbnail and
 * checkbox taps toggle PhotoInfo.selected and both selection lists, capped at maxSelectCount, and
 * updateSendButton mirrors the count.
 */
package com.tencent.lightalk.aio.photo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.lightalk.BaseChatViewProxy;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.gallery.picker.ImagePickerHelper;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.mobileqq.widget.hlv.HListView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.PhotoInfo;
import unnamed.ThreadManager;

/**
 * Horizontal strip of recent album photos with multi-select, an open-gallery button and a send
 * button. The selection is held twice: paths in tap order, and photo.index values.
 */
public class PhotoListFlowView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = PhotoListFlowView.class.getSimpleName();
    /**
     * Built by setBaseChatViewProxy, which must run before the open-gallery button is clicked.
     */
    ImagePickerHelper picker;
    private BaseChatViewProxy chatProxy;
    private Context context;
    private ViewGroup photoPanel;
    private TextView noPhotoTips;
    private HListView photoListView;
    private PhotoAdapter adapter;
    private TextView openPhotoView;
    private Button sendButton;
    /**
     * Paths of media-type-0 photos from the last load, rebuilt each time.
     */
    private ArrayList photoPaths;
    private AlbumFilter albumFilter;
    /**
     * Selected paths in tap order; its size drives the limit check and the send button, and its
     * head decides whether send proceeds.
     */
    private LinkedList selectedPaths = new LinkedList();
    /**
     * Selected photo.index values as Integers; removals use Integer.valueOf so List.remove matches
     * by value rather than treating the int as a position.
     */
    private ArrayList selectedIndexes = new ArrayList();
    private int itemMinWidth;
    private int itemHeight;
    /**
     * Square itemHeight placeholders, shared by rows whose thumbnail size is still unknown.
     */
    private SizedColorDrawable lightPlaceholder;
    private SizedColorDrawable darkPlaceholder;
    /**
     * Checked in onClick and filled into the limit toast text.
     */
    private int maxSelectCount = 9;
    /**
     * Bound to the Looper of the thread that builds this view; loader results come back through
     * it.
     */
    private Handler handler = new Handler();
    private OnSendClickListener sendListener;

    /**
     * Colors for the loading and failed placeholders, both per row and shared.
     */
    private int lightPlaceholderColor = 278921216;
    private int darkPlaceholderColor = -16777216;

    public PhotoListFlowView(Context context) {
        super(context);
        this.context = context;
    }

    public PhotoListFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PhotoListFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }



    public void setBaseChatViewProxy(BaseChatViewProxy chatProxy) {
        this.chatProxy = chatProxy;
        // The picker is built on the chat's host fragment.
        picker = new ImagePickerHelper.Builder(chatProxy.getHostFragment()).build();
    }

    /**
     * Must be set before send is tapped with a selection, since onSendPhotos is called without a null
     * check.
     */
    public void setOnSendClickListener(OnSendClickListener listener) {
        sendListener = listener;
    }

    public interface OnSendClickListener {
        /**
         * Receives a new list in tap order, with paths of missing files already removed.
         */
        void onSendPhotos(List photoPaths);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photoPanel = (ViewGroup) this.findViewById(R.id.aio_photo_flow_panel_root);
        photoListView = (HListView) this.findViewById(R.id.aio_flow_photo_list);
        openPhotoView = (TextView) this.findViewById(R.id.aio_photo_flow_panel_open_photo);
        openPhotoView.setOnClickListener(this);
        sendButton = (Button) this.findViewById(R.id.aio_photo_flow_panel_send);
        sendButton.setOnClickListener(this);
        // Starts disabled; updateSendButton enables it once something is selected.
        sendButton.setEnabled(false);
        noPhotoTips = (TextView) this.findViewById(R.id.aio_photo_flow_photo_none_tips);
        // Runs after the lookups above, because initAdapter uses photoListView and, through
        // refreshAlbum, the other views.
        initAdapter();
    }


    public void initAdapter() {
        adapter = new PhotoAdapter();
        photoListView.setAdapter(adapter);
        // The same filter is used for the existence check and the query.
        albumFilter = AlbumFilter.filters.get(2);
        itemMinWidth = (int) getResources().getDimension(R.dimen.flow_photo_list_min_width);
        // Item height also sets the side of the square placeholders.
        itemHeight = (int) getResources().getDimension(R.dimen.flow_photo_list_height);
        lightPlaceholder = new SizedColorDrawable(lightPlaceholderColor, itemHeight, itemHeight);
        darkPlaceholder = new SizedColorDrawable(darkPlaceholderColor, itemHeight, itemHeight);
        Resources res = getResources();
        // PhotoSizeConfig fields are static, so these values are shared by every instance; both
        // ratios are a width divided by the list height.
        PhotoSizeConfig.height = res.getDimension(R.dimen.flow_photo_list_height);
        PhotoSizeConfig.maxWidth = res.getDimension(R.dimen.flow_photo_list_max_width);
        PhotoSizeConfig.minWidth = res.getDimension(R.dimen.flow_photo_list_min_width);
        PhotoSizeConfig.maxRatio = PhotoSizeConfig.maxWidth / PhotoSizeConfig.height;
        PhotoSizeConfig.minRatio = PhotoSizeConfig.minWidth / PhotoSizeConfig.height;
        // Loads the list right away, so each inflate starts a query.
        refreshAlbum();
    }

    public void refreshAlbum() {
        // The check uses a limit of 10 on the calling thread; the list itself, up to 50 photos, is
        // loaded by a runnable posted to ThreadManager's handler.
        if (AlbumQuery.hasRecentAlbum(context, "$RecentAlbumId", null, 10, albumFilter)) {
            noPhotoTips.setVisibility(View.GONE);
            photoListView.setVisibility(View.VISIBLE);
            ThreadManager.getHandler().post(new LoadPhotoListRunnable());
        } else {
            QLog.d(TAG, 1, " == no photo ===");
            photoListView.setVisibility(View.GONE);
            noPhotoTips.setVisibility(View.VISIBLE);
            // Both buttons are disabled while the empty tip shows.
            openPhotoView.setEnabled(false);
            sendButton.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        ImageView transparent_mask;
        CheckBox checkBox;
        switch (v.getId()) {
            case R.id.item_image: //item click
                int clickPosition = -1;
                try {
                    // The position tag is set in getView; an unparsable value leaves -1 and the
                    // click is ignored.
                    clickPosition = Integer.parseInt(v.getTag(R.id.aio_url_image_tag_position).toString());
                } catch (NumberFormatException e) {
                    QLog.e(TAG, 1, "on item_iamge click NumberFormatException: " + e.toString());
                }
                if (clickPosition != -1 && adapter != null) {
                    checkBox = (CheckBox) v.getTag(R.id.aio_url_image_tag_checkbox);
                    if (checkBox != null) {
                        transparent_mask = (ImageView) v.getTag(R.id.aio_url_image_tag_transparentview);
                        if (transparent_mask != null) {
                            PhotoInfo photo = adapter.getItemAt(clickPosition);
                            // The file is checked on each tap because it may have been deleted
                            // after the list was loaded.
                            if (!TextUtils.isEmpty(photo.path) && FileUtil.isFileExists(photo.path)) {
                                // Only new selections are capped, so deselecting always works.
                                // With the default 9, tapping a tenth photo shows the limit toast
                                // and changes nothing.
                                if (!photo.selected && !selectedPaths.isEmpty() && selectedPaths.size() >= maxSelectCount) {
                                    String toastStr = String.format(getResources().getString(R.string.select_photo_limit_toast), maxSelectCount);
                                    // The toast is offset by the title bar height.
                                    CustomToast.makeToastText(context, toastStr, Toast.LENGTH_SHORT).showToastAndGet(getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                                    break;
                                }
                                photo.selected = !photo.selected;
                                // The checkbox branch below leaves this out, since clicking a
                                // CheckBox toggles it itself.
                                checkBox.setChecked(photo.selected);
                                if (photo.selected) {
                                    checkBox.setVisibility(View.VISIBLE);
                                    transparent_mask.setVisibility(View.VISIBLE);
                                    // Both lists are updated together so send, clearSelection and
                                    // the button count agree.
                                    selectedPaths.add(photo.path);
                                    selectedIndexes.add(photo.index);
                                } else {
                                    checkBox.setVisibility(View.GONE);
                                    transparent_mask.setVisibility(View.GONE);
                                    // LinkedList.remove(Object) drops the first equal path.
                                    selectedPaths.remove(photo.path);
                                    selectedIndexes.remove(Integer.valueOf(photo.index));
                                }
                                updateSendButton();
                            } else {
                                QLog.e(TAG, 2, TAG + " onItemClick,clickPath not exits, just return.");
                                CustomToast.makeToastRes(context, R.string.picture_not_exist, Toast.LENGTH_SHORT).show();
                                // A missing file means the list is stale, so it is reloaded and
                                // the whole selection is dropped.
                                refreshAlbum();
                                selectedPaths.clear();
                                selectedIndexes.clear();
                                updateSendButton();
                            }
                        }
                    }
                }
                break;
            case R.id.item_checkbox://checkbox click
                clickPosition = -1;
                try {
                    clickPosition = Integer.parseInt(v.getTag(R.id.aio_checkbox_tag_position).toString());
                } catch (NumberFormatException e) {
                    QLog.e(TAG, 1, "on item_checkbox click NumberFormatException: " + e.toString());
                }
                if (clickPosition != -1 && adapter != null) {
                    transparent_mask = (ImageView) v.getTag(R.id.aio_checkbox_tag_transparentview);
                    if (transparent_mask != null) {
                        checkBox = (CheckBox) v;
                        PhotoInfo photo = adapter.getItemAt(clickPosition);
                        // Same steps as the thumbnail branch, except that the checkbox's checked
                        // state is left to the click.
                        if (!TextUtils.isEmpty(photo.path) && FileUtil.isFileExists(photo.path)) {
                            if (!photo.selected && !selectedPaths.isEmpty() && selectedPaths.size() >= maxSelectCount) {
                                String toastStr = String.format(getResources().getString(R.string.select_photo_limit_toast), maxSelectCount);
                                CustomToast.makeToastText(context, toastStr, Toast.LENGTH_SHORT).showToastAndGet(getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                                break;
                            }

                            photo.selected = !photo.selected;
                            if (photo.selected) {
                                checkBox.setVisibility(View.VISIBLE);
                                transparent_mask.setVisibility(View.VISIBLE);
                                selectedPaths.add(photo.path);
                                selectedIndexes.add(photo.index);
                            } else {
                                checkBox.setVisibility(View.GONE);
                                transparent_mask.setVisibility(View.GONE);
                                selectedPaths.remove(photo.path);
                                selectedIndexes.remove(Integer.valueOf(photo.index));
                            }
                            updateSendButton();
                        } else {
                            if (QLog.isColorLevel()) {
                                QLog.e(TAG, 2, TAG + " onItemClick,clickPath not exits, just return.");
                            }
                            CustomToast.makeToastRes(context, R.string.picture_not_exist, Toast.LENGTH_SHORT).show();
                            refreshAlbum();
                            selectedPaths.clear();
                            selectedIndexes.clear();
                            updateSendButton();
                        }
                    }
                }
                break;

            case R.id.aio_photo_flow_panel_open_photo: //open gallery photo list
                // A copy is passed because clearSelection empties selectedPaths right after.
                ArrayList selectedPhotoPaths = new ArrayList(selectedPaths);
                picker.startMultiPick(selectedPhotoPaths);
                chatProxy.showKeyboardIfNeeded();
                clearSelection();
                // Two statistics events are reported for opening the gallery.
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006032", "0X8006032", 0, 0, "", "", "", "");
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006033", "0X8006033", 1, 0, "", "", "", "");
                break;

            case R.id.aio_photo_flow_panel_send: //send

                // getPositionOfPath gives the media type of the first-tapped selection, so sending
                // only goes ahead when it is type 0. With an empty selection, peek returns null,
                // findItemByPath returns null and the result is -1, so nothing is sent.
                if (adapter.getPositionOfPath((String) selectedPaths.peek()) == 0) {
                    // Filtering a copy leaves selectedPaths as it is until it is cleared below.
                    ArrayList _selectedPaths = new ArrayList(selectedPaths);
                    Iterator it = _selectedPaths.iterator();
                    // Drops every path whose file is gone. [missing, ok, x] sends [ok] when x is
                    // also gone.
                    while (it.hasNext()) {
                        if (!FileUtil.isFileExists((String) it.next())) {
                            it.remove();
                        }
                    }
                    // If every file vanished, the album is reloaded and the selection reset
                    // instead of sending an empty list.
                    if (_selectedPaths != null && _selectedPaths.size() == 0) {
                        QLog.e(TAG, 1, TAG + " sendMedias,pics not exits, just return.");
                        CustomToast.makeToastRes(context, R.string.picture_not_exist, Toast.LENGTH_SHORT).show();
                        refreshAlbum();
                        selectedPaths.clear();
                        selectedIndexes.clear();
                        updateSendButton();
                        break;
                    }

                    sendListener.onSendPhotos(_selectedPaths);
                }
                // Runs whether or not anything was sent, including when the first selection was
                // not type 0.
                clearSelection();
                updateSendButton();
                break;
            default:
                break;
        }
    }


    public void updateSendButton() {
        //CHECKSTYLE_OFF line is longer than 120
        if (selectedPaths.size() > 0) {
            // The localized format gets the count, e.g. 3 for three selected paths.
            String send = String.format(getResources().getString(R.string.aio_photo_flow_send_with_count), selectedPaths.size());
            sendButton.setText(send);
            sendButton.setEnabled(true);
        } else {
            // With nothing selected, the plain send text returns and the button is disabled.
            sendButton.setText(getResources().getString(R.string.photo_send));
            sendButton.setEnabled(false);
        }
        //CHECKSTYLE_ON line is longer than 120
    }

    /**
     * Resets the selected flag of every adapter item. It then empties both lists and redraws.
     */
    public void clearSelection() {
        if (adapter != null) {
            if (selectedIndexes != null && selectedIndexes.size() > 0) {
                // Flags are reset only when selectedIndexes is non-empty; getView reads these
                // flags to show the checkbox and mask.
                for (int i = 0, length = adapter.getCount(); i < length; i++) {
                    adapter.getItemAt(i).selected = false;
                }
                selectedIndexes.clear();
            }
            if (selectedPaths != null) {
                selectedPaths.clear();
            }
            updateSendButton();
            // Redraws so every visible row hides its checkbox and mask.
            adapter.notifyDataSetChanged();
        }
    }

    private class LoadPhotoListRunnable implements Runnable {
        @Override
        public void run() {
            // Queries up to 50 recent photos with the same filter; this runs on ThreadManager's
            // handler thread.
            final List photoList = AlbumQuery.queryPhotoList(context, "$RecentAlbumId", null, 50, albumFilter);
            if (photoList == null) {
                QLog.d(TAG, 1, "=== photolist is null ====");
            } else {
                int count = photoList.size();
                photoPaths = new ArrayList(photoList.size());

                // invalidCount counts type-1 items seen so far, including the current one, so for
                // types [0, 1, 0] the indexes are 0, 0, 1. Items with a null path get no index or
                // size.
                for (int i = 0, invalidCount = 0; i < count; i++) {
                    PhotoInfo photo = (PhotoInfo) photoList.get(i);
                    if (photo.path != null) {
                        int type = AlbumQuery.getMediaType(photo);
                        if (type == 0) {
                            photoPaths.add(photo.path);
                        } else if (type == 1) {
                            invalidCount++;
                        }
                        photo.index = i - invalidCount;
                        // For 90 or 270 degrees the size is computed on the stored dimensions and
                        // then swapped to match the rotation. Without known dimensions it stays
                        // itemHeight wide with height 0.
                        if (photo.orientation == 90 || photo.orientation == 270) {
                            photo.thumbWidth = itemHeight;
                            photo.thumbHeight = 0;
                            if (photo.originalWidth > 0 && photo.originalHeight > 0) {
                                PhotoSizeConfig.computeThumbSize(photo, photo.originalWidth, photo.originalHeight);
                                int temp = photo.thumbWidth;
                                photo.thumbWidth = photo.thumbHeight;
                                photo.thumbHeight = temp;
                            }
                        } else {
                            // Unrotated default: height fixed to itemHeight, width 0 until
                            // computeThumbSize fills it.
                            photo.thumbWidth = 0;
                            photo.thumbHeight = itemHeight;
                            if (photo.originalWidth > 0 && photo.originalHeight > 0) {
                                PhotoSizeConfig.computeThumbSize(photo, photo.originalWidth, photo.originalHeight);
                            }
                        }
                    }
                }

                // Selected paths still present in the new list are marked selected again. Those no
                // longer present are dropped from selectedPaths. This runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each selected path is looked up across the whole new list, so the cost
                        // is selection size times list size.
                        for (Iterator<String> it = selectedPaths.iterator(); it.hasNext(); ) {
                            boolean exist = false;
                            String path = it.next();
                            for (Iterator<PhotoInfo> innerIt = photoList.iterator(); innerIt.hasNext(); ) {
                                PhotoInfo photo = innerIt.next();
                                if (path.equals(photo.path)) {
                                    photo.selected = true;
                                    exist = true;
                                    break;
                                }
                            }
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException during the loop.
                            if (!exist) {
                                it.remove();
                            }
                        }
                        // Already on the main thread, so postItems sets the items directly.
                        adapter.postItems(photoList);
                    }
                });
            }
        }
    }

    public class PhotoAdapter extends BaseAdapter {
        private ArrayList items = new ArrayList();

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public PhotoInfo getItemAt(int pos) {
            return (PhotoInfo) items.get(pos);
        }

        @Override
        public Object getItem(int pos) {
            return getItemAt(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Every row reports id 0; ids carry no meaning here.
            return 0;
        }

        @Override
        public int getItemViewType(int pos) {
            return AlbumQuery.getMediaType(getItemAt(pos));
        }

        /**
         * Returns the media type of the item with this path, not its position, or -1 when the path
         * is null, empty or not in the list.
         */
        public int getPositionOfPath(String path) {
            PhotoInfo info = findItemByPath(path);
            return info == null ? -1 : AlbumQuery.getMediaType(info);
        }

        /**
         * Linear scan that returns the first item with an equal path; result is never reassigned,
         * so no match yields null.
         */
        public PhotoInfo findItemByPath(String path) {
            PhotoInfo result = null;
            if (!TextUtils.isEmpty(path)) {
                PhotoInfo info;
                for (Iterator<PhotoInfo> iterator = items.iterator(); iterator.hasNext(); ) {
                    info = iterator.next();
                    if (path.equals(info.path)) {
                        return info;
                    }
                }
            }
            return result;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and recycled; both click listeners point at the outer view,
            // so onClick handles them by id.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.aio_photo_flow_item, parent, false);
                holder = new ViewHolder();
                holder.thumbnail = (URLImageView) convertView.findViewById((R.id.item_image));
                holder.thumbnail.setOnClickListener(PhotoListFlowView.this);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
                holder.checkBox.setOnClickListener(PhotoListFlowView.this);
                holder.transparentMask = (ImageView) convertView.findViewById(R.id.item_image_transparent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PhotoInfo photo = getItemAt(position);
            URLImageView iconView = holder.thumbnail;

            // Sized to this photo's thumbnail; used only when both sides are positive.
            SizedColorDrawable light = new SizedColorDrawable(lightPlaceholderColor, photo.thumbWidth, photo.thumbHeight);
            SizedColorDrawable dark = new SizedColorDrawable(darkPlaceholderColor, photo.thumbWidth, photo.thumbHeight);

            URL newURL = AlbumQuery.getThumbUrl(photo, "FLOW_THUMB");
            URLDrawable lastOne = holder.drawable;

            // A new drawable is built only when the URL differs from the row's last one, so
            // rebinding the same photo keeps it; the replaced drawable is marked released.
            if (newURL != null && (lastOne == null || !lastOne.getURL().equals(newURL))) {
                URLDrawable.URLDrawableOptions option = URLDrawable.URLDrawableOptions.obtain();
                // Without a computed size, the shared square placeholders are used.
                if (photo.thumbWidth > 0 && photo.thumbHeight > 0) {
                    option.loadingDrawable = light;
                    option.failedDrawable = dark;
                } else {
                    option.loadingDrawable = lightPlaceholder;
                    option.failedDrawable = darkPlaceholder;
                }
                URLDrawable newOne = URLDrawable.getDrawable(newURL, option);
                newOne.setPhotoInfo(photo);
                iconView.setImageDrawable(newOne);
                holder.drawable = newOne;
                if (lastOne != null) {
                    lastOne.setReleased(true);
                }
            }

            CheckBox checkBox = holder.checkBox;
            checkBox.setChecked(photo.selected);
            // Position and sibling views travel as tags because onClick only receives the clicked
            // view; they are reset on every bind since recycled rows move.
            checkBox.setTag(R.id.aio_checkbox_tag_position, position);
            checkBox.setTag(R.id.aio_checkbox_tag_transparentview, holder.transparentMask);

            // Visibility follows the flag on each bind, so a recycled row never shows another
            // photo's selection.
            if (photo.selected) {
                checkBox.setVisibility(View.VISIBLE);
                holder.transparentMask.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
                holder.transparentMask.setVisibility(View.GONE);
            }

            URLImageView imageView = holder.thumbnail;
            imageView.setTag(R.id.aio_url_image_tag_position, position);
            imageView.setTag(R.id.aio_url_image_tag_checkbox, holder.checkBox);
            imageView.setTag(R.id.aio_url_image_tag_transparentview, holder.transparentMask);

            return convertView;
        }

        /**
         * With null or empty input the items are cleared.
         */
        public void setItems(List newItems) {
            // addAll copies the elements, so later changes to the caller's list do not reach the
            // adapter.
            items.clear();
            if (newItems != null && newItems.size() != 0) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        private void postItems(final List newItems) {
            // Adapter data must change on the main thread, so calls from elsewhere go through
            // handler in a PostItemsRunnable.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setItems(newItems);
            } else {
                handler.post(new PostItemsRunnable(this, newItems));
            }
        }

        public void postAnimation(final View parentView, final View childView, final int position) {
            // Deferred through the parent's message queue rather than run now.
            parentView.post(new PostAnimationRunnable(this, childView, position, parentView));
        }


        /**
         * drawable holds the URLDrawable last set on thumbnail, so getView can compare URLs and
         * release the old one.
         */
        public class ViewHolder {
            public URLImageView thumbnail;
            public CheckBox checkBox;
            public ImageView transparentMask;
            public URLDrawable drawable;
        }
    }
}
