/*
 * Drives the image picker activity under Robolectric with a paused main looper. setUp writes small
 * bitmap files into the app's files dir and fills the static ROWS table. MediaProvider serves ROWS
 * as the media store under MediaStore.AUTHORITY, and AsyncTask work is made to run inline on the
 * calling thread. Each test builds ImagePickerActivity with a picker mode, drains the looper, and
 * finds pages by their class-name fragment tag. It then taps through adapters or through real
 * touch events, and reads results from the shadow activity's result code and intent. tearDown
 * undoes the executor override and clears AlbumQuery's static selection maps, so choices do not
 * carry over to the next test.
 */
package com.tencent.lightalk.aio.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.gallery.picker.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AlbumBucket;
import unnamed.PhotoCropFragment;

/**
 * Picking a photo: the picker lists the media store's albums (the recent one first), opens an
 * album's photos, and hands the ticked photos back to the screen that asked (an avatar through
 * the crop step).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PickPhotoTest {

    /** The media store of the test phone: path, bucket id, bucket name, newest first. */
    public static final List<String[]> ROWS = new ArrayList<String[]>();

    /** Answers media-store queries from ROWS, by the columns and the bucket asked for. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework that the provider started, so resolver queries
            // reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the projection the caller asked for, in the
            // caller's order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // Any non-null selection is treated as a bucket filter on args[0], and its text is
                // never parsed. With args {"cam"}, the rows of beach, clip, sunset and gone come
                // back.
                if (selection != null && !row[1].equals(args[0])) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    if (column.equals(MediaStore.Images.Media.DATA)) {
                        values[i] = row[0];
                    } else if (column.equals(MediaStore.Images.Media.BUCKET_ID)) {
                        values[i] = row[1];
                    } else if (column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) {
                        values[i] = row[2];
                    } else {
                        // Columns other than path, bucket id and bucket name read as 0 for every
                        // row.
                        values[i] = 0;
                    }
                }
                cursor.addRow(values);
            }
            // The sort order argument is ignored, so rows come back in ROWS order, which setUp
            // fills newest first.
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The store is read-only here: type, insert, delete and update do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Kept so the tests can compare photo paths with these files; beach is the newest picture of
     * the Camera bucket.
     */
    File beach;
    File sunset;
    File screenshot;

    @Before
    public void setUp() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        beach = picture(dir, "beach.jpg");
        sunset = picture(dir, "sunset.png");
        screenshot = picture(dir, "screen.jpg");
        // The clip holds JPEG bytes under an .mp4 name; the album test expects it to be left out
        // of the counts.
        File clip = picture(dir, "clip.mp4");
        // ROWS is static and outlives each test, so it is emptied before being filled again.
        ROWS.clear();
        // Rows go newest first: beach, clip, screen, sunset, gone. The Camera bucket therefore
        // lists four files and Screenshots lists one.
        ROWS.add(new String[] {beach.getPath(), "cam", "Camera"});
        ROWS.add(new String[] {clip.getPath(), "cam", "Camera"});
        ROWS.add(new String[] {screenshot.getPath(), "shot", "Screenshots"});
        ROWS.add(new String[] {sunset.getPath(), "cam", "Camera"});
        // A picture the store still lists after its file was deleted.
        ROWS.add(new String[] {new File(dir, "gone.jpg").getPath(), "cam", "Camera"});
        // Registered under the media store authority, so the picker's resolver queries land in
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // AsyncTask background work now runs on the calling thread; its results still reach the UI
        // through the paused main looper, which idle() drains.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void tearDown() {
        // Puts AsyncTask back on its normal executor for the next test.
        ShadowPausedAsyncTask.reset();
        // Both selection maps are static and survive the activity, so they are cleared after every
        // test.
        AlbumQuery.selectedAlbumMap.clear();
        AlbumQuery.selectedPositionMap.clear();
    }

    public static File picture(File dir, String name) throws IOException {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // Every picture is an 80x60 JPEG whatever its extension, so sunset.png also holds JPEG
        // data.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    static void idle() {
        // Runs every main-looper task that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the album list's worker to hand over all albums and their covers. */
    static AlbumAdapter albums(Activity activity, int expected) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.album_list);
        AlbumAdapter adapter = (AlbumAdapter) list.getAdapter();
        // Polls at most 200 times with 10 ms sleeps, about 2 s in all. It stops once both the
        // album count and the cover count reach expected, and returns the adapter either way, so a
        // shortfall shows up in the caller's assertions.
        for (int i = 0; i < 200 && (adapter.getCount() < expected || adapter.covers.size() < expected); i++) {
            // The sleep gives the worker thread time to run; idle() then delivers what it posted
            // to the main looper.
            Thread.sleep(10);
            idle();
        }
        return adapter;
    }

    static Intent picker(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class);
        // The tests use mode 3 for the chat's multi-pick and mode 1 for the avatar that goes
        // through the crop step.
        intent.putExtra("key_picker_mode", mode);
        return intent;
    }

    /** The view under root that shows this text. */
    static View withText(View root, String text) {
        // Searches depth-first in child order and returns the first exact text match, or null when
        // nothing under root shows the text.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T> T page(ImagePickerActivity activity, Class<T> type) {
        // Pages are looked up by a tag equal to their class name; when no fragment has that tag,
        // the result is null.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    @Test
    public void pickingPhotosFromAnAlbumHandsThemBack() throws InterruptedException {
        // The chat's multi-pick opens on the recent pictures; its back button leads to the albums.
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, picker(3)).setup().get();
        idle();
        // From the photo list opened on the recent album, the back action moves to the album list.
        page(activity, PhotoListFragment.class).onBackAction();
        idle();

        // The recent album first, then each bucket; the video and the deleted file are not counted.
        AlbumAdapter albums = albums(activity, 3);
        // Three rows are expected: the recent album, Camera and Screenshots.
        assertEquals(3, albums.getCount());
        AlbumBucket recent = albums.getBucket(0);
        assertEquals(AlbumQuery.RECENT_ALBUM_ID, recent.id);
        // Recent counts beach, screen and sunset; the clip and the deleted gone.jpg are not
        // counted, which leaves Camera with 2.
        assertEquals(3, recent.count);
        assertEquals("Camera", albums.getBucket(1).name);
        assertEquals(2, albums.getBucket(1).count);
        assertEquals("Screenshots", albums.getBucket(2).name);
        assertEquals(1, albums.getBucket(2).count);
        // Each album shows its newest picture as cover.
        assertEquals(beach.getPath(), albums.covers.get(1).path);
        // Covers are indexed like the album rows; the Screenshots cover is its only picture.
        assertEquals(screenshot.getPath(), albums.covers.get(2).path);

        // Opening the camera album lists its two pictures, newest first.
        ((ListView) activity.findViewById(R.id.album_list)).performItemClick(null, 1, 0);
        // Position 1 of the album list is the Camera bucket.
        idle();
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        // The photo page keeps the bucket id as its album id, not the display name.
        assertEquals("cam", photos.albumId);
        assertEquals(2, photos.adapter.getCount());
        assertEquals(beach.getPath(), photos.adapter.getPhoto(0).path);
        // Beach comes before sunset because the provider returns rows in ROWS order.
        assertEquals(sunset.getPath(), photos.adapter.getPhoto(1).path);
        View send = photos.getView().findViewById(R.id.aio_photo_list_send);
        // With nothing ticked, the send button starts out disabled.
        assertTrue(!send.isEnabled());

        // Ticking the second picture enables send; send hands it back and closes the picker.
        View cell = photos.adapter.getView(1, null, photos.gridView);
        ((CheckBox) cell.findViewById(R.id.item_checkbox)).performClick();
        // getView builds a fresh cell for position 1, sunset, and ticking its checkbox updates the
        // fragment's selection even though that cell is not on screen.
        assertEquals(Arrays.asList(sunset.getPath()), photos.selectedPaths);
        assertTrue(send.isEnabled());
        send.performClick();

        // Send finishes the picker with RESULT_OK and puts the ticked paths under
        // PhotoConst.PHOTO_PATHS.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(sunset.getPath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("PhotoConst.PHOTO_PATHS"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAvatarPickedFromAnAlbumIsCroppedAndHandedBack() throws InterruptedException {
        // The crop step writes its output to this file, and its path is handed back.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.jpg");
        Intent intent = picker(1);
        intent.putExtra("PhotoConst.TARGET_PATH", target.getPath());
        // Asks for a 64x64 output.
        intent.putExtra("PhotoConst.TARGET_WIDTH", 64);
        intent.putExtra("PhotoConst.TARGET_HEIGHT", 64);
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        // Waits for all three albums with their covers before an album is tapped.
        albums(activity, 3);
        ((ListView) activity.findViewById(R.id.album_list)).performItemClick(null, 2, 0);
        idle();
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        // Position 0 of the Screenshots album is its only picture, screen.jpg.
        View cell = photos.adapter.getView(0, null, photos.gridView);
        ((CheckBox) cell.findViewById(R.id.item_checkbox)).performClick();
        // In avatar mode, send opens the crop page instead of finishing the picker.
        photos.getView().findViewById(R.id.aio_photo_list_send).performClick();
        idle();

        // The chosen picture goes to the crop step, whose OK hands back the cropped file.
        PhotoCropFragment crop = page(activity, PhotoCropFragment.class);
        // The crop page receives the chosen picture through its arguments under
        // PhotoConst.SINGLE_PHOTO_PATH.
        assertEquals(screenshot.getPath(), crop.getArguments().getString("PhotoConst.SINGLE_PHOTO_PATH"));
        assertTrue(!activity.isFinishing());
        // The OK button is found by its text anywhere under the crop page's view.
        withText(crop.getView(), activity.getString(R.string.ok)).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(target.getPath(),
                shadowOf(activity).getResultIntent().getStringExtra("PhotoConst.SINGLE_PHOTO_PATH"));
        // A non-empty target file shows that the crop step wrote the cropped picture.
        assertTrue(target.length() > 0);
        assertTrue(activity.isFinishing());
    }

    /** On the crop, a pinch, then the first finger lifted: the one left moves the picture by its own steps. */
    @Test
    public void afterAPinchTheFingerLeftDownMovesThePictureByItsOwnSteps() throws InterruptedException {
        Intent intent = picker(1);
        // Only a target path is given, with no target width or height.
        intent.putExtra("PhotoConst.TARGET_PATH", new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.jpg").getPath());
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        albums(activity, 3);
        ((ListView) activity.findViewById(R.id.album_list)).performItemClick(null, 2, 0);
        idle();
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        ((CheckBox) photos.adapter.getView(0, null, photos.gridView).findViewById(R.id.item_checkbox)).performClick();
        photos.getView().findViewById(R.id.aio_photo_list_send).performClick();
        idle();
        // the picture is the first view of the crop page
        View first = page(activity, PhotoCropFragment.class).getView();
        // Follows the first child down the tree until an ImageView is reached, on the premise that
        // the picture is the crop page's first view.
        while (!(first instanceof ImageView)) {
            first = ((ViewGroup) first).getChildAt(0);
        }
        ImageView picture = (ImageView) first;
        float[] placed = new float[9];
        // The image matrix before any touch, used as the baseline for the zoom check.
        picture.getImageMatrix().getValues(placed);
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        // The picture's centre in window coordinates, matching the coordinates that
        // dispatchTouchEvent uses.
        float x = at[0] + picture.getWidth() / 2f, y = at[1] + picture.getHeight() / 2f;

        // Every event of the gesture shares this down time, so they read as a single gesture.
        long down = android.os.SystemClock.uptimeMillis();
        int[] both = {0, 1};
        // Finger 0 goes down 60 px left of the centre.
        touch(activity, down, MotionEvent.ACTION_DOWN, new int[] {0}, x - 60, y);
        // The pointer index 1 in the action bits marks finger 1 as the one coming down; the
        // fingers start 120 px apart.
        touch(activity, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), both, x - 60, y, x + 60, y);
        for (int step = 1; step <= 10; step++) {
            // Each step moves each finger 8 px outward, so after 10 steps they are at x - 140 and
            // x + 140, 280 px apart.
            touch(activity, down, MotionEvent.ACTION_MOVE, both, x - 60 - 8 * step, y, x + 60 + 8 * step, y);
        }
        // POINTER_UP carries no index bits, which means index 0: finger 0 lifts, and the event
        // still lists both fingers at their final places.
        touch(activity, down, MotionEvent.ACTION_POINTER_UP, both, x - 140, y, x + 140, y);
        float[] pinched = new float[9];
        picture.getImageMatrix().getValues(pinched);
        assertTrue("the pinch zooms in", pinched[Matrix.MSCALE_X] > placed[Matrix.MSCALE_X]);
        // Only finger 1 is left, and it moves 0 px in x and 4 px down from where it was.
        touch(activity, down, MotionEvent.ACTION_MOVE, new int[] {1}, x + 140, y + 4);
        float[] moved = new float[9];
        picture.getImageMatrix().getValues(moved);
        // The translation is expected to change by exactly (0, 4), the remaining finger's own
        // step.
        assertEquals(0f, moved[Matrix.MTRANS_X] - pinched[Matrix.MTRANS_X], 0.01f);
        assertEquals(4f, moved[Matrix.MTRANS_Y] - pinched[Matrix.MTRANS_Y], 0.01f);
    }

    /** One touch through the screen, each finger by its id and then its x and y. */
    static void touch(Activity activity, long down, int action, int[] ids, float... xy) {
        // The ids and the xy pairs are matched by order: id i takes xy[2i] and xy[2i+1].
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] where = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = ids[i];
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            where[i] = new MotionEvent.PointerCoords();
            where[i].x = xy[2 * i];
            where[i].y = xy[2 * i + 1];
            where[i].pressure = 1;
            where[i].size = 1;
        }
        // Event time is now, under the shared down time. Meta and button states are 0, precisions
        // are 1, device and edge flags are 0, the source is the touchscreen, and no flags are set.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, ids.length,
                fingers, where, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        // Advances the looper clock by 16 ms, about one frame, so work posted by the touch runs
        // before the next event.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
    }

    @Test
    public void untickingPhotosInAnyOrderKeepsTheOthersChosen() {
        // Mode 3 opens straight on the recent album, whose positions 0, 1 and 2 are beach, screen
        // and sunset.
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, picker(3)).setup().get();
        idle();
        PhotoListFragment photos = page(activity, PhotoListFragment.class);

        // Tick the 2nd, the 3rd and the 1st, then untick the 1st and the 3rd.
        for (int position : new int[] {1, 2, 0, 0, 2}) {
            // Positions 1, 2 and 0 are ticked, then 0 and 2 are unticked, which leaves only
            // position 1, screen.
            View cell = photos.adapter.getView(position, null, photos.gridView);
            ((CheckBox) cell.findViewById(R.id.item_checkbox)).performClick();
        }
        assertEquals(Arrays.asList(screenshot.getPath()), photos.selectedPaths);
        // The remaining choice keeps its grid index, 1, rather than being renumbered.
        assertEquals(Arrays.asList(1), photos.selectedIndexes);
        // The send label carries the count of chosen photos.
        assertEquals("Send (1)",
                ((android.widget.TextView) photos.getView().findViewById(R.id.aio_photo_list_send)).getText().toString());
    }

    @Test
    public void sendingFromThePreviewWithNothingChosenSendsThePhotoShown() {
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, picker(3)).setup().get();
        idle();
        PhotoListFragment photos = page(activity, PhotoListFragment.class);

        // Tapping the third recent picture opens the preview on it.
        photos.gridView.performItemClick(null, 2, 0);
        // Tapping grid position 2, sunset, opens the preview on that photo.
        idle();
        PhotoPreviewFragment preview = page(activity, PhotoPreviewFragment.class);
        assertEquals(2, preview.currentIndex);
        assertEquals(sunset.getPath(), preview.galleryAdapter.getPath(preview.currentIndex));

        // Nothing is ticked, so preview send hands back just the photo being shown.
        activity.findViewById(R.id.aio_photo_preview_send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(sunset.getPath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("PhotoConst.PHOTO_PATHS"));
    }

    /** A finger tap on a photo's box chooses it; one on the photo opens the preview on it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerTapOnAPhotosBoxChoosesItAndOnThePhotoOpensItsPreview() {
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, picker(3)).setup().get();
        // The fixed screen qualifiers give the grid a real layout, so visible children exist and
        // can be touched.
        idle();
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        // getChildAt counts on-screen children; child 1 is screen while the grid is not scrolled.
        finger(activity, photos.gridView.getChildAt(1).findViewById(R.id.item_checkbox));
        assertEquals(Arrays.asList(screenshot.getPath()), photos.selectedPaths);
        // A tap on the cell's body, away from its checkbox, opens the preview at position 2.
        finger(activity, photos.gridView.getChildAt(2));
        PhotoPreviewFragment preview = page(activity, PhotoPreviewFragment.class);
        assertTrue("the preview opens", preview != null && preview.isVisible());
        assertEquals(2, preview.currentIndex);
    }

    /** With two photos chosen, a finger tap on Preview opens the preview of those two only. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerTapOnPreviewWithTwoPhotosChosenOpensTheirPreview() {
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, picker(3)).setup().get();
        idle();
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        // Ticks children 0 and 2, beach and sunset.
        finger(activity, photos.gridView.getChildAt(0).findViewById(R.id.item_checkbox));
        finger(activity, photos.gridView.getChildAt(2).findViewById(R.id.item_checkbox));
        finger(activity, activity.findViewById(R.id.aio_photo_list_preview));
        PhotoPreviewFragment preview = page(activity, PhotoPreviewFragment.class);
        assertTrue("the preview opens", preview != null && preview.isVisible());
        // The preview holds only the two chosen photos, in grid order.
        assertEquals(2, preview.galleryAdapter.getCount());
        assertEquals(Arrays.asList(beach.getPath(), sunset.getPath()),
                Arrays.asList(preview.galleryAdapter.getPath(0), preview.galleryAdapter.getPath(1)));
    }

    /** A finger put down at the view's middle and lifted, through the screen (an activity or a dialog). */
    public static void finger(android.view.Window.Callback activity, View view) {
        // Takes the view's centre in window coordinates and dispatches through Window.Callback, so
        // the same helper works for an activity or a dialog.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the finger down for 80 ms, a short tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(80));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Gives work posted after the lift, such as a click or a page change, 500 ms of looper
        // time to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void aChosenPhotoWhoseFileIsGoneIsDropped() {
        Intent intent = picker(3);
        // Both paths come in as chosen before the picker opens; gone.jpg does not exist on disk.
        intent.putStringArrayListExtra("PhotoConst.SELECTED_PATHS", new ArrayList<String>(Arrays.asList(
                screenshot.getPath(), new File(screenshot.getParentFile(), "gone.jpg").getPath())));
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        idle();

        // The recent album of all buckets; of the two chosen before, only the one still on the
        // phone stays chosen, and its cell shows as ticked.
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        // With chosen photos passed in, the picker opens on the recent album.
        assertEquals(AlbumQuery.RECENT_ALBUM_ID, photos.albumId);
        assertEquals(3, photos.adapter.getCount());
        assertEquals(screenshot.getPath(), photos.adapter.getPhoto(1).path);
        assertEquals(Arrays.asList(screenshot.getPath()), photos.selectedPaths);
        // The chosen photo is marked with selectStatus 1 and an unchosen one with 2.
        assertEquals(1, photos.adapter.getPhoto(1).selectStatus);
        assertEquals(2, photos.adapter.getPhoto(0).selectStatus);
        View cell = photos.adapter.getView(1, null, photos.gridView);
        assertTrue(((CheckBox) cell.findViewById(R.id.item_checkbox)).isChecked());
        // A photo carried over from the intent is enough to enable send.
        assertTrue(photos.getView().findViewById(R.id.aio_photo_list_send).isEnabled());
    }
}
