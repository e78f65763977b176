// Stand-in for the speech SDK: told, on the main thread, whether the synthesizer started.
package com.iflytek.cloud;

public interface InitListener {

    /** code is ErrorCode.SUCCESS or an error code. */
    void onInit(int code);
}
