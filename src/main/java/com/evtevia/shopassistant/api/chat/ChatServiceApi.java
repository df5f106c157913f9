/*
 * Exposes the merchant-side customer-service chat endpoints as static methods. Each one turns its
 * arguments into a fresh String-to-String map and returns the RxJava Observable that RxUtils
 * builds for the given verb, URL and bean class. Reads of sessions, queues, messages, members and
 * settings go out as GET, and so does clearing order notices; settings changes, WeChat message
 * sending and session search go out as POST. The class holds no state, so paging values such as
 * last_id and last_order_id must be supplied by the caller on every call.
 */
package com.evtevia.shopassistant.api.chat;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.chat.ChatAccessInfo;
import com.evtevia.shopassistant.bean.chat.CustomerListBean;
import com.evtevia.shopassistant.bean.chat.CustomerSetting;
import com.evtevia.shopassistant.bean.chat.MemberInfo;
import com.evtevia.shopassistant.bean.chat.MemberStatusBean;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.OnlineChannelBean;
import com.evtevia.shopassistant.bean.chat.OrderNoticeList;
import com.evtevia.shopassistant.bean.chat.list.ConversationDetailResponse;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 对接商家端客服 chat HTTP 接口。
 */
public class ChatServiceApi {

    /**
     * 初始化客服会话。
     */
    public static Observable<ConversationInitResult> getConversationInit() {
        // Uses the parameterless RxUtils.request, so nothing from the caller is sent with the init
        // call.
        return RxUtils.request(HttpMethod.GET, "https://backend.example/shop/apps/customer/customer/init",
                ConversationInitResult.class);
    }

    /**
     * 获取进行中会话列表。
     */
    public static Observable<ConversationList> getConversationList(String keywords) {
        Map<String, String> data = new HashMap<>();
        // keywords is put into the map even when null or empty. The same key is used by
        // getHistoryConversationList and searchConversations.
        data.put("keywords", keywords);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/apps/customer/customer/get-sessions",
                ConversationList.class, data);
    }

    /**
     * 获取历史会话列表。
     */
    public static Observable<ConversationList> getHistoryConversationList(String keywords) {
        Map<String, String> data = new HashMap<>();
        data.put("keywords", keywords);
        // Identical to getConversationList except for the URL, so both lists accept the same
        // keywords filter.
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/apps/customer/customer/get-history-sessions",
                ConversationList.class, data);
    }

    /**
     * 拉取会话消息列表。
     *
     * @param lastId    分页游标
     * @param sessionId 会话 session_id
     */
    public static Observable<MessageListBean> getMessageList(String lastId, String sessionId) {
        Map<String, String> data = new HashMap<>();
        data.put("last_id", lastId);
        data.put("session_id", sessionId);
        // is_history is always sent as "0", and this method gives the caller no way to send
        // another value.
        data.put("is_history", "0");
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/apps/customer/customer/get-messages",
                MessageListBean.class, data);
    }

    /**
     * 获取会员访问信息。
     */
    public static Observable<ChatAccessInfo> getMemberAccessInfo(String memberId, String sessionId) {
        Map<String, String> data = new HashMap<>();
        data.put("member_id", memberId);
        data.put("session_id", sessionId);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/apps/customer/manage/session/member/get-access",
                ChatAccessInfo.class, data);
    }

    /**
     * Fetches the member as a MemberInfo bean by member_id alone, whereas getMemberAccessInfo also
     * needs the session_id.
     */
    public static Observable<MemberInfo> getMemberInfo(String memberId) {
        Map<String, String> data = new HashMap<>();
        data.put("member_id", memberId);
        return RxUtils.requestWithParams(HttpMethod.GET, "https://backend.example/shop/apps/customer/manage/session/member/get-info",
                MemberInfo.class, data);
    }

    /**
     * Reads the chat settings as a CustomerSetting bean with no parameters. Changes go through
     * setAssignSettings and setSystemSettings, which post to separate manage/settings paths.
     */
    public static Observable<CustomerSetting> getCustomerSettings() {
        return RxUtils.request(HttpMethod.GET,
                "https://backend.example/shop/apps/customer/customer/get-settings",
                CustomerSetting.class);
    }


    /**
     * lastOrderId is passed through unchanged as last_order_id, the paging value for this notice
     * list, and a null value is still put into the map.
     */
    public static Observable<OrderNoticeList> getOrderNoticeList(String lastOrderId) {
        Map<String, String> data = new HashMap<>();
        data.put("last_order_id", lastOrderId);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/customer/manage/order/list",
                OrderNoticeList.class, data);
    }

    /**
     * Clears the order notices with a GET and no parameters, and the result carries only the
     * BaseResponse status.
     */
    public static Observable<BaseResponse> clearOrderNotices() {
        return RxUtils.request(HttpMethod.GET,
                "https://backend.example/shop/apps/customer/manage/order/clear",
                BaseResponse.class);
    }


    /**
     * 设置会话分配。
     */
    public static Observable<BaseResponse> setAssignSettings(Map<String, String> data) {
        // The caller's map is forwarded without keys being added or copied here, so its contents
        // alone decide which assignment fields are sent.
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/customer/manage/settings/assign/set",
                BaseResponse.class, data);
    }

    /**
     * 设置系统设置。
     */
    public static Observable<BaseResponse> setSystemSettings(Map<String, String> data) {
        // Works like setAssignSettings but posts to the system settings path, with the caller
        // supplying every key.
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/customer/manage/settings/system/set",
                BaseResponse.class, data);
    }

    /**
     * 获取排队会话列表。
     */
    public static Observable<ConversationList> getQueueConversationList(String priority, String from, String channel) {
        // All three filters are always put into the map under their own names, even when one of
        // them is null.
        Map<String, String> data = new HashMap<>();
        data.put("priority", priority);
        data.put("from", from);
        data.put("channel", channel);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/customer/customer/get-queue-sessions",
                ConversationList.class, data);
    }

    /**
     * 获取单个会话详情。
     */
    public static Observable<ConversationDetailResponse> getConversationDetail(String sessionId) {
        Map<String, String> data = new HashMap<>();
        // The session id is sent under the key id, not under session_id as in getMessageList and
        // getMemberAccessInfo.
        data.put("id", sessionId);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/customer/customer/get-one-session",
                ConversationDetailResponse.class, data);
    }

    /**
     * 获取在线渠道列表。
     */
    public static Observable<OnlineChannelBean> getOnlineChannels() {
        return RxUtils.request(HttpMethod.GET,
                "https://backend.example/shop/apps/customer/customer/get-online-channels",
                OnlineChannelBean.class);
    }

    /**
     * 获取客服列表。
     *
     * @param onlyOnline 为 true 时只返回在线客服
     */
    public static Observable<CustomerListBean> getCustomerList(String shopId, boolean onlyOnline) {
        Map<String, String> data = new HashMap<>();
        data.put("shop_id", shopId);
        // The boolean is encoded as a string flag. For example, onlyOnline true is sent as
        // only_online=1 and false as only_online=0.
        data.put("only_online", onlyOnline ? "1" : "0");
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/customer/manage/customer/list",
                CustomerListBean.class, data);
    }

    /**
     * Looks up a member's status by member_id. sendWechatMessage is typed to the same
     * MemberStatusBean.
     */
    public static Observable<MemberStatusBean> getMemberStatus(String memberId) {
        Map<String, String> data = new HashMap<>();
        data.put("member_id", memberId);
        return RxUtils.requestWithParams(HttpMethod.GET,
                "https://backend.example/shop/apps/customer/customer/get-member-status",
                MemberStatusBean.class, data);
    }

    /**
     * 发送微信消息。
     */
    public static Observable<MemberStatusBean> sendWechatMessage(String messageId, String content) {
        Map<String, String> data = new HashMap<>();
        data.put("message_id", messageId);
        // content is sent under the key text, and the reply is typed as MemberStatusBean rather
        // than BaseResponse.
        data.put("text", content);
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/customer/customer/send-wechat-message",
                MemberStatusBean.class, data);
    }

    /**
     * Searches sessions with a POST that carries the same keywords key as getConversationList,
     * which sends it with GET to a different path.
     */
    public static Observable<ConversationList> searchConversations(String keyword) {
        Map<String, String> data = new HashMap<>();
        data.put("keywords", keyword);
        return RxUtils.requestWithParams(HttpMethod.POST,
                "https://backend.example/shop/apps/customer/customer/search-sessions",
                ConversationList.class, data);
    }

}
