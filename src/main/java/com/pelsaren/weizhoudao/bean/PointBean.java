/*
 * Gson model for a list of points; each entry keeps its coordinates as Strings and has an is_check
 * boolean.
 */
package com.pelsaren.weizhoudao.bean;

import java.util.List;

public class PointBean {

    public List<listEntity> list;

    public class listEntity {

        public String id;
        public String name;
        public String address;
        public boolean is_check;
        public String longitude;
        public String latitude;
        public String status;
        public String distance;
    }
}
