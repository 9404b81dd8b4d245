/*
 * Runs the video and photo pickers end to end under Robolectric and unit-tests the list adapter's
 * selection rules. FakeMediaStore is registered under the media authority and answers the pickers'
 * MediaStore queries with paths of files that setUp writes to the cache directory. The
 * TCResultUtil listener that setUp registers stores each published URL in published. The helpers
 * open a picker, wait for its grid to fill, tap thumbnails, press next and choose a dialog entry,
 * and the tests then wait for a published URL or a toast.
 */
package com.tencent.liteav.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.selsalia.ServerTest;
import com.selsalia.network.noHttp.core.NetSetting;
import com.tencent.liteav.demo.videoediter.R;
import com.tencent.liteav.demo.videoediter.TCVideoPickerActivity;
import com.tencent.liteav.demo.videoediter.listener.TCResultUtil;
import com.tencent.liteav.demo.videojoiner.ui.TCPicEditerListAdapter;
import com.tencent.liteav.demo.videojoiner.ui.TCVideoJoinChooseActivity;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickerTest extends ServerTest {
    /**
     * Holds the last URL string the TCResultUtil listener received, and null means nothing was
     * published yet. JUnit creates a new instance for each test, so it starts out null every time.
     */
    private final String[] published = new String[1];

    /** The device's MediaStore: the file paths of each table ("video", "images"). */
    public static class FakeMediaStore extends ContentProvider {
        static final Map<String, List<String>> TABLES = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Projection, selection and sort order are ignored. Each path becomes one row of the
            // single DATA column in list order, and a table with no entry gives an empty cursor.
            for (String path : TABLES.getOrDefault(uri.getPathSegments().get(1), new ArrayList<>())) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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

    @Before
    public void setUp() throws Exception {
        // Registering under "media", the authority that MediaStore URIs use, makes the pickers'
        // queries reach FakeMediaStore.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        FakeMediaStore.TABLES.put("video", files("clipA.mp4", "clipB.mp4"));
        FakeMediaStore.TABLES.put("images", files("p1.jpg", "p2.jpg", "p3.jpg"));
        TCResultUtil.getInstance().setCallBackListener(url -> published[0] = url);
    }

    private static List<String> files(String... names) throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // The text "content of NAME" is what the upload test reads back from the published
            // URL.
            Files.write(file.toPath(), ("content of " + name).getBytes());
            paths.add(file.getPath());
        }
        return paths;
    }

    private static <T extends Activity> RecyclerView open(Class<T> type, int selectType, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("TITLE", "特效编辑").putExtra("SELECT_TYPE", selectType);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals("特效编辑", activity.getTitle().toString());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Waiting for exactly count rows also checks how many items the picker listed, for example
        // 2 for the two fake videos.
        waitFor(() -> grid.getChildCount() == count);
        return grid;
    }

    private static void tap(RecyclerView grid, int... positions) {
        // A child index stands for an adapter position only while all the rows are laid out, which
        // holds for these short lists.
        for (int position : positions) grid.getChildAt(position).findViewById(R.id.iv_thumb).performClick();
    }

    /** Next, then the publish dialog's choice. */
    private static void publish(RecyclerView grid, int choice) {
        ((Activity) grid.getContext()).findViewById(R.id.btn_next).performClick();
        // Uses the newest dialog, so next must have opened one. Choice 0 clicks the social entry,
        // and any other value clicks the cloud album entry.
        ShadowDialog.getLatestDialog().findViewById(choice == 0 ? R.id.tv_social : R.id.tv_cloud_photo).performClick();
    }

    @Test
    public void videoPickerUploadsAndPublishesThePickedVideo() throws Exception {
        RecyclerView grid = open(TCVideoPickerActivity.class, 0, 2);
        Activity activity = (Activity) grid.getContext();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // In the video picker the second tap replaces the first, so clipB is the file uploaded and
        // the published URL ends in -clipB.mp4.
        tap(grid, 0, 1);
        publish(grid, 0);
        waitFor(() -> published[0] != null);
        assertTrue(published[0], published[0].matches("http://127.0.0.1:\\d+/files/up\\d+-clipB.mp4"));
        assertEquals("content of clipB.mp4", new String(new URL(published[0]).openStream().readAllBytes()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photosKeepTapOrderAndTheCloudAlbumListsWhatWasSaved() {
        RecyclerView grid = open(TCVideoJoinChooseActivity.class, 0, 3);
        // Tapping p3 and then p1 publishes their URLs joined by a comma in tap order, not in grid
        // order.
        tap(grid, 2, 0);
        publish(grid, 1);
        waitFor(() -> published[0] != null);
        assertTrue(published[0], published[0].matches(".*-p3.jpg,.*-p1.jpg"));
        String saved = published[0];
        // The reset makes the next wait need a fresh publish. The cloud album, opened with
        // SELECT_TYPE 1, must then hold exactly the two saved photos.
        published[0] = null;
        RecyclerView cloud = open(TCVideoJoinChooseActivity.class, 1, 2);
        tap(cloud, 0, 1);
        publish(cloud, 0);
        waitFor(() -> published[0] != null);
        // The published string equals the saved one, so the cloud items come back in saved order
        // with their URLs unchanged.
        assertEquals(saved, published[0]);
    }

    @Test
    public void failingPublishLeavesTheScreenOpen() {
        // The publish with this token is expected to be refused. The refusal message reaches a
        // toast, the screen stays open and the listener gets nothing.
        NetSetting.getInstance().setHeader("user-token", "nobody");
        RecyclerView grid = open(TCVideoPickerActivity.class, 0, 2);
        tap(grid, 0);
        publish(grid, 0);
        waitFor(() -> "please log in".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((Activity) grid.getContext()).isFinishing());
        assertNull(published[0]);
    }

    @Test
    public void selectionRules() {
        List<TCVideoFileInfo> infos = new ArrayList<>();
        for (String path : Arrays.asList("a", "b", "c")) {
            TCVideoFileInfo info = new TCVideoFileInfo();
            info.setFilePath(path);
            infos.add(info);
        }
        TCPicEditerListAdapter single = new TCPicEditerListAdapter(RuntimeEnvironment.getApplication());
        single.addAll(new ArrayList<>(infos));
        single.changeSingleSelection(0);
        single.changeSingleSelection(1);
        assertSame(infos.get(1), single.getSingleSelected());
        assertFalse(infos.get(0).isSelected());
        single.addAll(new ArrayList<>(Arrays.asList(new TCVideoFileInfo()))); // a shorter list
        // This selection must complete after the reload to a one-item list, although the earlier
        // selection, position 1, no longer exists.
        single.changeSingleSelection(0);
        // Both adapters share the same info objects, and b is still marked selected by the single
        // adapter, so it is cleared before the multi-select checks.
        infos.get(1).setSelected(false);
        TCPicEditerListAdapter multiple = new TCPicEditerListAdapter(RuntimeEnvironment.getApplication());
        multiple.addAll(new ArrayList<>(infos));
        multiple.changeMultiSelection(2);
        multiple.changeMultiSelection(0);
        // The taps go to 2, 0, 1 and 1, so the second tap on 1 deselects it. That leaves c then a
        // in tap order, while getMultiSelected lists them in list order, a then c.
        multiple.changeMultiSelection(1);
        multiple.changeMultiSelection(1);
        assertEquals(Arrays.asList(infos.get(2), infos.get(0)), multiple.getInOrderMultiSelected());
        assertEquals(Arrays.asList(infos.get(0), infos.get(2)), multiple.getMultiSelected());
        multiple.addAll(new ArrayList<>()); // a reload forgets the taps
        assertNull(multiple.getInOrderMultiSelected());
    }
}
