/*
 * Reply shape that has outcome strings but no payload; toBaseResponse lets it be handled wherever
 * a BaseResponse is expected.
 */
package com.pelsaren.weizhoudao.bean.response;

public class OtherResponse {

    public String status;
    public String code;
    public String msg;
    public String info;


    /**
     * Copies the four outcome strings into a raw BaseResponse; data stays null because this type
     * has no payload to carry over.
     */
    public BaseResponse toBaseResponse() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.code = this.code;
        baseResponse.info = this.info;
        baseResponse.status = this.status;
        baseResponse.msg = this.msg;
        return baseResponse;
    }

    @Override
    public String toString() {
        return "OtherResponse{" +
                "status='" + status + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", info='" + info + '\'' +
                '}';
    }

}
