/*
 * Shows one album's photos in a three-column grid, lets the user tick up to maxSelectedNum of
 * them, and hands the ticked paths to the hosting PickerActivityProxy on send. onViewCreated reads
 * the arguments and computes cell sizes, then builds the title bar and grid. Each onStart runs a
 * new PhotoListLoadTask, which fills the adapter and marks photos already selected; onStop cancels
 * it. GridItemCheckListener keeps selectedPaths, selectedIndexes and AlbumQuery's static maps in
 * step, then refreshes the grid and buttons. Back and preview both start another fragment carrying
 * selectedPaths, so the selection travels between screens.
 */
package com.tencent.lightalk.aio.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.gallery.picker.PickerActivityProxy;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.GestureSelectGridView;
import com.tencent.image.URLDrawable;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.PhotoCache;
import unnamed.PhotoInfo;
import unnamed.PhotoSize;

public class PhotoListFragment extends BaseFragment implements View.OnClickListener {
	
	static final String TAG = PhotoListFragment.class.getSimpleName();
	
	/**
	 * Sentinel for no index; lastSelectedIndex starts at it.
	 */
	static final int NONE = -1;
	
	static final int COLUMN_COUNT = 3;
	
	/**
	 * When the album query returns more items than this, the load task stores the paths in the
	 * static cachedPaths instead of photoPaths and sets isLargeList.
	 */
	public static final int LARGE_LIST_THRESHOLD = 1000;
	
	private IphoneTitleBarView titleBar;
	
	private Button sendButton;
	
	/**
	 * Static, so its value is shared by every instance.
	 */
	static int lastSelectedIndex = NONE;

	/** list view */
	GestureSelectGridView gridView;
	PhotoGridAdapter adapter;
	
	private TextView emptyView;
	private TextView previewView;
	
	/** photo list */
	public static ArrayList cachedPaths = null;
	/**
	 * Paths of type-0 photos only, in grid order, set by the load task for lists up to
	 * LARGE_LIST_THRESHOLD.
	 */
	ArrayList photoPaths;
	
	/** photo selected list */
    ArrayList selectedPaths;
    /**
     * Holds boxed photo.position values; removal must pass an Integer so the object overload of
     * remove is used.
     */
    ArrayList selectedIndexes;
	String albumName;
	String albumId;
	/**
	 * Overwritten in loadArguments, which falls back to 9 when the arguments do not set it.
	 */
	private int maxSelectedNum = 1;
	AlbumFilter albumType;
	
	//操作的回调类
	PickerActivityProxy pickerProxy;

	Dialog waitDialog;
	/**
	 * Created in onStart and cancelled and cleared in onStop, so each visible period has its own
	 * load.
	 */
	AsyncTask loadTask;
	
	/** calculated grid cell sizes */
	int cellWidth;
	int cellHeight;
	int horizontalSpacing;
	int verticalSpacing;
	int edgePadding;
	/**
	 * One dp converted to pixels.
	 */
	int lineWidth;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.aio_photo_list_layout, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Used without a null check below, so this fragment needs arguments.
		Bundle intent = getArguments();
		
		if (QLog.isDevelopLevel())
			QLog.i(TAG, 2, "====onViewCreated()=======");
		
        loadArguments(intent);
        
		initTitleBar(view);
        
        initGridView(view);

	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// An AsyncTask can execute only once, so every start builds a new task.
		loadTask = new PhotoListLoadTask(this);
		loadTask.execute(new Object[0]);
	}
	
	@Override
	protected void onNewArguments(Bundle args) {
		super.onNewArguments(args);
		QLog.i(TAG, 1, "====== onNewArguments ========== "
				+ "args: " + args.toString());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// cancel background thread first
		if (loadTask != null) {
			// A cancelled AsyncTask does not run onPostExecute, so the adapter is not filled by a
			// load stopped here.
			loadTask.cancel(true);
		}
		loadTask = null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// isLeavingForAlbum is set by onBackAction, so the thumbnail cache survives a return to
		// the album list and is cleared on any other teardown.
		if (!isLeavingForAlbum) {
			PhotoCache.getInstance(getActivity()).clear();
		}
		// The static large-list paths are dropped on every destroy.
		cachedPaths = null;
	}

	boolean isSingleMode = false;
	/**
	 * Set by the load task according to LARGE_LIST_THRESHOLD.
	 */
	boolean isLargeList = false;
	boolean isPreviewing = false;
	/** 是否正在进入选择相册页面 */
	boolean isLeavingForAlbum = false;
	boolean isSelectable = true;
	
	private void loadArguments(Bundle intent) {
		
		// Name and id may be absent; initTitleBar replaces both when either is empty.
		albumName = intent.getString("ALBUM_NAME");
		
		albumId = intent.getString("ALBUM_ID");
    	
    	selectedPaths = intent.getStringArrayList("PhotoConst.SELECTED_PATHS");
    	
    	// A missing list becomes an empty one, so later size, add and contains calls need no null
    	// check.
    	if (selectedPaths == null)
    	{
    		selectedPaths = new ArrayList();
    	}
    	
    	// The size logged here is the count passed in, before the load task drops paths whose
    	// files are gone.
    	QLog.i(TAG, 1, "====initData()=======selectedPhotoList.size() | " + selectedPaths.size());
    	
    	selectedIndexes = new ArrayList();
    	
    	// 最大允许选择的图片数量
    	maxSelectedNum = intent.getInt("PhotoConst.MAXUM_SELECTED_NUM", 9);
    		
		// Always uses filter key 2; the show-media argument read by AlbumListFragment is not
		// consulted here.
		albumType = AlbumFilter.filters.get(2);
		
		Resources resource = getResources();
		int screenWidth = resource.getDisplayMetrics().widthPixels;
		edgePadding = resource.getDimensionPixelSize(R.dimen.new_photo_list_cell_edge_padding);
		horizontalSpacing = resource.getDimensionPixelSize(R.dimen.new_photo_list_cell_horizontal_spacing);
		verticalSpacing = resource.getDimensionPixelSize(R.dimen.new_photo_list_cell_vertical_spacing);
		lineWidth = QCallUtils.dpToPx(1.0F, resource);
		
		//  calculate cell sizes
		cellWidth = (screenWidth - edgePadding * 2 - horizontalSpacing * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
		// Cells are square.
		cellHeight = cellWidth;
	}
	
	private void initTitleBar(View view) {
		
		// If either value is missing both are replaced, and the load task then caps its query at
		// 100 because of this id.
		if (TextUtils.isEmpty(albumName) || TextUtils.isEmpty(albumId)) {
			albumName = "\u6700\u8fd1\u7167\u7247";
			albumId = "$RecentAlbumId";
		}
		
		titleBar = (IphoneTitleBarView) view.findViewById(R.id.title_bar);
		titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.aio_photo_flow_photo_text, new PhotoBackClickListener(this));
		titleBar.setCenterTitle(albumName);
		
        titleBar.setRightButton(R.string.cancel, new AlbumOptionClickListener(this));

        // Reapplies the bar's current padding values unchanged.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop(), 
        		titleBar.getPaddingRight(), titleBar.getPaddingBottom());
	}
	
	@Override
	public boolean onBackPressed() {
		onBackAction();
		return true;
	};
	
	@Override
	public void onBackAction() {
		// Set before starting the album list so that onDestroy, if this fragment is torn down,
		// keeps the thumbnail cache.
		isLeavingForAlbum = true;
		
		// switch fragment
		Bundle intent = new Bundle(getArguments());
		// The current selection replaces whatever selection the copied arguments carried.
		intent.putStringArrayList("PhotoConst.SELECTED_PATHS", selectedPaths);

		((SystemBarActivity) getActivity()).startFragment(AlbumListFragment.class, 
				intent, "", false);
		ActivityAnimUtil.applyTransition(getActivity(), true, false);
	}
	
	private void initGridView(View view) {
		
		gridView = (GestureSelectGridView) view.findViewById(R.id.aio_photo_list_grid_view);
		gridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		gridView.setNumColumns(COLUMN_COUNT);
		gridView.setColumnWidth(cellWidth);
		gridView.setHorizontalSpacing(horizontalSpacing);
		gridView.setVerticalSpacing(verticalSpacing);
		gridView.setPadding(edgePadding, gridView.getPaddingTop(), edgePadding, gridView.getPaddingBottom());
		// gridItemClickListener is a field initializer, so it already exists when this runs.
		gridView.setOnItemClickListener(gridItemClickListener);
		
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
        	gridView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        }
        
        // Starts empty; the load task fills it in onPostExecute.
        adapter = new PhotoGridAdapter();
        
        gridView.setAdapter(adapter);
        
		previewView = (TextView) view.findViewById(R.id.aio_photo_list_preview);
		previewView.setOnClickListener(this);
		
		sendButton = (Button) view.findViewById(R.id.aio_photo_list_send);
		sendButton.setOnClickListener(this);
			
		emptyView = (TextView) view.findViewById(R.id.aio_photo_list_empty_view);
	}

	/**
	 * Built at construction with a reference to this fragment.
	 */
	private AdapterView.OnItemClickListener gridItemClickListener = new AlbumItemClickListener(this);
	
	@Override
    public void onClick(View v) {
		// Preview opens the selection in PhotoPreviewFragment; send hands the selection to the
		// proxy with -1 as first argument.
		switch (v.getId()) {
		case R.id.aio_photo_list_preview:
			openPreview();

			StatisticsReporter.report(QCallApplication.getInstance(), 
					"Q_CliOper", "", "", 
					"0X8006034", "0X8006034",
					0, 0, "", "", "", "");
			break;
			
			
		case R.id.aio_photo_list_send:
			// After onDetach the proxy is null and nothing is delivered, though the report below
			// is still sent.
			if (pickerProxy != null)
	    		pickerProxy.onPhotoListPicked(-1, selectedPaths);

			StatisticsReporter.report(QCallApplication.getInstance(), 
					"Q_CliOper", "", "", 
					"0X8006033", "0X8006033",
					2, 0, "", "", "", "");
			break;
		}

	}
	
	private void openPreview() {
		Bundle intent = new Bundle(getArguments());

		// The preview gets only the selected paths, not the whole album.
		intent.putStringArrayList("PhotoConst.PHOTO_PATHS", selectedPaths);
		intent.putString("ALBUM_NAME", albumName);
		intent.putString("ALBUM_ID", albumId);
		intent.putBoolean("PhotoConst.SHOW_ALBUM", false);

		((SystemBarActivity) getActivity()).startFragment(PhotoPreviewFragment.class, 
				intent, "", false);
		ActivityAnimUtil.applyTransition(getActivity(), true, true);
	}
	
	/**
	 * Called after every tick and after each load; both controls are enabled only while at least
	 * one path is selected, and the send label shows the count, so 3 selected paths formats the
	 * count string with 3.
	 */
	final void updateSendButton() {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            String sendCount = String.format(getResources().getString(R.string.aio_photo_flow_send_with_count),
                    selectedPaths.size());
            sendButton.setText(sendCount);
            sendButton.setClickable(true);
            sendButton.setEnabled(true);

            previewView.setEnabled(true);
            previewView.setClickable(true);
        }
        else {
            sendButton.setText(R.string.chat_send);
            sendButton.setClickable(false);
            sendButton.setEnabled(false);

            previewView.setEnabled(false);
            previewView.setClickable(false);
        }
    }
	
	final void showWaitDialog() {
		try {
			// An existing dialog is closed first, so repeated calls never stack dialogs.
			if (waitDialog != null) {
				dismissWaitDialog();
			}
			// Needs an attached activity; if creation or show fails, the catch below leaves
			// waitDialog null.
			waitDialog = new Dialog(getActivity(), R.style.qZoneInputDialog);
			waitDialog.setContentView(R.layout.account_wait);
			((TextView) waitDialog.findViewById(R.id.dialogText)).setText("");
			waitDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, "show dialog error" + e.toString());
			}
			// With waitDialog null, a later dismissWaitDialog does nothing.
			waitDialog = null;
		}
	}
	
	/**
	 * Called by the load task in onPostExecute and by showWaitDialog before a new dialog is made.
	 */
	final void dismissWaitDialog() {
		if (waitDialog != null) {
			try {
				if (waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				waitDialog = null;
			} catch (IllegalArgumentException e) {
				if (QLog.isColorLevel()) {
					QLog.e(TAG, 2, "cancel dialog error");
				}
				waitDialog = null;
			}
		}
	}
	
	private boolean isReady() {
		return (getActivity() != null) && isAdded();
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	// Same host contract as AlbumListFragment: a host that is not a PickerActivityProxy
        	// fails here.
        	pickerProxy = (PickerActivityProxy) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PickerActivityProxy");
        }
    }
	
    @Override
	public void onDetach() {
		super.onDetach();
		pickerProxy = null;
	}
	
	/**
	 * One listener per inflated cell; getView resets its position and checkbox on every bind, so a
	 * click acts on the photo the recycled cell is showing now.
	 */
	private class GridItemCheckListener implements View.OnClickListener {

		private int position;
		private CheckBox checkBox;
		
		public GridItemCheckListener() {
			
		}
		
		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			PhotoGridAdapter adapter = PhotoListFragment.this.adapter;
			PhotoInfo photo = adapter.getPhoto(position);

			// The load task sets 1 for selected and 2 for not selected.
			int oldState = photo.selectStatus;
			
			// 是否达到最大可选张数
			if (oldState != 1
					&& PhotoListFragment.this.selectedPaths.size() >= PhotoListFragment.this.maxSelectedNum) {
				String hint = String.format(PhotoListFragment.this.getResources().getString(R.string.select_photo_limit_toast), 
						PhotoListFragment.this.maxSelectedNum);
				CustomToast.makeToastText(PhotoListFragment.this.getActivity(), hint, 
						Toast.LENGTH_SHORT).showToastAndGet(PhotoListFragment.this.getTitleBarHeight());
				// discard current check
				checkBox.setChecked(false);
				return;
			}
			
			// choose photo
			photo.selectStatus = (oldState == 1 ? 
					2 : 1);

			boolean selected = photo.selectStatus == 1;

			String pic = photo.path;

			if (selected) {
				PhotoListFragment.this.selectedPaths.add(pic);
				// add index to selected indexes
				PhotoListFragment.this.selectedIndexes.add(photo.position);
				
				// Per album id, records each ticked path with the grid's first visible position at
				// that moment; LinkedHashMap keeps tick order.
				LinkedHashMap mapList = (LinkedHashMap) AlbumQuery.selectedPositionMap.get(PhotoListFragment.this.albumId);
				if (mapList == null) {
					mapList = new LinkedHashMap();
					AlbumQuery.selectedPositionMap.put(PhotoListFragment.this.albumId, mapList);
				}
				mapList.put(pic, PhotoListFragment.this.gridView.getFirstVisiblePosition());
				
				HashMap map = AlbumQuery.selectedAlbumMap;
				
				// Records the album each path was first ticked in; a path already present keeps
				// its first entry.
				if (!map.containsKey(pic)) {
					map.put(pic, new Pair(PhotoListFragment.this.albumId,
							PhotoListFragment.this.albumName));
				}

			} else {
				PhotoListFragment.this.selectedPaths.remove(pic);
				// Integer.valueOf makes this remove by value; an int would be taken as a list
				// index.
				PhotoListFragment.this.selectedIndexes.remove(Integer.valueOf(photo.position));
				
				// The cast holds because the stored LinkedHashMap is a HashMap subclass.
				HashMap selectedMap = (HashMap) AlbumQuery.selectedPositionMap.get(PhotoListFragment.this.albumId);
				
				if (selectedMap != null) {
					selectedMap.remove(pic);
				}
				
				HashMap map = AlbumQuery.selectedAlbumMap;
				if (map.containsKey(pic)) {
					map.remove(pic);
				}
			}

			// Redraws every cell so the overlay and checkbox follow the new status.
			adapter.notifyDataSetChanged();
			PhotoListFragment.this.updateSendButton();
		}
	
	}
	
	/**
	 * Holds PhotoInfo items for the grid; setItems replaces them, and the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	class PhotoGridAdapter extends BaseAdapter {
		
		ArrayList items;
		Drawable loadingDrawable;
		Drawable defaultDrawable;
		
		public PhotoGridAdapter() {
			items = new ArrayList();
			// Translucent fill shown while a thumbnail loads; defaultDrawable is shown if loading
			// fails.
			loadingDrawable = new ColorDrawable(0x22000000);
            defaultDrawable = getResources().getDrawable(R.drawable.qzone_defaultphoto);
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getPhoto(position);
		}

		public PhotoInfo getPhoto(int index) {
			return (PhotoInfo) items.get(index);
		}
		
		@Override
		public long getItemId(int position) {
			// Every item reports id 0.
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			// ListView needs every value returned here to be below getViewTypeCount, so each media
			// type must appear in AlbumQuery.mediaTypes.
			return AlbumQuery.getMediaType((PhotoInfo) items
					.get(position));
		}

		@Override
		public int getViewTypeCount() {
			return AlbumQuery.mediaTypes.size();
		}

		public void setItems(List photoList) {
			// Clears first, so a null or empty list leaves the grid empty.
			items.clear();
			
			if (photoList != null && photoList.size() != 0) {
				items.addAll(photoList);
			}
		}
		
		private class PhotoViewHolder {
			public ImageView thumbnail;
			public CheckBox checkBox;
			public URLDrawable loadedImage;
			public ImageView overlayView;
			
			GridItemCheckListener clickListener;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoViewHolder holder;
		
			if (convertView == null) {
				convertView = View.inflate(PhotoListFragment.this.getActivity(),
						R.layout.aio_photo_list_item, null);
				// Every new cell gets the square size computed in loadArguments.
				convertView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
				
				holder = new PhotoViewHolder();
				
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_image);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
				holder.overlayView = (ImageView) convertView.findViewById(R.id.item_image_transparent);
				
				// Created and attached once per inflated cell; rebinding only updates its fields.
				holder.clickListener = new GridItemCheckListener();
				
				if (holder.checkBox != null) {
					holder.checkBox.setOnClickListener(holder.clickListener);
				}

				convertView.setTag(holder);
			}
			else {
				holder = (PhotoViewHolder) convertView.getTag();
			}
			
			holder.clickListener.setPosition(position);
			holder.clickListener.setCheckBox(holder.checkBox);

	        ImageView thumbnail = holder.thumbnail;
	        
	        thumbnail.setAdjustViewBounds(false);

	        PhotoInfo photo = this.getPhoto(position);
	        // Thumbnail size is set on the photo before its URL is built from it.
	        photo.thumbWidth = photo.thumbHeight = PhotoSize.thumbSize;

	        URL uri = AlbumQuery.getPhotoUrl(photo, null);
	        
	        // reuse the loadedImage
	        URLDrawable loadedImage = holder.loadedImage;
	        // A recycled cell that already holds the drawable for this URL keeps it, so scrolling
	        // back does not reload it.
	        if (loadedImage == null || !loadedImage.getURL().equals(uri)) {
	            URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();

	            if (photo.thumbWidth > 0 && photo.thumbHeight > 0) { 
	                options.loadingDrawable = loadingDrawable;
	                options.failedDrawable = defaultDrawable;
	            }
	            else {
	                options.loadingDrawable = loadingDrawable;
	                options.failedDrawable = defaultDrawable;
	            }

	            URLDrawable drawable = URLDrawable.getDrawable(uri, options);
	            // Each URL is registered in PhotoCache, which onDestroy clears unless the user is
	            // returning to the album list.
	            PhotoCache.getInstance(getActivity()).add(uri);
           
	            drawable.setTag(photo);
	            thumbnail.setImageDrawable(drawable);
	            holder.loadedImage = drawable;
	            
	            // release current drawable
	            if (loadedImage != null) {
	                loadedImage.releaseImage();
	            }
	        }
	        
	        // 1 shows the overlay and a ticked box; 2 hides the overlay and clears the box.
	        int picState = photo.selectStatus;
			if (picState == 1) {
				holder.overlayView.setVisibility(View.VISIBLE);
				holder.checkBox.setChecked(true);
			} else if (picState == 2) {
				holder.overlayView.setVisibility(View.GONE);
				holder.checkBox.setChecked(false);
			}

			return convertView;
		}

	}

}
