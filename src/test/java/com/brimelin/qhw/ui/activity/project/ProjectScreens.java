package com.brimelin.qhw.ui.activity.project;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.fragment.ProjectFragment;

import org.robolectric.Robolectric;

/** The ways from the Projects tab to a project's screens that the tests of those screens share. */
public final class ProjectScreens {

    private ProjectScreens() {
    }

    /** Opens the Projects tab and taps the row of the project with this id. */
    public static ProjectDetailActivity detailFromList(MainActivity main, int id) {
        TestServer.tap(main.findViewById(R.id.main_layout_rly_project));
        ProjectFragment projects = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectFragment) {
                projects = (ProjectFragment) f;
            }
        }
        ListView list = projects.getView().findViewById(R.id.common_real_list_view);
        TestServer.idleUntil(() -> list.getAdapter().getCount() > 1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ProjectInfo && ((ProjectInfo) item).getID() == id) {
                list.performItemClick(null, i, i);
            }
        }
        return Robolectric.buildActivity(ProjectDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** From the Projects tab: the project with this id, then its detail row (the tab it opens). */
    public static ProjectMoreDetailActivity moreDetail(int id, int row) {
        ProjectDetailActivity detail = detailFromList(Robolectric.buildActivity(MainActivity.class).setup().get(), id);
        TestServer.tap(detail.findViewById(row));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ProjectMoreDetailActivity.class, intent).setup().get();
    }
}
