/*
 * Static wrappers for the face-pay management endpoints. Each method passes an HTTP method, a
 * fixed URL and a response type to RxUtils and returns the resulting Observable. The reset and
 * delete calls both post the code's id as the single parameter "id".
 */
package com.evtevia.shopassistant.api.facepay;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.facepay.FacePayBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷脸付
 */
public class FacePayServiceApi {

    /**
     * Takes no arguments, so it uses RxUtils.request rather than requestWithParams, typing the
     * answer as FacePayBean.
     */
    public static Observable<FacePayBean> fetchHelperInit() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/apps/facepay/manage/helper/init",
                FacePayBean.class);
    }

    //重置收款码
    public static Observable<BaseResponse> resetCode(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/facepay/manage/code/reset", BaseResponse.class, params);
    }

    //删除收款码
    public static Observable<BaseResponse> deleteCode(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/facepay/manage/code/delete", BaseResponse.class, params);
    }

}
