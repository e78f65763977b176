/*
 * Gson model holding four NewOrderbean lists plus a single orderinfo order.
 */
package com.pelsaren.weizhoudao.bean;

import java.util.List;

public class TakeOrderBean {

    public List<NewOrderbean> no_take;
    public List<NewOrderbean> auto_take;
    public List<NewOrderbean> take_order;
    public List<NewOrderbean> yu_order;
    public NewOrderbean orderinfo;

}
