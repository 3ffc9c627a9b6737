/*
 * Splits a rectangle into 400-pixel grid cells aligned to the origin, clipping cells in the last
 * row and column to the grid bounds, and filters a tile list down to the tiles that do not overlap
 * a given rectangle.
 */
package com.tencent.image;

import android.graphics.Rect;

import java.util.Iterator;
import java.util.LinkedList;

public class TileGrid
{
	static final int TILE_SIZE = 400;
	
	private Rect bounds;
	
	public TileGrid(Rect bounds)
	{
	    this.bounds = bounds;
	}
	
	/**
	 * 将矩形区域分割成多个瓦区
	 * @param rect 将被分割的区域
	 * @return 分割后的瓦区列表，区域为空时返回 null
	 */
	public LinkedList splitIntoTiles(Rect rect)
	{
	    if(rect == null || rect.isEmpty())
	    {
	        return null;
	    }
        
        // Covers the rect with whole cells. For (350,0,900,500): left 0, right 899/400+1=3, top 0,
        // bottom 499/400+1=2, which gives 3 columns by 2 rows, so six tiles.
        int left = rect.left / TILE_SIZE;
	    int right = (rect.right - 1) / TILE_SIZE + 1;
	    int top = rect.top / TILE_SIZE;
	    int bottom = (rect.bottom - 1) / TILE_SIZE + 1;
	    
	    LinkedList list = new LinkedList();
       
	    for(int j = top; j < bottom; j++)
        {
	        for (int i = left; i < right; i++)
            {
                Rect tile = new Rect();
                tile.left = i * TILE_SIZE;
                tile.right  = tile.left + TILE_SIZE;
                tile.top = j * TILE_SIZE;
                tile.bottom = tile.top + TILE_SIZE;
                
                // Only cells in the last column or last row are clipped to bounds; Rect.intersect
                // leaves a cell unchanged when it does not overlap bounds.
                if(i+1 == right || j+1 == bottom)
                {
                    tile.intersect(bounds);
                }
                list.add(tile);
            }
        }
	      
	    return list;
	}
	
	/**
	 * 找出列表中与区域rect不相交的瓦区，放入新的列表
	 * @param rect 判断是否相交的区域
	 * @param tiles 区域所在的列表
	 * @return 与rect不相交的瓦区组成的新列表，区域为空时返回 null
	 */
	public LinkedList removeIntersecting(Rect rect, LinkedList tiles)
	{
	    if(rect == null || rect.isEmpty())
        {
	        return null;
        }
        // Builds a new list; the input list is not modified.
        LinkedList remaining = new LinkedList();
        LinkedList t = tiles;
        Iterator iterator = t.iterator();
        
        while (iterator.hasNext()) 
        {
            Rect tile = (Rect)iterator.next();
            // Rect.intersects treats a shared edge as no overlap, so tiles that only touch rect
            // are kept.
            if(!Rect.intersects(rect, tile))
            {
                remaining.add(tile);
            }
        }
        
        return remaining;
	}
	
	
}
