/*
 * Shows a driver's trips in a paged, pull-to-refresh list and lets the driver act on each order.
 * initData, the tab buttons, onResume and ORDER_CLOSE events all go through selectTab, which
 * resets the filter fields and then asks OrderPresenter for page 0. Pull-to-refresh, load-more, a
 * month pick and a pick-up success reload with whatever status and monthFilter are current. The
 * presenter answers through showOrderList or showOrderListError, which replace or extend the
 * orders list that OrderAdapter draws. Row buttons go through onItemChildClick to a presenter
 * action picked by order status, or to an end-trip popup that hands the order to
 * FinishTripActivity.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.willy.ratingbar.ScaleRatingBar;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.NewOrderbean;
import com.pelsaren.weizhoudao.bean.OrderListBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.eventbus.EventBusEnabled;
import com.pelsaren.weizhoudao.eventbus.MessageEventBase;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.ui.trip.FinishTripActivity;
import com.pelsaren.weizhoudao.utils.DateUtils;
import com.pelsaren.weizhoudao.utils.DimenUtils;
import com.pelsaren.weizhoudao.utils.EventCodes;
import com.pelsaren.weizhoudao.utils.PassengerUtils;
import com.pelsaren.weizhoudao.utils.StringUtils;
import com.pelsaren.weizhoudao.view.CountDownChronometer;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Driver trip list with three tabs. Each tab sets a server status key and reloads from page 0. The
 * finished tab also adds a year-month filter. onMessage reloads the current tab when
 * ORDER_CLOSE arrives.
 */
@EventBusEnabled
public class MyTripActivity extends BaseActivity implements OrderView {


    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.dcx_txt)
    TextView dcxTxt;
    @BindView(R.id.dcx_line)
    View dcxLine;
    @BindView(R.id.jxz_txt)
    TextView jxzTxt;
    @BindView(R.id.jxz_line)
    View jxzLine;
    @BindView(R.id.ywc_txt)
    TextView ywcTxt;
    /**
     * Shows the count field of the latest list response, so a load-more page overwrites it as
     * well.
     */
    @BindView(R.id.count_txt)
    TextView countTxt;
    /**
     * Label of the month picker, kept in step with monthFilter as "N月订单" (orders for month N), and
     * the anchor of monthPopup.
     */
    @BindView(R.id.month_btn)
    TextView monthBtn;
    @BindView(R.id.ywc_line)
    View ywcLine;
    @BindView(R.id.list_recycler_view)
    RecyclerView listRecyclerView;
    @BindView(R.id.datas_view)
    LinearLayout datasView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    private OrderAdapter orderAdapter;
    /**
     * Created in initData and handed to the adapter in initView; showOrderList clears or extends
     * this same instance, so adapter positions in onItemChildClick index straight into it.
     */
    private List<NewOrderbean> orders;

    /**
     * Server status key of the current tab: "wait_chuche", "runing" or "finish"; empty only until
     * the first selectTab.
     */
    private String status = "";

    /**
     * Year-month filter sent with every load, such as "<current year>-3"; empty on the first two
     * tabs and set by selectTab(3) and onMonthSelected.
     */
    private String monthFilter = "";
    /**
     * Month labels "1" to "12" in calendar order, so popup position p is month p+1; the text
     * itself goes into both the filter and the button label.
     */
    private List<String> monthList = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));

    /**
     * Tab number 1 to 3 as used by selectTab; onResume and onMessage reload from it.
     */
    int currentTab;
    @BindView(R.id.month_view)
    RelativeLayout monthView;
    /**
     * Built on first open and reused afterwards, so its adapter keeps the list it was given then.
     */
    private EasyPopup monthPopup;
    /**
     * Rebuilt for each end-trip request because its texts and button handlers are bound to one
     * order.
     */
    private EasyPopup orderEndPopup;
    private DisplayMetrics displayMetrics;

    /**
     * The presenter field is cast back to OrderPresenter at every use below.
     */
    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        displayMetrics = activity.getResources().getDisplayMetrics();
        orders = new ArrayList<>();
        titleTxt.setText("我的行程");
        // A type extra of 1 opens the awaiting-departure tab; any other value, including a missing
        // extra read as 0, opens the in-progress tab, so the finished tab opens only through its
        // button.
        currentTab = getIntent().getIntExtra("type", 0);
        if (currentTab == 1) {
            currentTab = 1;
            selectTab(currentTab);
        } else {
            currentTab = 2;
            selectTab(currentTab);
        }
    }

    @Override
    protected void initView() {
        listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Each row uses pop_yuyue_order_wait; only confirm_cc_btn and tel_btn are registered for
        // child clicks, so other views in a row never reach onItemChildClick.
        orderAdapter = new OrderAdapter(R.layout.pop_yuyue_order_wait, orders);
        orderAdapter.addChildClickViewIds(R.id.confirm_cc_btn, R.id.tel_btn);
        listRecyclerView.setAdapter(orderAdapter);
        // Shown by the adapter whenever orders is empty, such as after a refresh that returns no
        // rows.
        orderAdapter.setEmptyView(R.layout.no_datas_view);
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // Both gestures reload with the current status and monthFilter; only the page argument
        // differs.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> onRefresh(refreshlayout));
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshlayout) -> onLoadMore(refreshlayout));
    }

    /**
     * The confirm button's action follows the status that convert used to label it: 3 calls
     * departOrder, 4 calls pickUpOrder, 5 opens the end-trip popup, and 6, 9 or any other status
     * does nothing here.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.confirm_cc_btn:
                if (orders.get(position).status == 3) {
                    ((OrderPresenter) presenter).departOrder(orders.get(position).orderid);
                } else if (orders.get(position).status == 4) {
                    ((OrderPresenter) presenter).pickUpOrder(orders.get(position).orderid);
                } else if (orders.get(position).status == 5) {
                    selectedOrder = orders.get(position);
                    showOrderEndPopup(rootView, selectedOrder);
                }
                break;
            case R.id.tel_btn:
                dialPhone(orders.get(position).tel);
                break;
        }
    }

    /**
     * Page argument 0 asks for a fresh first page; showOrderList treats pageIndex 0 as a full
     * replace.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        ((OrderPresenter) presenter).loadOrderList(status, monthFilter, 0);
    }

    /**
     * Page argument 1 is passed for every load-more, however many pages are already loaded.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        ((OrderPresenter) presenter).loadOrderList(status, monthFilter, 1);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the driver still places the
     * call.
     */
    public void dialPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    // 1: awaiting departure, 2: in progress, 3: finished (filtered by month)
    public void selectTab(int tab) {
        // Each case recolours all three labels and lines so exactly one tab is highlighted, then
        // sets status and monthFilter before loading, since the load reads both. Because every
        // call resets monthFilter, a month picked earlier is lost whenever selectTab runs again,
        // including from onResume and onMessage.
        switch (tab) {
            case 1:
                dcxTxt.setTextColor(ContextCompat.getColor(activity, R.color.text_yellow));
                dcxLine.setVisibility(View.VISIBLE);
                jxzTxt.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
                jxzLine.setVisibility(View.GONE);
                ywcTxt.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
                ywcLine.setVisibility(View.GONE);
                status = "wait_chuche";
                monthFilter = "";
                monthView.setVisibility(View.GONE);
                ((OrderPresenter) presenter).loadOrderList(status, monthFilter, 0);
                break;
            case 2:
                dcxTxt.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
                dcxLine.setVisibility(View.GONE);
                jxzTxt.setTextColor(ContextCompat.getColor(activity, R.color.text_yellow));
                jxzLine.setVisibility(View.VISIBLE);
                ywcTxt.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
                ywcLine.setVisibility(View.GONE);
                status = "runing";
                monthFilter = "";
                monthView.setVisibility(View.GONE);
                ((OrderPresenter) presenter).loadOrderList(status, monthFilter, 0);
                break;
            case 3:
                dcxTxt.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
                dcxLine.setVisibility(View.GONE);
                jxzTxt.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
                jxzLine.setVisibility(View.GONE);
                ywcTxt.setTextColor(ContextCompat.getColor(activity, R.color.text_yellow));
                ywcLine.setVisibility(View.VISIBLE);
                status = "finish";
                // Calendar.MONTH counts from 0, so the +1 gives the calendar month; in March this
                // gives 3, the filter "<year>-3" with no zero padding and the label "3月订单".
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                monthFilter = Calendar.getInstance().get(Calendar.YEAR) + "-" + month;
                monthBtn.setText(month + "月订单");
                monthView.setVisibility(View.VISIBLE);
                ((OrderPresenter) presenter).loadOrderList(status, monthFilter, 0);
                break;
        }
    }


    /**
     * Tab buttons set currentTab before selectTab so onResume and onMessage later reload the same
     * tab.
     */
    @OnClick({R.id.dcx_btn, R.id.jxz_btn, R.id.ywc_btn, R.id.month_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dcx_btn:
                currentTab = 1;
                selectTab(currentTab);
                break;
            case R.id.jxz_btn:
                currentTab = 2;
                selectTab(currentTab);
                break;
            case R.id.ywc_btn:
                currentTab = 3;
                selectTab(currentTab);
                break;
            case R.id.month_btn:
                // The month button toggles: a showing popup is dismissed, otherwise it is shown,
                // being built on first use.
                if (monthPopup != null) {
                    if (monthPopup.isShowing()) {
                        monthPopup.dismiss();
                    } else {
                        showMonthPopup(monthBtn, monthList);
                    }
                } else {
                    showMonthPopup(monthBtn, monthList);
                }
                break;
        }
    }


    private void showMonthPopup(View view, List<String> months) {
        if (monthPopup != null) {
            monthPopup.showAtAnchorView(view, YGravity.BELOW, XGravity.CENTER, 0, 5);
        } else {
            // Fixed 120 dp wide via DimenUtils.dp2px, dims the background and closes on an outside
            // touch.
            monthPopup = EasyPopup.create().setContentView(activity, R.layout.pop_month_list, DimenUtils.dp2px(120.0F), LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).apply();
            RecyclerView monthRecycler = monthPopup.findViewById(R.id.rv);
            MonthAdapter monthAdapter = new MonthAdapter(R.layout.item_month_list, months);
            monthRecycler.setLayoutManager(new LinearLayoutManager(activity));
            monthRecycler.setAdapter(monthAdapter);
            // months is the list captured at this first build; later opens reuse this adapter
            // without rebinding data.
            monthAdapter.setOnItemClickListener((adapter, v, position) -> onMonthSelected(months, adapter, v, position));
            monthPopup.showAtAnchorView(view, YGravity.BELOW, XGravity.CENTER, 0, 5);
        }
    }

    /**
     * Keeps the current year and replaces only the month, so picking position 11 gives "<year>-12"
     * and "12月订单". status is left as it is; the month view is visible only on the finished tab.
     */
    private void onMonthSelected(List months, BaseQuickAdapter adapter, View v, int position) {
        monthPopup.dismiss();
        monthFilter = Calendar.getInstance().get(Calendar.YEAR) + "-" + months.get(position);
        monthBtn.setText(months.get(position) + "月订单");
        ((OrderPresenter) presenter).loadOrderList(status, monthFilter, 0);
    }

    /**
     * The order whose end-trip popup was last opened from a row.
     */
    private NewOrderbean selectedOrder;

    public void showOrderEndPopup(View view, NewOrderbean order) {
        // A previous popup is dismissed and dropped before a new one is built for this order.
        if (orderEndPopup != null) {
            orderEndPopup.dismiss();
            orderEndPopup = null;
        }
        // Full width, with focus and outside touch disabled and no background dim.
        orderEndPopup = EasyPopup.create().setContentView(activity, R.layout.pop_order_end_sub, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(false).setBackgroundDimEnable(false).apply();
        SuperTextView bottomBtn1 = orderEndPopup.findViewById(R.id.bottom_btn1);
        SuperTextView bottomBtn2 = orderEndPopup.findViewById(R.id.bottom_btn2);
        TextView telTxtView = orderEndPopup.findViewById(R.id.tel_txt);
        TextView endTxtView = orderEndPopup.findViewById(R.id.txt3);
        TextView ckInfoTxtView = orderEndPopup.findViewById(R.id.ck_info_txt);
        telTxtView.setText("尾号" + order.tel_weihao);
        endTxtView.setText(order.end_point_name);
        // Reads "下车N人，行李M件" (N getting off, M pieces of luggage), where N is what
        // PassengerUtils.getPassengerCount returns for people_num and child_num.
        ckInfoTxtView.setText("下车" + PassengerUtils.getPassengerCount(order.people_num, order.child_num) + "人，行李" + order.luggage_num + "件");
        // The two buttons open FinishTripActivity with the same order and pay_type 1 or 2
        // respectively.
        bottomBtn1.setOnClickListener(view1 -> startFinishPayType1(order, view1));
        bottomBtn2.setOnClickListener(view1 -> startFinishPayType2(order, view1));
        // Aligned to the bottom of rootView, centred and offset upward by 30.
        orderEndPopup.showAtAnchorView(view, YGravity.ALIGN_BOTTOM, XGravity.CENTER, 0, -30);
    }

    private void startFinishPayType1(NewOrderbean order, View view) {
        startActivity(new Intent(activity, FinishTripActivity.class).putExtra("order", order).putExtra("pay_type", 1));
    }

    private void startFinishPayType2(NewOrderbean order, View view) {
        startActivity(new Intent(activity, FinishTripActivity.class).putExtra("order", order).putExtra("pay_type", 2));
    }

    /**
     * Only closes the refresh or load-more indicator after 500 ms; a pageIndex above 0 means
     * load-more.
     */
    @Override
    public void showOrderListError(String error, int pageIndex) {
        if (pageIndex > 0) {
            refreshLayout.finishLoadMore(500);
        } else {
            refreshLayout.finishRefresh(500);
        }
    }

    @Override
    public void showOrderList(OrderListBean orderListBean, int pageIndex) {
        countTxt.setText(orderListBean.count);
        if (pageIndex > 0) {
            // An empty load-more page marks the end: load-more stays off until a page-0 response
            // calls resetNoMoreData.
            if (orderListBean.list.size() > 0) {
                orders.addAll(orderListBean.list);
                orderAdapter.setList(orders);
                orderAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(500);
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Page 0 replaces the whole list, so rows from earlier pages or another tab do not
            // linger.
            orders.clear();
            orders.addAll(orderListBean.list);
            orderAdapter.setList(orders);
            orderAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(500);
            refreshLayout.resetNoMoreData();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * After departing, DEPART_SUCCESS is broadcast and this screen closes instead of reloading.
     */
    @Override
    public void showDepartSuccess(String msg, TakeOrderBean takeOrderBean) {
        showToast(msg);
        EventBus.getDefault().post(new MessageEventBase<>(EventCodes.DEPART_SUCCESS, ""));
        finish();
    }

    /**
     * Pick-up reloads page 0 with the current filters, so the row comes back with its new status.
     */
    @Override
    public void showPickUpSuccess(String msg, TakeOrderBean takeOrderBean) {
        showToast(msg);
        ((OrderPresenter) presenter).loadOrderList(status, monthFilter, 0);
    }

    /**
     * Binds one order per row. Rows are reused, so every branch sets the visibility, colours,
     * clickability and texts it depends on; a new status branch must do the same.
     */
    public class OrderAdapter extends BaseQuickAdapter<NewOrderbean, BaseViewHolder> {

        public OrderAdapter(int layoutResId, List<NewOrderbean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, NewOrderbean model) {
            holder.setText(R.id.tel_txt, "尾号" + model.tel_weihao);
            holder.setText(R.id.start_txt, model.start_point_name);
            holder.setText(R.id.end_txt, model.end_point_name);
            SuperTextView confirmCcBtn = holder.getView(R.id.confirm_cc_btn);
            SuperTextView startTxt2 = holder.getView(R.id.start_txt1);
            SuperTextView endTxt2 = holder.getView(R.id.end_txt1);
            // Shows only the clock part of yu_time, parsed as "yyyy-MM-dd HH:mm"; a yu_time ending
            // in 08:30 shows 08:30.
            holder.setText(R.id.time_txt, new SimpleDateFormat("HH:mm").format(DateUtils.parseDate(model.yu_time, "yyyy-MM-dd HH:mm")));

            // Status 9 rows are greyed, with a non-clickable "已完成" (finished) button that looks
            // flat because both shader colours are the same; the rating block shows only when a
            // comment exists.
            if (model.status == 9) {
                holder.setGone(R.id.down_time_view, true);
                holder.setGone(R.id.confirm_cc_btn, false);
                holder.setText(R.id.confirm_cc_btn, "已完成");
                confirmCcBtn.setCorner(25.0F);
                confirmCcBtn.setShaderEnable(true);
                confirmCcBtn.setShaderStartColor(ContextCompat.getColor(activity, R.color.btn_color_start1));
                confirmCcBtn.setShaderEndColor(ContextCompat.getColor(activity, R.color.btn_color_start1));
                confirmCcBtn.setClickable(false);
                startTxt2.setSolid(ContextCompat.getColor(activity, R.color.text_gray_9));
                endTxt2.setSolid(ContextCompat.getColor(activity, R.color.text_gray_9));
                holder.setTextColor(R.id.tel_txt, ContextCompat.getColor(activity, R.color.text_gray_9));
                holder.setTextColor(R.id.start_txt, ContextCompat.getColor(activity, R.color.text_gray_9));
                holder.setTextColor(R.id.end_txt, ContextCompat.getColor(activity, R.color.text_gray_9));
                holder.setTextColor(R.id.ck_count, ContextCompat.getColor(activity, R.color.text_gray_9));
                holder.setTextColor(R.id.xl_count, ContextCompat.getColor(activity, R.color.text_gray_9));
                holder.setTextColor(R.id.time_txt, ContextCompat.getColor(activity, R.color.text_gray_9));
                if (!StringUtils.isEmpty(model.comment)) {
                    holder.setGone(R.id.comment_view, false);
                    ScaleRatingBar ratingBar = holder.getView(R.id.simpleRatingBar);
                    // The number of stars on the bar is set to comment.star.
                    ratingBar.setNumStars(model.comment.star);
                    TagFlowLayout tagFlowLayout = holder.getView(R.id.comment_remark_flowlayout);
                    // Each string in comment.msg becomes one tag inflated from item_comment_tags.
                    tagFlowLayout.setAdapter(new TagAdapter<String>(model.comment.msg) {

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_comment_tags, tagFlowLayout,
                                    false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                } else {
                    holder.setGone(R.id.comment_view, true);
                }
            } else {
                // Active rows undo the greyed styles a reused status 9 row may carry and hide the
                // comment block.
                holder.setGone(R.id.comment_view, true);
                holder.setGone(R.id.confirm_cc_btn, false);
                confirmCcBtn.setCorner(25.0F);
                confirmCcBtn.setShaderEnable(true);
                confirmCcBtn.setClickable(true);
                confirmCcBtn.setShaderStartColor(ContextCompat.getColor(activity, R.color.btn_color_start));
                confirmCcBtn.setShaderEndColor(ContextCompat.getColor(activity, R.color.btn_color_end));
                startTxt2.setSolid(ContextCompat.getColor(activity, R.color.text_green));
                endTxt2.setSolid(ContextCompat.getColor(activity, R.color.text_yellow));
                holder.setTextColor(R.id.tel_txt, ContextCompat.getColor(activity, R.color.text_black));
                holder.setTextColor(R.id.start_txt, ContextCompat.getColor(activity, R.color.text_green));
                holder.setTextColor(R.id.end_txt, ContextCompat.getColor(activity, R.color.text_yellow));
                holder.setTextColor(R.id.ck_count, ContextCompat.getColor(activity, R.color.text_black));
                holder.setTextColor(R.id.xl_count, ContextCompat.getColor(activity, R.color.text_black));
                holder.setTextColor(R.id.time_txt, ContextCompat.getColor(activity, R.color.text_black));

                if (model.status == 3) {
                    // A countdown from djs shows only when is_yu is above 0; its completion
                    // listener is attached again on every bind and stops the chronometer.
                    if (model.is_yu > 0) {
                        holder.setGone(R.id.down_time_view, false);
                        CountDownChronometer countDownChronometer = holder.getView(R.id.down_time_txt);
                        countDownChronometer.setCountDownTime(model.djs);
                        countDownChronometer.setOnTimeCompleteListener(() -> stopCountDown(countDownChronometer));
                        countDownChronometer.startCountDown();
                    } else {
                        holder.setGone(R.id.down_time_view, true);
                    }
                    holder.setText(R.id.confirm_cc_btn, "出车");
                } else if (model.status == 4) {
                    holder.setText(R.id.confirm_cc_btn, "校验上车");
                    holder.setGone(R.id.down_time_view, true);
                } else if (model.status == 5) {
                    holder.setText(R.id.confirm_cc_btn, "结束行程");
                    holder.setGone(R.id.down_time_view, true);
                } else if (model.status == 6) {
                    // Status 6 gets a label, but onItemChildClick takes no action for it.
                    holder.setText(R.id.confirm_cc_btn, "待付款");
                    holder.setGone(R.id.down_time_view, true);
                } else {
                    // Any status other than 3 to 6 hides the button completely.
                    holder.setGone(R.id.confirm_cc_btn, true);
                    holder.setGone(R.id.down_time_view, true);
                }
            }

            // Integer addition happens before string joining: 2 adults and 1 child give
            // "3人（2成人+1儿童）". When people_num is 0, ck_count is cleared, as the row may be reused.
            if (model.people_num > 0) {
                if (model.child_num > 0) {
                    holder.setText(R.id.ck_count, model.people_num + model.child_num + "人（" + model.people_num + "成人" + "+" + model.child_num + "儿童）");
                } else {
                    holder.setText(R.id.ck_count, model.people_num + "人（" + model.people_num + "成人）");
                }
            } else {
                holder.setText(R.id.ck_count, "");
            }
            // Luggage is always shown, so 0 appears as "0件".
            holder.setText(R.id.xl_count, model.luggage_num + "件");
        }

        private void stopCountDown(CountDownChronometer countDownChronometer) {
            countDownChronometer.stop();
        }
    }

    /**
     * Lists the strings of monthList as "N月"; selection is handled by onMonthSelected.
     */
    public class MonthAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MonthAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, String model) {
            holder.setText(R.id.txt, model + "月");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_trip;
    }

    /**
     * Delivered on the main thread, so selectTab can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase event) {
        // ORDER_CLOSE reloads the current tab from page 0; on the finished tab this also resets
        // the month to the current one.
        if (event.code == EventCodes.ORDER_CLOSE) {
            selectTab(currentTab);
        }
    }

    /**
     * Reloads on every return to the foreground, such as coming back from FinishTripActivity, and
     * resets the month filter like any selectTab call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selectTab(currentTab);
    }

}
