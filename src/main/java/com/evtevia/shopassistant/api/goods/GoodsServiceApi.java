/*
 * Static wrappers for the goods endpoints: listing, add and edit templates, saving, sale status,
 * the delete and recycle calls, groups, merchant audit and parameters. Each method builds a String
 * map of parameters, picks a URL and response type, and hands them to RxUtils, returning its
 * Observable directly. Two methods choose the endpoint from the account type that SpManager
 * reports, and saveGoods chooses edit or add by whether the caller's map holds goods_id.
 * Store-account goods use their own edit, option and batch endpoints under apps/store.
 */
package com.evtevia.shopassistant.api.goods;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.goods.GoodsAuditListBean;
import com.evtevia.shopassistant.bean.goods.GoodsGroupListBean;
import com.evtevia.shopassistant.bean.goods.GoodsListBean;
import com.evtevia.shopassistant.bean.goods.GoodsParamsItemListBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreOptionListBean;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品
 */

public class GoodsServiceApi {

    public static Observable<GoodsListBean> getGoodsList(Map<String, String> params) {
        // Store accounts read from the store module's goods list, and every other account type
        // falls through to the general manage list. The caller's params map is forwarded as given
        // in both cases.
        if (SpManager.isStoreAccount()) {
            return RxUtils.requestWithParams(HttpMethod.GET,
                    "https://backend.example/shop/apps/store/store/goods/list", GoodsListBean.class, params);
        }
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/goods/list",
                GoodsListBean.class, params);
    }

    /**
     * Fetches the blank template by GET on the same add URL that saveGoods posts new goods to.
     */
    public static Observable<GoodsTemplateBean> getGoodsTemplate() {
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/manage/goods/add",
                GoodsTemplateBean.class);
    }

    /**
     * Uses the same edit URL as the save path, but as a GET with goods_id, so it returns the
     * template for one existing item.
     */
    public static Observable<GoodsTemplateBean> getGoodsEditTemplate(String goodsId) {
        final Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/goods/edit",
                GoodsTemplateBean.class, params);
    }

    public static Observable<BaseResponse> saveGoods(Map<String, String> params) {
        // The presence of the key, not its value, decides the route. A map holding goods_id, even
        // mapped to an empty string or null, goes to edit, and only a map without the key goes to
        // add. Callers creating goods must leave goods_id out entirely.
        if (params.containsKey("goods_id")) {
            return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/manage/goods/edit",
                    BaseResponse.class, params);
        }
        return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/manage/goods/add",
                BaseResponse.class, params);
    }

    /**
     * Store-side edit data for one item. It pairs with saveStoreGoods, which posts to the separate
     * edit-goods endpoint and answers with the same GoodsStoreBean type.
     */
    public static Observable<GoodsStoreBean> getStoreGoodsEdit(String goodsId) {
        final Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/store/store/goods/edit", GoodsStoreBean.class, params);
    }

    /**
     * Option list for one store item, keyed by the same goods_id parameter as the store edit call.
     */
    public static Observable<GoodsStoreOptionListBean> getStoreGoodsOptions(String goodsId) {
        final Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/store/store/goods/get-goods-option",
                GoodsStoreOptionListBean.class, params);
    }

    /**
     * Posts the caller's map unchanged to the store edit-goods endpoint. Unlike saveGoods, it
     * makes no goods_id check and has no add branch.
     */
    public static Observable<GoodsStoreBean> saveStoreGoods(Map<String, String> params) {
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/store/store/goods/edit-goods", GoodsStoreBean.class, params);
    }

    /**
     * All ids travel as one string under goods_ids, so any joining of several ids is done by the
     * caller.
     */
    public static Observable<BaseResponse> softDeleteGoods(String goodsIds) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_ids", goodsIds);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/manage/goods/change-delete",
                BaseResponse.class, params);
    }

    public static Observable<BaseResponse> changeGoodsStatus(String goodsIds, boolean isOnSale) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_ids", goodsIds);
        // The flag is mapped to "1" for on sale and "0" otherwise. For example, isOnSale=false
        // sends status=0 together with the ids in goods_ids.
        params.put("status", isOnSale ? "1" : "0");
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/manage/goods/change-on-sale-and-stock", BaseResponse.class, params);
    }

    /**
     * Unlike changeGoodsStatus, this store endpoint takes a generic field/value pair. Field is
     * fixed to status and value is "1" or "0" from isOnSale, the ids go under ids rather than
     * goods_ids, and type is passed through as has_option.
     */
    public static Observable<BaseResponse> batchEditGoodsOption(String idsStr, boolean isOnSale, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", idsStr);
        params.put("field", "status");
        params.put("value", isOnSale ? "1" : "0");
        params.put("has_option", type);
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/store/store/goods/batch-edit-option", BaseResponse.class, params);
    }

    /**
     * Sends the same goods_ids payload as softDeleteGoods; only the endpoint differs.
     */
    public static Observable<BaseResponse> recycleGoods(String goodsIds) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_ids", goodsIds);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://backend.example/shop/manage/goods/change-recycle",
                BaseResponse.class, params);
    }

    /**
     * Again only the URL changes, so the soft-delete, recycle and real-delete calls all share one
     * parameter shape.
     */
    public static Observable<BaseResponse> realDeleteGoods(String goodsIds) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_ids", goodsIds);
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/manage/goods/change-real-delete", BaseResponse.class, params);
    }

    /**
     * A GET keyed by id rather than goods_id, answered only with the base response.
     */
    public static Observable<BaseResponse> generalizeGoods(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/goods/generalize",
                BaseResponse.class, params);
    }

    /*商品分组*/
    public static Observable<GoodsGroupListBean> getGoodsGroupList() {
        Map<String, String> params = new HashMap<>();
        // pager=0 is sent on every group request, and no page number is passed.
        params.put("pager", "0");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/goods/group/list",
                GoodsGroupListBean.class, params);
    }

    /*商品审核*/
    public static Observable<GoodsAuditListBean> getAuditGoodsList(Map<String, String> params) {
        // Merchant accounts are routed to merch-goods-list and every other account to audit-list.
        // Both answers are typed GoodsAuditListBean, so callers handle either branch the same way.
        if (SpManager.isMerchAccount()) {
            return RxUtils.requestWithParams(HttpMethod.GET,
                    "https://backend.example/shop/apps/merch/manage/goods/merch-goods-list",
                    GoodsAuditListBean.class, params);
        }
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/merch/manage/goods/audit-list", GoodsAuditListBean.class, params);
    }

    public static Observable<BaseResponse> refuseGoods(String goodsId, String refuseReason) {
        Map<String, String> params = new HashMap<>();
        // The reason is put as given next to the goods id; HashMap accepts it even when null or
        // empty.
        params.put("goods_id", goodsId);
        params.put("refuse_reason", refuseReason);
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/merch/manage/goods/refuse", BaseResponse.class, params);
    }

    public static Observable<BaseResponse> agreeGoods(String goodsId, String groupId) {
        Map<String, String> params = new HashMap<>();
        // Approval carries a group_id alongside goods_id, where refuseGoods carries a reason
        // instead.
        params.put("goods_id", goodsId);
        params.put("group_id", groupId);
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/merch/manage/goods/agree", BaseResponse.class, params);
    }

    /*商品参数*/
    public static Observable<GoodsParamsItemListBean> getGoodsParamsEdit(String id) {
        // Loads the parameter items for the given id by GET on the params edit URL.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/manage/goods/params/edit",
                GoodsParamsItemListBean.class, params);
    }

}
