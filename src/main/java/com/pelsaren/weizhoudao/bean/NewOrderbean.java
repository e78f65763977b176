/*
 * Gson model for a single order, shared by DriverOrderBean, OrderListBean, PointOrdersBean,
 * TakeOrderBean and YuOrderBean. Flat fields hold ids, amounts and times as Strings and most
 * counts and flags as ints. start_point_info, end_point_info, uinfo and comment hold nested
 * objects that Gson parses into the inner classes. The class and all three inner classes are
 * Serializable, so a whole order, nested objects included, can go through Java serialization.
 */
package com.pelsaren.weizhoudao.bean;

import java.io.Serializable;
import java.util.List;

public class NewOrderbean implements Serializable {

    public String orderid;
    public String ordernum;
    public String user_id;
    public String create_time;
    /**
     * Amounts are Strings, so any arithmetic on them must parse them first.
     */
    public String money;
    public String other_money;
    public String total;
    public String other_message;
    /**
     * people_num and child_num are ints while baby_num and luggage_num are Strings, so compare and
     * format them accordingly.
     */
    public int people_num;//人数
    public int child_num;
    public String baby_num;//宝宝
    public String luggage_num;//行李
    public String driver_id;
    public String start_point;
    public String start_point_name;
    public String end_point;
    public String end_point_name;
    public String is_pay;//是否支付
    public String pay_time;
    public String pay_type;
    public String tra_no;
    public String is_pay2;
    public String pay_time2;
    public String pay_type2;
    public String tra_no2;
    public int status;
    public String passenger_no;
    public int is_yu;//是否预约
    public int auto_take;
    public int djs;// 倒计时
    public String yu_time;//预约时间
    public String yu_money;
    public String linkman;
    public String tel;
    public String voice;
    public String close_take_time; //  关单时间
    public String take_time; // 接单 时间
    public String tel_weihao;
    /**
     * Nested objects, parsed alongside the flat start_point and end_point fields; each is null
     * when the JSON lacks that key.
     */
    public pointEntity start_point_info;
    public pointEntity end_point_info;
    public uinfoEntity uinfo;
    public commentEntity comment;

    @Override
    public String toString() {
        // Leaves out yu_money, voice, uinfo and comment; the two nested points print through
        // pointEntity.toString, or as null when absent.
        return "NewOrderbean{" +
                "orderid='" + orderid + '\'' +
                ", ordernum='" + ordernum + '\'' +
                ", user_id='" + user_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", money='" + money + '\'' +
                ", other_money='" + other_money + '\'' +
                ", total='" + total + '\'' +
                ", other_message='" + other_message + '\'' +
                ", people_num=" + people_num +
                ", child_num=" + child_num +
                ", baby_num='" + baby_num + '\'' +
                ", luggage_num='" + luggage_num + '\'' +
                ", driver_id='" + driver_id + '\'' +
                ", start_point='" + start_point + '\'' +
                ", start_point_name='" + start_point_name + '\'' +
                ", end_point='" + end_point + '\'' +
                ", end_point_name='" + end_point_name + '\'' +
                ", is_pay='" + is_pay + '\'' +
                ", pay_time='" + pay_time + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", tra_no='" + tra_no + '\'' +
                ", is_pay2='" + is_pay2 + '\'' +
                ", pay_time2='" + pay_time2 + '\'' +
                ", pay_type2='" + pay_type2 + '\'' +
                ", tra_no2='" + tra_no2 + '\'' +
                ", status=" + status +
                ", passenger_no='" + passenger_no + '\'' +
                ", is_yu=" + is_yu +
                ", auto_take=" + auto_take +
                ", djs=" + djs +
                ", yu_time='" + yu_time + '\'' +
                ", linkman='" + linkman + '\'' +
                ", tel='" + tel + '\'' +
                ", close_take_time='" + close_take_time + '\'' +
                ", take_time='" + take_time + '\'' +
                ", tel_weihao='" + tel_weihao + '\'' +
                ", start_point_info=" + start_point_info +
                ", end_point_info=" + end_point_info +
                '}';
    }

    /**
     * Non-static inner class: each instance holds a reference to its enclosing order, which Java
     * serialization writes as well.
     */
    public class pointEntity implements Serializable {

        public String id;
        public String name;
        public String address;
        public double longitude;
        public double latitude;
        public String status;
        public String distance;

        @Override
        public String toString() {
            // Prints all seven fields of the point.
            return "pointEntity{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", address='" + address + '\'' +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", status='" + status + '\'' +
                    ", distance='" + distance + '\'' +
                    '}';
        }
    }

    /**
     * Maps four String fields; Gson skips any other keys in the uinfo object.
     */
    public class uinfoEntity implements Serializable {

        public String id;
        public String username;
        public String nickname;
        public String headimgurl;
    }

    /**
     * star is an int and msg a list of strings; neither this class nor uinfoEntity overrides
     * toString, so neither appears readably in logs.
     */
    public class commentEntity implements Serializable {

        public String id;
        public String orderid;
        public String user_id;
        public String driver_id;
        public int star;
        public String create_time;
        public List<String> msg;
    }
}
