/*
 * Integer message codes placed in MessageEventBase.code so that subscribers can tell messages
 * apart. Each value from 1 to 12 is used once, so a subscriber can switch on the code and then
 * cast data to the type that its sender put there.
 */
package com.pelsaren.weizhoudao.utils;

/**
 * EventBus 消息码
 */
public class EventCodes {

    // 推送的新订单（首页发出，行程中页面接收）
    public static final int NEW_ORDERS = 1;
    // 推送的自动接单
    public static final int AUTO_TAKE_ORDERS = 2;
    // 推送的预约单
    public static final int RESERVATION_ORDERS = 3;
    // 乘客已付款
    public static final int ORDER_PAY = 4;
    // 订单关闭，刷新行程列表
    public static final int ORDER_CLOSE = 5;
    // 播报语音；SPEAK_NOW 不等当前播报结束
    public static final int SPEAK = 6;
    public static final int SPEAK_NOW = 7;
    // 完成行程后还有 / 没有已接订单
    public static final int HAS_TAKEN_ORDERS = 8;
    public static final int NO_TAKEN_ORDERS = 9;
    // 退出登录，关闭首页
    public static final int LOGOUT = 10;
    // 刷新首页的用户信息：个人中心关闭、行程中页面关闭时
    public static final int REFRESH = 11;
    // 出车成功，行程中页面刷新司机订单
    public static final int DEPART_SUCCESS = 12;
}
