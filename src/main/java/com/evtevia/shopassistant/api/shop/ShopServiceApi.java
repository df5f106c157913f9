/*
 * Static wrappers for shop-level endpoints: app update check, shop and store switching, dashboard,
 * orders, statistics, notices, settings and permissions. Each method turns its arguments into a
 * String map, selects a fixed URL and response type, and returns the Observable that RxUtils
 * builds. Every request is a GET, including the two switch calls, and the methods share no state.
 * getTopRank and getStoreStatisticsDetail drop parameters that are empty or null. getTopRank also
 * picks its URL from an argument and asks for a raw String instead of a bean.
 */
package com.evtevia.shopassistant.api.shop;

import android.text.TextUtils;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.number.GoodChartBean;
import com.evtevia.shopassistant.bean.number.GoodsPayBean;
import com.evtevia.shopassistant.bean.number.StaticIndexBean;
import com.evtevia.shopassistant.bean.number.StoreStatisticsBean;
import com.evtevia.shopassistant.bean.number.StoreStatisticsScreenBean;
import com.evtevia.shopassistant.bean.shop.AppListBean;
import com.evtevia.shopassistant.bean.shop.NoticeListBean;
import com.evtevia.shopassistant.bean.shop.SettingsBean;
import com.evtevia.shopassistant.bean.shop.ShopDatasBean;
import com.evtevia.shopassistant.bean.shop.ShopListBean;
import com.evtevia.shopassistant.bean.shop.ShopStoreInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreDashboardBean;
import com.evtevia.shopassistant.bean.shop.StoreDatasBean;
import com.evtevia.shopassistant.bean.shop.StoreDealInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreOrdersBean;
import com.evtevia.shopassistant.bean.shop.WriteOffScoreBean;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ShopServiceApi {

    public static Observable<RemoteVersionData> checkAppUpdate() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/apps/manageapp/manage/update/check",
                RemoteVersionData.class);
    }

    /**
     * 获取店铺列表
     */
    public static Observable<ShopListBean> getShopList(Map<String, String> map) {
        // This mutates the caller's map: source=assistant is added, or replaces an existing source
        // entry, before the map is sent. The map must therefore be modifiable, and the caller
        // still sees the extra entry afterwards.
        map.put("source", "assistant");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/api/site/account/shops/list",
                ShopListBean.class, map);
    }

    /**
     * 获取当前店铺信息
     */
    public static Observable<ShopStoreInfoBean> getShopInfo(Map<String, String> map) {
        // Unlike getShopList, the caller's map is forwarded without additions.
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/api/site/account/shops/index/shop-info", ShopStoreInfoBean.class, map);
    }

    /**
     * 切换店铺/商城
     */
    public static Observable<BaseResponse> switchShop(String shopId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", shopId);
        // enter_flag is fixed at 1 on every shop switch, while switchStore below sends only the
        // id.
        params.put("enter_flag", "1");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/api/site/account/shops/switch",
                BaseResponse.class, params);
    }

    /**
     * 切换门店
     */
    public static Observable<BaseResponse> switchStore(String storeId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", storeId);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/api/site/account/shops/switch-store", BaseResponse.class, params);
    }

    /*首页*/
    public static Observable<StoreDashboardBean> getDashboard() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/manage/dashboard",
                StoreDashboardBean.class);
    }

    /**
     * 是否弹出有新的粉丝
     */
    public static Observable<BaseResponse> hasCustomer() {
        // Takes no parameters, and the answer is typed only as BaseResponse, with no dedicated
        // bean.
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/manage/dashboard/has-customer",
                BaseResponse.class);
    }

    public static Observable<StoreDealInfoBean> getDealInfo(String type) {
        Map<String, String> params = new HashMap<>();
        // The type string goes through unchecked as the single type parameter.
        params.put("type", type);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/dashboard/deal-info",
                StoreDealInfoBean.class, params);
    }

    /*订单中心*/
    public static Observable<StoreOrdersBean> getStoreOrders() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/manage/order/index",
                StoreOrdersBean.class);
    }

    /**
     * 获取预设时间的数据
     *
     * @param isYesterday 是否是昨天
     */
    public static Observable<StaticIndexBean> getStaticIndex(String isYesterday) {
        Map<String, String> params = new HashMap<>();
        // isYesterday is already a String and is placed as is under is_yesterday; the method
        // neither converts nor checks it.
        params.put("is_yesterday", isYesterday);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/statistics/index",
                StaticIndexBean.class, params);
    }

    public static Observable<GoodsPayBean> getGoodsNumber(String date) {
        Map<String, String> params = new HashMap<>();
        // Asks for one date, whereas getGoodsChart below takes a start and end range.
        params.put("date", date);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/manage/statistics/goods/number", GoodsPayBean.class, params);
    }

    public static Observable<GoodChartBean> getGoodsChart(String start, String end) {
        Map<String, String> params = new HashMap<>();
        params.put("start", start);
        // Both bounds are put even when null or empty, unlike getTopRank, which drops empty
        // bounds.
        params.put("end", end);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/manage/statistics/goods/chart", GoodChartBean.class, params);
    }

    public static Observable<ShopDatasBean> getTradeStatistics(String start, String end) {
        Map<String, String> map = new HashMap<>();
        // Uses the same start/end shape as getGoodsChart, but calls the trade statistics endpoint.
        map.put("start", start);
        map.put("end", end);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/statistics/trade",
                ShopDatasBean.class, map);
    }

    /**
     * 获取门店每日数据
     */
    public static Observable<StoreDatasBean> getDailyStoreData(String startTime, String endTime, String storeId) {
        Map<String, String> map = new HashMap<>();
        // The bounds go under the indexed keys time[0] and time[1]. screen_type is fixed to day,
        // and the store id is sent as screen_condition.
        map.put("time[0]", startTime);
        map.put("time[1]", endTime);
        map.put("screen_type", "day");
        map.put("screen_condition", storeId);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/store/store/store-statistic/get-daily-data", StoreDatasBean.class,
                map);
    }

    public static Observable<NoticeListBean> getNoticeList(String page) {
        final Map<String, String> params = new HashMap<>();
        params.put("page", page);
        // The page size is fixed at 15 items, and page is the caller's page number passed as a
        // string.
        params.put("pagesize", "15");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/site/notice/list",
                NoticeListBean.class, params);
    }

    /**
     * 获取当前商城的设置
     */
    public static Observable<SettingsBean> getSettings() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/api/site/settings/get", SettingsBean.class);
    }

    /**
     * 获取模块权限
     */
    public static Observable<PowerBean> getPermissions() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/manage/perm/get", PowerBean.class);
    }

    public static Observable<BaseResponse> getAllPayPrice() {
        // No parameters, and the answer is typed only as BaseResponse.
        return RxUtils.request(HttpMethod.GET,
                "https://backend.example/shop/manage/statistics/trade/get-all-pay-price", BaseResponse.class);
    }

    public static Observable<String> getTopRank(String type, String start, String end, int rankType) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // TextUtils.isEmpty is true for both null and "", so an empty bound is left out. For
        // example, start="" with end="x" sends only type and end.
        if (!TextUtils.isEmpty(start)) {
            params.put("start", start);
        }
        if (!TextUtils.isEmpty(end)) {
            params.put("end", end);
        }
        // rankType 1 selects the top-goods endpoint, and any other value, 0 or 2 alike, falls to
        // the top-member endpoint. The answer comes back as a raw String for the caller to parse.
        String url = rankType == 1 ? "https://backend.example/shop/manage/statistics/goods/get-top-good"
                : "https://backend.example/shop/manage/statistics/member/get-top-member";
        return RxUtils.requestWithParams(HttpMethod.GET, url, String.class, params);
    }

    public static Observable<StoreStatisticsBean> getStoreStatisticsDetail(String time) {
        Map<String, String> map = new HashMap<>();
        // A null time sends an empty map. An empty string, unlike in getTopRank, is still sent as
        // type.
        if (time != null) {
            map.put("type", time);
        }
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/store/store/store-statistic/detail", StoreStatisticsBean.class,
                map);
    }

    /**
     * 获取所有的门店
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static Observable<StoreStatisticsScreenBean> getAllScreen(String startTime, String endTime) {
        // The two times are joined into one JSON object by string concatenation and sent as the
        // single time parameter. For example, start "a" and end "b" give
        // {"start_time":"a","end_time":"b"}.
        String timeJson = "{\"start_time\":\"" + startTime + "\",\"end_time\":\"" + endTime + "\"}";
        Map<String, String> map = new HashMap<>();
        map.put("time", timeJson);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/store/manage/store-statistic/get-all-screen",
                StoreStatisticsScreenBean.class, map);
    }

    //获取商户拥有的APP列表
    public static Observable<AppListBean> getAppPermissions() {
        // Lists the apps held by the account, which is separate from getPermissions and its
        // perm/get module permissions.
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/apps/manage/perm/has",
                AppListBean.class);
    }

    /**
     * 获取核销积分
     */
    public static Observable<WriteOffScoreBean> getVerifyRank(Map<String, String> params) {
        // The caller's map is forwarded unchanged, so every filter for this rank comes from the
        // caller.
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/store/store/store-statistic/verify-rank", WriteOffScoreBean.class,
                params);
    }
}
