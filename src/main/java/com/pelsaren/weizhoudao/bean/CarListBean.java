/*
 * Gson model for one car: its id, car_no, status and an is_check flag.
 */
package com.pelsaren.weizhoudao.bean;

public class CarListBean {

    public String id;
    public String car_no;
    public String status;
    public boolean is_check;
}
