/*
 * Builds RxJava Observables for member, distributor and coupon endpoints through RxUtils. Each
 * method fills a HashMap of string parameters and passes it with a target bean class to
 * RxUtils.requestWithParams, or uses RxUtils.request when there are none. Page sizes and some
 * filters are fixed here rather than passed in by callers.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.member.CouponCanAddListBean;
import com.evtevia.shopassistant.bean.member.MemberCouponListBean;
import com.evtevia.shopassistant.bean.member.MemberDealBean;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.bean.member.MemberLevelSimpleListBean;
import com.evtevia.shopassistant.bean.member.MemberListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员相关的网络请求
 * <p>
 */

public class MemberServiceApi {

    /**
     * 获取会员列表
     *
     * @param page 页码参数
     * @param keywords 搜索关键字
     * @return Observable
     */
    public static Observable<MemberListBean> listMembers(String page,String keywords){
        // page and keywords are passed through unchanged; the page size is fixed at 15.
        Map<String,String> params = new HashMap<>();
        params.put("page", page);
        params.put("keywords", keywords);
        params.put("pagesize", "15");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/member/list",MemberListBean.class, params);
    }

    /**
     * 获取会员详情
     *
     * @param id 会员Id
     * @return Observable
     */
    public static Observable<MemberInfoBean> getMember(String id){
        // GET with the member id as its only parameter.
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/member/get",MemberInfoBean.class, params);
    }

    /**
     * 获取会员交易详情
     *
     * @param memberId 会员Id
     * @return Observable
     */
    public static Observable<MemberDealBean> getMemberTrade(String memberId){
        // The server key is member_id here, while getMember uses id.
        Map<String,String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/member/get-trade",MemberDealBean.class, params);
    }

    /**
     * 修改分销商状态
     *
     * @param memberId 会员Id
     * @param status 状态
     * @return Observable
     */
    public static Observable<BaseResponse> changeAgentStatus(String memberId,boolean status){
        // Distributor status is encoded as "1" for true and "-1" for false.
        Map<String,String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("status", status? "1":"-1");
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/apps/commission/manage/agent/change-status",BaseResponse.class, params);
    }

    /**
     * 删除分销商
     *
     * @param memberId 会员Id
     * @return Observable
     */
    public static Observable<BaseResponse> deleteAgent(String memberId){
        // POST with only the member id.
        Map<String,String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/apps/commission/manage/agent/delete",BaseResponse.class, params);
    }

    /**
     * 佣金处理
     *
     * @param memberId 会员Id
     * @return Observable
     */
    public static Observable<BaseResponse> manualCommission(String memberId){
        // POST with only the member id; the server works out the commission.
        Map<String,String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/apps/commission/manage/agent/manual-commission",BaseResponse.class, params);
    }

    /**
     * 会员充值
     *
     * @return Observable
     */
    public static Observable<BaseResponse> rechargeMember(String memberId, String sum, String remark, boolean recharge){
        // Both endpoints receive the same three parameters.
        Map<String,String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("sum", sum);
        params.put("remark", remark);

        String url;
        // The flag picks the endpoint: true goes to the balance top-up, false to the credit
        // top-up.
        if (recharge){
            url = "https://api.example/shop/manage/member/recharge/balance";
        }else{
            url = "https://api.example/shop/manage/member/recharge/credit";
        }
        return RxUtils.requestWithParams(HttpMethod.POST, url,BaseResponse.class, params);
    }

    /**
     * 获取会员优惠卷列表
     *
     * @param memberId 会员Id
     * @param page 页码
     * @return Observable
     */
    public static Observable<MemberCouponListBean> listMemberCoupons(String memberId,String page){
        // The status filter is fixed at "0" and the page size at 15.
        Map<String,String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("page", page);
        params.put("pagesize", "15");
        params.put("status", "0");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/member/coupon/record",MemberCouponListBean.class, params);
    }

    /**
     * 获取可添加的优惠卷列表
     *
     * @param memberId 会员Id
     * @param page 页码
     * @param keywords 关键字
     * @return Observable
     */
    public static Observable<CouponCanAddListBean> listAddableCoupons(String memberId, String page, String keywords){
        // Uses a page size of 50, larger than the other lists in this class.
        Map<String,String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("page", page);
        params.put("keywords", keywords);
        params.put("pagesize", "50");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://api.example/shop/manage/member/coupon/list",CouponCanAddListBean.class, params);
    }

    /**
     * 会员发放优惠卷
     *
     * @param params 参数
     * @return Observable
     */
    public static Observable<BaseResponse> sendCoupon(Map<String,String> params){
        // The caller builds the whole parameter map; it is passed on unchanged.
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/manage/member/coupon/send",BaseResponse.class, params);
    }

    /**
     * 获取会员等级简单列表
     *
     * @return Observable
     */
    public static Observable<MemberLevelSimpleListBean> listMemberLevels(){
        // GET with no parameters for the simple level list.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/level/simple-list",MemberLevelSimpleListBean.class);
    }

    /**
     * 改变会员等级
     *
     * @param memberId 会员ID
     * @param levelId 等级ID
     * @return Observable
     */
    public static Observable<BaseResponse> changeMemberLevel(String memberId, String levelId){
        // POST pairing the member id with the target level id.
        Map<String,String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("level_id", levelId);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/manage/member/change-level",BaseResponse.class, params);
    }
}
