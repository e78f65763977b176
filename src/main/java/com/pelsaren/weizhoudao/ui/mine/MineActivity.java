/*
 * Shows the signed-in driver's profile screen and drives sign-in, off-work and auto-take actions
 * through a UserPresenter, whose callbacks (showUserInfo, showCarList, showSignSuccess,
 * showTakeOrder, showOffWork, showAutoTake, showError) update the screen. Opening the screen loads
 * user info. showUserInfo caches it and sets hasCarToday, carId and autoStatus, and the click
 * handler reads these to open the car-choice popup, check orders before going off work, or flip
 * auto-take. Picking a car runs loadMyCars, then showCarList, then the list popup, then
 * onCarSelected, which stores carId and carNo for signCar and the success popup. The auto-take and
 * off-work results reload user info, and the sign-in result does so once its popup is confirmed,
 * so labels and the switch follow the server. On destroy the last autoStatus is posted on
 * EventBus.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelsaren.weizhoudao.MyApplication;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.CarListBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.bean.UserInfo;
import com.pelsaren.weizhoudao.eventbus.MessageEventBase;
import com.pelsaren.weizhoudao.ui.adapter.CarListAdapter;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.ui.login.LoginActivity;
import com.pelsaren.weizhoudao.utils.DimenUtils;
import com.pelsaren.weizhoudao.utils.EventCodes;
import com.pelsaren.weizhoudao.utils.LogUtils;
import com.pelsaren.weizhoudao.utils.StringUtils;
import com.pelsaren.weizhoudao.view.ConfirmDialog;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineActivity extends BaseActivity implements UserView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.pf_txt)
    TextView pfTxt;
    @BindView(R.id.no_txt)
    TextView noTxt;
    @BindView(R.id.cc_btn)
    SuperTextView ccBtn;
    @BindView(R.id.s_time_txt)
    TextView sTimeTxt;
    @BindView(R.id.count_day_txt)
    TextView countDayTxt;
    @BindView(R.id.cc_txt)
    TextView ccTxt;
    @BindView(R.id.cc_no_txt)
    TextView ccNoTxt;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.trip_btn)
    TextView tripBtn;
    @BindView(R.id.month_trip_count)
    TextView monthTripCount;
    @BindView(R.id.week_trip_count)
    TextView weekTripCount;
    @BindView(R.id.day_trip_count)
    TextView dayTripCount;
    @BindView(R.id.clgl_btn)
    LinearLayout clglBtn;
    @BindView(R.id.hot_btn)
    LinearLayout hotBtn;
    @BindView(R.id.kf_btn)
    LinearLayout kfBtn;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.my_switch)
    Switch mySwitch;
    @BindView(R.id.switch_btn)
    LinearLayout switchBtn;
    /**
     * Last value passed to showUserInfo, and null until the first load returns; the clgl_btn case
     * checks for that null.
     */
    private UserInfo userInfo;
    /**
     * Rebuilt on every showOffWorkTipsPopup call, so it always refers to the popup shown last.
     */
    private EasyPopup offWorkTipsPopup;

    @Override
    public BasePresenter createPresenter() {
        // Every presenter call in this class casts to UserPresenter, so this must return one.
        return createUserPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_color1)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The title is fixed here; everything else on screen waits for showUserInfo.
        titleTxt.setText("个人中心");
    }

    @Override
    protected void initView() {
        ((UserPresenter) presenter).loadUserInfo();
    }

    @Override
    public void showLoading() {
    }

    public UserPresenter createUserPresenter() {
        return new UserPresenter();
    }

    private EasyPopup signSuccessPopup;

    /**
     * Full-screen popup that outside taps cannot close, so only its button dismisses it. It shows
     * carNo as last set by onCarSelected.
     */
    private void showSignSuccessPopup() {
        signSuccessPopup = EasyPopup.create()
                .setContentView(activity, R.layout.pop_sign_success, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(false)
                .apply();

        SuperTextView okBtn = signSuccessPopup.findViewById(R.id.bottom_btn);
        okBtn.setText("知道了");
        TextView carNoTxt = signSuccessPopup.findViewById(R.id.car_no_txt);
        carNoTxt.setText(carNo);
        // The listener is attached to the popup built just above, so it dismisses the right
        // instance.
        okBtn.setOnClickListener(v -> onSignSuccessConfirm(v));
        signSuccessPopup.showAtAnchorView(rootView, YGravity.CENTER, XGravity.CENTER, 0, 0);
    }

    /**
     * Dismisses, then reloads user info so cc_btn and the car labels switch to the car-in-use
     * state.
     */
    private void onSignSuccessConfirm(View v) {
        signSuccessPopup.dismiss();
        ((UserPresenter) presenter).loadUserInfo();
    }

    /**
     * Shown by showTakeOrder when orders are still listed. Neither button calls offWork, so the
     * driver stays signed in with the car.
     */
    private void showOffWorkTipsPopup() {
        offWorkTipsPopup = EasyPopup.create()
                .setContentView(activity, R.layout.pop_off_work_tips, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(false)
                .apply();

        TextView cancelBtn = offWorkTipsPopup.findViewById(R.id.cancel_btn);
        SuperTextView bottomBtn = offWorkTipsPopup.findViewById(R.id.bottom_btn);

        bottomBtn.setOnClickListener(v -> onOffWorkTipsConfirm(v));
        cancelBtn.setOnClickListener(v -> onOffWorkTipsCancel(v));
        offWorkTipsPopup.showAtAnchorView(rootView, YGravity.CENTER, XGravity.CENTER, 0, 0);
    }

    private void onOffWorkTipsConfirm(View v) {
        offWorkTipsPopup.dismiss();
    }

    private void onOffWorkTipsCancel(View v) {
        offWorkTipsPopup.dismiss();
    }

    /**
     * Builds a 260dp-wide list of cars anchored below parent, which is chooseCarTxt; outside taps
     * close it. The list object is shared with the adapter, so onCarSelected edits what the
     * adapter shows.
     */
    private void showChooseCarPopup(View parent, List<CarListBean> list) {
        chooseCarPopup = EasyPopup.create()
                .setContentView(activity, R.layout.pop_choose_car_one, DimenUtils.dp2px(260.0f), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .apply();

        RecyclerView rv = chooseCarPopup.findViewById(R.id.rv);
        CarListAdapter carListAdapter = new CarListAdapter(R.layout.item_car_list, list);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(carListAdapter);
        // The lambda captures this call's list and adapter, so each popup edits only its own list.
        carListAdapter.setOnItemClickListener((adapter, view, position) ->
                onCarSelected(list, carListAdapter, adapter, view, position));
        chooseCarPopup.showAtAnchorView(parent, YGravity.BELOW, XGravity.CENTER, 0, 5);
    }

    /**
     * Keeps exactly one car marked: all flags are cleared first, then the tapped one is set. carId
     * and carNo are stored here for signCar and the sign-success popup.
     */
    private void onCarSelected(List<CarListBean> list, CarListAdapter carListAdapter, BaseQuickAdapter adapter, View view, int position) {
        for (CarListBean temp : list) {
            temp.is_check = false;
        }
        list.get(position).is_check = true;
        // Passing the same list back and notifying makes the adapter redraw every row's check
        // state.
        carListAdapter.setList(list);
        carListAdapter.notifyDataSetChanged();

        carId = list.get(position).id;
        carNo = list.get(position).car_no;
        // Closing this list leaves the sign-in popup open, so the chosen number shows in
        // chooseCarTxt before signing.
        chooseCarPopup.dismiss();
        LogUtils.log(chooseCarTxt);
        chooseCarTxt.setText(carNo);
    }

    /**
     * Rebuilt on every showChooseCarPopup call; onCarSelected dismisses the latest one.
     */
    private EasyPopup chooseCarPopup;
    /**
     * The sign-in popup; it is rebuilt by each showCarPop call and closed by its cancel or sign
     * button.
     */
    private PopupWindow carPopup;
    /**
     * Lives inside carPopup and is reassigned on each showCarPop call. It also anchors the car
     * list, so showCarList relies on showCarPop having run.
     */
    private SuperTextView chooseCarTxt;
    /**
     * Set by onCarSelected for sign-in and by showUserInfo when a car is already in use today,
     * and cleared when the sign-in popup opens. offWork also reads it.
     */
    private String carId;
    /**
     * Set only in onCarSelected and read by showSignSuccessPopup.
     */
    private String carNo;

    /**
     * Inflates the sign-in popup with no parent view, so its size comes from the MATCH_PARENT
     * arguments below. Signing sends whatever carId holds when the button is pressed.
     */
    public void showCarPop(View parent) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_choose_car, null);

        TextView cancelBtn = layout.findViewById(R.id.cancel_btn);
        chooseCarTxt = layout.findViewById(R.id.choose_car_txt);
        SuperTextView bottomBtn = layout.findViewById(R.id.bottom_btn);
        bottomBtn.setText("立即签到");
        // No car is picked yet in this popup.
        carId = null;

        carPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Not focusable and not closed by outside touches, so only the cancel and sign buttons
        // dismiss it.
        carPopup.setFocusable(false);
        carPopup.setOutsideTouchable(false);
        carPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        carPopup.setAnimationStyle(R.style.popwin_anim_style);

        carPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Listeners are attached after the popup is shown, which works because taps only arrive
        // later.
        cancelBtn.setOnClickListener(v -> onCarPopCancel(v));
        bottomBtn.setOnClickListener(v -> onCarPopSign(v));
        chooseCarTxt.setOnClickListener(this::onChooseCarClick);
    }

    private void onCarPopCancel(View v) {
        carPopup.dismiss();
    }

    /**
     * Signs in with the car picked in this popup, or null when none was picked.
     */
    private void onCarPopSign(View v) {
        carPopup.dismiss();
        ((UserPresenter) presenter).signCar(carId);
    }

    /**
     * The car list comes back asynchronously through showCarList, which anchors it under
     * chooseCarTxt.
     */
    private void onChooseCarClick(View v) {
        ((UserPresenter) presenter).loadMyCars();
    }

    /**
     * Dispatches on the tapped view's id; an id with no matching case below does nothing.
     */
    @OnClick({R.id.cc_btn, R.id.kf_btn, R.id.trip_btn, R.id.hot_btn, R.id.clgl_btn, R.id.head_img, R.id.out_loging_btn, R.id.switch_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cc_btn:
                // A car already in use today means this button ends work. The server's order list
                // is checked first, in showTakeOrder.
                if (hasCarToday) {
                    ((UserPresenter) presenter).loadDriverOrder();
                } else {
                    // Opens the sign-in popup centred over the whole root view.
                    showCarPop(rootView);
                }
                break;
            case R.id.kf_btn:
                startActivity(new Intent(activity, ServiceActivity.class));
                break;
            case R.id.trip_btn:
                startActivity(new Intent(activity, MyTripActivity.class));
                break;
            case R.id.hot_btn:
                startActivity(new Intent(activity, HotMapActivity.class));
                break;
            case R.id.clgl_btn:
                // CarManageActivity always gets a "car_id" extra. It is an empty string when no
                // car is in use today or the user info has not loaded.
                if (userInfo != null && !StringUtils.isEmpty(userInfo.today_car)) {
                    startActivity(new Intent(activity, CarManageActivity.class).putExtra("car_id", userInfo.today_car.car_id));
                } else {
                    startActivity(new Intent(activity, CarManageActivity.class).putExtra("car_id", ""));
                }
                break;
            case R.id.out_loging_btn://退出登录
                // Asks before logging out; only the confirm action clears the saved login.
                ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setContent("是否退出当前登录帐号，退出会影响您的接单。");
                dialog.setOnCancelClickListener(() -> dismissDialog(dialog));
                dialog.setOnConfirmClickListener(() -> logout(dialog));
                dialog.showDialog();
                break;
            case R.id.switch_btn:
                // Asks the server for the opposite of the current state, "0" or "1". The switch
                // itself only changes after showAutoTake reloads user info.
                if (autoStatus > 0) {
                    ((UserPresenter) presenter).autoTake("0");
                } else {
                    ((UserPresenter) presenter).autoTake("1");
                }
                break;
        }
    }

    /**
     * Cancel only closes the dialog and changes no state.
     */
    private static void dismissDialog(ConfirmDialog dialog) {
        dialog.closeDialog();
    }

    /**
     * Clears saved name, password and token and turns off auto-login, so the login screen starts
     * empty. The LOGOUT event lets other subscribers react before this screen finishes. finish()
     * runs first, yet startActivity still works on this activity while it is finishing.
     */
    private void logout(ConfirmDialog dialog) {
        dialog.closeDialog();
        MyApplication.setUserName("");
        MyApplication.setUserPwd("");
        MyApplication.setRequestToken("");
        MyApplication.setAutoLogin(false);
        EventBus.getDefault().post(new MessageEventBase<>(EventCodes.LOGOUT, ""));
        finish();
        startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void showCarList(List<CarListBean> list) {
        // chooseCarTxt was set by the showCarPop call whose tap started this load.
        showChooseCarPopup(chooseCarTxt, list);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showAutoTake(String msg) {
        // The switch is not toggled here; the reload sets it from the server's is_auto.
        showToast(msg);
        ((UserPresenter) presenter).loadUserInfo();
    }

    @Override
    public void showSignSuccess(String msg) {
        showToast(msg);
        // User info is reloaded only when the popup's button is pressed, in onSignSuccessConfirm.
        showSignSuccessPopup();
    }

    @Override
    public void showOffWork(String msg) {
        // Reloading returns cc_btn to the sign-in state once today_car comes back empty.
        showToast(msg);
        ((UserPresenter) presenter).loadUserInfo();
    }

    /**
     * Copied from userInfo.info.is_auto; any value above 0 counts as on. It is read by the
     * switch_btn case and onDestroy.
     */
    private int autoStatus;
    /**
     * Chooses what cc_btn does; it stays false until user info loads, so an early tap opens the
     * sign-in popup.
     */
    private boolean hasCarToday = false;

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Example: an empty today_car gives hasCarToday false with empty ccNoTxt; otherwise
        // hasCarToday is true, the car number is shown, and carId takes today_car.car_id for a
        // later offWork.
        this.userInfo = userInfo;
        //判断是否已上车
        if (StringUtils.isEmpty(userInfo.today_car)) {
            hasCarToday = false;
            ccBtn.setText("出车");
            ccTxt.setText("今日还未出车！");
            ccNoTxt.setText("");
        } else {
            hasCarToday = true;
            ccBtn.setText("下班");
            ccTxt.setText("今日出驶车辆：");
            ccNoTxt.setText(userInfo.today_car.car_no);
            carId = userInfo.today_car.car_id;
        }
        //自动接单
        autoStatus = userInfo.info.is_auto;
        // For example, is_auto 1 checks the switch, and 0 or a negative value clears it.
        if (autoStatus > 0) {
            mySwitch.setChecked(true);
        } else {
            mySwitch.setChecked(false);
        }

        loadImage(userInfo.info.thumb, headImg);
        nameTxt.setText(userInfo.info.name);
        pfTxt.setText(userInfo.comment);
        noTxt.setText(userInfo.info.job_num);
        sTimeTxt.setText(userInfo.worktime);
        // workday is joined with a day suffix, so 12 shows as 12 followed by the suffix.
        countDayTxt.setText(userInfo.workday + "天");
        monthTripCount.setText(userInfo.month_num);
        weekTripCount.setText(userInfo.week_num);
        dayTripCount.setText(userInfo.day_num);
    }

    @Override
    public void showTakeOrder(TakeOrderBean bean) {
        // A non-empty take_order list shows the tips popup and does not end work. An empty list
        // calls offWork with the carId that showUserInfo set from today_car.
        if (bean.take_order.size() > 0) {
            showOffWorkTipsPopup();
        } else {
            ((UserPresenter) presenter).offWork(carId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the last loaded auto-take state, or 0 if user info never loaded, so a REFRESH
        // subscriber can sync with it.
        EventBus.getDefault().post(new MessageEventBase<Integer>(EventCodes.REFRESH, autoStatus));
    }

}
