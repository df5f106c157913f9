/*
 * Checks RxUtils' retries and cache fallback under InitApp's settings of three retries and the
 * REQUEST_FAILED_READ_CACHE mode.
 */
package com.evtevia.shopassistant;

import static org.junit.Assert.assertEquals;

import com.evtevia.shopassistant.api.shop.ShopServiceApi;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Retries and the cached body that InitApp's OkGo settings ask for. An empty queue answers 404.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkFailureTest {

    @Rule
    public final ShopBackend backend = new ShopBackend();

    @Test
    public void failuresAreRetriedThenServedFromCache() {
        String body = "{\"error\":0,\"list\":[1]}";
        // A 500 reply is queued ahead of the body: the first try fails and the retry succeeds,
        // which makes two requests and caches the body.
        backend.server.enqueue(new MockResponse().setResponseCode(500));
        backend.send(ShopServiceApi.getTopRank("week", "2024-01-01", "2024-01-07", 1), body).assertValue(body);
        assertEquals(2, backend.server.getRequestCount());

        // With nothing queued, all four tries get 404, and the body cached under the same params
        // is returned instead; the count goes from 2 to 6.
        ShopServiceApi.getTopRank("week", "2024-01-01", "2024-01-07", 1).test().assertValue(body);
        assertEquals(6, backend.server.getRequestCount());

        // A different date range is a new cache key with no entry, so after four more 404s the
        // IOException reaches the observer; the count goes from 6 to 10.
        ShopServiceApi.getTopRank("week", "2024-02-01", "2024-02-07", 1).test().assertError(IOException.class);
        assertEquals(10, backend.server.getRequestCount());
    }
}
