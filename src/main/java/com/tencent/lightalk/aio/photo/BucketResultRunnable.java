/*
 * Carries one AlbumBucket and hands it to the adapter's showBucket when run.
 */
package com.tencent.lightalk.aio.photo;

import unnamed.AlbumBucket;

class BucketResultRunnable implements Runnable {
	
	final AlbumAdapter album;
	final AlbumBucket bucket;
	
	BucketResultRunnable(AlbumAdapter photoAlbum, AlbumBucket bucket) {
		album = photoAlbum;
		this.bucket = bucket;
	}
	
	@Override
	public void run() {
		album.showBucket(bucket);
	}
	
}
