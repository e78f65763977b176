/*
 * Gson model for an address list response: addr_list holds one listEntity per address, and both
 * levels are Serializable so the whole list can go through Java serialization.
 */
package com.pelsaren.weizhoudao.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable {

    public List<listEntity> addr_list;

    @Override
    public String toString() {
        // The label printed is list even though the field is addr_list.
        return "AddressListBean{" +
                "list=" + addr_list +
                '}';
    }

    /**
     * Non-static inner class, so serializing an entry also writes a reference to its enclosing
     * AddressListBean.
     */
    public class listEntity implements Serializable {

        public String id;
        public String user_id;
        public String name;
        public String tel;
        public String province;
        public String city;
        public String country;
        public String address;
        /**
         * Kept as an int, so toString prints it without quotes.
         */
        public int is_default;
        public String province_name;
        public String city_name;
        public String country_name;
        public String reference;
        public String postcode;
        public String reference_address;
        public String telephone;
        public String tower;
        public String office_id;
        public String office_name;

        @Override
        public String toString() {
            // Prints only the fields up to country_name; reference, postcode, reference_address,
            // telephone, tower, office_id and office_name are left out.
            return "listEntity{" +
                    "id='" + id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", name='" + name + '\'' +
                    ", tel='" + tel + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", country='" + country + '\'' +
                    ", address='" + address + '\'' +
                    ", is_default=" + is_default +
                    ", province_name='" + province_name + '\'' +
                    ", city_name='" + city_name + '\'' +
                    ", country_name='" + country_name + '\'' +
                    '}';
        }
    }
}
