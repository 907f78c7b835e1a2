package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserPhotoBean;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.imgs.PhotoViewPagerActivity;
import cn.ixtelix.uki.ui.widget.AlbumView;
import cn.ixtelix.uki.util.GlideUtils;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Kept as a field so that cell() can reach the editor's grid.
     */
    private Activity edit;

    /** Rejected head photo -> edit: view, drag to the front, delete down to one, add, save. */
    @Test
    public void photosAreViewedReorderedDeletedAndAddedAndTheFirstBecomesTheHeadPhoto() throws Exception {
        UserBean me = Accounts.signIn(2, "{\"name\":\"小周\",\"birth\":\"1993/08/08\"}");
        // With the head photo rejected, the main screen shows a window whose confirm button reads
        // 更换头像, and that button leads to the editor.
        AppRunner.SERVER.reviewHead(me.getUid(), false);
        Activity main = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRunner.waitUntil(() -> shows(main, R.id.btn_confirm, "更换头像"));
        Accounts.tap(Accounts.inWindows(main, R.id.btn_confirm));
        edit = AppRunner.follow();
        AlbumView album = edit.findViewById(R.id.view_album);
        AppRunner.waitUntil(() -> album.getImages().size() == 2);

        Accounts.tap(cell(1));
        // Tapping a filled cell only asks Android to start the viewer, so the test launches it; it
        // should open on the tapped photo, index 1 of 2.
        Activity viewer = AppRunner.launch(AppRunner.nextStarted());
        assertEquals(PhotoViewPagerActivity.class, viewer.getClass());
        ViewPager pages = viewer.findViewById(R.id.vp_content);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        UserPhotoBean second = album.getImages().get(1);
        // Dropping the second photo on the first cell moves it to the front of the album list.
        drag(cell(1), cell(0));
        assertEquals(second, album.getImages().get(0));
        for (int i = 0; i < 2; i++) {
            // Cell 1 is deleted first, then cell 0; that second deletion is refused with a toast
            // because one photo must stay, which leaves only the dragged photo.
            Accounts.tap(((ViewGroup) cell(1 - i)).getChildAt(2)); // the "···" button
            Accounts.tap(Accounts.inWindows(edit, 1001)); // 删除
        }
        assertEquals(Arrays.asList(second), album.getImages());
        assertEquals("至少保留一张照片", ShadowToast.getTextOfLatestToast());

        // Cell 1 now holds no photo; tapping it requests permissions, which are granted and
        // reported back before 相册 is chosen.
        Accounts.tap(cell(1));
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Accounts.tap(Accounts.inWindows(edit, 1001)); // 相册
        Intent pick = AppRunner.nextStarted();
        // The gallery answers with a file Uri to a freshly written PNG; the editor then starts the
        // crop screen, whose result is passed back in the same way.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(Accounts.pngFile("picked", 0xff44aa66))));
        Intent cropIntent = AppRunner.nextStarted();
        Activity crop = AppRunner.launch(cropIntent);
        Accounts.tap(crop.findViewById(R.id.btn_confirm));
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppRunner.waitUntil(() -> album.getImages().size() == 2);
        UserPhotoBean added = album.getImages().get(1);
        String loaded = GlideUtils.getFormatResizeUrl(added.getUrl(), 100, 100); // as AlbumView loads it
        assertEquals(200, ((HttpURLConnection) new URL(loaded).openConnection()).getResponseCode());

        Accounts.tap(edit.findViewById(R.id.btn_right));
        AppRunner.waitUntil(() -> shows(edit, R.id.tv_title, "新头像已提交人工审核!"));
        Accounts.tap(Accounts.inWindows(edit, R.id.btn_confirm));
        AppRunner.waitUntil(edit::isFinishing);
        UserBean saved = Accounts.fetch(me.getUid());
        assertEquals(Arrays.asList(second.getPid(), added.getPid()), saved.getAlbum());
        assertEquals(second.getUrl(), saved.getHeadUrl());
    }

    private static boolean shows(Activity activity, int id, String text) {
        View view = Accounts.inWindows(activity, id);
        return view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    private View cell(int index) {
        return ((ViewGroup) edit.findViewById(R.id.gl_content)).getChildAt(index);
    }

    /** A long press on the photo, then a move onto the target cell and a lift. */
    private static void drag(View from, View to) {
        // All three events share one down time; the 800 ms idle after the press lets the long
        // press fire before the move.
        long t = SystemClock.uptimeMillis();
        from.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppRunner.idleFor(800);
        // The touch moves by the difference between the two cells' positions, so it ends at the
        // same point (10, 10) inside the target cell.
        float dx = to.getLeft() - from.getLeft();
        float dy = to.getTop() - from.getTop();
        from.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        from.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }
}
