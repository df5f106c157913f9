/*
 * Checks the session cookie round-trip through the app's own client. A Set-Cookie in one reply
 * must come back on the next request, a new value must replace the old one, and an already expired
 * cookie must not be sent at all.
 */
package com.evtevia.shopassistant;

import static org.junit.Assert.assertEquals;

import com.evtevia.shopassistant.api.MsgCenterServiceApi;
import com.evtevia.shopassistant.api.ShopAssistantCookieStore;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server session: cookies kept by ShopAssistantCookieStore through OkGo's cookie jar.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieStoreTest {

    @Rule
    public final ShopBackend backend = new ShopBackend();

    /**
     * The first request only collects the Set-Cookie reply, and the second request's Cookie header
     * shows what the store hands back; the result is null when no cookie was sent.
     */
    private String cookieSentAfter(MockResponse reply) throws InterruptedException {
        backend.server.enqueue(reply.setBody("{\"error\":0}"));
        MsgCenterServiceApi.clearMessages().test().assertValueCount(1);
        backend.received();
        backend.send(MsgCenterServiceApi.clearMessages(), "{\"error\":0}");
        return backend.received().getHeader("Cookie");
    }

    @Test
    public void sessionCookieIsKeptReplacedAndDroppedWhenExpired() throws Exception {
        assertEquals("sid=a", cookieSentAfter(new MockResponse().addHeader("Set-Cookie", "sid=a; Path=/")));
        HttpUrl url = backend.server.url("/");
        // A second store built on the same preferences sees exactly one saved cookie for this
        // host.
        assertEquals(1, new ShopAssistantCookieStore(RuntimeEnvironment.getApplication()).loadCookie(url).size());

        assertEquals("sid=b", cookieSentAfter(new MockResponse().addHeader("Set-Cookie", "sid=b; Path=/")));
        // An expiry date in the past means the cookie is filtered on load, so no Cookie header is
        // sent.
        assertEquals(null, cookieSentAfter(new MockResponse()
                .addHeader("Set-Cookie", "sid=c; Path=/; Expires=Thu, 01 Jan 2015 00:00:00 GMT")));
    }
}
