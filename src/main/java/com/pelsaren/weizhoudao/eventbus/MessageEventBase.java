package com.pelsaren.weizhoudao.eventbus;

/**
 * 通过 EventBus 发送的消息：code 取自 EventCodes，data 是随消息带的数据
 */
public class MessageEventBase<T> {

    public int code;
    public T data;

    public MessageEventBase(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
