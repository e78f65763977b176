/*
 * Drives a driver's screen for a trip in progress: an AMap map with live location, stop markers, a
 * list of accepted orders, new-order and reservation banners, and popups for starting, boarding,
 * ending orders and choosing a stop. Startup asks the presenter for orders, and the view callbacks
 * showDriverOrders, showPoint and showPointOrders react by drawing the UI and often issuing the
 * next request. EventBus messages and a shared countdown feed new-order data in between. The
 * current stop id is kept both in currentPointId and in MyApplication's point id, and the two are
 * updated together. The paused and canLocate flags decide when events are handled and when
 * location is sent and followed.
 */
package com.pelsaren.weizhoudao.ui.trip;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.pelsaren.weizhoudao.MyApplication;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.DriverOrderBean;
import com.pelsaren.weizhoudao.bean.NewOrderbean;
import com.pelsaren.weizhoudao.bean.PointBean;
import com.pelsaren.weizhoudao.bean.PointOrdersBean;
import com.pelsaren.weizhoudao.bean.RequestLocationBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.eventbus.EventBusEnabled;
import com.pelsaren.weizhoudao.eventbus.MessageEventBase;
import com.pelsaren.weizhoudao.ui.adapter.OrderCheckAdapter;
import com.pelsaren.weizhoudao.ui.adapter.OrderInfoAdapter;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.ui.mine.MyTripActivity;
import com.pelsaren.weizhoudao.utils.EventCodes;
import com.pelsaren.weizhoudao.utils.GsonUtils;
import com.pelsaren.weizhoudao.utils.LogUtils;
import com.pelsaren.weizhoudao.utils.PassengerUtils;
import com.pelsaren.weizhoudao.utils.StringUtils;
import com.pelsaren.weizhoudao.view.CountDownChronometer;
import com.pelsaren.weizhoudao.view.CountDownHelper;
import com.zhangke.websocket.WebSocketHandler;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 进行中的行程操作类
 */
@EventBusEnabled
public class InTripActivity extends BaseActivity implements AMapLocationListener, AMap
        .OnMapTouchListener, LocationSource, DriverTripView {
    /**
     * Every `(DriverTripPresenter) presenter` cast in this class depends on this method handing
     * the base class a DriverTripPresenter, through newPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public DriverTripPresenter newPresenter() {
        return new DriverTripPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_trip;
    }

    /**
     * Runs the one-time setup. map1.onCreate receives the saved state before initMap calls getMap,
     * because the MapView must be created first. The display metrics are kept so the start popup
     * can be sized later.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        takeOrders = new ArrayList<>();

        // getStringExtra returns null when the extra is missing. The value is only ever sent
        // inside the location message in onLocationChanged.
        driverId = getIntent().getStringExtra("driver_id");
        titleTxt.setText("进行中的行程");
        map1.onCreate(savedInstanceState);
        displayMetrics = activity.getResources().getDisplayMetrics();
        initMap();
    }

    /**
     * The branch decides whether the start popup appears. With a stored point id, its point orders
     * are loaded, and the driver orders are requested with check=true, which in showDriverOrders
     * draws markers only. With no stored id, check=false makes showDriverOrders also open the
     * start popup.
     */
    @Override
    protected void initView() {
        if (!StringUtils.isEmpty(MyApplication.getPointId())) {
            ((DriverTripPresenter) presenter).getPointOrders(MyApplication.getPointId());
            currentPointId = MyApplication.getPointId();
            ((DriverTripPresenter) presenter).getDriverOrders(true);
        } else {
            ((DriverTripPresenter) presenter).getDriverOrders(false);
        }

    }

    private String driverId;
    private AMap aMap;
    /**
     * Set in onPause and cleared in onResume. While it is true, onMessage ignores new, auto-taken
     * and reservation order events, but still handles the events that close or refresh the screen.
     */
    private boolean paused = false;
    @BindView(R.id.ck_count)
    TextView ckCount;
    @BindView(R.id.end_txt)
    TextView endTxt;
    @BindView(R.id.start_txt)
    TextView startTxt;
    @BindView(R.id.xl_count)
    TextView xlCount;
    @BindView(R.id.yu_view)
    LinearLayout yuView;
    @BindView(R.id.new_order_view)
    LinearLayout newOrderView;
    @BindView(R.id.order_count_txt)
    TextView orderCountTxt;
    @BindView(R.id.new_order_count_view)
    LinearLayout newOrderCountView;
    @BindView(R.id.order_view)
    LinearLayout orderView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.map1)
    MapView map1;
    @BindView(R.id.down_btn1)
    LinearLayout downBtn1;
    @BindView(R.id.top_rv)
    RecyclerView topRv;
    @BindView(R.id.down_view)
    LinearLayout downView;
    @BindView(R.id.yuyue_count_txt)
    TextView yuyueCountTxt;
    @BindView(R.id.yuyue_time_txt)
    CountDownChronometer yuyueTimeTxt;
    @BindView(R.id.yuyue_view)
    LinearLayout yuyueView;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.count_ck_btn)
    SuperTextView countCkBtn;
    @BindView(R.id.yuyue_ck_btn)
    SuperTextView yuyueCkBtn;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.voice_btn)
    LinearLayout voiceBtn;
    @BindView(R.id.yu_time_txt)
    TextView yuTimeTxt;
    @BindView(R.id.new_order_tip_view)
    LinearLayout newOrderTipView;
    @BindView(R.id.top_view)
    RelativeLayout topView;

    private DisplayMetrics displayMetrics;
    /**
     * Holds the latest non-empty take_order list from showDriverOrders. An empty result leaves the
     * old list in place, because that case finishes the screen instead.
     */
    private List<NewOrderbean> takeOrders;

    /**
     * The stop the driver is at. Every write here is paired with MyApplication.setPointId, except
     * in addOrderMarkers, which only reads it to flag the current marker.
     */
    private String currentPointId;

    /**
     * Each show method dismisses the previous popup of its kind and builds a new one. onDestroy
     * dismisses any of the four that is still showing.
     */
    private EasyPopup startPop;
    private EasyPopup pointPop;
    private EasyPopup checkPop;
    private EasyPopup endPop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Binds each accepted order to a row showing its phone tail digits after the fixed prefix, and
     * the passenger's head image through the base class's loadImage.
     */
    public class OrderListAdapter extends BaseQuickAdapter<NewOrderbean,
            BaseViewHolder> {

        public OrderListAdapter(int layoutResId, List<NewOrderbean>
                data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewOrderbean item) {
            helper.setText(R.id.wh_txt, "尾号" + item.tel_weihao);
            loadImage(item.uinfo.headimgurl, helper.getView(R.id.head_img));
        }
    }

    /**
     * Replaced with a new adapter on every showTopOrders call, so it always wraps the latest list.
     */
    OrderListAdapter orderAdapter;

    /**
     * 显示新的订单
     */
    public void showNewOrders(List<NewOrderbean> datas) {
        // Both branches fill the card only from the first order. With three orders, only datas[0]
        // is shown, and after 10 000 ms takeShow is requested for datas[0].orderid. An empty list
        // changes nothing when the card is visible, and only makes it visible when it is hidden.
        if (newOrderView.isShown()) {
            if (datas.size() > 0) {
                voiceText = datas.get(0).voice;
                startTxt.setText(datas.get(0).start_point_name);
                endTxt.setText(datas.get(0).end_point_name);
                ckCount.setText(PassengerUtils.getPassengerCount(datas.get(0)
                        .people_num, datas.get(0).child_num) + "人");
                xlCount.setText(datas.get(0).luggage_num + "件");

                // A positive is_yu shows the reservation row with yu_time. Zero or less hides it,
                // so no reservation text is left over from an earlier order.
                if (datas.get(0).is_yu > 0) {
                    yuView.setVisibility(View.VISIBLE);
                    yuTimeTxt.setText(datas.get(0).yu_time);
                } else {
                    yuView.setVisibility(View.GONE);
                }
                // Sets the shared helper to 10 000 ms with 1 000 ms ticks for this order. start()
                // then runs it, and the finish listener asks for the order's details.
                startCountDown(10000, 1000, datas.get(0).orderid);
                countDownHelper.start();
            }
        } else {
            newOrderView.setVisibility(View.VISIBLE);
            if (datas.size() > 0) {
                voiceText = datas.get(0).voice;
                startTxt.setText(datas.get(0).start_point_name);
                endTxt.setText(datas.get(0).end_point_name);
                ckCount.setText(PassengerUtils.getPassengerCount(datas.get(0).people_num, datas
                        .get(0).child_num) + "人");
                xlCount.setText(datas.get(0).luggage_num + "件");

                if (datas.get(0).is_yu > 0) {
                    yuView.setVisibility(View.VISIBLE);
                    yuTimeTxt.setText(datas.get(0).yu_time);
                } else {
                    yuView.setVisibility(View.GONE);
                }
                startCountDown(10000, 1000, datas.get(0).orderid);
                countDownHelper.start();
            }

        }
    }

    /**
     * Obtained through getInstance rather than created here. onDestroy stops it so the countdown
     * finish is not acted on after the screen closes.
     */
    CountDownHelper countDownHelper = CountDownHelper.getInstance();

    /**
     * The tick listener does nothing, so only the finish matters. The finish lambda captures
     * order_id, so the request goes out for the order passed at setup time.
     */
    private void startCountDown(long leftTime, long interval, String
            order_id) {
        countDownHelper.setMillisInFuture(leftTime).setCountDownInterval(interval).setOnTickListener(millisUntilFinished
                        -> {
                }
        ).setOnFinishListener(() -> {
            requestTakeShow(order_id);
        });
    }

    /**
     * @param order_id 请求订单详情
     */
    private void requestTakeShow(String order_id) {
        ((DriverTripPresenter) presenter).takeShow(order_id);
    }

    /**
     * 接单数量
     */
    public void showNewOrderCount(int count) {
        // isShown is false when the view or any of its ancestors is not visible. In that case the
        // view is made visible before the count is written, and both branches end with the same
        // text.
        if (newOrderCountView.isShown()) {
            orderCountTxt.setText("" + count);
        } else {
            newOrderCountView.setVisibility(View.VISIBLE);
            orderCountTxt.setText("" + count);
        }
    }

    /**
     * @param view       popup anchor view
     * @param takeOrders 我的接单
     */
    public void showOrderCheckPop(View view, List<NewOrderbean> takeOrders) {
        // A boarding popup is open at most once: an old one is dismissed and dropped before the
        // new one is built.
        if (checkPop != null) {
            checkPop.dismiss();
            checkPop = null;
        }

        // Full width and content height. Touches outside do not close it and the background is not
        // dimmed, so it stays until code dismisses it.
        checkPop = EasyPopup.create().setContentView(activity,
                R.layout.pop_order_check, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();

        RecyclerView rv = checkPop.findViewById(R.id.rv);

        BaseQuickAdapter adapter = new OrderCheckAdapter(R.layout
                .pop_order_check_sub, takeOrders);

        LinearLayoutManager layoutManager = new LinearLayoutManager
                (this);
        // The orders scroll sideways, one card after another.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        // The adapter reports child clicks only for ids registered here. These two buttons are the
        // only ones routed to onOrderCheckClick.
        adapter.addChildClickViewIds(R.id.confirm_cc_btn, R.id.tel_btn);
        rv.setAdapter(adapter);

        adapter.setOnItemChildClickListener((quickAdapter, view1, position) -> {
            onOrderCheckClick(takeOrders, quickAdapter,
                    view1, position);
        });
        // Aligned with the anchor's bottom and centred horizontally, with a y offset of -30 so it
        // sits slightly above that edge.
        checkPop.showAtAnchorView(view, YGravity.ALIGN_BOTTOM, XGravity.CENTER, 0, -30);
    }

    /**
     * position indexes the same list that was given to the adapter. Confirm asks the presenter to
     * mark that order as boarded. The phone button opens the dialer with that order's tel.
     */
    private void onOrderCheckClick(List
                                           takeOrders, BaseQuickAdapter quickAdapter, View view, int
                                           position) {
        switch (view.getId()) {
            case R.id.confirm_cc_btn:
                //确认乘车

                ((DriverTripPresenter) presenter).getOn(((NewOrderbean) takeOrders.get
                        (position)).orderid);
                break;
            case R.id.tel_btn:
                //拨打乘客电话
                dialPhone(((NewOrderbean) takeOrders.get
                        (position)).tel);
                break;
        }
    }

    /**
     * 开始已接订单
     */
    public void showOrderStartPop(View view) {
        // Only one start popup exists at a time. Its width is 90 % of the screen, so a
        // 1080-pixel-wide screen gives (int)(1080 × 0.9) = 972 pixels.
        if (startPop != null) {
            startPop.dismiss();
            startPop = null;
        }

        startPop = EasyPopup.create().setContentView(activity,
                R.layout.pop_order_start, (int) (displayMetrics.widthPixels *
                        0.9), LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();

        SuperTextView confirmBtn = startPop.findViewById(R.id.confirm_cc_btn);

        TextView txt2 = startPop.findViewById(R.id.txt2);

        TextView txt3 = startPop.findViewById(R.id.txt3);

        // The confirm button is the only control wired here. It leads to a stop lookup from the
        // current position.
        confirmBtn.setOnClickListener(view1 -> {
            onStartOrderConfirm(view1);
        });
        startPop.showAtAnchorView(view, YGravity.ALIGN_BOTTOM, XGravity.CENTER, 0, -30);
    }

    /**
     * The driver's last known coordinates are sent as strings, latitude first, to look up the stop
     * for these orders. Before the first fix there are none to send.
     */
    private void onStartOrderConfirm(View view) {
        if (currentLatLng == null) {
            showToast("正在定位，请稍后");
            return;
        }
        ((DriverTripPresenter) presenter).getPoint("" + currentLatLng.latitude, "" + currentLatLng
                .longitude);
    }

    /**
     * 选择站点
     */
    public void showChoosePointPop(View view, List<PointBean
                .listEntity> pointList) {

        // Shown over the whole window, matching the parent in both directions. It is closed either
        // by the cancel button or by picking an entry.
        if (pointPop != null) {
            pointPop.dismiss();
            pointPop = null;
        }

        pointPop = EasyPopup.create().setContentView(activity,
                R.layout.pop_choose_point, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();

        LinearLayout cancelBtn = pointPop.findViewById(R.id
                .cancel_btn);

        RecyclerView rv = pointPop.findViewById(R.id.rv);

        PointListAdapter cardListAdapter = new PointListAdapter(R.layout
                .item_choose_point, pointList);

        // Item clicks go to onPointSelected with both the list and this adapter, so the handler
        // can redraw the checked state.
        cardListAdapter.setOnItemClickListener((quickAdapter, view1, position) -> {
            onPointSelected(pointList, cardListAdapter, quickAdapter,
                    view1, position);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager
                (activity);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(cardListAdapter);

        cancelBtn.setOnClickListener((view1 -> {
            dismissPointPop(view1);
        }));
        pointPop.showAtAnchorView(view, YGravity.CENTER, XGravity.CENTER, 0, 0);
    }

    /**
     * 选择站点
     */
    private void onPointSelected(List pointList, PointListAdapter
            cardListAdapter, BaseQuickAdapter quickAdapter, View view1, int
                                         position) {
        // Clearing every is_check first leaves exactly one entry checked. Tapping index 2 of four
        // entries leaves entries 0, 1 and 3 unchecked. The unchecked casts rely on the list being
        // the PointBean.listEntity list passed by showChoosePointPop.
        for (PointBean.listEntity listEntity : (List<PointBean
                .listEntity>) pointList) {
            listEntity.is_check = false;
        }

        ((PointBean.listEntity) pointList.get(position)).is_check = true;
        cardListAdapter.setList(pointList);
        cardListAdapter.notifyDataSetChanged();
        // The chosen id is stored in both places before its orders are requested, so the later
        // callbacks and the next launch see the same stop.
        currentPointId = ((PointBean.listEntity) pointList.get(position))
                .id;
        MyApplication.setPointId(currentPointId);
        ((DriverTripPresenter) presenter).getPointOrders(((PointBean.listEntity) pointList.get
                (position)).id);

        pointPop.dismiss();
    }

    /**
     * pointPop is non-null here, because this listener is only attached after the popup has been
     * built.
     */
    private void dismissPointPop(View view) {
        pointPop.dismiss();
    }

    /**
     * 结束进行中的订单
     */
    public void showOrderEndPop(View view, List<NewOrderbean> endOrders) {
        // One end popup at a time. Its cards scroll sideways, and each card's two bottom buttons
        // are the only clicks routed to onOrderEndClick.
        if (endPop != null) {
            endPop.dismiss();
            endPop = null;
        }

        endPop = EasyPopup.create().setContentView(activity,
                R.layout.pop_order_end, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false)
                .apply();

        RecyclerView vpRv = endPop.findViewById(R.id.rv);

        BaseQuickAdapter callListAdapter = new OrderInfoAdapter(R
                .layout.pop_order_end_sub, endOrders);

        LinearLayoutManager oderLinearLayoutManager = new LinearLayoutManager
                (this);
        oderLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vpRv.setLayoutManager(oderLinearLayoutManager);
        callListAdapter.addChildClickViewIds(R.id.bottom_btn1,
                R.id.bottom_btn2);
        vpRv.setAdapter(callListAdapter);

        callListAdapter.setOnItemChildClickListener((quickAdapter, view1, position) -> {
            onOrderEndClick(endOrders, quickAdapter,
                    view1, position);
        });
        endPop.showAtAnchorView(view, YGravity.ALIGN_BOTTOM, XGravity.CENTER, 0, -30);
    }

    /**
     * Both buttons open FinishTripActivity with the order. bottom_btn1 passes pay_type 1 and
     * bottom_btn2 passes pay_type 2. The Serializable cast throws ClassCastException at runtime
     * unless the element implements Serializable.
     */
    private void onOrderEndClick(List endOrders, BaseQuickAdapter adapter,
                                 View view, int position) {
        switch (view.getId()) {
            case R.id.bottom_btn1:
                LogUtils.log(endOrders.get(position).toString());

                startActivity(new Intent(activity, FinishTripActivity.class)
                        .putExtra("order", (Serializable) endOrders.get
                                (position)).putExtra("pay_type", 1));
                break;
            case R.id.bottom_btn2:
                startActivity(new Intent(activity, FinishTripActivity.class)
                        .putExtra("order", (Serializable) endOrders.get
                                (position)).putExtra("pay_type", 2));
                break;
        }
    }

    /**
     * @param datas 上下车logo
     */
    public void showTopOrders(List<NewOrderbean> datas) {
        // Builds a new horizontal adapter on each call instead of updating the old one, then makes
        // the lower panel visible so the list can be seen.
        orderAdapter = new OrderListAdapter(R.layout
                .item_order_ck_list, datas);

        LinearLayoutManager orderLinearLayoutManager = new LinearLayoutManager
                (this);
        orderLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRv.setLayoutManager(orderLinearLayoutManager);
        orderAdapter.addChildClickViewIds(R.id.bottom_btn1,
                R.id.bottom_btn2);
        topRv.setAdapter(orderAdapter);
        downView.setVisibility(View.VISIBLE);
    }

    private CountDownChronometer chronometer;

    /**
     * 显示预约订单
     */
    public void showYuyueOrders(List<NewOrderbean> datas) {
        // Only the first call that finds the view hidden starts a countdown. A first call with 2
        // orders shows "2" and counts down datas[0].djs. A later call with 3 orders while it is
        // visible only changes the text to "3" and leaves the running countdown alone.
        if (yuyueView.isShown()) {
            yuyueCountTxt.setText("" + datas.size());
        } else {
            yuyueView.setVisibility(View.VISIBLE);
            yuyueCountTxt.setText("" + datas.size());
            if (datas.size() > 0) {
                yuyueTimeTxt.setCountDownTime(datas.get(0).djs);
                // When the countdown completes, the reservation view is hidden. It only reappears
                // the next time showYuyueOrders finds it hidden.
                yuyueTimeTxt.setOnTimeCompleteListener(() -> {
                    onYuyueComplete();

                });
                yuyueTimeTxt.startCountDown();
            }
        }
    }

    /**
     * Hides the reservation banner once its countdown reaches zero.
     */
    private void onYuyueComplete() {
        if (chronometer != null) {
            chronometer.stop();
        }
        yuyueView.setVisibility(View.GONE);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call-phone permission is
     * needed. The driver still presses call.
     */
    public void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * The null check on aMap makes the setup run once, even if initMap is called again.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = map1.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
            locationStyle = new MyLocationStyle();
// 自定义系统定位小蓝点
            aMap.setMyLocationStyle(locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE));
            // A custom icon replaces the default location dot. The stroke and fill that follow use
            // alpha 0, so the accuracy circle is invisible.
            locationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.location_marker_img));
// 设置圆形的边框颜色
            locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
// 设置圆形的填充颜色
            locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            // 设置定位蓝点的Anchor
            locationStyle.anchor(0.5f, 0.576f);
            // This type replaces the rotating type set a few statements above and is applied again
            // on the next call. With it, the map does not recentre on each update, and camera
            // moves happen only in onLocationChanged.
            locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
            aMap.setMyLocationStyle(locationStyle);
// 设置定位监听---处理定位监听
            aMap.setLocationSource(this);
            // With this class set as the location source, enabling my-location makes the map call
            // activate, which starts the location client.
            aMap.setMyLocationEnabled(true);
            aMap.setOnMapTouchListener(this);
        }

    }

    /**
     * Null until the first successful location update arrives. onStartOrderConfirm refuses to look
     * up a stop until it is set.
     */
    LatLng currentLatLng;

    /**
     * Accepts null and popups that are already closed, so onDestroy can pass all four popup fields
     * without checks.
     */
    public void dismissPopup(EasyPopup popupInfo) {
        if (popupInfo != null && popupInfo.isShowing()) {
            popupInfo.dismiss();
        }
    }

    public void dismissPop(View view) {
        if (view.isShown()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, so views can be touched directly. NEW_ORDERS shows only a count and
     * hides the detail card, while AUTO_TAKE_ORDERS does the reverse, so at most one of the two is
     * visible. The msg.data casts assume these events carry a List<NewOrderbean>.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase msg) {
        if (msg.code == EventCodes.NEW_ORDERS) {
            //新订单
            if (!paused) {
                List<NewOrderbean> datas = (List<NewOrderbean>) msg.data;
                if (newOrderView.isShown()) {
                    newOrderView.setVisibility(View.GONE);
                }
                showNewOrderCount(datas.size());
            }
        } else if (msg.code == EventCodes.AUTO_TAKE_ORDERS) {
            if (!paused) {
                List<NewOrderbean> datas = (List<NewOrderbean>) msg.data;
                if (newOrderCountView.isShown()) {
                    newOrderCountView.setVisibility(View.GONE);
                }
                showNewOrders(datas);

            }
        } else if (msg.code == EventCodes.RESERVATION_ORDERS) {
            //预约订单
            if (!paused) {
                List<NewOrderbean> datas = (List<NewOrderbean>) msg.data;
                showYuyueOrders(datas);
            }
        } else if (msg.code == EventCodes.NO_TAKEN_ORDERS) {
            //退出行程
            MyApplication.setPointId(currentPointId);
            finish();
        } else if (msg.code == EventCodes.HAS_TAKEN_ORDERS) {
            //查询站点
            if (StringUtils.isEmpty(currentPointId)) {
                ((DriverTripPresenter) presenter).getDriverOrders(false);
            } else {
                ((DriverTripPresenter) presenter).getPointOrders(currentPointId);
            }

        } else if (msg.code == EventCodes.DEPART_SUCCESS) {
            ((DriverTripPresenter) presenter).getDriverOrders(true);
        }
    }

    /**
     * aMap.clear removes all existing markers before redrawing, so markers from earlier calls do
     * not pile up. A point is flagged current only when its id equals currentPointId. With
     * currentPointId "7", only the point with id "7" gets the highlighted style.
     */
    private void addOrderMarkers(AMap aMap, List<DriverOrderBean
            .all_pointEntity> datas) {
        aMap.clear();
        for (int idx = 0; idx < datas.size(); idx++) {
            if (datas.get(idx).id.equals(currentPointId)) {
                datas.get(idx).is_current = true;
            } else {
                datas.get(idx).is_current = false;
            }
            LatLng latLng = new LatLng(datas.get(idx).latitude, datas.get(idx).longitude);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);

            View view = createMarkerView(datas.get(idx));
            LogUtils.log(datas.get(idx));
            markerOption.icon(BitmapDescriptorFactory.fromView(view));
            aMap.addMarker(markerOption);
        }
    }

    /**
     * Each marker is a newly inflated view with no parent, turned into a bitmap by fromView. The
     * current stop gets the alternate backgrounds, a #1C9D81 line and a prefix before its name,
     * and the others get #18A5F9.
     */
    public View createMarkerView(DriverOrderBean
                                         .all_pointEntity
                                         info) {
        View view = getLayoutInflater().inflate(R.layout
                .map_custom_marker_img, null);

        TextView adressTxt = view.findViewById(R.id.adress_txt);

        View lineView = view.findViewById(R.id.line_view);

        TextView view1 = view.findViewById(R.id.view1);

        if (info.is_current) {
            adressTxt.setBackgroundResource(R.drawable.map_marker_start_bg1);
            lineView.setBackgroundColor(Color.parseColor("#1C9D81"));
            view1.setBackgroundResource(R.drawable.blue_yuan_bg1);
            adressTxt.setText("当前到站：" + info.name);
        } else {
            adressTxt.setBackgroundResource(R.drawable.map_marker_start_bg);
            lineView.setBackgroundColor(Color.parseColor("#18A5F9"));
            view1.setBackgroundResource(R.drawable.blue_yuan_bg);
            adressTxt.setText(info.name);
        }
        return view;
    }

    /**
     * Back finishes the activity directly and consumes the event. Only other keys reach the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The MapView must receive onDestroy to release its resources. A location client still
        // present, for example when onPause did not run, is destroyed here as well.
        super.onDestroy();
        map1.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        // The shared countdown would otherwise still ask for the new order for this screen.
        countDownHelper.stop();
        // REFRESH is posted on every destroy, including a back press and a finish after the
        // last order.
        EventBus.getDefault().post(new
                MessageEventBase<String>
                (EventCodes.REFRESH, ""));
        // The popups are dismissed last, each only if it exists and is showing.
        dismissPopup(startPop);
        dismissPopup(checkPop);
        dismissPopup(endPop);
        dismissPopup(pointPop);
    }

    /**
     * The MapView must get onResume to resume drawing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        map1.onResume();
        // Location updates start again: the map calls activate, which builds a fresh client.
        aMap.setMyLocationEnabled(true);
        // Order events are handled again from here.
        paused = false;
    }

    @Override
    protected void onPause() {
        // paused is set before deactivate, so events arriving from now on are ignored. deactivate
        // stops and destroys the client so no updates arrive while the screen is in the
        // background.
        super.onPause();
        map1.onPause();
        paused = true;
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own state into the same bundle that initData later hands to
        // map1.onCreate.
        map1.onSaveInstanceState(outState);
    }

    /**
     * Updates are only handled while the map has an active listener. An error code of 0 is a
     * success: the position goes to the map's dot and to currentLatLng. Only when canLocate is
     * true is it also sent over the WebSocket, with longitude before latitude unlike getPoint, and
     * the camera is moved to it at zoom 15. Other codes are only logged with their code and
     * message.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (null != locationListener && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // 显示系统小蓝点
                locationListener.onLocationChanged(amapLocation);
                currentLatLng = new LatLng(amapLocation
                        .getLatitude(), amapLocation.getLongitude());
                if (canLocate) {
                    WebSocketHandler.getDefault().send(GsonUtils.toJson(new
                            RequestLocationBean("location",
                            "driver", driverId, "" + currentLatLng
                            .longitude, "" + currentLatLng.latitude)));
                    aMap.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(currentLatLng, 15));
                }
            } else {
                String errText = "定位失败," + amapLocation
                        .getErrorCode() + ": " + amapLocation
                        .getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    private LocationSource.OnLocationChangedListener
            locationListener = null;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    MyLocationStyle locationStyle;

    /**
     * Called by the map when my-location is enabled. The listener is always stored, but a client
     * is built only when none exists. It uses high accuracy with a 3000 ms interval, so updates
     * arrive about every 3 seconds.
     */
    @Override
    public void activate(OnLocationChangedListener
                                 onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption
                    .AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(3000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Clearing the listener makes onLocationChanged ignore late updates. Nulling the client lets
     * the next activate build a fresh one, which onResume relies on.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * The first touch while following turns it off for 5 seconds on a new thread. Further touches
     * in that window are ignored because canLocate is already false. If a touch comes at t = 0,
     * updates between 0 and 5 s still move the dot but neither send the position nor move the
     * camera.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (canLocate) {
            canLocate = false;
            new Thread(() -> {
                resumeLocationAfterDelay();
            }).start();
        }
    }

    private boolean canLocate = true;

    /**
     * Runs off the main thread. An interrupted sleep is only printed, and canLocate is still
     * restored. When the client exists, startLocation is called again. When it was torn down by
     * onPause, the restart is left to activate.
     */
    private void resumeLocationAfterDelay() {
        try {
            Thread.sleep(1000 * 5);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        canLocate = true;
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * Presenter messages are shown as a toast.
     */
    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * After an order is taken, driver orders are reloaded with check=false, so a non-empty result
     * opens the start popup again.
     */
    @Override
    public void showTakeOrder(TakeOrderBean takeOrderBean) {
        ((DriverTripPresenter) presenter).getDriverOrders(false);
    }

    @Override
    public void showTakeError(String msg) {
        showToast(msg);
    }

    /**
     * After the boarding result, the toast is shown and the current stop's orders are reloaded.
     * This can switch to the end popup or clear the stop.
     */
    @Override
    public void showOnResult(String msg, TakeOrderBean takeOrderBean) {
        showToast(msg);
        ((DriverTripPresenter) presenter).getPointOrders(currentPointId);
    }

    /**
     * An empty take_order clears the stored point and calls finish, but the rest of the method
     * still runs on the closing screen. For no_take 0, auto_take 1 and yu_order 0, it shows the
     * top list and markers, the detail card for auto_take[0] with its 10 s countdown and a SPEAK
     * event, and hides the reservation banner.
     */
    @Override
    public void showDriverOrders(DriverOrderBean result, boolean check) {
        if (result.take_order.size() > 0) {
            takeOrders = result.take_order;
            showTopOrders(takeOrders);
            // With check=true only the markers are redrawn. With check=false the start popup also
            // opens, anchored on the root view.
            if (check) {
                addOrderMarkers(aMap, result.all_point);
            } else {
                showOrderStartPop(rootView);
                addOrderMarkers(aMap, result.all_point);
            }
        } else {
            MyApplication.setPointId("");
            finish();
        }
        // no_take takes priority: when both lists have items, only the waiting count is shown and
        // the auto-taken detail card stays hidden. When both are empty, both banners are hidden.
        if (result.no_take.size() > 0) {
            LogUtils.log("no_take.size()---" + result.no_take.size());
            if (newOrderView.isShown()) {
                newOrderView.setVisibility(View.GONE);
            }
            showNewOrderCount(result.no_take.size());
        } else if (result.auto_take.size() > 0) {
            LogUtils.log("auto_take.size()---" + result.auto_take.size());

            if (newOrderCountView.isShown()) {
                newOrderCountView.setVisibility(View.GONE);
            }
            showNewOrders(result.auto_take);
            // The voice of the first auto-taken order is posted so it can be played. It matches
            // voiceText, which showNewOrders took from the same first item.
            EventBus.getDefault().post(new

                    MessageEventBase<String>(EventCodes.SPEAK, result.auto_take.get(0)
                    .voice));
        } else {
            dismissPop(newOrderView);
            dismissPop(newOrderCountView);
        }

        // The reservation banner follows yu_order. It is shown, or its count updated, when the
        // list has items, and hidden when it is empty.
        if (result.yu_order.size() > 0) {
            LogUtils.log("yu_order.size()---" + result.yu_order.size());
            showYuyueOrders(result.yu_order);
        } else {
            dismissPop(yuyueView);
        }
    }

    /**
     * Returns early when StringUtils.isEmpty reports the result empty. A single stop is chosen
     * automatically, stored in both places, and its orders are loaded. An empty list leaves
     * everything as it was.
     */
    @Override
    public void showPoint(PointBean result) {
        if (StringUtils.isEmpty(result)) {
            return;
        }
        if (result.list.size() > 0) {
            if (result.list.size() == 1) {
                currentPointId = result.list.get(0).id;
                MyApplication.setPointId(currentPointId);
                ((DriverTripPresenter) presenter).getPointOrders(result.list.get(0).id);
            } else {
                // The chooser is shown full screen. Picking an entry saves the point and
                // loads its orders.
                showChoosePointPop(rootView, result
                        .list);
            }
        }

    }

    /**
     * When the stop has no one to drop off or pick up, both popups are closed, the stop is cleared
     * in both places, and driver orders are reloaded with check=false, which brings back the start
     * popup. Otherwise drop-offs win: the end popup is shown when get_off has items, the boarding
     * popup only when it is empty. Driver orders are then refreshed with check=true.
     */
    @Override
    public void showPointOrders(PointOrdersBean result) {
        if (result.get_off.size() == 0 && result.get_on.size() == 0) {
            // dismiss does not null the field. The show methods below dismiss again and rebuild
            // before use.
            if (!StringUtils.isEmpty(endPop)) {
                endPop.dismiss();
            }
            if (!StringUtils.isEmpty(checkPop)) {
                checkPop.dismiss();
            }
            MyApplication.setPointId("");
            currentPointId = "";
            ((DriverTripPresenter) presenter).getDriverOrders(false);
        } else {
            if (!StringUtils.isEmpty(endPop)) {
                endPop.dismiss();
            }
            if (!StringUtils.isEmpty(checkPop)) {
                checkPop.dismiss();
            }
            if (result.get_off.size() > 0) {
                showOrderEndPop(rootView, result
                        .get_off);
            } else if (result.get_on.size() > 0) {
                showOrderCheckPop(rootView, result
                        .get_on);
            }
            ((DriverTripPresenter) presenter).getDriverOrders(true);
        }
    }

    /**
     * count_ck_btn closes the screen, so onDestroy posts REFRESH. down_btn1 toggles the lower
     * panel. yuyue_ck_btn opens MyTripActivity with type 1.
     */
    @OnClick({R.id.count_ck_btn, R.id.down_btn1, R.id.voice_btn, R.id
            .yuyue_ck_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.count_ck_btn:
                finish();
                break;
            case R.id.down_btn1:
                if (downView.isShown()) {
                    downView.setVisibility(View.GONE);
                } else {
                    downView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.voice_btn:
                // Replays the voice of the order last shown in detail. voiceText is "" until
                // showNewOrders has run.
                EventBus.getDefault().post(new
                        MessageEventBase<String>(EventCodes.SPEAK_NOW, voiceText));
                break;
            case R.id.yuyue_ck_btn:
                startActivity(new Intent(activity,
                        MyTripActivity.class).putExtra("type", 1));
                break;
        }
    }

    /**
     * Written only by showNewOrders, from the first order of the list it shows.
     */
    private String voiceText = "";

    TextView pendingTxt = null;

    /**
     * Each row shows the point's name and a checkbox mirroring is_check. Both branches set the
     * background, highlighted when checked and white otherwise, so a recycled row never keeps an
     * old highlight.
     */
    public class PointListAdapter extends BaseQuickAdapter<PointBean
            .listEntity,
            BaseViewHolder> {

        public PointListAdapter(int layoutResId,
                List<PointBean
                        .listEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,
                               PointBean.listEntity
                                       item) {
            helper.setText(R.id.car_no_txt, item.name);

            CheckBox cb = helper.getView(R.id.cb);
            cb.setChecked(item.is_check);
            if (item.is_check) {
                helper.setBackgroundColor(R.id.content_view, ContextCompat.getColor(getContext(), R.color.bg_car_list));
            } else {
                helper.setBackgroundColor(R.id.content_view, ContextCompat.getColor(getContext(), R.color.white));
            }
        }
    }


}
