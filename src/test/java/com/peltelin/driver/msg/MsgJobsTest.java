/*
 * Exercises how pushes and the card manager become message cards on the home list, and the message
 * box screen. Pushes are delivered the way the push centre would, through the ServiceLoader
 * registry, or through the inner DMC listener. Each test then waits for a row of type 3, the card
 * row, and taps it or its button. The last test fills the backend's message box with 25 entries
 * and checks paging, the unread dot and marking a message read.
 */
package com.peltelin.driver.msg;

import static com.peltelin.driver.home.HomeTestSupport.SERVER;
import static com.peltelin.driver.home.HomeTestSupport.advance;
import static com.peltelin.driver.home.HomeTestSupport.rows;
import static com.peltelin.driver.home.HomeTestSupport.startHome;
import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.HomeMsgCardManager;
import com.didi.sdk.business.api.PageJumpService;
import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner;
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.settings.PermissionManageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

    /** The marketing push listener as the push centre finds it: registered, by its data type. */
    private static void push(String json) throws Exception {
        // Every registered listener is visited, and only the normal listeners whose data type
        // equals the marketing listener's DATA_TYPE get the JSON.
        for (DiPushListener l : ServiceLoader.load(DiPushListener.class)) {
            if (l instanceof HhAbsNormalDiPushListener
                    && ((HhAbsNormalDiPushListener) l).getHhPushDataType() == HhMarketingMsgDiPushListener.DATA_TYPE) {
                ((HhAbsNormalDiPushListener) l).onReceive(new JSONObject(json));
            }
        }
    }

    /**
     * Uses the first row of the given type. Callers must first wait until the type is present and
     * laid out, because indexOf gives -1 otherwise.
     */
    private static View row(MainActivity activity, int type) {
        RecyclerView list = activity.findViewById(R.id.homeListView);
        return list.findViewHolderForAdapterPosition(rows(activity).indexOf(type)).itemView;
    }

    @Test
    public void aPushBecomesACardWhoseTapOpensItsPage() throws Exception {
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        // org.json accepts the unquoted keys and single-quoted values used here.
        push("{msg_id:'m1', title:'冲单奖', text:'今日再完成3单', msg_type:5, portal_url:'kfdriver://page/msg_list'}");
        assertTrue(waitUntil(() -> rows(activity).contains(3)));
        row(activity, 3).performClick();
        assertEquals(MsgBoxActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDmcPushOfId90000BecomesACardThroughHomeMsgHandler() throws Exception {
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        HhDmcDiPushListenerInner dmc = new HhDmcDiPushListenerInner(); // the dispatcher's DMC fan-out, over the registry
        JSONObject push = new JSONObject("{id:90000, body:{msg_id:'d1', title:'审核通过', msg_type:8, tts_text:'您的资料审核通过'}}");
        // The push is sent again on every round until the card row appears.
        assertTrue(waitUntil(() -> {
            dmc.onReceive(push);
            return rows(activity).contains(3);
        }));
        assertEquals("审核通过", ((TextView) row(activity, 3).findViewById(R.id.tv_titlebar_title)).getText().toString());
        // The push's tts_text must reach the backend as a tex parameter.
        assertTrue(waitUntil(() -> SERVER.journal().stream().anyMatch(e -> "您的资料审核通过".equals(e.param("tex")))));
    }

    @Test
    public void aCardReplacesTheCardOfItsType() throws Exception {
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        push("{msg_id:'a', title:'first', msg_type:7}");
        push("{msg_id:'b', title:'second', msg_type:7}");
        // Both pushes have msg_type 7. The wait ends only when the card shows the second title,
        // and the next line requires that there is still only one card row.
        assertTrue(waitUntil(() -> rows(activity).contains(3)
                && "second".equals(((TextView) row(activity, 3).findViewById(R.id.tv_titlebar_title)).getText().toString())));
        assertEquals(1, rows(activity).stream().filter(t -> t == 3).count());
    }

    @Test
    public void aCardFromTheCardManagerOpensItsButtonPage() {
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        // The id "loc" and the numbers 1 and 200 must match the hide call below, which removes the
        // same card.
        HomeMsgCardManager.getInstance().show("loc", 1, 200, "定位权限未开启", "去开启", "kfdriver_location_permission_home_msg",
                "去设置", PageJumpService.getInstance().getPagePath("permis_settings"), true);
        assertTrue(waitUntil(() -> rows(activity).contains(3)));
        row(activity, 3).findViewById(R.id.msg_card_button).performClick();
        assertEquals(PermissionManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        HomeMsgCardManager.getInstance().hide("loc", 1, 200, "loc");
        assertTrue(waitUntil(() -> !rows(activity).contains(3)));
    }

    @Test
    public void theMessageBoxPagesAndMarksReadAndItsDotHides() throws Exception {
        // Refilled with 25 messages, b0 to b24, so that counts from earlier tests don't leak in.
        SERVER.boxMessages.clear();
        for (int i = 0; i < 25; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("msg_id", "b" + i);
            m.put("title", "消息" + i);
            SERVER.boxMessages.add(m);
        }
        MainActivity activity = startHome().get();
        // A push with msg_type -999 turns on the unread dot rather than adding a list card.
        push("{msg_id:'box1', title:'系统通知', msg_type:-999}");
        View dot = activity.findViewById(R.id.msgTipsDotView);
        assertTrue(waitUntil(() -> dot.getVisibility() == View.VISIBLE));
        advance(2600); // away from other tests' clicks: the click filter's last click outlives a test
        activity.findViewById(R.id.msgCenterBtn).performClick();
        // Checked right after the click, with no looper pumping: the dot becomes INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, intent).setup().get();
        RecyclerView list = box.findViewById(R.id.msg_box_list);
        // The first page gives 21 adapter items out of the 25 messages.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 21));
        list.smoothScrollToPosition(20);
        // Scrolling to position 20 loads the next page. Each round advances 100 ms so that the
        // scroll and the load can run, until all 26 items are present.
        assertTrue(waitUntil(() -> {
            advance(100);
            return list.getAdapter().getItemCount() == 26;
        }));
        list.scrollToPosition(0);
        advance(100);
        // Tapping the first row must report b0 as read to the backend.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(waitUntil(() -> SERVER.readMessages.contains("b0")));
    }
}
