/*
 * Gson model for a token result: the token string and a nested driver record; both are
 * Serializable, and serializing the inner class also writes its enclosing TokenBean.
 */
package com.pelsaren.weizhoudao.bean;

import java.io.Serializable;

public class TokenBean implements Serializable {

    public String token;
    public driverEntity driver;

    public class driverEntity implements Serializable{

        public String id;
        public String name;
        public String pwd;
        public String tel;
        public String socket_key;
        public String status;
        public String car_nos;
        public String job_num;
    }
}
