/*
 * Checks that tapping an image in a project's voucher grid opens the gallery at that same image.
 * ProjectScreens.moreDetail reaches the grid for project 2 from the Projects tab, and the intent
 * the grid starts is fed to a GalleryUrlActivity built by Robolectric.
 */
package com.brimelin.qhw.ui.activity.project;

import static com.brimelin.qhw.ui.activity.project.ProjectScreens.moreDetail;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

@RunWith(RobolectricTestRunner.class)
public class GalleryUrlActivityTest {


    @Test
    public void aVoucherOpensTheGalleryAtThatImage() {
        TestServer.get();
        ProjectMoreDetailActivity more = moreDetail(2, R.id.project_detail_about_info);
        GridView grid = more.findViewById(R.id.gridView);
        // The grid fills asynchronously, so the click has to wait until both images are in.
        TestServer.idleUntil(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(more).getNextStartedActivity();

        GalleryUrlActivity gallery = Robolectric.buildActivity(GalleryUrlActivity.class, intent).setup().get();
        GalleryViewPager viewer = gallery.findViewById(R.id.viewer);
        assertEquals(2, viewer.getAdapter().getCount());
        assertEquals(1, viewer.getCurrentItem());
        // The toast shows the 1-based position over the count, so item index 1 of 2 reads 2/2.
        assertEquals("2/2", ShadowToast.getTextOfLatestToast());
    }
}
