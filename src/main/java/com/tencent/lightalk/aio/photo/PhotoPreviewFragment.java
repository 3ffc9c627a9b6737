/*
 * Full-screen photo preview where the user pages through a ProGallery, toggles each photo in or
 * out of the selection, sends it, or returns to the photo list. It works in one of two modes.
 * Coming from the album, the paths and selection arrive in the arguments. In direct preview, the
 * given files are filtered to those that exist and all start selected. The listener classes in
 * this package share this fragment's package-private state (currentIndex, selectState,
 * selectedPaths, selectedIndexes) and update it. The inner adapter loads each page as a
 * URLDrawable, releases it on recycle, and on pinch-zoom swaps in an unsampled "#NOSAMPLE" copy.
 */
package com.tencent.lightalk.aio.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.image.TileParams;
import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.gallery.picker.PickerActivityProxy;
import com.tencent.lightalk.utils.ImageConfig;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ProGallery;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ImageItemView;

/**
 * 图片预览页面
 */
public class PhotoPreviewFragment extends BaseFragment {

    private static final String logTag = PhotoPreviewFragment.class.getSimpleName();
    private ProGallery gallery;
    int screenWidth;
    int screenHeight;
    private Button sendButton;
    PreviewGalleryAdapter galleryAdapter;
    /**
     * Gallery position of the page on screen: PreviewPageSelectedListener writes it, and the
     * select and send listeners read it.
     */
    int currentIndex;
    /**
     * Paths backing the gallery by position. In overload mode this is the same list object as
     * PhotoListFragment.cachedPaths.
     */
    ArrayList photoPaths;
    /**
     * 1 when the current page is selected and 2 when it is not. PreviewPageSelectedListener sets
     * it on each page change, and PreviewSelectClickListener toggles it.
     */
    int selectState;

    /**
     * 选中的图片
     */
    ArrayList selectedPaths;
    /**
     * The host activity, cast in onAttach and cleared in onDetach; PreviewSendClickListener checks
     * it for null before handing off the selection.
     */
    PickerActivityProxy pickerProxy;

    /**
     * These hold the same values as the literals 1 and 2 that the listeners store in selectState.
     */
    private final int SELECT_MODE_ON = 1;
    private final int SELECT_MODE_OFF = 2;
    /**
     * Cap on the selection size, read from the arguments with a default of 9; the select listener
     * refuses to add once selectedPaths reaches it.
     */
    int maxSelectedNum;
    /**
     * Gallery positions of the selected photos, kept in step with selectedPaths by the select and
     * send listeners.
     */
    ArrayList selectedIndexes;
    boolean showAlbum;
    boolean isOverload;
    IphoneTitleBarView titleBar;

    public PhotoPreviewFragment() {
        super();
        // Created here because direct-preview mode clears and refills this list rather than
        // reading one from the arguments.
        selectedIndexes = new ArrayList();
        showAlbum = false;
        isOverload = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aio_photo_preview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // initData must run first, because initViews reads currentIndex for the gallery selection
        // and selectedPaths for the send label.
        initData();
        initViews(view);
    }

    private void initData() {
        boolean backtoAlbum = false;
        Bundle data = getArguments();
        // With no arguments the fields stay unset and the fragment navigates straight back to the
        // list.
        if (data == null) {
            QLog.d(logTag, 1, " bundle is null");
            onBackAction();
            return;
        }
        selectedPaths = data.getStringArrayList(
                "PhotoConst.SELECTED_PATHS");
        // The argument key is read as written, with 9 as the default when it is absent.
        maxSelectedNum = data.getInt(
                "PhotoConst.MAXUM_SELECTED_NUM",
                9);
        showAlbum = data.getBoolean("PhotoConst.SHOW_ALBUM", false);
        isOverload = data.getBoolean("PhotoConst.IS_OVERLOAD", false);
        if (showAlbum) {

            // Large lists travel through the static cache, because AlbumItemClickListener leaves
            // PHOTO_PATHS out of the bundle for them.
            if (isOverload) {
                photoPaths = PhotoListFragment.cachedPaths;
            } else {
                photoPaths = data
                        .getStringArrayList("PhotoConst.PHOTO_PATHS");
            }
            selectedPaths = data
                    .getStringArrayList("PhotoConst.SELECTED_PATHS");
            selectedIndexes = data.getIntegerArrayList("PhotoConst.SELECTED_INDEXS");
            // Without both lists the page cannot map positions to selection, so it returns to the
            // album before currentIndex is read.
            if (selectedIndexes == null || photoPaths == null) {
                QLog.d(logTag, 2, "initData(): Error! "
                        + "selectedItem or sSelectedIndex is null");
                backtoAlbum = true;
                onBackAction();
            }
            if (backtoAlbum) {
                return;
            }
        } else {
            // Direct preview: the list is filtered in place. For example, [a, null, gone] where
            // file gone no longer exists becomes [a].
            photoPaths = data
                    .getStringArrayList("PhotoConst.PHOTO_PATHS");
            if (photoPaths == null) {
                photoPaths = new ArrayList();
            }
            Iterator itr = photoPaths.iterator();
            while (itr.hasNext()) {
                String param = (String) itr.next();
                if (param != null) {
                    File imageFile = new File(param);
                    if (!imageFile.exists()) {
                        itr.remove();
                    }

                } else {
                    // 图片列表出现为null的情况。
                    itr.remove();
                }
            }
            // Every remaining photo starts selected: with 3 paths, selectedPaths holds all three
            // and selectedIndexes becomes [0, 1, 2].
            selectedPaths = new ArrayList();
            selectedPaths.addAll(photoPaths);
            selectedIndexes.clear();
            for (int i = 0; i < photoPaths.size(); i++) {
                selectedIndexes.add(i);
            }
        }
        // The default is the last photo, for example 4 for five paths; an empty list gives -1,
        // which getPath turns into null.
        currentIndex = data.getInt("PhotoConst.CURRENT_SELECTED_INDEX",
                photoPaths.size() - 1);

        // 每次加载后删除当前记录
        data.remove("PhotoConst.CURRENT_SELECTED_INDEX");
    }

    private void initViews(View view) {
        titleBar = (IphoneTitleBarView) view
                .findViewById(R.id.title_bar);
        titleBar.setCenterTitle(R.string.photo_preveiw_title);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        // The left button goes back like the system key, and the right button toggles selection of
        // the current page.
        titleBar.setLeftButton(R.string.photo_preveiw_back, new PreviewBackClickListener(this));
        titleBar.setRightTitleClickable(true);
        titleBar.setRightButton(R.string.aio_photo_preview_select, new PreviewSelectClickListener(this));

        gallery = (ProGallery) view.findViewById(R.id.gallery);
        galleryAdapter = new PreviewGalleryAdapter();
        gallery.setAdapter(galleryAdapter);
        // The adapter is also the gallery's OnNoBlankListener. It receives the slot, detach,
        // create, recycle, scale and tile callbacks below.
        gallery.setOnNoBlankListener(galleryAdapter);
        // Page changes update currentIndex, selectState and the "n / total" title.
        gallery.setOnItemSelectedListener(new PreviewPageSelectedListener(this));
        gallery.setSpacing(getResources().getDimensionPixelSize(R.dimen.gallery_space));
        gallery.setSelection(currentIndex);
        sendButton = (Button) view.findViewById(R.id.aio_photo_preview_send);
        sendButton.setOnClickListener(new PreviewSendClickListener(this));
        updateSendButton();
    }

    /**
     * Called at setup and after every toggle. With 3 selected, the count string is formatted with
     * 3; with none, or a null list, the plain send label is shown.
     */
    final void updateSendButton() {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            String num = String.format(getResources().getString(R.string.aio_photo_flow_send_with_count), selectedPaths.size());
            sendButton.setText(num);
        } else {
            sendButton.setText(R.string.chat_send);
        }
    }

    /**
     * Positions map directly to photoPaths indices. Decoded page drawables are cached per
     * position, and at most one unsampled drawable is held in rawDrawable for activePosition.
     */
    class PreviewGalleryAdapter extends BaseAdapter implements ProGallery.OnNoBlankListener {

        URLDrawable rawDrawable;

		/**
		 * Filled by onCreateItemView and emptied per position by onItemRecycled.
		 */
		SparseArray decodedDrawables = new SparseArray();

        private PreviewGalleryAdapter() {}

		@Override
		public Object getItem(int position) {
			return getPath(position);
		}

        @Override
        public int getCount() {
            return (photoPaths != null) ? photoPaths.size() : 0;
        }

        public String getPath(int postion) {
            // The bounds check returns null for -1 or any index at or past the size, so callers
            // test the result rather than the index.
            return ((photoPaths != null && postion < photoPaths.size())
                    && (postion >= 0) ? (String) photoPaths.get(postion) : null);
        }

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A view is only built when none is supplied; a supplied convertView is returned
			// unchanged.
			if (convertView == null) {
				ImageItemView.Item itemView = new ImageItemView.Item(parent.getContext());
                URLDrawable cacheDrawable = (URLDrawable) decodedDrawables.get(position);
				// A cached drawable is reused only when its status is 1; otherwise a new one is
				// requested from the path.
				if (cacheDrawable != null && cacheDrawable.getStatus() == 1) {
					// already loaded drawable.
                    QLog.d(logTag, 1,
                            "====getView()  URLDrawable.SUCCESSED ");
					itemView.setImageDrawable(cacheDrawable);
				} else {
					String path = getPath(position);
					// With no path this returns convertView, which is null on this branch.
					if (path == null)
						return convertView;
                    QLog.d(logTag, 1,
                            "====getView() path:  " + path);

					File imageFile = new File(path);
					// A missing file leaves the item view without a drawable.
					if (imageFile.exists()) {
						URLDrawable.URLDrawableOptions urlDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
						// Requesting the gallery's own size with fitToRequestSize decodes a
						// sampled image scaled to the screen area rather than full resolution.
						urlDrawableOptions.requestWidth = parent.getWidth();
						urlDrawableOptions.requestHeight = parent.getHeight();
						urlDrawableOptions.loadingDrawable = ImageConfig.DEFAULT_LOADING;
						urlDrawableOptions.fitToRequestSize = true;
						urlDrawableOptions.playGif = false;
						urlDrawableOptions.localPath = path;
	                    URLDrawable d = URLDrawable.getDrawable(AlbumQuery.toPreviewUrl(path), urlDrawableOptions);
						// Statuses 1, 2 and 3 are only logged. Any other status gets tag 1, the
						// tag onCreateItemView also uses, and starts loading. Unlike
						// onCreateItemView, this path does not store the drawable in
						// decodedDrawables.
						switch (d.getStatus()) {
							case 1:
							case 2:
							case 3:
	                            QLog.d(logTag, 1,
	                                    "====getView() d.getStatus  "
	                                            + d.getStatus());
								break;
							default:
								d.setTag(Integer.valueOf(1));
								d.startDownload();
								break;
						}
						if (d != null) {
							itemView.setImageDrawable(d);
						}
					}
				}
				convertView = itemView;
			}
			return convertView;
		}

		@Override
        public void onSlot(int position, View view, ViewGroup parent) {
            // Each slot callback requests a garbage collection before logging.
            System.gc();
            QLog.d(logTag, 2, "onSlot() " + position);

        }

        @Override
        public void onViewDetached(int position, View view, ViewGroup parent, boolean willBeReused) {
            QLog.d(logTag, 2, "onViewDetached, position: " + position);
            // 销毁 rawDrawable
            if (position == activePosition) {
                if (rawDrawable != null && rawDrawable.getStatus() == 0) {
                    rawDrawable.releaseImage();
                }
                rawDrawable = null;
                activePosition = -1;

                if (QLog.isColorLevel()) {
                    QLog.d(logTag, 2, "(preview)destroy rawDrawable, position: " + position);
                }

            }
        }

		@Override
		public View onCreateItemView(int position, View view, ViewGroup parent) {
			View res = null;
            QLog.d(logTag, 2, "onCreateView, position: " + position);
            URLDrawable cacheDrawable = (URLDrawable) decodedDrawables
                    .get(position);

            // A cached drawable with status 3 is reloaded; one in any other status is left as is.
            if (cacheDrawable != null) {
                if (cacheDrawable.getStatus() == 3) {
                    cacheDrawable.reload();
                }
            } else {
                String path = getPath(position);
                // An empty or out-of-range path logs the position and count and returns without
                // caching.
                if (TextUtils.isEmpty(path)) {
                    if (QLog.isColorLevel()) {
                        QLog.i(logTag, 2, "Path is empty. position " + position + ", size " + getCount());
                    }
                    return null;
                }

                File imageFile = new File(path);
                // A missing file leaves no cache entry, so a later call for the position tries
                // again.
                if (imageFile.exists()) {
					URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
					options.requestWidth = parent.getWidth();
					options.requestHeight = parent.getHeight();
					options.loadingDrawable = ImageConfig.DEFAULT_LOADING;
					options.fitToRequestSize = true;
					options.playGif = false;
					options.localPath = path;

	                cacheDrawable = URLDrawable.getDrawable(AlbumQuery.toPreviewUrl(path), options);

					cacheDrawable.setTag(Integer.valueOf(1));
					// Loading starts unconditionally here, and the drawable is cached under its
					// position for getView and onItemRecycled.
					cacheDrawable.startDownload();
					decodedDrawables.put(position, cacheDrawable);
                }
            }

            // The method returns null on every path.
            if (QLog.isColorLevel()) {
                QLog.d(logTag, 2, buildActiveLog());
            }
            return res;
        }

		@Override
        public void onItemRecycled(int position, View view, ViewGroup parent) {
			// The image is released only at status 0, but the entry is always removed, so the next
			// onCreateItemView for this position builds a new drawable.
			URLDrawable cacheDrawable = (URLDrawable) decodedDrawables.get(position);
			if (cacheDrawable != null) {
				if (cacheDrawable.getStatus() == 0) {
					cacheDrawable.releaseImage();
				}
				decodedDrawables.remove(position);
			}

            if (QLog.isColorLevel()) {
                QLog.d("PEAK", 2, buildActiveLog());
            }
        }

        private String buildActiveLog() {
            StringBuilder s = new StringBuilder();
            s.append("(preview) Actives: ");
            for (int i = 0; i < decodedDrawables.size(); ++i) {
                if (i > 0) {
                    s.append(" , ");
                }
                // Keys are printed 1-based: cached positions 0 and 2 give "(preview) Actives: 1 ,
                // 3".
                s.append(decodedDrawables.keyAt(i) + 1);
            }
            return s.toString();
        }

        /**
         * -1 means no page currently owns rawDrawable.
         */
        int activePosition = -1;

        // 开始缩放时加载不采样的原图
        @Override
        public void onScaleBegin(int position, View view, ViewGroup parent) {
            // The raw load starts only under four conditions. The view must be an
            // ImageItemView.Item, and its drawable a sampled URLDrawable. No decoding drawable may
            // be pending yet. The URL must use the aiopreviewimage protocol and have no fragment.
            if ((view instanceof ImageItemView.Item)) {
                ImageItemView.Item itemView = (ImageItemView.Item) view;
                Drawable originDrawable = itemView.getDrawable();
                URLDrawable d = itemView.decodingDrawable;
                if ((originDrawable instanceof URLDrawable) && (((URLDrawable) originDrawable)
                        .isSampled()) && (d == null)) {
                    URL primaryURL = ((URLDrawable) originDrawable).getURL();
                    if (("aiopreviewimage".equals(primaryURL.getProtocol()))
                            && (primaryURL.getRef() == null)) {
                        // On the same page the existing raw drawable is kept instead of creating
                        // another.
                        if (position == activePosition && rawDrawable != null) {

                            d = rawDrawable;
                            if (QLog.isColorLevel()) {
                                if (rawDrawable != null) {
                                    QLog.d("PEAK", 2,
                                            "use exist raw drawable");
                                }
                            }

                        } else {
                            if (QLog.isColorLevel()) {
                                if (rawDrawable != null) {
                                    QLog.d("PEAK", 2,
                                            "rawDrawable is exist");
                                }
                            }
                            // The "#NOSAMPLE" fragment gives a separate cache key from the sampled
                            // drawable, and onDestroy evicts it. It also makes getRef non-null, so
                            // a raw drawable never triggers this path again. No request size and
                            // no memory cache are set for it.
                            String url = primaryURL.toString() + "#NOSAMPLE";
                            URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
                            options.fitToRequestSize = false;
                            options.useMemoryCache = false;
                            URLDrawable d2 = URLDrawable.getDrawable(url, options);
                            // Tag 2 sets it apart from the tag 1 drawables created for normal
                            // pages.
                            d2.setTag(Integer.valueOf(2));

                            rawDrawable = d2;
                            activePosition = position;
                            if (QLog.isColorLevel()) {
                                QLog.d("PEAK", 2, "create rawDrawable, position:" + position);
                            }

                            // At status 1 it is swapped in at once, with isReplacing set around
                            // the swap. Otherwise it is parked as the decoding drawable while it
                            // loads.
                            if (d2.getStatus() == 1) {
                                // 如果已经就绪，直接使用
                                itemView.isReplacing = true;
                                itemView.setImageDrawable(d2);
                                itemView.isReplacing = false;
                            } else {
                                itemView.setDecodingDrawable(d2);
                                d2.startDownload();
                            }
                        }
                    }
                }
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("PEAK", 2, "onscaleBegin,classcast error," +
                            "class of current view is "
                            + view.getClass().toString());
                }
            }
        }

		@Override
		public void bindDrawableCallback(int position, View view,
				TileParams tileParams) {
			// Passes tile parameters only when the view is an ImageView showing an
			// URLDrawable. Anything else is ignored.
			if (ImageView.class.isInstance(view)) {
			    Class<URLDrawable> dClass = URLDrawable.class;
				Drawable drawable = ((ImageView) view).getDrawable();
				if (dClass.isInstance(drawable)) {
					((URLDrawable)drawable).updateTileParams(tileParams);
				}
			}
		}
	}

    @Override
    public boolean onBackPressed() {
        // Returning true marks the key as handled; navigation happens in onBackAction.
        onBackAction();
        return true;
    }

    @Override
    public void onBackAction() {
        // Also called by the back button and by initData on bad arguments, so it copies the
        // arguments when present or starts from an empty bundle. The current selection is added
        // before reopening the photo list.
        Bundle args = getArguments();
        Bundle bundle = (args != null) ? new Bundle(args) : new Bundle();
        bundle.putStringArrayList(
                "PhotoConst.SELECTED_PATHS", selectedPaths);
        ((SystemBarActivity) getActivity()).startFragment(PhotoListFragment.class,
                bundle, "", false);
        ActivityAnimUtil.applyTransition(getActivity(), true,
                false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both cache keys are evicted for each selected path, the sampled preview URL and its
        // "#NOSAMPLE" form. A null selectedPaths throws, and the catch absorbs it and logs.
        try {
			Iterator itr = selectedPaths.iterator();
			while (itr.hasNext()) {
			   String param = (String) itr.next();
			   if (param != null) {
			       URL url = AlbumQuery.toPreviewUrl(param);
                   URLDrawable.removeMemoryCache(url.toString());
			       String tailUrl = url.toString() + "#NOSAMPLE";
                   URLDrawable.removeMemoryCache(tailUrl);
			   }
			}
        } catch (Exception e) {
            QLog.e(logTag, 1, "remove file error");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement PickerActivityProxy; any other activity fails attachment with a
        // descriptive ClassCastException.
        try {
            pickerProxy = (PickerActivityProxy) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PickerActivityProxy");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the send listener, which checks for null, does nothing after the fragment
        // leaves its activity.
        pickerProxy = null;
    }
}
