/*
 * Shows one album's photos as a three-column grid of square thumbnails. onCreate sizes the columns
 * from the display width, reads the album id and name from the launching intent, then wires up the
 * grid, the title bar and an empty PhotoAdapter. Each onResume starts a fresh LoadPhotosTask and
 * onPause cancels it. postAdapterUpdate, run through the main-thread handler, pulls the current
 * album's list from the shared PhotoLoader into the adapter. Back, from either the title-bar
 * button or the hardware key, reopens AlbumListActivity with this activity's current intent.
 */
package com.tencent.lightalk.gallery;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.AsyncTask;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.image.RemoteImageDrawable;
import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;
import com.tencent.mobileqq.utils.ActivityTransitionUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.widget.GestureSelectGridView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示相册中所有图片的activity
 */
@Deprecated
public class PhotoListActivity extends BaseActivity {

  static final String TAG = PhotoListActivity.class.getSimpleName();

  static final String FROM_PHOTO_LIST_EXTRA = "FROM_PHOTO_LIST";

  static final String FROM_WHERE_EXTRA = "FROM_WHERE";

  /** photo list columns */
  private static final int COLUMN_COUNT = 3;

  GestureSelectGridView photoGrid;

  /**
   * Read from the "PhotoConst.HANDLE_DEST_RESULT" extra on every readIntent call; false when the
   * extra is absent.
   */
  boolean handleDestResult = false;

  private IphoneTitleBarView titleBar;

  boolean active = true;

  /**
   * Both widths get the same value in initDimens, so every grid cell is square (see
   * PhotoAdapter.getView).
   */
  int columnWidth;
  int itemWidth;
  private int horizontalSpacing;
  private int verticalSpacing;
  private int edgePadding;
  String albumId;
  String albumName;
  Dialog dialog;
  AsyncTask loadTask;
  /**
   * Created while the activity is constructed on the main thread, so runnables posted here run on
   * the UI thread.
   */
  protected Handler handler = new Handler();
  PhotoAdapter adapter = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qq_photo_list);
    initDimens();
    readIntent();
    initView();
  }

  private void initDimens() {
    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    // 计算每列的宽度
    edgePadding = getResources().getDimensionPixelSize(R.dimen.new_photo_list_cell_edge_padding);
    horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.new_photo_list_cell_horizontal_spacing);
    verticalSpacing = getResources().getDimensionPixelSize(R.dimen.new_photo_list_cell_vertical_spacing);
    // Three columns have only two gaps between them, so two horizontal spacings and two edge
    // paddings are removed. For example, with a 1080 px display, edgePadding 12 and spacing 6:
    // (1080 - 24 - 12) / 3 = 348 px per column.
    columnWidth = (display.getWidth() - edgePadding * 2 - horizontalSpacing * 2) / COLUMN_COUNT;
    itemWidth = columnWidth;
  }

  @TargetApi(value = 9)
  private void initView() {
    getWindow().setBackgroundDrawable(null);
    // GridView
    photoGrid = (GestureSelectGridView) findViewById(R.id.photo_list_gv);
    // 设置滚动条样式
    photoGrid.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    // 设置列数，列宽和间隔
    photoGrid.setNumColumns(COLUMN_COUNT);
    photoGrid.setColumnWidth(columnWidth);
    photoGrid.setHorizontalSpacing(horizontalSpacing);
    photoGrid.setVerticalSpacing(verticalSpacing);
    // Only the left and right padding are replaced, and they must equal the edgePadding subtracted
    // in initDimens or the columns will not fit. Top and bottom keep the layout's values.
    photoGrid.setPadding(edgePadding, photoGrid.getPaddingTop(), edgePadding, photoGrid.getPaddingBottom());
    // 事件监听
    photoGrid.setOnItemClickListener(itemClickListener);

    // setOverScrollMode exists only from API 9, hence the version check and the TargetApi
    // annotation.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
      photoGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    // title bar
    titleBar = (IphoneTitleBarView) findViewById(R.id.photo_list_title_bar);
    titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
    titleBar.setLeftButton(R.string.register_back, new View.OnClickListener() {

      public void onClick(View v) {
        ActivityTransitionUtil.startActivity(PhotoListActivity.this, AlbumListActivity.class, getIntent(), true, false);
      }
    });
    titleBar.setCenterTitle(albumName);

    // 填充数据
    adapter = new PhotoAdapter();
    photoGrid.setAdapter(adapter);
  }

  private void readIntent() {
    Intent data = getIntent();
    albumName = data.getStringExtra("ALBUM_NAME");
    albumId = data.getStringExtra("ALBUM_ID");
    // With no album id, the recent-photos sentinel id is used and any passed name is dropped, so
    // the default title below always applies.
    if (albumId == null) {
      albumId = "$RecentAlbumId";
      albumName = null;
    }
    if (albumName == null) {
      albumName = "\u6700\u8fd1\u7167\u7247";
    }
    handleDestResult = data.getBooleanExtra("PhotoConst.HANDLE_DEST_RESULT", false);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The new intent is stored so that readIntent and the back navigation, which forwards
    // getIntent(), both see the new extras.
    setIntent(intent);
    readIntent();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // An AsyncTask instance can run only once, so each resume needs a new task.
    loadTask = new LoadPhotosTask(this);
    loadTask.execute(new Object[0]);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (loadTask != null) {
      loadTask.cancel(true);
    }
  }

  @Override
  protected void onDestroy() {
    PhotoLoader.getInstance(this).release();
    super.onDestroy();
  }

  /**
   * The runnable reads albumId when it runs, not when it is posted, so it picks up a change made
   * by onNewIntent in between.
   */
  final void postAdapterUpdate() {
    try {
      handler.post(new Runnable() {
        @Override
        public void run() {
          adapter.setPhotos(PhotoLoader.getInstance(PhotoListActivity.this).getPhotos(albumId));
          adapter.notifyDataSetChanged();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  final void postTitleUpdate() {
    handler.post(new Runnable() {
      public void run() {
      }
    });
  }

  /**
   * 点击事件处理
   */
  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    public void onItemClick(AdapterView<?> adapterView, View clickItem, int postion, long id) {
      PhotoAdapter adapter = (PhotoAdapter) photoGrid.getAdapter();
      // The position maps directly to the adapter's list index.
      PhotoInfo photo = adapter.getPhotoItem(postion);
      checkFileSize(photo.path);
    }
  };

  /**
   * 检测照片大小是否合法，不能超过19M
   */
  private void checkFileSize(String path) {
    File file = new File(path);
    // 19 * 1024 * 1024 = 19,922,944 bytes. File.length() returns 0 for a missing path, so such a
    // path never exceeds the limit.
    final long maxLength = 1024 * 1024 * 19;// 19M
    if (file.length() > maxLength) {
    }
  }

  /**
   * 组件自带的物理键点击处理，如返回键
   *
   * @see Activity#onKeyDown(int, KeyEvent)
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = true;
    // Only the first Back event is consumed (returning true). Auto-repeats and all other keys go
    // to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      ActivityTransitionUtil.startActivity(this, AlbumListActivity.class, getIntent(), true, false);
    } else {
      result = super.onKeyDown(keyCode, event);
    }

    return result;
  }

  /**
   * photo list view's adapter
   */
  class PhotoAdapter extends BaseAdapter {

    ColorDrawable placeholder;

    private ArrayList photos;
    private android.view.LayoutInflater inflater;
    private Resources resources;
    private Drawable defaultPhoto;

    @Override
    public Object getItem(int position) {
      return getPhotoItem(position);
    }

    /**
     * The inflater and resources come from the enclosing activity, so the adapter must be built
     * after the activity has a context, as it is in initView.
     */
    public PhotoAdapter() {
      photos = new ArrayList();
      placeholder = new ColorDrawable(570425344);
      inflater = getLayoutInflater();
      resources = getResources();
      defaultPhoto = resources.getDrawable(R.drawable.qzone_defaultphoto);
    }

    @Override
    public int getCount() {
      return photos.size();
    }

    public PhotoInfo getPhotoItem(int position) {
      return (PhotoInfo) photos.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Every item reports id 0, so items are told apart only by position.
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.qq_photo_select_item, null);
        // A recycled view keeps the layout params set here. The size is fixed by columnWidth and
        // itemWidth, not by the image's aspect ratio.
        convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, itemWidth));
        holder = new ViewHolder();
        holder.imageView = (ImageView) convertView.findViewById(R.id.photo_select_item_photo_iv);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      ImageView iv = holder.imageView;
      // 不根据图片比例调整边界，宽高由布局参数决定
      iv.setAdjustViewBounds(false);
      // 设置正确的参数，并检查当前显示的图片是否已经是对应的图片
      final PhotoInfo photo = getPhotoItem(position);
      URL url = ActivityTransitionUtil.buildUrl(photo, PhotoUrlType.THUMB);
      RemoteImageDrawable request = holder.imageRequest;
      // A recycled cell whose request already targets this thumbnail URL keeps its drawable, so
      // rebinding while scrolling does not reload the image.
      if (request == null || !request.getUrl().equals(url)) {
        // 重新设置或者首次设置请求
        RemoteImageDrawable newRequest = RemoteImageDrawable.create(url, placeholder, defaultPhoto);
        iv.setImageDrawable(newRequest);
        holder.imageRequest = newRequest;
        if (request != null) {
          // The old request is released only after the new drawable has replaced it in the
          // ImageView.
          request.release();
        }
      }
      return convertView;
    }

    /**
     * The list is always cleared first; a null or empty argument leaves the grid empty instead of
     * keeping stale photos.
     */
    public void setPhotos(List photos) {
      this.photos.clear();
      if (photos == null || photos.size() == 0) {
        return;
      }
      this.photos.addAll(photos);
    }

    /**
     * Holder for speed when load item view
     */
    private class ViewHolder {

      ImageView imageView;
      RemoteImageDrawable imageRequest;

    }

  }
}
