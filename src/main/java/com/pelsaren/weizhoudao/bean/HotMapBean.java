/*
 * Gson model for a map view: two counts kept as Strings and a list of latitude and longitude
 * points.
 */
package com.pelsaren.weizhoudao.bean;

import java.util.List;

public class HotMapBean {

    public String kong;//  空闲车数量
    public String order_count;
    public List<pointEntity> point;

    public class pointEntity {

        public double latitude;
        public double longitude;
    }
}
