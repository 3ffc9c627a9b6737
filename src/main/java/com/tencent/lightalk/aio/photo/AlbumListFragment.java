/*
 * Lists the device's media albums and, when an album with items is tapped, opens PhotoListFragment
 * for it. The bundle it passes is a copy of this fragment's arguments plus the album's name and
 * id, a selection cap of 9 and the selected paths. The hosting activity must implement
 * PickerActivityProxy: onAttach keeps it as pickerProxy and onDetach clears it. loadArguments must
 * run before initViews, because the adapter is built with the filter chosen from the show-media
 * argument. Back, by key or by title-bar button, only logs the carried selection and asks the
 * proxy to hide its bars.
 */
package com.tencent.lightalk.aio.photo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.BaseFragment;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.lightalk.gallery.picker.PickerActivityProxy;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.AlbumBucket;

public class AlbumListFragment extends BaseFragment  {
	
	private static final String TAG = AlbumListFragment.class.getSimpleName();
	
	/**
	 * Set in initViews.
	 */
	private IphoneTitleBarView titleBar;
	
	/** 选中图片 */
	private ArrayList selectedPaths;
	
	/**
	 * Key into AlbumFilter.filters, kept as 2 when the arguments carry no show-media value or
	 * there are no arguments.
	 */
	private int showMediaType = 2;
	
	private PickerActivityProxy pickerProxy;
	
	/**
	 * Set to coverWidth, read from album_cover_width, in onViewCreated.
	 */
	int itemWidth;
	int coverWidth;
	ListView albumListView;
	AlbumAdapter albumAdapter;
	Dialog waitDialog;
	protected Handler handler = new Handler();
	AlbumFilter albumType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.qq_album_list, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		coverWidth = getResources().getDimensionPixelSize(R.dimen.album_cover_width);
        itemWidth =  coverWidth;
        
        // Must come before initViews, which builds the adapter from the albumType chosen here.
        loadArguments(getArguments());
        
		initViews(view);

	}
	
	@Override
	protected void onNewArguments(Bundle args) {
		super.onNewArguments(args);
		QLog.i(TAG, 1, "====== onNewArguments ========== "
				+ "args: " + args.toString());
	}
	
	private void loadArguments(Bundle intent) {
		if (intent != null) {
			// May stay null when no selection is passed; the item click then forwards null and
			// onBackAction skips its logging.
			selectedPaths = intent.getStringArrayList("PhotoConst.SELECTED_PATHS");
			showMediaType = intent.getInt("PhotoConst.PHOTOLIST_KEY_SHOW_MEDIA", 
					2);
		}
		
		// Runs even when the arguments are null, so albumType then comes from the default key 2.
		albumType = AlbumFilter.filters.get(showMediaType);
	}

	private void initViews(View view) {
        
        albumListView = (ListView) view.findViewById(R.id.album_list);
        
        albumAdapter = new AlbumAdapter(getActivity(), albumType);
        
        albumListView.setAdapter(albumAdapter);
        albumListView.setOnItemClickListener(new AlbumItemClickListener());
        
        // Over-scroll mode only exists above API 8, hence the version check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            albumListView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        }
        
        titleBar = (IphoneTitleBarView) view.findViewById(R.id.album_list_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back, new AlbumBackClickListener(this));
        titleBar.setCenterTitle(R.string.photo_album_select);
	}
	
	
	private class AlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		
		@Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            
			AlbumBucket bucket = albumAdapter.getBucket(position);
			
			// A missing bucket, one with no items or one without a name only shows a toast and
			// does not navigate.
			if ((bucket == null) || (bucket.count <= 0) || TextUtils.isEmpty(bucket.name))
			{
				CustomToast.makeToastRes(getActivity(), R.string.album_is_empty, 
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Works on a copy, so the album extras added below do not change this fragment's own
			// arguments.
			Bundle intent = (getArguments() != null) ? new Bundle(getArguments()) : new Bundle();
			intent.putString("ALBUM_NAME", bucket.name);
			intent.putString("ALBUM_ID", bucket.id);
			// Fixed cap; PhotoListFragment reads this key as its maximum selection count.
			intent.putInt("PhotoConst.MAXUM_SELECTED_NUM", 9);
			// Carries the selection forward so ticks survive moving between albums; a null value
			// here is turned into an empty list by PhotoListFragment.
			intent.putStringArrayList("PhotoConst.SELECTED_PATHS", selectedPaths);

			((SystemBarActivity) getActivity()).startFragment(PhotoListFragment.class, 
					intent, "", false);
			ActivityAnimUtil.applyTransition(getActivity(), true, true);
        }
    }
	
	@Override
	public boolean onBackPressed() {
		onBackAction();
		// The back press is always reported as handled, after onBackAction has run.
		return true;
	};
	
	@Override
	public void onBackAction() {
		// Only logs the selection it was given; nothing here changes it.
		if (selectedPaths != null && selectedPaths.size() > 0) {
			QLog.i(TAG, 1, "====== selectedPhotoList ========== size() : " + selectedPaths.size());
			for (String path : (ArrayList<String>) selectedPaths) {
				QLog.i(TAG, 1, "selected path: " + path);
			}
		}
		
		// pickerProxy is null between onDetach and the next onAttach, so the bar call is skipped
		// then.
		if (pickerProxy != null)
			pickerProxy.setBarsVisible(false, false);
	}
	
	/**
	 * 显示加载的菊花
	 */
    private void showWaitDialog(){
    	// The dialog work is posted to handler rather than run inline; any exception from posting
    	// is printed and ignored.
    	try
        {
            handler.post( new ShowWaitDialogRunnable(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 关闭加载的菊花
     */
    private void dismissWaitDialog()
    {
        handler.post( new DismissWaitDialogRunnable(this));
    }
    
	/**
	 * ShowWaitDialogRunnable checks this before building a dialog, since the dialog needs the
	 * attached activity as its context.
	 */
	final boolean isReady() {
		// Activity is mandatory which will be using
		return (getActivity() != null) && isAdded();
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	// A host that does not implement the proxy fails here with a message naming the
        	// activity, instead of failing later on first use.
        	pickerProxy = (PickerActivityProxy) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PickerActivityProxy");
        }
    }
	
    @Override
	public void onDetach() {
		super.onDetach();
		// Dropped so no call reaches an activity this fragment has left.
		pickerProxy = null;
	}

	
}
