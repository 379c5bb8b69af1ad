/*
 * Shows a user's 饲料 balance, its yuan conversion rate and a paged list of conversion records, and
 * lets the user convert the balance. uid and jwt come from the launch intent, are saved through
 * SPUtils, and go into every request inside a CommonRequestBean sent as JSON. Each resume fetches
 * the balance, then fetches the conversion ratio from that request's onFinal, and separately
 * restarts the record list at page 1. The convert button sends the balance held in num, and the
 * ratio response builds the text shown in the explanation dialog.
 */
package com.jalbenex.zyz.api;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbenex.zyz.R;
import com.jalbenex.zyz.enitty.Data;
import com.jalbenex.zyz.enitty.SiliaoBiliEntity;
import com.jalbenex.zyz.enitty.SiliaoEntity;
import com.jalbenex.zyz.enitty.SiliaoMingxiEntity;
import com.jalbenex.zyz.net.ApiFactory;
import com.jalbenex.zyz.view.OkDialog;
import com.jalbenex.zyz.view.SiliaoListEntity;
import com.jalbenex.zyz.view.SiliaoMingxiAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.cocos2dx.javascript.utils.StatusBarUtil;

public class SiliaoMingxiActivity extends SwipeBackActivity {

    private RecyclerView recyclerView;
    private SiliaoMingxiAdapter adapter;
    /**
     * Accumulates records across pages, and the adapter is handed this same list after each page.
     */
    private List<SiliaoMingxiEntity> list = new ArrayList<>();
    private Context mContext;
    private SwipeBackLayout mSwipeBackLayout;
    private String uid, jwt, detail;
    /**
     * The 1-based page number for the next record request. Load-more increments it and resume
     * resets it.
     */
    private int page = 1;
    private TextView txtNumToRMB, txtNum, shuoming, txtDuiHuan, txtSiliaoToRMB;
    /**
     * The last balance returned by querySiliaoNum. It stays 0 until that request succeeds, and the
     * convert button sends it unchanged.
     */
    private int num;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_siliao_mingxi);
        // On API 28 and above, the window lays out under the status bar and into the display
        // cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置页面独占一个区域,刘海屏手机和挖孔屏全面屏手机沉浸式解决方案
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        StatusBarUtil.changeStatusIconColor(this, true);
        mContext = this;
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        uid = getIntent().getStringExtra("uid");
        jwt = getIntent().getStringExtra("jwt");
        // Values are saved only when present, so opening the screen without them keeps the stored
        // uid and jwt. The fields used in requests still come from the intent alone.
        if (ObjUtil.isNotEmpty(uid)) {
            SPUtils.getInstance().setString("uid", uid);
        }
        if (ObjUtil.isNotEmpty(jwt)) {
            SPUtils.getInstance().setString("jwt", jwt);
        }
        txtNum = findViewById(R.id.txtNum);
        txtNumToRMB = findViewById(R.id.txtNumToRMB);
        txtSiliaoToRMB = findViewById(R.id.txtSiliaoToRMB);
        txtDuiHuan = findViewById(R.id.txtDuiHuan);
        toolbar = findViewById(R.id.toolBar);
        shuoming = findViewById(R.id.shuoming);
        recyclerView = findViewById(R.id.recyclerView);
        toolbar.setNavigationIcon(R.mipmap.ic_back_black);
        toolbar.setNavigationOnClickListener(v -> finish());
        shuoming.setOnClickListener(v -> showShuoMingDialog());
        // The lambda reads num when tapped, so it sends the latest balance rather than the value
        // it had at creation.
        txtDuiHuan.setOnClickListener(v -> requestDuiHuan(num));
        adapter = new SiliaoMingxiAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        setLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance chain and the list request run independently, so their responses can arrive
        // in either order.
        querySiliaoNum();
        // The list starts again from page 1, so each row shows once after a later resume.
        page = 1;
        list.clear();
        requestList();
    }

    private void querySiliaoNum() {
        CommonRequestBean bean = new CommonRequestBean();
        bean.setC("user");
        bean.setM("getFeed");
        bean.setUid(uid);
        bean.setJwt(jwt);
        ApiFactory.getInstance().getSiliao(JsonUtils.jsonToBody(bean))
                .compose(RxSchedulers.io_main())
                .subscribe(new ComDataObserver<SiliaoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SiliaoEntity entity) {
                        if (ObjUtil.isNotEmpty(entity)) {
                            num = entity.getNum();
                            // Appending "" turns the int into text; setText with a bare int would
                            // be treated as a resource id.
                            txtNum.setText(entity.getNum() + "");
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Chaining the call here means the ratio request is sent only after the
                        // count request and carries the num that request just set.
                        querySiliaoBili();
                    }
                });

    }

    private void querySiliaoBili() {
        CommonRequestBean bean = new CommonRequestBean();
        bean.setC("user");
        bean.setM("getConvertRatio");
        bean.setNum(num);
        bean.setUid(uid);
        bean.setJwt(jwt);
        ApiFactory.getInstance().getSiliaoBili(JsonUtils.jsonToBody(bean))
                .compose(RxSchedulers.io_main())
                .subscribe(new ComDataObserver<SiliaoBiliEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SiliaoBiliEntity entity) {
                        if (ObjUtil.isNotEmpty(entity)) {
                            // For example, a price of 1.5 shows as "(≈1.5元)".
                            txtNumToRMB.setText("(≈" + entity.getPrice() + "元)");
                            txtSiliaoToRMB.setText(entity.getSiliao() + "饲料=1元");
                            String text[] = entity.getText();
                            String message = "";
                            // Joins the lines with newlines but adds none after the last one; for
                            // example, {"a","b"} becomes "a\nb".
                            for (int i = 0; i < text.length; i++) {
                                if (i < text.length - 1) {
                                    message += text[i] + "\n";
                                } else {
                                    message += text[i];
                                }
                            }
                            // detail stays null until this succeeds, so a dialog opened before
                            // then receives null text.
                            detail = "1、金币汇率：\n" + entity.getDou() + "金豆 = 1饲料\n" + entity.getSiliao() + " = 1" +
                                    "元" +
                                    "\n\n2、收益倍数：\n" +
                                    message;
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });
    }

    private void requestList() {
        CommonRequestBean bean = new CommonRequestBean();
        bean.setC("user");
        bean.setM("getConvertList");
        bean.setPage(page);
        bean.setUid(uid);
        bean.setJwt(jwt);
        ApiFactory.getInstance().getSiliaoList(JsonUtils.jsonToBody(bean))
                .compose(RxSchedulers.io_main())
                .subscribe(new ComDataObserver<SiliaoListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SiliaoListEntity entity) {
                        // The load-more spinner is closed on every successful page, whether empty
                        // or not.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // An empty page ends paging and turns off load-more until setList, on a
                        // later resume, turns it back on.
                        if (ObjUtil.isEmpty(entity.getData())) {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                            adapter.getLoadMoreModule().setEnableLoadMore(false);
                        } else {
                            // Appends the page and then hands over the full list again, so rows
                            // from earlier pages stay and the adapter redraws all of them.
                            list.addAll(entity.getData());
                            adapter.setList(list);
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });
    }

    /**
     * number is the whole balance from num. That balance is not refreshed after a successful
     * conversion, only on the next resume.
     */
    private void requestDuiHuan(int number) {
        CommonRequestBean bean = new CommonRequestBean();
        bean.setC("user");
        bean.setM("convert");
        bean.setUid(uid);
        bean.setJwt(jwt);
        bean.setNum(number);
        ApiFactory.getInstance().requestDuiHuanSiliao(JsonUtils.jsonToBody(bean))
                .compose(RxSchedulers.io_main())
                .subscribe(new ComDataObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Data data) {
                        Toast.makeText(SiliaoMingxiActivity.this, "饲料兑换成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });
    }

    private void showShuoMingDialog() {
        OkDialog dialog = new OkDialog(this, detail);
        dialog.show();
        dialog.setOnOkClickListener(v -> {
            dialog.dismiss();
        });
    }

    private void setLoadMore() {
        adapter.getLoadMoreModule();
        // With auto-load enabled, the adapter calls the listener when the list is scrolled near
        // its end.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page number is incremented before the request, so each listener call asks for
            // the following page.
            page ++;
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            requestList();
        });
    }
}
