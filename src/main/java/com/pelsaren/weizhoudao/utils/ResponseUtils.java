package com.pelsaren.weizhoudao.utils;

public class ResponseUtils {

    /**
     * 接口返回的 status 为 "1" 表示成功
     */
    public static boolean isSuccess(String status) {
        return "1".equals(status);
    }
}
