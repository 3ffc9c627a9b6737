/*
 * Keeps the gallery items in insertion order together with the current index. Reads outside the
 * list, including through the current index, give null instead of throwing.
 */
package com.tencent.lightalk.face.imageview;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryItem;
import unnamed.GalleryModel;

public class FaceGalleryModel implements GalleryModel {
	List items = new ArrayList();

	int currentIndex;

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public GalleryItem getItem(int index) {
		// A negative or too-large index returns null.
		return (index < 0 || index >= items.size()) ? null
				: (GalleryItem) items.get(index);
	}

	@Override
	public void setCurrentIndex(int index) {
		// Not range-checked; getCurrentItem returns null for an index outside the list.
		currentIndex = index;
	}

	@Override
	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public GalleryItem getCurrentItem() {
		return getItem(currentIndex);
	}

	public void addItem(GalleryItem item) {
		items.add(item);
	}
}
