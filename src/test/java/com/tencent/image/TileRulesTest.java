package com.tencent.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Rect;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules a large picture's tiles rest on: the power-of-two sample size of a zoom level, and
 * the fixed grid of tiles that covers the part on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TileRulesTest {

    static int sampleSize(float scale, int sourceDensity, int canvasDensity) {
        TileParams params = new TileParams();
        params.scale = scale;
        params.sourceDensity = sourceDensity;
        params.canvasDensity = canvasDensity;
        return params.computeSampleSize();
    }

    @Test
    public void sampleSizeIsThePowerOfTwoAtOrAboveTheShrinkAndAtMost64() {
        assertEquals(1, sampleSize(0f, 160, 160));
        assertEquals(1, sampleSize(1f, 160, 160));
        assertEquals(4, sampleSize(0.25f, 160, 160));
        // 1 / 0.15 rounds up to 7, which is not a power of two: the next one up.
        assertEquals(8, sampleSize(0.15f, 160, 160));
        assertEquals(64, sampleSize(0.001f, 160, 160));
        // A source twice as dense as the canvas halves the shrink.
        assertEquals(2, sampleSize(0.25f, 320, 160));
    }

    @Test
    public void tilesCoverTheAreaOnAFixedGridClippedToThePicture() {
        TileGrid grid = new TileGrid(new Rect(0, 0, 1000, 700));
        LinkedList tiles = grid.splitIntoTiles(new Rect(450, 0, 900, 500));
        assertEquals(Arrays.asList(new Rect(400, 0, 800, 400), new Rect(800, 0, 1000, 400),
                new Rect(400, 400, 800, 700), new Rect(800, 400, 1000, 700)), tiles);
        assertNull(grid.splitIntoTiles(new Rect()));
    }

    @Test
    public void tilesOnlyTouchingTheAreaAreKeptApart() {
        TileGrid grid = new TileGrid(new Rect(0, 0, 1200, 400));
        LinkedList tiles = grid.splitIntoTiles(new Rect(0, 0, 1199, 399));
        LinkedList apart = grid.removeIntersecting(new Rect(400, 0, 800, 400), tiles);
        assertEquals(Arrays.asList(new Rect(0, 0, 400, 400), new Rect(800, 0, 1200, 400)), apart);
        assertNull(grid.removeIntersecting(new Rect(), tiles));
    }
}
