/*
 * Gson model wrapping a single list of NewOrderbean orders.
 */
package com.pelsaren.weizhoudao.bean;

import java.util.List;

public class YuOrderBean {

    public List<NewOrderbean> list;

}
