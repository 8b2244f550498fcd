/*
 * Checks the request envelope end to end: investList sends the paging arguments to the server
 * through an activity's HTTP API, and the test waits on the main looper until the callback stores
 * the answer. The asserts check three things: the page holds exactly the requested two items, the
 * record count reports more than one page, and the items come back as ProjectInfo.
 */
package com.brimelin.qhw.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimelin.qhw.TestServer;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @Test
    public void envelopeCarriesTheArgsToTheServerAndItsAnswerBack() {
        TestServer.get();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Map<String, String> args = new HashMap<>();
        args.put("PageIndex", "1");
        args.put("PageSize", "2");
        args.put("Status", "0");
        // A one-slot array lets the anonymous callback hand its response out, since a captured
        // local must be effectively final.
        final BaseResponse<?>[] answer = new BaseResponse<?>[1];
        activity.getHttpApi().investList(args, new ResponseCallback<BaseResponse<List<ProjectInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ProjectInfo>> response, int statusCode) {
                answer[0] = response;
            }
        });
        TestServer.idleUntil(() -> answer[0] != null);
        List<?> page = (List<?>) answer[0].getData();
        assertEquals(2, page.size());
        // A total above the page size shows that the count is the server's total, not the page
        // length.
        assertTrue(answer[0].getRecordCount() > 2);
        assertTrue(page.get(0) instanceof ProjectInfo);
    }
}
