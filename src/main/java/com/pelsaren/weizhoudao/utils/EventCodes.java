package com.pelsaren.weizhoudao.utils;

/**
 * EventBus 消息码。发送方和接收方用不同名字称呼同一个事件时，两个名字是同一个码。
 */
public class EventCodes {

    // 推送的新订单（首页发出，行程中页面接收）
    public static final int ASSIGN_ORDER = 1;
    public static final int NEW_ORDERS = ASSIGN_ORDER;
    // 推送的自动接单
    public static final int AUTO_TAKE_ORDER = 2;
    public static final int AUTO_TAKE_ORDERS = AUTO_TAKE_ORDER;
    // 推送的预约单
    public static final int YU_ORDER = 3;
    public static final int RESERVATION_ORDERS = YU_ORDER;
    // 乘客已付款
    public static final int ORDER_PAY = 4;
    public static final int ORDER_COMPLETED = ORDER_PAY;
    // 订单关闭，刷新行程列表
    public static final int ORDER_CLOSE = 5;
    public static final int REFRESH_ORDER_LIST = ORDER_CLOSE;
    // 播报语音；SPEAK_NOW 不等当前播报结束
    public static final int AUTO_ORDER_VOICE = 6;
    public static final int SPEAK = AUTO_ORDER_VOICE;
    public static final int REPLAY_VOICE = 7;
    public static final int SPEAK_NOW = REPLAY_VOICE;
    // 完成行程后还有 / 没有已接订单
    public static final int HAS_TAKEN_ORDERS = 8;
    public static final int REFRESH_POINT_ORDERS = HAS_TAKEN_ORDERS;
    public static final int NO_TAKEN_ORDERS = 9;
    public static final int EXIT_TRIP = NO_TAKEN_ORDERS;
    // 退出登录，关闭首页
    public static final int LOGOUT = 10;
    public static final int FINISH = LOGOUT;
    // 刷新首页的用户信息：个人中心关闭、行程中页面关闭时
    public static final int REFRESH = 11;
    public static final int AUTO_TAKE_STATUS = REFRESH;
    public static final int TRIP_CLOSED = REFRESH;
    // 出车成功，行程中页面刷新司机订单
    public static final int DEPART_SUCCESS = 12;
    public static final int REFRESH_DRIVER_ORDERS = DEPART_SUCCESS;
}
