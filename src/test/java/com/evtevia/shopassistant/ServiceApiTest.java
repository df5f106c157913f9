/*
 * Tests each service API against the mock backend. Each test checks the method, encoded path and
 * params that arrived, and whether the observer got a value or an error. Calls go through
 * backend.send, and the received helper reads the recorded requests back in order, checking method
 * and path as it goes.
 */
package com.evtevia.shopassistant;

import static com.evtevia.shopassistant.ShopBackend.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.MsgCenterServiceApi;
import com.evtevia.shopassistant.api.OrderServiceApi;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.api.facepay.FacePayServiceApi;
import com.evtevia.shopassistant.api.goods.GoodsServiceApi;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.bean.account.LoginBean;
import com.evtevia.shopassistant.utils.SpManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each service API against the stand-in backend: the request that reached it and what the
 * observer got.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceApiTest {

    /**
     * Minimal success reply; an error of 0 passes the BaseResponse check in RxUtils.parse.
     */
    private static final String OK = "{\"error\":0}";

    @Rule
    public final ShopBackend backend = new ShopBackend();

    /**
     * Compares the encoded path only, so the query string does not affect the match.
     */
    private RecordedRequest received(String method, String path) throws InterruptedException {
        RecordedRequest request = backend.received();
        assertEquals(method, request.getMethod());
        assertEquals(path, request.getRequestUrl().encodedPath());
        return request;
    }

    @Test
    public void loginPostsTheFormAndClearsTheStoredLogin() throws Exception {
        // Old login state that a new login is expected to clear.
        SpManager.putString("token", "old");
        SpManager.putBoolean("is_store", true);
        // Captures the http logger's output so the test can check what a login request writes to
        // the log.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger("http").addHandler(handler);
        backend.send(AccountServiceApi.login("shop", "secret"), OK).assertValueCount(1).assertNoErrors();
        handler.flush();
        Logger.getLogger("http").removeHandler(handler);
        // The log must show the method and URL of the login, but never the password value.
        assertTrue(log.toString().contains("POST https://api.example/api/site/account/login/post"));
        assertFalse(log.toString().contains("secret"));
        // After login the old token reads as empty and the store flag as false.
        assertEquals("", SpManager.getToken());
        assertFalse(SpManager.isStoreAccount());
        RecordedRequest request = received("POST", "/api/site/account/login/post");
        // Account and password arrive as form fields of the POST body.
        assertEquals("shop", param(request, "account"));
        assertEquals("secret", param(request, "password"));

        // An error of 1 makes parse throw with the server's message, so the observer gets no value
        // and that exact message.
        backend.send(AccountServiceApi.login("shop", "wrong"), "{\"error\":1,\"message\":\"bad password\"}")
                .assertNoValues().assertErrorMessage("bad password");
    }

    @Test
    public void sendVerifyCodeSendsTypeByFlag() throws Exception {
        // Passing true sends type mobile with action forget; passing false sends type email.
        backend.send(AccountServiceApi.sendVerifyCode("13800000000", true, "s1", "c1"), OK);
        RecordedRequest request = received("POST", "/api/site/account/verify-code/send");
        assertEquals("mobile", param(request, "type"));
        assertEquals("forget", param(request, "action"));
        backend.send(AccountServiceApi.sendVerifyCode("a@b.c", false, "s1", "c1"), OK);
        assertEquals("email", param(backend.received(), "type"));
    }

    @Test
    public void rechargeMemberPicksBalanceOrCredit() throws Exception {
        // Passing true posts to the balance path with the amount as sum; false uses the credit
        // path.
        backend.send(MemberServiceApi.rechargeMember("7", "10", "r", true), OK).assertValueCount(1);
        assertEquals("10", param(received("POST", "/shop/manage/member/recharge/balance"), "sum"));
        backend.send(MemberServiceApi.rechargeMember("7", "10", "r", false), OK);
        received("POST", "/shop/manage/member/recharge/credit");
    }

    @Test
    public void listMessagesSendsPageAndPageSize() throws Exception {
        backend.send(MsgCenterServiceApi.listMessages("2"), OK).assertValueCount(1);
        RecordedRequest request = received("GET", "/shop/apps/manageapp/manage/message/list");
        assertEquals("2", param(request, "page"));
        // The page comes from the caller, while the page size is fixed at 30 for this list.
        assertEquals("30", param(request, "pagesize"));
    }

    @Test
    public void listOrdersFillsTheDefaults() throws Exception {
        // An empty search condition is sent as page 1, pagesize 15 and keywords_type order_no.
        backend.send(OrderServiceApi.listOrders("all", new OrderServiceApi.OrderSearchCondition()), OK).assertValueCount(1);
        RecordedRequest request = received("GET", "/shop/manage/order/list/all");
        assertEquals("1", param(request, "page"));
        assertEquals("15", param(request, "pagesize"));
        assertEquals("order_no", param(request, "keywords_type"));
    }

    @Test
    public void writeoffRecordListSendsItsParams() throws Exception {
        // The page and search text come from the caller, and the page size is fixed at 15.
        backend.send(WriteoffServiceApi.getWriteoffRecordList("3", "code"), OK).assertValueCount(1);
        RecordedRequest request = received("GET", "/shop/manage/order/verify/verify-log");
        assertEquals("3", param(request, "page"));
        assertEquals("code", param(request, "search"));
        assertEquals("15", param(request, "pagesize"));
    }

    @Test
    public void conversationListSendsANullKeywordAsEmpty() throws Exception {
        // A null keyword reaches the server as an empty keywords parameter, because buildRequest
        // sends null values as "".
        backend.send(ChatServiceApi.getConversationList(null), OK).assertValueCount(1);
        assertEquals("", param(received("GET", "/shop/apps/customer/customer/get-sessions"), "keywords"));
    }

    @Test
    public void resetCodePostsTheId() throws Exception {
        // The id is sent as a form field of a POST, not in the query string.
        backend.send(FacePayServiceApi.resetCode("9"), OK).assertValueCount(1);
        assertEquals("9", param(received("POST", "/shop/apps/facepay/manage/code/reset"), "id"));
    }

    @Test
    public void goodsPathsFollowAccountAndGoodsId() throws Exception {
        Map<String, String> params = new HashMap<>();
        backend.send(GoodsServiceApi.getGoodsList(params), OK);
        received("GET", "/shop/manage/goods/list");
        // Setting is_store switches the goods list to the store path, using the same params.
        SpManager.putBoolean("is_store", true);
        backend.send(GoodsServiceApi.getGoodsList(params), OK);
        received("GET", "/shop/apps/store/store/goods/list");

        // Without goods_id, saveGoods posts to add; once goods_id is set it posts to edit and
        // sends the id along.
        backend.send(GoodsServiceApi.saveGoods(params), OK);
        received("POST", "/shop/manage/goods/add");
        params.put("goods_id", "5");
        backend.send(GoodsServiceApi.saveGoods(params), OK);
        assertEquals("5", param(received("POST", "/shop/manage/goods/edit"), "goods_id"));
    }

    @Test
    public void topRankReturnsTheRawBody() throws Exception {
        String body = "{\"error\":0,\"list\":[]}";
        // The API takes a String result, so the body comes back unparsed; an empty start is left
        // out of the query while end is sent.
        backend.send(ShopServiceApi.getTopRank("day", "", "2024-01-31", 1), body).assertValue(body);
        RecordedRequest request = received("GET", "/shop/manage/statistics/goods/get-top-good");
        assertNull(param(request, "start"));
        assertEquals("2024-01-31", param(request, "end"));
        // A last argument of 2 switches to the member ranking path, and null dates still make a
        // valid request.
        backend.send(ShopServiceApi.getTopRank("day", null, null, 2), body);
        received("GET", "/shop/manage/statistics/member/get-top-member");
    }
}
