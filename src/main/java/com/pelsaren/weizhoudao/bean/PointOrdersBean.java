/*
 * Gson model splitting the orders at a point into get_on and get_off lists.
 */
package com.pelsaren.weizhoudao.bean;

import java.util.List;

public class PointOrdersBean {

    public List<NewOrderbean> get_on;
    public List<NewOrderbean> get_off;
}
