/*
 * Sums adults and children: 2 and 1 give 3.
 */
package com.pelsaren.weizhoudao.utils;

public class PassengerUtils {

    /**
     * 乘客人数：成人加儿童
     */
    public static int getPassengerCount(int peopleNum, int childNum) {
        return peopleNum + childNum;
    }
}
