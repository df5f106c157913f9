/*
 * Builds RxJava Observables for the message centre endpoints through RxUtils. Listing pages
 * through messages 30 at a time, detail takes an int id sent as a string, and clearing is a GET
 * with no parameters.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterDetailBean;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心相关的网络请求
 *
 */

public class MsgCenterServiceApi {

    /**
     * 获取消息列表
     *
     * @return Observable
     */
    public static Observable<MsgCenterListBean> listMessages(String pageIndex){
        // page is passed through; the page size is fixed at 30.
        Map<String,String> params = new HashMap<>();
        params.put("page", pageIndex);
        params.put("pagesize", "30");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/message/list",MsgCenterListBean.class, params);
    }

    /**
     * 获取消息详情
     *
     * @return Observable
     */
    public static Observable<MsgCenterDetailBean> getMessageDetail(int id){
        Map<String,String> params = new HashMap<>();
        // The int id is converted to its decimal string, e.g. 42 becomes "42".
        params.put("id", String.valueOf(id));
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/message/detail",MsgCenterDetailBean.class, params);
    }

    /**
     * 清空所有消息
     *
     * @return Observable
     */
    public static Observable<BaseResponse> clearMessages(){
        // Clearing uses GET with no parameters.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/message/clear",BaseResponse.class);
    }

}
