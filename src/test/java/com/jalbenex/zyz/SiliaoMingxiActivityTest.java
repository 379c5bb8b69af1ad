/*
 * Drives the feed history screen end to end under Robolectric against GameServer.shared(). Each
 * test seeds a user, opens SiliaoMingxiActivity with uid and jwt extras, and then waits on the
 * main looper, because answers arrive from io threads. The tests check the texts, list paging, the
 * exchange button, the explanation dialog, the ways of leaving the screen, and the jwt header. The
 * helpers share the controller field, so a test can pause and resume the last screen it opened.
 */
package com.jalbenex.zyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbenex.zyz.api.CommonRequestBean;
import com.jalbenex.zyz.api.JsonUtils;
import com.jalbenex.zyz.api.SPUtils;
import com.jalbenex.zyz.api.SiliaoMingxiActivity;
import com.jalbenex.zyz.enitty.SiliaoMingxiEntity;
import com.jalbenex.zyz.net.ApiFactory;
import com.jalbenex.zyz.net.LoggingInterceptor;
import com.jalbenex.zyz.server.GameServer;
import com.jalbenex.zyz.view.SiliaoMingxiAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class SiliaoMingxiActivityTest {
    /**
     * Set by open, so pause().resume() always acts on the most recently opened screen.
     */
    private ActivityController<SiliaoMingxiActivity> controller;

    /** A user with a balance, and history rows of 100 feed each made by exchanges. */
    private static void user(String uid, int balance, int rows) throws IOException {
        // The starting balance is balance + rows*100, so after the rows exchanges of 100 the
        // server is left with exactly balance. For example, user("j1", 2500, 12) starts at 3700
        // and ends at 2500 with 12 rows.
        GameServer.shared().addUser(uid, "jwt-" + uid, balance + rows * 100);
        // The exchanges below go straight through ApiFactory, and the server checks the stored jwt
        // header, so the jwt is stored first.
        SPUtils.getInstance().setString("jwt", "jwt-" + uid);
        for (int i = 0; i < rows; i++) {
            // blockingFirst waits for each exchange, so every row exists before any screen opens.
            ApiFactory.getInstance().requestDuiHuanSiliao(JsonUtils.jsonToBody(bean(uid, "convert", 100))).blockingFirst();
        }
    }

    /**
     * Every request names controller "user" and an action m; num is the feed amount for convert.
     * page stays 0 because no test here pages by hand.
     */
    private static CommonRequestBean bean(String uid, String m, int num) {
        CommonRequestBean bean = new CommonRequestBean();
        bean.setC("user");
        bean.setM(m);
        bean.setUid(uid);
        bean.setJwt("jwt-" + uid);
        bean.setNum(num);
        return bean;
    }

    private SiliaoMingxiActivity open(String uid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiliaoMingxiActivity.class)
                .putExtra("uid", uid).putExtra("jwt", "jwt-" + uid);
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        controller = Robolectric.buildActivity(SiliaoMingxiActivity.class, intent).setup();
        SiliaoMingxiActivity activity = controller.get();
        // The ratio text is only filled once the ratio answer arrives, so this wait means that
        // call is back. Other calls may still be in flight, which is why tests wait again for the
        // list.
        MainLooper.idleUntil(() -> text(activity, R.id.txtSiliaoToRMB).length() > 0);
        return activity;
    }

    private static String text(SiliaoMingxiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls the row at position onto the screen. */
    private static View shown(SiliaoMingxiActivity activity, int position) throws InterruptedException {
        // Scrolling only requests a layout; the holder exists only after the main looper runs, so
        // the wait polls until it appears.
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.scrollToPosition(position);
        MainLooper.idleUntil(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String row(SiliaoMingxiActivity activity, int position, int id) throws InterruptedException {
        return ((TextView) shown(activity, position).findViewById(id)).getText().toString();
    }

    private static SiliaoMingxiAdapter adapter(SiliaoMingxiActivity activity) {
        return (SiliaoMingxiAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static void toast(String text) throws InterruptedException {
        // showSingleToast posts to the main looper, so the toast only becomes the latest one after
        // idling.
        MainLooper.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensWithBalanceRatioAndFirstPage() throws Exception {
        user("j1", 2500, 12);
        // Clearing the stored jwt lets the assertions below show that the screen stores the uid
        // and jwt from its intent extras.
        SPUtils.getInstance().setString("jwt", "");
        SiliaoMingxiActivity activity = open("j1");
        assertEquals("j1", SPUtils.getInstance().getString("uid"));
        assertEquals("jwt-j1", SPUtils.getInstance().getString("jwt"));
        assertEquals("2500", text(activity, R.id.txtNum));
        // 2500 feed at 1000 feed per yuan gives 2.50 yuan, shown with two decimals.
        assertEquals("(≈2.50元)", text(activity, R.id.txtNumToRMB));
        assertEquals("1000饲料=1元", text(activity, R.id.txtSiliaoToRMB));
        // Twelve rows exist, but the first page holds only 10.
        MainLooper.idleUntil(() -> adapter(activity).getData().size() == 10);
        assertEquals("兑换100饲料", row(activity, 0, R.id.txtSiliaoName));
        // A 100-feed exchange reads +0.10元, which is 100 / 1000 yuan.
        assertEquals("+0.10元", row(activity, 0, R.id.txtSiliaoPrice));
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, because the date is set when the exchange
        // runs.
        assertTrue(row(activity, 0, R.id.txtSiliaoDate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // A row with no name, date or price keeps none of the text its recycled view showed.
        adapter(activity).setList(Collections.singletonList(JsonUtils.fromJson("{\"name\":\"\"}", SiliaoMingxiEntity.class)));
        View blank = shown(activity, 0);
        for (int id : new int[] {R.id.txtSiliaoName, R.id.txtSiliaoDate, R.id.txtSiliaoPrice}) {
            assertEquals("", ((TextView) blank.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void loadMoreAddsNextPageUntilAnEmptyOne() throws Exception {
        user("j2", 0, 12);
        SiliaoMingxiActivity activity = open("j2");
        MainLooper.idleUntil(() -> adapter(activity).getData().size() == 10);
        // Showing position 10, just past the 10 loaded rows, triggers load more; the second page
        // brings the last 2 rows.
        shown(activity, 10);
        MainLooper.idleUntil(() -> adapter(activity).getData().size() == 12);
        assertEquals("兑换100饲料", row(activity, 11, R.id.txtSiliaoName));
        // Position 12 asks for a third page, which comes back empty. That turns load more off, and
        // the item count settles at 12 with no extra row.
        shown(activity, 12);
        MainLooper.idleUntil(() -> !adapter(activity).getLoadMoreModule().isEnableLoadMore());
        assertEquals(12, adapter(activity).getItemCount());

        // Resuming reloads from the first page: load more is on again and the data is back to 10
        // rows.
        controller.pause().resume();
        MainLooper.idleUntil(() -> adapter(activity).getLoadMoreModule().isEnableLoadMore());
        assertEquals(10, adapter(activity).getData().size());
    }

    @Test
    public void exchangeTakesTheBalanceAndAZeroBalanceIsRefused() throws Exception {
        user("j3", 500, 0);
        SiliaoMingxiActivity activity = open("j3");
        assertEquals("500", text(activity, R.id.txtNum));
        // The button exchanges the entire balance: after the refresh, the row reads 兑换500饲料 and
        // the balance reads 0.
        activity.findViewById(R.id.txtDuiHuan).performClick();
        toast("饲料兑换成功");

        // pause().resume() makes the screen ask again for the balance and the history.
        controller.pause().resume();
        MainLooper.idleUntil(() -> text(activity, R.id.txtNum).equals("0") && adapter(activity).getData().size() == 1);
        assertEquals("兑换500饲料", row(activity, 0, R.id.txtSiliaoName));
        // With 0 left the server refuses the exchange. The toasted message, as Retrofit's
        // HttpException words it, starts with HTTP 400.
        activity.findViewById(R.id.txtDuiHuan).performClick();
        MainLooper.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 400"));
    }

    @Test
    public void shuomingShowsTheRatioDetailUntilOk() throws Exception {
        user("j4", 100, 0);
        SiliaoMingxiActivity activity = open("j4");
        // The expected text is the ratio answer laid out: 100金豆 = 1饲料 and 1000 = 1元, a blank line,
        // then the earning multiples.
        activity.findViewById(R.id.shuoming).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1、金币汇率：\n100金豆 = 1饲料\n1000 = 1元\n\n2、收益倍数：\n普通用户：1倍\n会员用户：2倍",
                ((TextView) dialog.findViewById(R.id.txtDialogDetail)).getText().toString());
        // Pressing txtOK must close the dialog.
        dialog.findViewById(R.id.txtOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backArrowAndEdgeDragFinish() throws Exception {
        user("j5", 100, 0);
        SiliaoMingxiActivity activity = open("j5");
        // The toolbar's navigation arrow is an ImageButton child without an id, so it is found by
        // type.
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());

        // A new screen is opened because the first one is already finishing.
        activity = open("j5");
        View layout = activity.getSwipeBackLayout();
        // The drag runs from x=2 at the left edge to 60% of the width. The screen must not finish
        // during the move, only when the finger is released.
        float x = layout.getWidth() * 0.6f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 200, 0));
        assertFalse(activity.isFinishing());
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 200, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestsCarryTheStoredJwtAndAreLogged() throws Exception {
        user("j6", 700, 0);
        // The body still names j6 with jwt-j6, so the 401 shows the server goes by the jwt header,
        // which carries jwt-other.
        SPUtils.getInstance().setString("jwt", "jwt-other");
        try {
            ApiFactory.getInstance().getSiliao(JsonUtils.jsonToBody(bean("j6", "getFeed", 0))).blockingFirst();
            fail();
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        SPUtils.getInstance().setString("jwt", "jwt-j6");
        assertEquals(700, ApiFactory.getInstance().getSiliao(JsonUtils.jsonToBody(bean("j6", "getFeed", 0))).blockingFirst().getNum());
        // LoggingInterceptor writes the request body and the answer under the tag okhttp, and
        // ShadowLog collects them.
        String log = ShadowLog.getLogsForTag("okhttp").toString();
        assertTrue(log.contains("\"uid\":\"j6\""));
        assertTrue(log.contains("返回json:{\"num\":700}"));

        // A client whose DNS always fails shows that LoggingInterceptor turns a network failure
        // into an IOException with a fixed message, and also toasts that message.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor())
                .dns(host -> {
                    throw new UnknownHostException(host);
                }).build();
        try {
            // .invalid is a reserved top-level domain, and DNS is forced to fail in any case.
            client.newCall(new Request.Builder().url("http://game.invalid/api").build()).execute();
            fail();
        } catch (IOException e) {
            assertEquals("请检查你的网络连接状态，当前网络不可用", e.getMessage());
        }
        toast("请检查你的网络连接状态，当前网络不可用");
    }
}
