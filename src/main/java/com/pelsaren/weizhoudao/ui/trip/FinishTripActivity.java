/*
 * Shows a finished trip on an AMap map with start and end markers and lets the driver settle it.
 * initData reads the serialized order and builds the two marker points. initView reads pay_type
 * and, after a one-second background wait, either opens the charge dialog (1) or asks
 * OrderFinishPresenter to finish the order (2). Settle and finish results arrive through
 * TripOrderView; they show the order popup in its waiting-for-payment state and record how many
 * taken orders remain. A matching ORDER_PAY EventBus event switches the popup to paid and closes
 * the screen 1.5 seconds later, and onDestroy then posts whether taken orders remain.
 */
package com.pelsaren.weizhoudao.ui.trip;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.coorchice.library.SuperTextView;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.CameraInfoBean;
import com.pelsaren.weizhoudao.bean.NewOrderbean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.eventbus.EventBusEnabled;
import com.pelsaren.weizhoudao.eventbus.MessageEventBase;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.EventCodes;
import com.pelsaren.weizhoudao.utils.LogUtils;
import com.pelsaren.weizhoudao.utils.PassengerUtils;
import com.pelsaren.weizhoudao.utils.StringUtils;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完成行程
 */
@EventBusEnabled
public class FinishTripActivity extends BaseActivity implements TripOrderView {

    /**
     * Charge dialog built in showPayDialog; kept so submitPayment and onDestroy can dismiss it.
     */
    private Dialog payDialog;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Views inside the order popup's layout, looked up once when finishPopup is first created and
     * reused when its state changes.
     */
    TextView statusTxt;
    TextView lineTxt;
    TextView telTxt;
    TextView ckCountTxt;
    TextView xlCountTxt;
    LinearLayout statusView;
    LinearLayout telBtn;
    TextView amountTxt;
    TextView remarkTxt;
    SuperTextView bottomBtn;
    TextView tipsTxt;

    private NewOrderbean order;
    private AMap aMap;

    @Override
    public BasePresenter createPresenter() {
        return newTripPresenter();
    }

    public OrderFinishPresenter newTripPresenter() {
        return new OrderFinishPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires an order extra that carries both start and end point info, which the marker
        // list below reads.
        order = (NewOrderbean) getIntent().getSerializableExtra("order");
        LogUtils.log(order);
        // Cached for the popup width in showOrderPopup.
        displayMetrics = activity.getResources().getDisplayMetrics();
        // MapView must receive onCreate before initMap calls getMap; the other lifecycle calls are
        // forwarded further down.
        map.onCreate(savedInstanceState);
        titleTxt.setText("");

        // Start point first, end point second: addMarkers styles index 0 as the start, and initMap
        // centres the camera on it.
        markerPoints = new ArrayList<>();
        markerPoints.add(new CameraInfoBean(order.start_point_info.latitude, order.start_point_info.longitude, order.start_point_info.name));
        markerPoints.add(new CameraInfoBean(order.end_point_info.latitude, order.end_point_info.longitude, order.end_point_info.name));
        initMap();
    }

    private int payType = 0;

    @Override
    protected void initView() {
        // With the default 0 nothing further happens; 1 opens the charge dialog and 2 finishes the
        // order directly.
        payType = getIntent().getIntExtra("pay_type", 0);
        // Runs the one-second wait off the main thread, then posts handlePayType back to it.
        new Thread(() -> {
            waitAndHandlePayType();
        }).start();
    }

    private void waitAndHandlePayType() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> {
            handlePayType();
        });
    }

    private void handlePayType() {
        if (payType == 1) {
            showPayDialog(rootView, order);
        } else if (payType == 2) {
            ((OrderFinishPresenter) presenter).finishOrder(order.orderid);
        }
    }

    private void initMap() {
        // Runs only once; later calls keep the existing map and markers.
        if (aMap == null) {
            aMap = map.getMap();
            LogUtils.log(aMap);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            addMarkers(aMap, markerPoints);
            // Centres the camera on the start point at zoom level 12.
            LatLng latLng = new LatLng(markerPoints.get(0).Latitude, markerPoints.get(0).Longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
        }
    }

    private List<CameraInfoBean> markerPoints;

    private void addMarkers(AMap aMap, List<CameraInfoBean> points) {
        // Removes any earlier markers before adding one marker per point.
        aMap.clear();
        for (int i = 0; i < points.size(); i++) {
            LatLng latLng = new LatLng(points.get(i).Latitude, points.get(i).Longitude);
            MarkerOptions option = new MarkerOptions();
            option.position(latLng);
            // Index 0 gets the start style (tag 1), and every later point gets the end style (tag
            // 0).
            if (i == 0) {
                option.icon(BitmapDescriptorFactory.fromView(createMarkerView(points.get(i), 1)));
                aMap.addMarker(option);
            } else {
                option.icon(BitmapDescriptorFactory.fromView(createMarkerView(points.get(i), 0)));
                aMap.addMarker(option);
            }
        }
    }

    public View createMarkerView(CameraInfoBean camera, int tag) {
        // Inflates a fresh marker layout on each call with no parent;
        // BitmapDescriptorFactory.fromView turns it into the marker image.
        View overView = getLayoutInflater().inflate(R.layout.map_custom_marker_img, null);
        TextView adress = overView.findViewById(R.id.adress_txt);
        View lineView = overView.findViewById(R.id.line_view);
        TextView view = overView.findViewById(R.id.view1);
        // Any positive tag picks the start backgrounds and line colour; zero or less picks the end
        // ones.
        if (tag > 0) {
            //起点
            adress.setBackgroundResource(R.drawable.map_marker_start_bg);
            lineView.setBackgroundColor(Color.parseColor("#18A5F9"));
            view.setBackgroundResource(R.drawable.blue_yuan_bg);
        } else {
            adress.setBackgroundResource(R.drawable.map_marker_end_bg);
            lineView.setBackgroundColor(Color.parseColor("#FA6400"));
            view.setBackgroundResource(R.drawable.yellow_yuan_bg);
        }
        adress.setText(camera.addressStr);
        return overView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void showPayDialog(View view, NewOrderbean order) {
        // Creates a new dialog on each call and replaces the payDialog reference.
        payDialog = new Dialog(activity, R.style.Mydialog1);
        payDialog.setContentView(R.layout.pop_order_send_pay);
        SuperTextView send_btn = payDialog.findViewById(R.id.send_btn);
        TextView tel_txt = payDialog.findViewById(R.id.tel_txt);
        TextView line_txt = payDialog.findViewById(R.id.line_txt);
        EditText amount_edit = payDialog.findViewById(R.id.amount_edit);
        EditText remark_edit = payDialog.findViewById(R.id.reamrk_edit);

        TextView ck_count = payDialog.findViewById(R.id.ck_count);
        TextView xl_count = payDialog.findViewById(R.id.xl_count);
        tel_txt.setText("手机尾号 " + order.tel_weihao);
        line_txt.setText(order.start_point_name + "--" + order.end_point_name);
        // Passenger text is set only when there is at least one adult. With children, the total
        // comes from PassengerUtils.getPassengerCount, followed by the adult and child counts;
        // without children, the adult count is used for both.
        if (order.people_num > 0) {
            if (order.child_num > 0) {
                ck_count.setText(PassengerUtils.getPassengerCount(order.people_num, order.child_num) + "人（" + order.people_num + "成人+" + order.child_num + "儿童）");
            } else {
                ck_count.setText(order.people_num + "人（" + order.people_num + "成人）");
            }
        }
        xl_count.setText(order.luggage_num);
        send_btn.setOnClickListener(v -> {
            submitPayment(amount_edit, order, remark_edit, v);
        });
        // Taps outside the dialog do not close it, so a half-typed amount is not lost by accident.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.show();

        Window payWindow = payDialog.getWindow();
        WindowManager.LayoutParams lp = payWindow.getAttributes();
        // Width is 95% of the screen width; for example, 1080 px gives 1026 px.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95); //宽度
        payWindow.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the focused amount field bring up the soft keyboard.
        payDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        amount_edit.setFocusableInTouchMode(true);
        amount_edit.requestFocus();
        // Leaves full-screen mode 200 ms after the dialog shows, on the UI thread; submitPayment
        // turns full screen back on.
        new Thread(() -> {
            waitAndExitFullScreen();
        }).start();
    }

    private void submitPayment(EditText amount_edit, NewOrderbean order, EditText remark_edit, View v) {
        setFullScreen();
        // A blank amount only shows a toast and leaves the dialog open. Otherwise the dialog
        // closes, and the trimmed amount and remark go to settleOrder.
        if (StringUtils.isEmpty(amount_edit.getText().toString().trim())) {
            showToast("输入收费金额");
        } else {
            payDialog.dismiss();
            ((OrderFinishPresenter) presenter).settleOrder(order.orderid, amount_edit.getText().toString().trim(), remark_edit.getText().toString().trim());
        }
    }

    private void waitAndExitFullScreen() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> {
            exitPayFullScreen();
        });
    }

    private void exitPayFullScreen() {
        exitFullScreen();
    }

    private EasyPopup finishPopup;
    private DisplayMetrics displayMetrics;

    /**
     * The first call creates the popup, binds its views, fills in the order details and shows it.
     * Later calls react only to code 2, which switches to the paid state. Code 1, waiting for
     * payment, is applied only on creation, and the details are not refilled on later calls.
     */
    public void showOrderPopup(View parent, int code, NewOrderbean order) {
        if (finishPopup != null) {
            if (code == 2) {
                statusView.setVisibility(View.VISIBLE);
                bottomBtn.setVisibility(View.VISIBLE);
                statusTxt.setText("已付款，本次行程结束");
                tipsTxt.setText("请提醒乘客带好随身物品下车");
            }
        } else {
            // Sized to 90% of the screen width using displayMetrics from initData, with focus and
            // outside dismissal turned off.
            finishPopup = EasyPopup.create().setContentView(activity, R.layout.pop_order_finish, (int) (displayMetrics.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(false)
                    .setBackgroundDimEnable(false)
                    .apply();
            statusTxt = finishPopup.findViewById(R.id.status_txt);
            bottomBtn = finishPopup.findViewById(R.id.bottom_btn);
            tipsTxt = finishPopup.findViewById(R.id.tips_txt);
            lineTxt = finishPopup.findViewById(R.id.line_txt);
            ckCountTxt = finishPopup.findViewById(R.id.ck_count);
            xlCountTxt = finishPopup.findViewById(R.id.xl_count);
            statusView = finishPopup.findViewById(R.id.status_view);
            telBtn = finishPopup.findViewById(R.id.tel_btn);
            amountTxt = finishPopup.findViewById(R.id.amount_txt);
            remarkTxt = finishPopup.findViewById(R.id.remark_txt);
            telTxt = finishPopup.findViewById(R.id.tel_txt);
            if (code == 1) {
                statusView.setVisibility(View.VISIBLE);
                // While awaiting payment the close button stays hidden; the paid state makes it
                // visible.
                bottomBtn.setVisibility(View.GONE);
                statusTxt.setText("等待乘客付款");
                tipsTxt.setText("账单已发送（" + order.tel_weihao + "）的乘客");
            }
            telTxt.setText("手机尾号 " + order.tel_weihao);
            amountTxt.setText("￥" + order.yu_money);
            remarkTxt.setText(order.other_message);
            lineTxt.setText(order.start_point_name + "--" + order.end_point_name);
            if (order.people_num > 0) {
                if (order.child_num > 0) {
                    ckCountTxt.setText(PassengerUtils.getPassengerCount(order.people_num, order.child_num) + "人（" + order.people_num + "成人+" + order.child_num + "儿童）");
                } else {
                    ckCountTxt.setText(order.people_num + "人（" + order.people_num + "成人）");
                }
            }
            xlCountTxt.setText(order.luggage_num);
            // Opens the dialer with the full number from order.tel, not the masked tail shown in
            // the popup.
            telBtn.setOnClickListener(v -> {
                callCustomer(order, v);
            });
            bottomBtn.setOnClickListener(v -> {
                onBackClick(v);
            });
            //弹出效果
            finishPopup.showAtAnchorView(parent, YGravity.ALIGN_BOTTOM, XGravity.CENTER, 0, -30);
        }
    }

    private void callCustomer(NewOrderbean order, View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + order.tel);
        intent.setData(data);
        startActivity(intent);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase event) {
        // Reacts only to ORDER_PAY events whose order id matches this screen's order; null data
        // and other orders are ignored.
        if (event.code == EventCodes.ORDER_PAY) {
            NewOrderbean data = (NewOrderbean) event.data;
            if (data != null && order.orderid.equals(data.orderid)) {
                showToast("订单已完成");
                // Uses the order from the intent, not the event data, and then closes the screen
                // after 1.5 seconds.
                showOrderPopup(rootView, 2, order);
                new Thread(() -> {
                    waitBeforeFinish();
                }).start();
            }
        }
    }

    private void waitBeforeFinish() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> {
            dismissAndFinish();
        });
    }

    private void dismissAndFinish() {
        // finishPopup is non-null here, because showOrderPopup creates it if needed before the
        // wait starts.
        finishPopup.dismiss();
        finish();
    }

    /**
     * Stays -1 until a settle or finish result arrives. onDestroy posts HAS_TAKEN_ORDERS for a
     * positive count, NO_TAKEN_ORDERS for zero, and nothing while the value is still -1.
     */
    private int takeOrderCount = -1;

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to follow the activity's resume, pause and destroy calls, so each one is
        // forwarded here.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (takeOrderCount > 0) {
            EventBus.getDefault().post(new MessageEventBase<String>(EventCodes.HAS_TAKEN_ORDERS, ""));
        } else if (takeOrderCount == 0) {
            EventBus.getDefault().post(new MessageEventBase<String>(EventCodes.NO_TAKEN_ORDERS, ""));
        }
        // Closes a showing popup and the charge dialog so neither window stays attached after the
        // activity is gone.
        dismissPopup(finishPopup);
        if (payDialog != null) {
            payDialog.dismiss();
        }
        map.onDestroy();
    }

    public void dismissPopup(EasyPopup popup) {
        // Accepts null and skips popups that are not showing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showSettleResult(String message, TakeOrderBean bean) {
        showToast(message);
        // The popup is filled from the result's order info, not the intent's order, so amount and
        // remark come from the result.
        showOrderPopup(rootView, 1, bean.orderinfo);
        takeOrderCount = bean.take_order.size();
    }

    @Override
    public void showFinishResult(String message, TakeOrderBean bean) {
        // Handled exactly like showSettleResult: code 1 popup and the take_order count.
        showToast(message);
        showOrderPopup(rootView, 1, bean.orderinfo);
        takeOrderCount = bean.take_order.size();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_trip;
    }
}
