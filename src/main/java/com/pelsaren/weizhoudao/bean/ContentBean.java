/*
 * Gson model for one content item; every field is a String.
 */
package com.pelsaren.weizhoudao.bean;

public class ContentBean {

    public String title;
    public String catid;
    public String thumb;
    public String content;
    public String cid;
}
