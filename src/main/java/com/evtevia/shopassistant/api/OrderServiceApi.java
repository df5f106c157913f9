/*
 * Builds RxJava Observables for order endpoints through RxUtils. listOrders fills missing search
 * fields with defaults, writes them back into the caller's OrderSearchCondition, and adds the
 * order category to the URL path. Several endpoints share one path: a GET with an id loads form
 * data and a POST with a caller-built map saves it, as with price changes, shipping and remarks.
 * Pay, finish and fetch send the password in the POST body.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.order.OrderChangePriceListBean;
import com.evtevia.shopassistant.bean.order.OrderDetailBean;
import com.evtevia.shopassistant.bean.order.OrderListBean;
import com.evtevia.shopassistant.bean.order.OrderRemarksListBean;
import com.evtevia.shopassistant.bean.order.OrderSendInfoBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单相关的网络请求
 * <p>
 */

public class OrderServiceApi {

    /**
     * 获取订单列表
     *
     * @param orderCate 订单类别
     * @param condition 搜索条件
     * @return Observable
     */
    public static Observable<OrderListBean> listOrders(String orderCate, OrderSearchCondition condition){
        Map<String,String> params = new HashMap<>();
        // keywords and goodsTitle are put as they are, so a null field goes into the map as a null
        // value.
        params.put("keywords", condition.keywords);
        params.put("goods_title", condition.goodsTitle);

        // Only null is replaced here; an empty page string is sent as it is. The default is
        // written back into the caller's object, so later calls with the same condition see it.
        if (condition.page == null){
            condition.page = "1";
        }
        params.put("page", condition.page);
        // A null or empty page size becomes "15", e.g. "" is sent as "15".
        if (condition.pageSize == null || condition.pageSize.length() <= 0){
            condition.pageSize = "15";
        }
        params.put("pagesize", condition.pageSize);
        // A null or empty keyword type falls back to "order_no".
        if (condition.keywordsType == null || condition.keywordsType.length() <= 0){
            condition.keywordsType = "order_no";
        }
        params.put("keywords_type", condition.keywordsType);
        // Null or empty member and face-pay ids become "", so the map holds a string rather than
        // null for these keys.
        if (condition.memberId == null || condition.memberId.length() <= 0){
            condition.memberId = "";
        }
        params.put("member_id", condition.memberId);
        if (condition.facepayCodeId == null || condition.facepayCodeId.length() <= 0){
            condition.facepayCodeId = "";
        }
        params.put("facepay_code_id", condition.facepayCodeId);


        // orderCate is appended as the last path segment without encoding, e.g. "abc" gives
        // .../order/list/abc.
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/order/list/" + orderCate,OrderListBean.class, params);
    }

    /**
     * 获取订单详情
     *
     * @param id id
     * @return Observable
     */
    public static Observable<OrderDetailBean> getOrderDetail(String id){
        // GET with the order id only.
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/order/detail/one",OrderDetailBean.class, params);
    }

    /**
     * 获取修改价格订单相关信息
     *
     * @param id id
     * @return Observable
     */
    public static Observable<OrderChangePriceListBean> getChangePriceInfo(String id){
        // GET on the same path that changeOrderPrice POSTs to; this one loads the current price
        // data.
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/order/op/change-price",OrderChangePriceListBean.class, params);
    }

    /**
     * 保存修改后的订单价格
     *
     * @param params 入参
     * @return BaseResponse
     */
    public static Observable<BaseResponse> changeOrderPrice(Map<String,String> params){
        // The caller builds the parameter map; it is sent unchanged as a POST.
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/manage/order/op/change-price",BaseResponse.class,params);
    }

    /**
     * 获取订单发货信息
     *
     * @param id id
     * @return Observable
     */
    public static Observable<OrderSendInfoBean> getSendInfo(String id){
        // GET on the send path loads shipping data; sendOrder POSTs to the same path to save it.
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/order/op/send",OrderSendInfoBean.class, params);
    }

    /**
     * 保存订单发货信息
     *
     * @param params 入参
     * @return BaseResponse
     */
    public static Observable<BaseResponse> sendOrder(Map<String,String> params){
        // The caller supplies all shipping fields in the map.
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/manage/order/op/send",BaseResponse.class,params);
    }

    /**
     * 确认付款或完成订单
     *
     * @param id id
     * @return BaseResponse
     */
    public static Observable<BaseResponse> completeOrder(String id, String masterPwd, boolean isPay){
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        // The password is sent under the key "password".
        params.put("password",masterPwd);
        String url;
        // The flag picks the endpoint: true confirms payment, false marks the order finished; the
        // parameters are the same.
        if (isPay){
            url = "https://api.example/shop/manage/order/op/pay";
        }else{
            url = "https://api.example/shop/manage/order/op/finish";
        }
        return RxUtils.requestWithParams(HttpMethod.POST, url,BaseResponse.class, params);
    }

    /**
     * 确认取货
     *
     * @param id id
     * @return BaseResponse
     */
    public static Observable<BaseResponse> fetchOrder(String id, String masterPwd, String mobile){
        // Pickup confirmation also sends the mobile number along with the id and password.
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("password",masterPwd);
        params.put("mobile",mobile);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/manage/order/op/fetch",BaseResponse.class, params);
    }

    /**
     * 获取改变订单备注弹框相关信息
     *
     * @param id id
     * @return Observable
     */
    public static Observable<OrderRemarksListBean> getOrderRemarks(String id){
        // GET on the remark path loads existing remarks; addOrderRemark POSTs to the same path.
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/order/op/remark",OrderRemarksListBean.class, params);
    }

    /**
     * 保存改变订单备注
     *
     * @return BaseResponse
     */
    public static Observable<BaseResponse> addOrderRemark(String id, String remark){
        // Sends the order id with the new remark text.
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("remark",remark);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/manage/order/op/remark",BaseResponse.class, params);
    }

    /**
     * 订单搜索条件模型
     */
    public static class OrderSearchCondition{

        /**
         * 搜索关键词
         */
        public String keywords;
        /**
         * 搜索关键词类别
         */
        public String keywordsType;

        /**
         * 商品名称
         */
        public String goodsTitle;

        /**
         * 页码
         */
        public String page;

        /**
         * 页面条数
         */
        public String pageSize;

        /**
         * 会员Id
         */
        public String memberId;

        /**
         * 当面付收款码Id
         */
        public String facepayCodeId;
    }

}
