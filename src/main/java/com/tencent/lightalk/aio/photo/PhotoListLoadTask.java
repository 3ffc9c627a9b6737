/*
 * Loads one album's photos for PhotoListFragment off the main thread and shows them. onPreExecute
 * shows the fragment's wait dialog; doInBackground queries AlbumQuery and writes selection and
 * path state straight into the fragment's fields; onPostExecute dismisses the dialog, fills the
 * adapter and refreshes the buttons. The fragment starts one per onStart and cancels it in onStop.
 */
package com.tencent.lightalk.aio.photo;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoInfo;

class PhotoListLoadTask extends AsyncTask {
	
	final PhotoListFragment fragment;
	
	PhotoListLoadTask(PhotoListFragment photoList) {
		fragment = photoList;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadPhotoList(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showPhotoList((List) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.showWaitDialog();
	}
	
	/** load photo list */
	protected List loadPhotoList(Object... params) {
		final PhotoListFragment self = fragment;

		// Stays -1 for ordinary albums; only the recent-photos album id passes a limit of 100.
		int maxSearch = -1; //最大从图片库查询图片数量
		
		if(self.albumId.equals("$RecentAlbumId"))
		   maxSearch = 100;//最多从图片库查询100张图片   
			
		List photoList = AlbumQuery.queryPhotoList(self.getActivity(), self.albumId, self.albumName, 
				maxSearch, self.albumType);
		
		if (photoList == null) {
			QLog.d(PhotoListFragment.TAG, 1, "photoList is null");
		}
		else {
			// check exist or not
			// NOTE: remove nonexist file from user selection paths
			// 如果已选择图片不存在，那么从已选列表中删除
			if (self.selectedPaths != null && self.selectedPaths.size() != 0) {
				// After a removal the index steps back, so the element that shifted into this slot
				// is checked too.
				for (int index = 0; index < self.selectedPaths.size(); index++) {
					String selectedPath = (String) self.selectedPaths.get(index);
					if (!new File(selectedPath).exists()) {
						self.selectedPaths.remove(index);
						index--;
					}
				}
			}

			// fill result photo list
			int size = photoList.size();
			// Collects only the paths of type-0 items, so photo.index counts among those; for
			// types 0, 1, 0 the paths get indexes 0 and 1, while positions are 0, 1 and 2.
			ArrayList resultPhotoList = new ArrayList(size);
			
			for (int i = 0; i < photoList.size(); i++) {
				PhotoInfo photo = (PhotoInfo)photoList.get(i);
				
				if (photo != null && !TextUtils.isEmpty(photo.path)) {
					// 只保留有效图片
					// 只保留正常的图片
					if (AlbumQuery.getMediaType(photo) == 0) {
						// index: the photo's place among the paths the preview pages through
						photo.index = resultPhotoList.size();
						resultPhotoList.add(photo.path);
					}
					
			        // position in photo list
					photo.position = (i);
					
					// Restores ticks from the paths passed in, so returning to an album shows
					// earlier choices.
					if (self.selectedPaths.contains(photo.path)) {
						photo.selectStatus = (1);
						
						// Checked first so a repeated load does not duplicate positions.
						if (!self.selectedIndexes.contains(photo.position)) {
							// add index to selected indexes
							self.selectedIndexes.add(photo.position);
						}
					}
					else {
						photo.selectStatus = (2);
					}
				}
			}
			
			// Compares the full query size, counting items that are not type 0, against the
			// threshold.
			if (size > PhotoListFragment.LARGE_LIST_THRESHOLD) {
				PhotoListFragment.cachedPaths = resultPhotoList;
				self.isLargeList = true;
			}
			else {
				self.photoPaths = resultPhotoList;
				self.isLargeList = false;
			}
		}
		
		return photoList;
	}
	
	protected void showPhotoList(List photoList) {
		final PhotoListFragment self = fragment;
		
		self.dismissWaitDialog();
		
		// A null result empties the grid, disables the buttons and shows the no-photos toast.
		if (photoList == null) {
			self.adapter.setItems(photoList);
			self.adapter.notifyDataSetChanged();
			self.updateSendButton();
			CustomToast.makeToastText(self.getActivity(),
					self.getResources().getString(
							R.string.aio_photo_none_tips), 1000)
					.show();
		}
		else {
			// An empty list shows the same toast, then still goes through the normal fill.
			if (photoList.isEmpty()) {
			CustomToast.makeToastText(self.getActivity(), 
					self.getResources().getString(R.string.aio_photo_none_tips), 1000).show();
			}
			self.adapter.setItems(photoList);
			self.adapter.notifyDataSetChanged();
			self.updateSendButton();
		}
	}
	
}
