/*
 * Gson model for a driver's order overview: four NewOrderbean lists split by the server into
 * auto_take, yu_order, take_order and no_take, plus all_point, the stops with their coordinates.
 */
package com.pelsaren.weizhoudao.bean;

import java.util.List;

public class DriverOrderBean {

    public List<NewOrderbean> auto_take;
    public  List<all_pointEntity> all_point;
    public List<NewOrderbean> yu_order;
    public List<NewOrderbean> take_order;
    public List<NewOrderbean> no_take;

    /**
     * Coordinates are doubles here, while PointBean.listEntity keeps them as Strings; toString
     * prints all eight fields.
     */
    public class all_pointEntity {
        @Override
        public String toString() {
            return "all_pointEntity{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", address='" + address + '\'' +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", status='" + status + '\'' +
                    ", distance='" + distance + '\'' +
                    ", is_current=" + is_current +
                    '}';
        }

        public String id;
        public String name;
        public String address;
        public double longitude;
        public double latitude;
        public String status;
        public String distance;
        public boolean is_current;
    }
}
