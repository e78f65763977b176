/*
 * Gson model for a page of orders: count as a String and the NewOrderbean list.
 */
package com.pelsaren.weizhoudao.bean;

import java.util.List;

public class OrderListBean {

    public String count;
    public List<NewOrderbean> list;

}
