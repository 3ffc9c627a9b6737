/*
 * When run, queries the recent-media bucket through the adapter with limits 200 and 100 and its
 * filter, passes it to showBuckets, and brackets the work with AlbumQuery trace markers.
 */
package com.tencent.lightalk.aio.photo;

import unnamed.AlbumBucket;

class RecentMediaQueryRunnable implements Runnable {
	
	final AlbumAdapter album;
	
	RecentMediaQueryRunnable(AlbumAdapter photoAlbum) {
		album = photoAlbum;
	}
	
	@Override
	public void run() {
		AlbumQuery.startTrace();
		
		AlbumBucket recentBucket = album.queryBucket(album.context, 200, 
				100, album.filter);
		album.showBuckets(recentBucket);
		
		AlbumQuery.endTrace("PEAK", "queryRecentMediaBucket");
	}
	
}
