/*
 * Gson model for a driver profile: info holds account data, today_car holds one car record, and
 * the week, month and day counts arrive as Strings.
 */
package com.pelsaren.weizhoudao.bean;

public class UserInfo {

    public infoEntity info;
    public String comment;
    public today_carEntity today_car; //  今日车辆
    public String week_num;
    public String month_num;
    public String day_num;
    public String workday;
    public String worktime;


    public class infoEntity {

        public String id;
        public String name;
        public String job_num;
        public String tel;
        public String status;
        public String car_nos;
        public String thumb;//头像
        /**
         * An int flag, unlike the String status fields around it.
         */
        public int is_auto;//自动接单
        public String socket_key;
    }

    public class today_carEntity {

        public String id;
        public String driver_id;
        public String car_no;
        public String status;
        public String end_time;
        public String create_time;
        public String work_date;
        public String car_id;
    }
}
