/*
 * Runs the driver's home screen: a map that follows the driver's location, a WebSocket session
 * with a push server, and a stack of popups that show orders and speak them aloud. Once the socket
 * connects, the listener logs in with socketKey. Each incoming text is matched on its "type"
 * substring, parsed with Gson, spoken, reposted on EventBus and, unless the activity is paused,
 * shown in a popup. MainPresenter answers through the MainView methods: showUserInfo fills
 * socketKey and driverId and drives signing in, and showDriverOrder decides which order popups
 * appear. The lifecycle methods forward to the MapView, set paused and start or stop the location
 * client, whose fixes go to the socket once logged in.
 */
package com.pelsaren.weizhoudao.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.MyLocationStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.CarListBean;
import com.pelsaren.weizhoudao.bean.NewOrderbean;
import com.pelsaren.weizhoudao.bean.RequestLocationBean;
import com.pelsaren.weizhoudao.bean.RequestLoginBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.bean.UserInfo;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.bean.response.OtherResponse;
import com.pelsaren.weizhoudao.eventbus.EventBusEnabled;
import com.pelsaren.weizhoudao.eventbus.MessageEventBase;
import com.pelsaren.weizhoudao.http.HttpConfig;
import com.pelsaren.weizhoudao.ui.adapter.CarListAdapter;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.ui.mine.MineActivity;
import com.pelsaren.weizhoudao.ui.mine.MyTripActivity;
import com.pelsaren.weizhoudao.ui.trip.InTripActivity;
import com.pelsaren.weizhoudao.utils.DimenUtils;
import com.pelsaren.weizhoudao.utils.EventCodes;
import com.pelsaren.weizhoudao.utils.GsonUtils;
import com.pelsaren.weizhoudao.utils.LogUtils;
import com.pelsaren.weizhoudao.utils.PassengerUtils;
import com.pelsaren.weizhoudao.utils.StringUtils;
import com.pelsaren.weizhoudao.view.CountDownChronometer;
import com.pelsaren.weizhoudao.view.CountDownHelper;
import com.yanzhenjie.permission.AndPermission;
import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketSetting;
import com.zhangke.websocket.response.ErrorResponse;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity serves as its own location callback, map touch listener, LocationSource for the
 * map's location layer, and MainView for MainPresenter's results; onMessage below receives
 * EventBus events on the main thread.
 */
@EventBusEnabled
public class MainActivity extends BaseActivity implements
        AMapLocationListener, AMap.OnMapTouchListener, LocationSource, MainView {

    @BindView(R.id.map)
    MapView map;
    /**
     * Built and applied in initMap; it stays null until the location permissions are granted.
     */
    MyLocationStyle myLocationStyle;
    @BindView(R.id.order_btn)
    LinearLayout orderBtn;
    @BindView(R.id.order_count_txt)
    TextView orderCountTxt;
    @BindView(R.id.mine_btn)
    LinearLayout mineBtn;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Stays null until initMap runs after permissions are granted, which is why onResume checks it
     * before enabling the location layer.
     */
    private AMap aMap;

    //语音播报对象
    private SpeechSynthesizer speechSynthesizer;
    /**
     * setSpeechParams reads voiceName, but only on the "cloud" branch chosen by ttsEngineType
     * below.
     */
    private String voiceName = "xiaoyan";
    private int bufferProgress = 0;
    private int speakProgress = 0;
    private String ttsEngineType = "cloud";

    /**
     * initData requests all four permissions at runtime; only the granted path goes on to set up
     * the map.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Set in initView. The popups use it to size themselves to 90% of the screen width, so it must
     * be set before any show method runs.
     */
    private DisplayMetrics displayMetrics;


    /**
     * Created in activate and destroyed, then set back to null, in deactivate. A null value means
     * location is not running, and every startLocation call checks for that first.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Supplied by the map through activate and cleared by deactivate. onLocationChanged drops
     * fixes while it is null.
     */
    private OnLocationChangedListener locationChangedListener = null;
    /**
     * The last successful fix, updated on each error-free location callback.
     */
    LatLng currentLatLng;

    /**
     * Filled by showUserInfo from the user info and sent as the login key by both onConnected and
     * showUserInfo.
     */
    private String socketKey;

    //是否已登录
    boolean loggedIn = false;
    //是否处于暂停状态
    boolean paused = false;
    //语音播放是否启用
    boolean voiceEnabled = false;
    //是否完成接单
    boolean takeOrderDone = false;
    //是否前往行程页面
    boolean goingToTrip = false;

    /**
     * While true, each fix moves the camera to the driver. A map touch sets it to false for 5000
     * ms, and the location button sets it back to true at once.
     */
    private boolean autoLocate = true;

    /**
     * Each popup field is built on demand by its show method and is null before its first use.
     */
    private EasyPopup signPopup = null;
    /**
     * The countdown view inside the latest yuyuePopup; onYuyueCountDown and onDestroy stop it.
     */
    private CountDownChronometer countDownTime;
    private EasyPopup carPopup = null;
    private EasyPopup signSuccessPopup = null;
    private EasyPopup loadingPopup = null;
    private EasyPopup newOrderCountPopup = null;
    private EasyPopup newOrderPopup = null;
    private EasyPopup inTripPopup = null;
    private EasyPopup todayCarPopup = null;
    private EasyPopup yuyuePopup = null;
    private EasyPopup autoTakePopup = null;


    /**
     * Set by showUserInfo. It goes into every location message and into the driver_id extra for
     * InTripActivity.
     */
    private String driverId;
    /**
     * The car picked in the current car-choice window. showCarPop clears it and onCarItemSelected
     * sets it, and signCar receives its value.
     */
    private String carId;
    private String carNo;
    /**
     * Copied from the user info; a value above zero hides the auto-take prompt, and zero or below
     * shows it.
     */
    private int isAuto;


    /**
     * These two fields point into the latest newOrderPopup; showTakeResult swaps their visibility
     * when an order is accepted.
     */
    private LinearLayout successBtnView;
    private LinearLayout btnView;


    /**
     * Rebuilt by each showCarPop call; the cancel and confirm buttons dismiss it.
     */
    private PopupWindow chooseCarPopupWindow = null;
    private Chronometer chronometer;


    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the exit
     * hint.
     */
    private long lastBackPressTime = 0;

    /**
     * The count label of newOrderCountPopup, found once when that popup is first built and
     * rewritten on every later count.
     */
    TextView newOrderCountTxt = null;

    /**
     * A single shared helper. Each startCountDown call replaces its duration and listeners, so
     * only the most recent new-order popup is timed.
     */
    CountDownHelper countDownHelper = CountDownHelper.getInstance();
    /**
     * The car label of the current car-choice window. showCarList anchors the car list under it
     * and onCarItemSelected writes the chosen number into it.
     */
    private SuperTextView chooseCarTxt;
    SuperTextView autoTakeTxt;
    /**
     * The reject or next button of the latest newOrderPopup; every countdown tick rewrites its
     * label.
     */
    private SuperTextView passBtn;


    /**
     * Socket callbacks. Only onConnected and onMessage change state; the other callbacks just log.
     */
    private SocketListener webSocketListener = new SimpleListener() {

        @Override
        public void onConnected() {
            LogUtils.print("onConnected");
            // Runs on every connect, reconnects included, and sends whatever socketKey holds at
            // that moment.
            WebSocketHandler.getDefault().send(GsonUtils.toJson(new RequestLoginBean("login", "driver", socketKey)));


        }

        @Override
        public void onConnectFailed(Throwable throwable) {
            if (throwable != null)
                LogUtils.print("onConnectFailed:" + throwable.toString());
            else
                LogUtils.print("onConnectFailed:null");
        }

        @Override
        public void onDisconnect() {
            LogUtils.print("onDisconnect");
        }

        @Override
        public void onSendDataError(ErrorResponse message) {
            LogUtils.print(message);
        }

        @Override
        public <T> void onMessage(String text, T data) {
            // The type is found by a substring search of the raw text, not by parsing first. Each
            // block below checks and parses on its own, and nothing changes until a block matches.
            if (text.contains("\"type\":\"login\"")) {
                OtherResponse otherResponse = new Gson().fromJson(text, OtherResponse.class);
                // Only status "1" marks the session as logged in. That enables location upload and
                // triggers an order refresh.
                if (otherResponse.status.equals("1")) {
                    LogUtils.print("登录成功");
                    loggedIn = true;
                    refreshIfLoggedIn();
                }
            }
            if (text.contains("\"type\":\"fenpei\"")) {
                LogUtils.print("fenpei");
                BaseResponse<List<NewOrderbean>> baseResponse = new Gson().fromJson(text, new TypeToken<BaseResponse<List<NewOrderbean>>>() {
                }.getType());

                // Messages with an empty list are ignored. The first order's voice is passed with
                // false, so it is skipped if something is already being spoken.
                if (baseResponse.data.size() > 0) {
                    speak(baseResponse.data.get(0).voice, false);
                    // The post comes before the paused check, so subscribers receive the orders
                    // even while this screen is in the background.
                    EventBus.getDefault().post(new MessageEventBase<List<NewOrderbean>>(EventCodes.NEW_ORDERS, baseResponse.data));
                    if (!paused) {
                        if (loadingPopup != null && loadingPopup.isShowing()) {
                            loadingPopup.dismiss();
                        }
                        // The count popup must come first. The next call reads its content view,
                        // and showNewOrderCountPopup is what creates newOrderCountPopup while it is
                        // still null.
                        showNewOrderCountPopup(topView, baseResponse.data.size());
                        // An existing newOrderPopup is replaced only when it is not showing;
                        // otherwise the one already built is kept.
                        if (newOrderPopup != null) {
                            if (!newOrderPopup.isShowing()) {
                                showNewOrderPopup(newOrderCountPopup.getContentView(), baseResponse.data);
                            }
                        } else {
                            showNewOrderPopup(newOrderCountPopup.getContentView(), baseResponse.data);
                        }
                    }
                }
            }
            // Handled like "fenpei" but without a count popup, so the order popup sits under
            // topView or under a count popup that is already showing.
            if (text.contains("\"type\":\"auto_take\"")) {
                LogUtils.print("auto_take:" + text);
                BaseResponse<List<NewOrderbean>> baseResponse = new Gson().fromJson(text, new TypeToken<BaseResponse<List<NewOrderbean>>>() {
                }.getType());
                if (baseResponse.data.size() > 0) {
                    speak(baseResponse.data.get(0).voice, false);
                    EventBus.getDefault().post(new MessageEventBase<List<NewOrderbean>>(EventCodes.AUTO_TAKE_ORDERS, baseResponse.data));
                    if (!paused) {
                        if (loadingPopup != null && loadingPopup.isShowing()) {
                            loadingPopup.dismiss();
                        }
                        if (newOrderPopup != null) {
                            if (!newOrderPopup.isShowing()) {
                                // showNewOrderPopup chooses its own anchor, so topView here only
                                // takes effect when no count popup is showing.
                                showNewOrderPopup(topView, baseResponse.data);
                            }
                        } else {
                            showNewOrderPopup(topView, baseResponse.data);
                        }

                    }
                }
            }
            // Reservation orders go to yuyuePopup on rootView. Unlike the two blocks above, this
            // block does not touch loadingPopup.
            if (text.contains("\"type\":\"yu_order\"")) {
                LogUtils.print("yu_order:" + text);
                BaseResponse<List<NewOrderbean>> baseResponse = new Gson().fromJson(text, new TypeToken<BaseResponse<List<NewOrderbean>>>() {
                }.getType());
                if (baseResponse.data.size() > 0) {
                    speak(baseResponse.data.get(0).voice, false);
                    EventBus.getDefault().post(new MessageEventBase<List<NewOrderbean>>(EventCodes.RESERVATION_ORDERS, baseResponse.data));
                    if (!paused) {
                        showYuyuePopup(rootView, baseResponse.data);
                    }
                }
            }
            // data here is a single order, not a list, and its voice interrupts any speech in
            // progress.
            if (text.contains("\"type\":\"order_pay\"")) {
                LogUtils.print("order_pay:" + text);
                BaseResponse<NewOrderbean> baseResponse = new Gson().fromJson(text, new TypeToken<BaseResponse<NewOrderbean>>() {
                }.getType());
                speak(baseResponse.data.voice, true);
                EventBus.getDefault().post(new MessageEventBase<NewOrderbean>(EventCodes.ORDER_PAY, baseResponse.data));
            }
            // After the interrupting speech, the driver's orders are reloaded so that
            // showDriverOrder can rebuild the popups without the closed order.
            if (text.contains("\"type\":\"order_close\"")) {
                LogUtils.print("order_close:" + text);
                BaseResponse<NewOrderbean> baseResponse = new Gson().fromJson(text, new TypeToken<BaseResponse<NewOrderbean>>() {
                }.getType());
                speak(baseResponse.data.voice, true);
                ((MainPresenter) presenter).loadDriverOrder();
                EventBus.getDefault().post(new MessageEventBase<NewOrderbean>(EventCodes.ORDER_CLOSE, baseResponse.data));
            }
        }
    };
    /**
     * Passed to every startSpeaking call in speak. The two progress callbacks store the latest
     * percentages in fields.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null
        public void onCompleted(SpeechError error) {
            System.out.println("oncompleted");
            if (error == null) {
                LogUtils.print("播放完成," );
            } else if (error != null) {
                // A failed synthesis session shows the SDK's plain description as a toast.
                showToast(error.getPlainDescription(true));

            }
        }

        //缓冲进度回调
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            bufferProgress = percent;
        }

        //开始播放
        public void onSpeakBegin() {

            LogUtils.print("开始播放");
        }

        //暂停播放
        public void onSpeakPaused() {

            LogUtils.print("暂停播放");
        }

        //播放进度回调
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            //播放进度
            speakProgress = percent;
        }

        //恢复播放回调接口
        public void onSpeakResumed() {

            LogUtils.print("继续播放");
        }

        //会话事件回调接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }


    };


    /**
     * setSpeechParams is applied only when the synthesizer reports success; any other code shows
     * only a toast.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {

            if (code != ErrorCode.SUCCESS) {
                // The toast includes the numeric error code so it can be looked up.
                showToast("初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                // 初始化成功，之后可以调用startSpeaking方法
                setSpeechParams();
            }
        }
    };


    /**
     * Supplies the layout that the base activity inflates, which holds the views bound by
     * BindView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Returns a MainPresenter, the type that every cast of presenter in this class expects.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public MainPresenter newPresenter() {
        return new MainPresenter();
    }

    /**
     * The MapView gets the saved state before any map use. The permission request is asynchronous,
     * so initMap runs later, from the granted callback.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        map.onCreate(savedInstanceState);

        AndPermission.with(activity).runtime()
                .permission(permissions)
                .onGranted(this::onPermissionsGranted)
                .onDenied(MainActivity::onPermissionsDenied)
                .start();
    }

    /**
     * With permissions denied, initMap never runs. aMap stays null, the map never calls activate,
     * and the location button has no client to start.
     */
    private static void onPermissionsDenied(List list) {

    }

    /**
     * The granted list is not inspected; any grant callback sets up the map.
     */
    private void onPermissionsGranted(List list) {
        initMap();
    }


    /**
     * displayMetrics is read first because later popups size themselves from it. The synthesizer
     * reports readiness through initListener.
     */
    @Override
    protected void initView() {
        displayMetrics = activity.getResources().getDisplayMetrics();
        initWebSocket();
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
    }

    /**
     * Connect timeout 15000 ms and a reconnect attempt every 6000 ms. The handler also reconnects
     * when the network changes, through the registered receiver.
     */
    private void initWebSocket() {
        WebSocketSetting webSocketOptions = new WebSocketSetting();
        webSocketOptions.setConnectUrl(HttpConfig.resolve("wss://push.example/wzd_socker/"));
        webSocketOptions.setConnectTimeout(15000);
        webSocketOptions.setConnectionLostTimeout(60);
        webSocketOptions.setReconnectFrequency(6000);
        webSocketOptions.setReconnectWithNetworkChanged(true);
        WebSocketHandler.init(webSocketOptions).start();
        WebSocketHandler.registerNetworkChangedReceiver(this);
        // The listener is added to the default handler that init just created; onConnected then
        // sends the login.
        WebSocketHandler.getDefault().addListener(webSocketListener);
        ((MainPresenter) presenter).loadUserInfo(false);

    }


    /**
     * Shown by showUserInfo when the user info has no today_car; its button opens the car chooser.
     */
    private void showSignPopup() {
        if (signPopup != null) {
            signPopup.dismiss();
            signPopup = null;
        }
        // Any earlier sign popup is dismissed and dropped first, so the field never holds two
        // instances; the other show methods follow the same pattern. Width is 90% of the screen:
        // 1080 px gives 972 px.
        signPopup = EasyPopup.create().setContentView(this.activity, R.layout.pop_sign, (int) (this.displayMetrics.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();
        SuperTextView bottomBtn = signPopup.findViewById(R.id.bottom_btn);
        TextView signTxt = signPopup.findViewById(R.id.sign_txt);
        TextView startTxt = signPopup.findViewById(R.id.start_txt);
        TextView endTxt = signPopup.findViewById(R.id.end_txt);
        TextView signSubTxt = signPopup.findViewById(R.id.sign_txt1);
        LinearLayout orderView = signPopup.findViewById(R.id.order_view);
        bottomBtn.setText("签到出车");
        bottomBtn.setOnClickListener(view -> onSignClick(view));
        // Sits at the bottom of rootView, raised by 30, the same placement as the loading and
        // in-trip popups.
        signPopup.showAtAnchorView(rootView, YGravity.ALIGN_BOTTOM, XGravity.CENTER, 0, -30);
    }

    private void onSignClick(View view) {
        showCarPop(rootView);
    }

    /**
     * Covers the screen and shows carNo, which onCarItemSelected set.
     */
    private void showSignSuccessPopup() {
        if (signSuccessPopup != null) {
            signSuccessPopup.dismiss();
            signSuccessPopup = null;
        }
        // MATCH_PARENT in both directions, unlike the 90%-width popups.
        signSuccessPopup = EasyPopup.create().setContentView(this.activity, R.layout.pop_sign_success, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();
        SuperTextView bottomBtn = signSuccessPopup.findViewById(R.id.bottom_btn);
        bottomBtn.setText("知道了");
        TextView carNoTxt = signSuccessPopup.findViewById(R.id.car_no_txt);
        carNoTxt.setText(carNo);
        bottomBtn.setOnClickListener(view -> onSignSuccessConfirm(view));
        signSuccessPopup.showAtAnchorView(rootView, YGravity.CENTER, XGravity.CENTER, 0, 0);
    }

    private void onSignSuccessConfirm(View view) {
        // Reloading the full user info lets showUserInfo find today_car set, dismiss the signing
        // popups and go on to the socket login.
        signSuccessPopup.dismiss();
        ((MainPresenter) presenter).loadUserInfo(false);
    }

    /**
     * Opened from showCarList below the car label, 5 below it and 260 dp wide. The list shows the
     * cars the presenter loaded.
     */
    private void showCarChoosePopup(View view, List<CarListBean> carList) {
        carPopup = EasyPopup.create()
                .setContentView(activity, R.layout.pop_choose_car_one, DimenUtils.dp2px(260.0F), LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(false)
                .apply();

        RecyclerView rv = carPopup.findViewById(R.id.rv);
        CarListAdapter carListAdapter = new CarListAdapter(R.layout.item_car_list, carList);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(carListAdapter);
        carListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onCarItemSelected(carList, carListAdapter, adapter, view1, position);
        });
        carPopup.showAtAnchorView(view, YGravity.BELOW, XGravity.CENTER, 0, 5);
    }

    /**
     * A single-choice pick: every entry is unchecked, then the tapped one is checked and redrawn.
     * For example, tapping position 1 of three cars leaves only entry 1 checked, and that entry's
     * id and car_no become carId and carNo.
     */
    private void onCarItemSelected(List<CarListBean> carList, CarListAdapter carListAdapter, BaseQuickAdapter adapter, View view, int position) {
        for (CarListBean carListBean : carList) {
            carListBean.is_check = false;
        }
        carList.get(position).is_check = true;
        carListAdapter.setList(carList);
        carListAdapter.notifyDataSetChanged();

        carId = carList.get(position).id;
        carNo = carList.get(position).car_no;
        carPopup.dismiss();

        // chooseCarTxt is the label of the car-choice window that is currently open.
        chooseCarTxt.setText(carNo);
    }

    /**
     * Builds a new full-screen window on each call and points chooseCarTxt at this window's label,
     * so later car picks write into it.
     */
    public void showCarPop(View view) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_choose_car, null);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        chooseCarTxt = contentView.findViewById(R.id.choose_car_txt);
        SuperTextView bottomBtn = contentView.findViewById(R.id.bottom_btn);
        bottomBtn.setText("立即签到");
        // No car is picked yet in this popup.
        carId = null;
        // The window covers the screen, centred. Because the window is not focusable, key events
        // such as back go to the activity.
        chooseCarPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        chooseCarPopupWindow.setFocusable(false);
        chooseCarPopupWindow.setOutsideTouchable(false);
        // The window's background drawable is set to the transparent colour resource.
        chooseCarPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        chooseCarPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Centred in the window of the given view, with no offset.
        chooseCarPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        cancelBtn.setOnClickListener(view1 -> onChooseCarCancel(view1));
        bottomBtn.setOnClickListener(view1 -> onChooseCarConfirm(view1));
        chooseCarTxt.setOnClickListener(view1 -> onChooseCarTextClick(view1));
    }

    private void onChooseCarCancel(View view) {
        chooseCarPopupWindow.dismiss();
    }

    /**
     * signCar sends the carId picked in this popup, or null when none was picked.
     */
    private void onChooseCarConfirm(View view) {
        // Dismisses both the chooser and the sign popup before signing; the result comes back
        // through showSignSuccess.
        chooseCarPopupWindow.dismiss();
        signPopup.dismiss();
        ((MainPresenter) presenter).signCar(carId);
    }

    private void onChooseCarTextClick(View view) {
        ((MainPresenter) presenter).loadMyCars();
    }

    /**
     * The waiting-for-orders popup. showDriverOrder shows it when all four order lists are empty,
     * and the "fenpei" and "auto_take" messages dismiss it.
     */
    private void showLoadingPopup() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
        loadingPopup = EasyPopup.create().setContentView(this.activity, R.layout.pop_order_load1, (int) (this.displayMetrics.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();
        loadingPopup.showAtAnchorView(rootView, YGravity.ALIGN_BOTTOM, XGravity.CENTER, 0, -30);
    }


    /**
     * Only orders.get(0) is displayed, so the list must not be empty; every caller checks that
     * first. For an order with auto_take above zero, the buttons are hidden and a 20000 ms
     * countdown ends in loadTakeOrder. For any other order, a countdown of djs seconds ends in an
     * automatic reject with action "2".
     */
    public void showNewOrderPopup(View anchor, List<NewOrderbean> orders) {
        if (newOrderPopup != null) {
            newOrderPopup.dismiss();
            newOrderPopup = null;
        }
        newOrderPopup = EasyPopup.create().setContentView(this.activity, R.layout.pop_new_order, (int) (this.displayMetrics.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();
        // Kept in a field so that countdown ticks rewrite this popup's button label.
        passBtn = newOrderPopup.findViewById(R.id.bottom_btn);
        SuperTextView bottomBtn1 = newOrderPopup.findViewById(R.id.bottom_btn1);
        successBtnView = newOrderPopup.findViewById(R.id.success_btn);
        btnView = newOrderPopup.findViewById(R.id.btn_view);

        TextView start_txt = newOrderPopup.findViewById(R.id.start_txt);
        TextView end_txt = newOrderPopup.findViewById(R.id.end_txt);
        TextView ck_count = newOrderPopup.findViewById(R.id.ck_count);
        TextView xl_count = newOrderPopup.findViewById(R.id.xl_count);
        TextView yu_time_txt = newOrderPopup.findViewById(R.id.yu_time_txt);
        LinearLayout yu_view = newOrderPopup.findViewById(R.id.yu_view);
        LinearLayout btn_view = newOrderPopup.findViewById(R.id.btn_view);
        LinearLayout voice_btn = newOrderPopup.findViewById(R.id.voice_btn);
        LinearLayout new_order_tip_view = newOrderPopup.findViewById(R.id.new_order_tip_view);

        // More than one order changes only the label wording, "next" instead of "reject", through
        // is_next; the fields filled in are the same.
        if (orders.size() > 1) {
            start_txt.setText(orders.get(0).start_point_name);
            end_txt.setText(orders.get(0).end_point_name);
            ck_count.setText(PassengerUtils.getPassengerCount(orders.get(0).people_num, orders.get(0).child_num) + "人");
            xl_count.setText(orders.get(0).luggage_num + "件");
            if (orders.get(0).is_yu > 0) {
                yu_view.setVisibility(View.VISIBLE);
                yu_time_txt.setText(orders.get(0).yu_time);
            } else {
                yu_view.setVisibility(View.GONE);
            }
            if (orders.get(0).auto_take > 0) {
                btn_view.setVisibility(View.GONE);
                new_order_tip_view.setVisibility(View.VISIBLE);
                // With autoTake true, the finish callback calls loadTakeOrder instead of
                // rejecting; ticks still write into the hidden passBtn.
                startCountDown(20000, 1000, true, false, 0, orders.get(0).orderid);
                countDownHelper.start();
            } else {
                btn_view.setVisibility(View.VISIBLE);
                new_order_tip_view.setVisibility(View.GONE);
                // This label holds only until the first tick replaces it with the djs-based count.
                passBtn.setText("60s 下一条");
                // djs is in seconds: djs 45 gives a 45000 ms countdown at 1000 ms ticks, and type
                // 2 makes its expiry send action "2".
                startCountDown(orders.get(0).djs*1000, 1000, false, true, 2, orders.get(0).orderid);
                countDownHelper.start();
            }
        } else {
            start_txt.setText(orders.get(0).start_point_name);
            end_txt.setText(orders.get(0).end_point_name);
            ck_count.setText(PassengerUtils.getPassengerCount(orders.get(0).people_num, orders.get(0).child_num) + "人");
            xl_count.setText(orders.get(0).luggage_num + "件");
            if (orders.get(0).auto_take > 0) {
                btn_view.setVisibility(View.GONE);
                new_order_tip_view.setVisibility(View.VISIBLE);
                startCountDown(20000, 1000, true, false, 0, orders.get(0).orderid);
                countDownHelper.start();
            } else {
                btn_view.setVisibility(View.VISIBLE);
                new_order_tip_view.setVisibility(View.GONE);
                passBtn.setText("60s 拒绝");
                // Same as the multi-order branch except is_next is false, so ticks read "Ns 拒绝".
                startCountDown(orders.get(0).djs*1000, 1000, false, false, 2, orders.get(0).orderid);
                countDownHelper.start();
            }
            if (orders.get(0).is_yu > 0) {
                yu_view.setVisibility(View.VISIBLE);
                yu_time_txt.setText(orders.get(0).yu_time);
            } else {
                yu_view.setVisibility(View.GONE);
            }
        }
        // passBtn sends action "2", the same code the countdown sends on expiry.
        // bottom_btn1 sends "1". Both call countDownHelper.stop() before sending.
        passBtn.setOnClickListener(view -> onNewOrderRejectClick(orders, view));
        bottomBtn1.setOnClickListener(view -> onNewOrderAcceptClick(orders, view));
        // Replays the first order's voice, interrupting any speech in progress.
        voice_btn.setOnClickListener(view -> onVoiceClick(orders, view));
        // The anchor argument is replaced here. The popup goes on the content view of
        // newOrderCountPopup when that popup exists and is showing, otherwise on topView.
        if (StringUtils.isEmpty(newOrderCountPopup) || !newOrderCountPopup.isShowing()) {
            anchor = topView;
            newOrderPopup.showAtAnchorView(anchor, YGravity.BELOW, XGravity.CENTER, 0, 10);
        } else {
            newOrderPopup.showAtAnchorView(newOrderCountPopup.getContentView(), YGravity.BELOW, XGravity.CENTER, 0, 10);
        }
    }

    /**
     * Rejects the first order. The presenter answers through showTakeResult, or through
     * showTakeError on failure.
     */
    private void onNewOrderRejectClick(List<NewOrderbean> list, View view) {
        countDownHelper.stop();
        ((MainPresenter) presenter).takeOrder("2", list.get(0).orderid);
    }

    /**
     * Accepts the first order with action "1"; showTakeResult then switches the button views.
     */
    private void onNewOrderAcceptClick(List<NewOrderbean> list, View view) {
        countDownHelper.stop();
        ((MainPresenter) presenter).takeOrder("1", list.get(0).orderid);
    }

    private void onVoiceClick(List<NewOrderbean> list, View view) {
        // Guards against an empty list before reading the first voice.
        if (list.size() > 0) {
            speak(list.get(0).voice, true);
        }
    }

    /**
     * This only configures countDownHelper with delay, interval and callbacks. Each caller starts
     * it with countDownHelper.start() right after.
     */
    private void startCountDown(long time, long interval, boolean autoTake, boolean is_next, int type, String orderId) {
        // The builder calls return the helper, so the chain sets everything on the shared
        // instance. Listeners from an earlier popup are replaced.
        countDownHelper.setMillisInFuture(time).setCountDownInterval(interval).
                setOnTickListener((millisUntilFinished) -> {
                    updateCountDownText(is_next, millisUntilFinished);
                }).
                setOnFinishListener(() -> {
                    onCountDownFinish(autoTake, type, orderId);
                });
    }

    /**
     * Seconds come from integer division, so 59999 ms shows "59s" and 999 ms shows "0s".
     */
    private void updateCountDownText(boolean is_next, long millisUntilFinished) {
        if (is_next) {
            passBtn.setText(millisUntilFinished / 1000 + "s 下一条");
        } else {
            passBtn.setText(millisUntilFinished / 1000 + "s 拒绝");
        }

    }

    /**
     * Callers pass only type 2 or 0. A non-auto countdown with type 2 rejects the order. An
     * auto-take countdown asks the presenter for the order, which answers through showTakeOrder.
     */
    private void onCountDownFinish(boolean autoTake, int type, String orderId) {
        if (!autoTake) {
            if (type == 2) {
                ((MainPresenter) presenter).takeOrder("2", orderId);
            }
        } else {
            ((MainPresenter) presenter).loadTakeOrder(orderId);
        }
    }

    /**
     * Works as a toggle. If a popup exists, it is dismissed and the field set to null; otherwise a
     * new one is built and shown. So repeated calls from showUserInfo with isAuto at zero
     * alternate between hiding and showing it.
     */
    public void showAutoTakePopup() {
        if (autoTakePopup != null) {
            autoTakePopup.dismiss();
            autoTakePopup = null;
        } else {
            autoTakePopup = EasyPopup.create().setContentView(activity, R.layout.pop_auto_take_order, (int) (this.displayMetrics.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();
            autoTakeTxt = autoTakePopup.findViewById(R.id.txt2);
            autoTakeTxt.setOnClickListener(view -> onAutoTakeSettingsClick(view));
            autoTakePopup.showAtAnchorView(topView, YGravity.BELOW, XGravity.CENTER, 0, 10);
        }
    }

    private void onAutoTakeSettingsClick(View view) {
        // Opens the settings screen, where auto-taking is set.
        startActivity(new Intent(activity, MineActivity.class));
    }

    /**
     * The popup is built once and then reused. Later calls only update the count, and show it
     * again when it is not showing. It stacks on autoTakePopup when that popup is present and
     * showing.
     */
    public void showNewOrderCountPopup(View anchor, int count) {
        if (newOrderCountPopup != null) {
            // Later calls only change the number; the popup is not rebuilt.
            newOrderCountTxt.setText(count + "");
            if (!newOrderCountPopup.isShowing()) {
                if (autoTakePopup != null && autoTakePopup.isShowing()) {
                    newOrderCountPopup.showAtAnchorView(autoTakePopup.getContentView(), YGravity.BELOW, XGravity.CENTER, 0, 10);
                } else {
                    newOrderCountPopup.showAtAnchorView(topView, YGravity.BELOW, XGravity.CENTER, 0, 10);
                }
            }
        } else {
            // On the first call, the popup and its label are built together, so newOrderCountTxt
            // is set before any later call reads it.
            newOrderCountPopup = EasyPopup.create().setContentView(this.activity, R.layout.pop_new_order_count1, (int) (this.displayMetrics.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();
            newOrderCountTxt = newOrderCountPopup.findViewById(R.id.txt1);
            newOrderCountTxt.setText(count + "");
            if (autoTakePopup != null && autoTakePopup.isShowing()) {
                newOrderCountPopup.showAtAnchorView(autoTakePopup.getContentView(), YGravity.BELOW, XGravity.CENTER, 0, 10);
            } else {
                newOrderCountPopup.showAtAnchorView(topView, YGravity.BELOW, XGravity.CENTER, 0, 10);
            }
        }
    }

    /**
     * Rebuilt on each call with the number of trips in progress; its button opens InTripActivity.
     */
    public void showInTripPopup(View anchor, int count) {
        if (inTripPopup != null) {
            inTripPopup.dismiss();
            inTripPopup = null;
        }
        inTripPopup = EasyPopup.create().setContentView(this.activity, R.layout.pop_intrip_order, (int) (this.displayMetrics.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();
        SuperTextView goTripBtn = inTripPopup.findViewById(R.id.go_trip_btn);
        TextView textView = inTripPopup.findViewById(R.id.txt1);
        textView.setText(count + "");
        goTripBtn.setOnClickListener(view -> onGoTripClick(view));
        inTripPopup.showAtAnchorView(anchor, YGravity.ALIGN_BOTTOM, XGravity.CENTER, 0, -30);
    }

    private void onGoTripClick(View view) {
        // goingToTrip is only set here; it is not read anywhere in this class.
        goingToTrip = true;
        startActivity(new Intent(activity, InTripActivity.class).putExtra("driver_id", driverId));
    }

    /**
     * With an empty list the count shows "0" and no countdown starts. When the countdown
     * completes, it is stopped and yuyuePopup is dismissed.
     */
    public void showYuyuePopup(View anchor, List<NewOrderbean> list) {
        if (yuyuePopup != null) {
            yuyuePopup.dismiss();
            yuyuePopup = null;
        }
        yuyuePopup = EasyPopup.create().setContentView(this.activity, R.layout.pop_yuyue_order, (int) (this.displayMetrics.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();
        TextView countTxt = yuyuePopup.findViewById(R.id.txt1);
        SuperTextView confirmBtn = yuyuePopup.findViewById(R.id.txt2);
        // Replaced on each call, so onYuyueCountDown and onDestroy stop the countdown of the
        // newest popup.
        countDownTime = yuyuePopup.findViewById(R.id.time_txt);


        countTxt.setText(list.size() + "");
        if (list.size() > 0) {
            // The first reservation's djs value goes to CountDownChronometer unchanged; that view
            // decides its unit.
            countDownTime.setCountDownTime(list.get(0).djs);
            countDownTime.setOnTimeCompleteListener(() -> {
                onYuyueCountDown();
            });
            countDownTime.startCountDown();
        }
        confirmBtn.setOnClickListener(view -> onYuyueDetailClick(view));
        // Anchored to inTripPopup when that popup is present and showing, otherwise to the given
        // anchor.
        if (inTripPopup != null && inTripPopup.isShowing()) {
            yuyuePopup.showAtAnchorView(inTripPopup.getContentView(), YGravity.ABOVE, XGravity.CENTER, 0, -20);
        } else {
            yuyuePopup.showAtAnchorView(anchor, YGravity.ALIGN_BOTTOM, XGravity.CENTER, 0, -30);
        }
    }

    private void onYuyueCountDown() {
        // Runs when the chronometer completes; it stops the chronometer and closes the popup.
        countDownTime.stop();
        yuyuePopup.dismiss();
    }

    private void onYuyueDetailClick(View view) {
        // The extra "type" 1 opens MyTripActivity in a different mode from the plain order button,
        // which passes no extra.
        startActivity(new Intent(activity, MyTripActivity.class).putExtra("type", 1));
    }


    /**
     * 初始化地图
     */
    private void initMap() {
        // The null check makes the setup run once, even if permissions are granted again.
        if (aMap == null) {
            aMap = map.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            //设置定位蓝点的样式与定位类型
            myLocationStyle = new MyLocationStyle();
            // The style is applied with LOCATION_ROTATE, then given its icon, colours and anchor,
            // then applied again with LOCATION_ROTATE_NO_CENTER, the one in force once initMap returns.
            aMap.setMyLocationStyle(myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE));
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker_img));
            // An alpha of 0 makes the accuracy circle's stroke and fill fully transparent, so only
            // the icon shows.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            // Anchors the icon at its horizontal centre and 57.6% of its height from the top.
            myLocationStyle.anchor(0.5f, 0.576f);
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            //设置定位监听
            aMap.setLocationSource(this);
            // 显示定位层并可触发定位
            aMap.setMyLocationEnabled(true);
            // Any map touch reaches onTouch, which pauses camera following for 5000 ms.
            aMap.setOnMapTouchListener(this);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A second back press within 2000 ms of the first finishes the activity. For example, presses
     * at 0 and 1500 ms close it, while presses at 0 and 2500 ms show the hint twice. Returning
     * true consumes the event, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Releases the map, the location client, the synthesizer, both timers and every popup,
        // then detaches the socket listener so it stops referring to this activity.
        super.onDestroy();
        map.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (speechSynthesizer != null) {
            speechSynthesizer.destroy();
        }
        //停止计时器
        if (chronometer != null) {
            chronometer.stop();
        }
        if (countDownTime != null) {
            countDownTime.stop();
        }
        dismissPopup(signPopup);
        dismissPopup(signSuccessPopup);
        dismissPopup(loadingPopup);
        dismissPopup(newOrderCountPopup);
        dismissPopup(newOrderPopup);
        dismissPopup(inTripPopup);
        dismissPopup(todayCarPopup);
        dismissPopup(yuyuePopup);
        dismissPopup(autoTakePopup);
        dismissPopup(carPopup);
        WebSocketHandler.getDefault().removeListener(webSocketListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        // Makes the map call activate again, which builds a fresh client after deactivate in onPause.
        // The map is set up only once the location permission is granted.
        if (aMap != null) {
            aMap.setMyLocationEnabled(true);
        }
        // Popups may be built again. Order popups are refreshed only if the socket login has
        // already succeeded.
        paused = false;
        refreshIfLoggedIn();
        ((MainPresenter) presenter).loadUserInfo(true);
    }

    /**
     * Called on login success and on every resume; before the login is accepted it does nothing.
     */
    public void refreshIfLoggedIn() {
        if (loggedIn) {
            ((MainPresenter) presenter).loadDriverOrder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
        // While paused, socket orders are still spoken and posted but no popups are built.
        // countDownHelper is stopped and the location client is destroyed through deactivate.
        paused = true;
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase event) {
        if (event.code == EventCodes.REFRESH) {
            ((MainPresenter) presenter).loadUserInfo(false);
        } else if (event.code == EventCodes.SPEAK) {
            speak((String) event.data, false);
        } else if (event.code == EventCodes.SPEAK_NOW) {
            speak((String) event.data, true);
        } else if (event.code == EventCodes.LOGOUT) {
            finish();
        }
    }


    @OnClick({
            R.id.mine_btn,
            R.id.order_btn,
            R.id.location_btn
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_btn:
                startActivity(new Intent(activity, MyTripActivity.class));
                break;
            case R.id.mine_btn:
                startActivity(new Intent(activity, MineActivity.class));
                break;
            case R.id.location_btn:
                // Turns following back on, so the next fix recentres the camera, and asks for a
                // fix now.
                autoLocate = true;
                // No client without the location permission, as in delayEnableLocation.
                if (locationClient != null) {
                    locationClient.startLocation();
                }
                break;
        }
    }


    /**
     * 定位地点改变回调函数，每隔3秒执行一次
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are used only while activate has set a listener. deactivate in onPause clears it
        // until onResume activates location again.
        if (locationChangedListener != null && aMapLocation != null) {
            // Error code 0 marks a successful fix; any other code goes to the log and is otherwise
            // ignored.
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Passing the fix on moves the map's location dot.
                locationChangedListener.onLocationChanged(aMapLocation);
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (loggedIn) {
                    // The message carries driverId with longitude first, then latitude, both as
                    // strings.
                    WebSocketHandler.getDefault().send(GsonUtils.toJson(new RequestLocationBean("location", "driver", driverId, currentLatLng.longitude + "", currentLatLng.latitude + "")));
                }

                if (autoLocate) {
                    // Following recentres at zoom 17 on every fix; while autoLocate is false, the
                    // camera stays where the driver left it.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17.0f));
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(3000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Only the first touch while following starts a thread. Later touches within the 5000 ms find
     * autoLocate false and start none.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (autoLocate) {
            autoLocate = false;
            new Thread(() -> {
                delayEnableLocation();

            }).start();
        }
    }

    /**
     * Runs on a background thread. After 5000 ms it turns following back on and, on the main
     * thread where onPause may destroy the client, asks for a new fix, which moves the camera
     * back to the driver.
     */
    private void delayEnableLocation() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        autoLocate = true;
        runOnUiThread(() -> {
            if (locationClient != null) {
                locationClient.startLocation();
            }
        });
    }


    /**
     * Anchors the car list under the car label of the car-choice window that is open.
     */
    @Override
    public void showCarList(List<CarListBean> carList) {
        showCarChoosePopup(chooseCarTxt, carList);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * After a failed take, the toast shows, the order popup closes and a reload rebuilds the
     * popups from the server state.
     */
    @Override
    public void showTakeError(String message) {
        showToast(message);
        newOrderPopup.dismiss();
        ((MainPresenter) presenter).loadDriverOrder();
    }

    /**
     * Same as showTakeError except that no toast is shown.
     */
    @Override
    public void showOrderError(String message) {
        newOrderPopup.dismiss();
        ((MainPresenter) presenter).loadDriverOrder();
    }

    @Override
    public void showSignSuccess(String message) {
        // The success popup shows carNo from the car picked before signing.
        showToast(message);
        showSignSuccessPopup();
    }

    @Override
    public void showTakeResult(TakeOrderBean bean, String action) {
        voiceEnabled = true;
        if (action.equals("1")) {
            btnView.setVisibility(View.GONE);
            successBtnView.setVisibility(View.VISIBLE);
            dismissPopup(newOrderPopup);
            ((MainPresenter) presenter).loadDriverOrder();
        } else {
            dismissPopup(newOrderPopup);
            ((MainPresenter) presenter).loadDriverOrder();
        }
    }

    @Override
    public void showTakeOrder(TakeOrderBean bean) {
        takeOrderDone = true;
        dismissPopup(newOrderPopup);
        ((MainPresenter) presenter).loadDriverOrder();
    }

    @Override
    public void showUserInfo(UserInfo bean, boolean isNum) {
        if (isNum) {
            orderCountTxt.setText(bean.month_num);
        } else {
            if (StringUtils.isEmpty(bean.today_car)) {
                dismissPopup(todayCarPopup);
                showSignPopup();
            } else {
                dismissPopup(signPopup);
                dismissPopup(signSuccessPopup);
                socketKey = bean.info.socket_key;
                driverId = bean.info.id;
                isAuto = bean.info.is_auto;
                orderCountTxt.setText(bean.month_num);

                if (isAuto > 0) {
                    dismissPopup(autoTakePopup);
                } else {
                    showAutoTakePopup();
                }
                // StringUtils.isEmpty is applied to the handler object itself.
                if (!StringUtils.isEmpty(WebSocketHandler.getDefault())) {
                    if (WebSocketHandler.getDefault().isConnect()) {
                        LogUtils.print("WebSocketHandler 登录");
                        WebSocketHandler.getDefault().send(GsonUtils.toJson(new RequestLoginBean("login", "driver", socketKey)));
                    } else {
                        // A reconnect reaches onConnected, which sends the same login message.
                        WebSocketHandler.getDefault().reconnect();
                    }
                }
            }
        }

    }

    @Override
    public void showDriverOrder(TakeOrderBean bean) {
        //没有可接订单，展示等待接单中弹窗
        if (bean.take_order.size() == 0 && bean.no_take.size() == 0 && bean.auto_take.size() == 0 && bean.yu_order.size() == 0) {
            //隐藏新订单、行程中、预约中弹窗
            dismissPopup(newOrderPopup);
            dismissPopup(newOrderCountPopup);
            dismissPopup(inTripPopup);
            dismissPopup(yuyuePopup);
            //展示等待接单中弹窗
            showLoadingPopup();
        } else {//有可接订单进行展示
            //隐藏等待接单中
            dismissPopup(loadingPopup);
            if (bean.no_take.size() > 0) {
                // The count popup is shown at once so that the order popup, 300 ms later, can sit
                // under it.
                showNewOrderCountPopup(topView, bean.no_take.size());
                new Thread(() -> {
                    delayShowNoTake(bean);
                }).start();
            } else {
                if (bean.auto_take.size() > 0) {
                    if (voiceEnabled) {
                        // voiceEnabled stays false until the first take result, so the first load
                        // does not speak auto-take orders.
                        speak(bean.auto_take.get(0).voice, false);
                    }
                    showNewOrderPopup(topView, bean.auto_take);
                } else {
                    dismissPopup(newOrderPopup);
                    dismissPopup(newOrderCountPopup);
                }
            }
            // With trips in progress, the yu_order popup follows 300 ms after the in-trip popup.
            // showYuyuePopup anchors to inTripPopup when that popup is showing.
            if (bean.take_order.size() > 0) {
                showInTripPopup(rootView, bean.take_order.size());
                new Thread(() -> {
                    delayShowTakeOrders(bean);
                }).start();
            } else {
                dismissPopup(inTripPopup);
                if (bean.yu_order.size() > 0) {
                    showYuyuePopup(rootView, bean.yu_order);
                } else {
                    dismissPopup(yuyuePopup);
                }
            }
        }
    }

    /**
     * Sleeps on a background thread, then builds the popup on the main thread, because views can
     * only be touched there.
     */
    private void delayShowNoTake(TakeOrderBean bean) {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> showNoTakeOrders(bean));
    }

    private void showNoTakeOrders(TakeOrderBean bean) {
        // The caller has already checked that no_take is not empty, so get(0) below has an entry.
        showNewOrderPopup(topView, bean.no_take);
        if (voiceEnabled) {
            speak(bean.no_take.get(0).voice, false);
        }
    }

    /**
     * The 300 ms gap lets the in-trip popup show first, so showYuyuePopup can sit above it.
     */
    private void delayShowTakeOrders(TakeOrderBean bean) {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> showYuyueOrders(bean));
    }

    private void showYuyueOrders(TakeOrderBean bean) {
        if (bean.yu_order.size() > 0) {
            showYuyuePopup(rootView, bean.yu_order);
        } else {
            dismissPopup(yuyuePopup);
        }
    }

    /**
     * Null-safe, and acts only while the popup is showing. The field is kept rather than nulled, so
     * instances such as newOrderCountPopup can be shown again later.
     */
    public void dismissPopup(EasyPopup popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }


    /**
     * text must not be null, since its length is read. With stopCurrentSpeak true, speaking starts
     * even during speech. With false, the text is dropped, not queued, while something is being
     * spoken. A non-zero return code is logged.
     */
    public void speak(String text, boolean stopCurrentSpeak) {
        if (speechSynthesizer != null && text.length() > 0) {
            if (stopCurrentSpeak) {
                int code = speechSynthesizer.startSpeaking(text, synthesizerListener);
                if (code != 0) {
                    LogUtils.print("语音合成失败,错误码: " + code);
                }
            } else {
                if (!speechSynthesizer.isSpeaking()) {
                    int code = speechSynthesizer.startSpeaking(text, synthesizerListener);
                    if (code != 0) {
                        LogUtils.print("语音合成失败,错误码: " + code);
                    }
                }
            }
        }
    }

    /**
     * 语音合成参数设置
     */
    private void setSpeechParams() {
        // The "params" value is passed as null before the individual values below are set.
        speechSynthesizer.setParameter("params", null);
        if (ttsEngineType.equals("cloud")) {
            speechSynthesizer.setParameter("engine_type", "cloud");
            speechSynthesizer.setParameter("tts_data_notify", "1");
            //设置在线合成发音人
            speechSynthesizer.setParameter("voice_name", voiceName);
        } else {
            speechSynthesizer.setParameter("engine_type", "local");
            speechSynthesizer.setParameter("voice_name", "");
        }
        //设置播放器音频流类型
        speechSynthesizer.setParameter("stream_type", "3");
        // 播放合成音频时不请求音频焦点
        speechSynthesizer.setParameter("request_audio_focus", "false");

        // 设置音频保存格式和路径
        speechSynthesizer.setParameter("audio_format", "pcm");
        // Writes the audio under external storage, which is what the storage permissions requested
        // in initData cover.
        speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

}
