/*
 * Wraps the shop's write-off HTTP endpoints as static methods, one per endpoint, each returning an
 * RxJava Observable typed to the bean that endpoint answers with. Every method puts its arguments
 * into a fresh String-to-String map under the backend's snake_case keys and passes it, with the
 * HTTP verb, the full URL and the bean class, to RxUtils.requestWithParams; endpoints without
 * parameters use RxUtils.request instead. The methods share no state, so they can be called in any
 * order. The order, booking, limited-time and coupon flows each pair a GET that reads details by
 * code with a POST that completes the write-off.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.writeoff.OrderConfirmBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingErrorBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordListBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponRecordBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffRecordListBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and only static methods, so callers never create an instance.
 */
public class WriteoffServiceApi {


    /**
     * 获取核销记录列表
     */
    public static Observable<WriteoffRecordListBean> getWriteoffRecordList(String page, String search) {
        // A new map is built on every call, so concurrent calls never share parameters, and
        // HashMap accepts a null page or search without complaint.
        Map<String, String> data = new HashMap<String, String>();
        data.put("page", page);
        data.put("search", search);
        // The page size is fixed at 15 here and in the other two record lists, while the coupon
        // log asks for 20, so the caller chooses only which page to fetch.
        data.put("pagesize", "15");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/order/verify/verify-log", WriteoffRecordListBean.class, data);
    }


    /**
     * 获取核销记录统计
     */
    public static Observable<WriteoffRecordCountBean> getWriteoffRecordCount() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/manage/order/verify/verify-count", WriteoffRecordCountBean.class);
    }


    /**
     * 获取订单资料
     */
    public static Observable<OrderConfirmBean> getOrderConfirm(String finishCode) {
        // The GET here and the POST in finishVerify target the same verify/finish path and differ
        // only in the verb and in finishVerify also sending order_id.
        Map<String, String> data = new HashMap<String, String>();
        data.put("finish_code", finishCode);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/order/verify/finish", OrderConfirmBean.class, data);
    }


    /**
     * 完成核销
     */
    public static Observable<BaseResponse> finishVerify(String finishCode, String orderId) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("finish_code", finishCode);
        data.put("order_id", orderId);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/manage/order/verify/finish", BaseResponse.class, data);
    }


    /**
     * 完成预约核销（手机端）
     */
    public static Observable<WriteoffBookingErrorBean> finishBookingMobile(String finishCode, String orderId) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("finish_code", finishCode);
        data.put("order_id", orderId);
        // Unlike finishBooking, this variant sends no password and is typed to
        // WriteoffBookingErrorBean rather than BaseResponse, so callers read its result through
        // that bean.
        return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/apps/booking/manage/index/finish-mobile", WriteoffBookingErrorBean.class, data);
    }


    /**
     * 批量核销
     */
    public static Observable<BaseResponse> submitBatchBooking(String orderId, String password) {
        Map<String, String> data = new HashMap<String, String>();
        // A single orderId string is sent under order_id, so the caller must already have put
        // every order to be written off into that one value.
        data.put("order_id", orderId);
        data.put("password", password);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/apps/booking/manage/index/listbatch", BaseResponse.class, data);
    }


    /**
     * 完成核销订单
     */
    public static Observable<BaseResponse> finishBooking(String finishCode, String orderId, String password) {
        Map<String, String> data = new HashMap<String, String>();
        // Of the booking calls, only this one and submitBatchBooking carry a password. The order
        // of the put calls does not matter, because HashMap keeps no order.
        data.put("password", password);
        data.put("finish_code", finishCode);
        data.put("order_id", orderId);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/apps/booking/manage/index/finish", BaseResponse.class, data);
    }


    /**
     * 获取预约核销记录统计
     */
    public static Observable<WriteoffBookingRecordCountBean> getBookingRecordCount() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/apps/booking/manage/index/liststatistic", WriteoffBookingRecordCountBean.class);
    }


    /**
     * 获取预约核销记录列表
     */
    public static Observable<WriteoffBookingRecordListBean> getBookingRecordList(String page, String keyword) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("page", page);
        // The booking list filters by keyword, while the order and limited-time lists use search,
        // so these parameter names cannot be swapped between the three list calls.
        data.put("keyword", keyword);
        data.put("pagesize", "15");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/apps/booking/manage/index/listbookingmobile", WriteoffBookingRecordListBean.class, data);
    }


    /**
     * 获取限时购核销信息
     */
    public static Observable<WriteoffTimeGoodsBean> getTimeGoodsWriteoffInfo(String code, String other) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("code", code);
        // Both values are put into the map unchanged under their own names, and nothing here
        // checks that they are present.
        data.put("other", other);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/apps/timegoods/manage/check/writeoff-info", WriteoffTimeGoodsBean.class, data);
    }


    /**
     * 提交限时购核销
     */
    public static Observable<BaseResponse> submitTimeGoodsWriteoff(Map<String, String> data) {
        // The caller builds the whole parameter map, keys included, and this method passes it on
        // without copying or adding to it.
        return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/apps/timegoods/manage/check/wxapp-writeoff", BaseResponse.class, data);
    }


    /**
     * 获取限时购核销记录列表
     */
    public static Observable<WriteoffTimeGoodsRecordListBean> getTimeGoodsRecordList(String page, String search) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("page", page);
        data.put("search", search);
        data.put("pagesize", "15");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/apps/timegoods/manage/check/list", WriteoffTimeGoodsRecordListBean.class, data);
    }


    /**
     * 获取限时购核销记录统计
     */
    public static Observable<WriteoffTimeGoodsRecordCountBean> getTimeGoodsRecordCount() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/apps/timegoods/manage/check/statistics", WriteoffTimeGoodsRecordCountBean.class);
    }


    /**
     * 获取优惠券核销信息
     */
    public static Observable<WriteoffCouponBean> getCouponWriteoffInfo(String code) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("code", code);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/member/coupon/get-verify-info", WriteoffCouponBean.class, data);
    }


    /**
     * 提交优惠券核销
     */
    public static Observable<BaseResponse> confirmCouponWriteoff(Map<String, String> data) {
        // As with submitTimeGoodsWriteoff, the caller's map is forwarded as is, so the caller
        // decides which coupon fields are sent.
        return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/manage/member/coupon/confirm-verify", BaseResponse.class, data);
    }


    /**
     * 获取优惠券核销记录列表
     */
    public static Observable<WriteoffCouponRecordBean> getCouponRecordList(String page) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("page", page);
        // The coupon log asks for 20 rows per page instead of 15 and takes no search term, so page
        // alone selects which rows come back.
        data.put("pagesize", "20");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/member/coupon/get-verify-logs", WriteoffCouponRecordBean.class, data);
    }
}
