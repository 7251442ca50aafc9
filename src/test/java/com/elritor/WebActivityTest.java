/*
 * Robolectric tests of WebActivity, run against the local HTTP server that ParentServerStandIn
 * starts. openBrowser signs in a parent and a child through AppPreferences, builds the activity
 * and waits until its blocked_list has been filled from the server. The first test feeds page
 * loads to the WebViewClient, using a second local server for the pages. It checks that a clean
 * page passes and that a page with a listed word is swapped for the bundled blocked page and
 * reported once. The second test drives the URL box, the Google button and the back key.
 */
package com.elritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import parentserver.ParentServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String BLOCKED_PAGE = "file:///android_asset/web_page.html";

    /**
     * The server is started before the activity is built so that the elritor.* system properties
     * it sets already point at it. The wait matters because blocked_list is filled asynchronously
     * on the main looper; a page checked before then would have no words to match.
     */
    private WebActivity openBrowser() throws Exception {
        ParentServerStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.saveParentsId("parent@mail.example", app);
        AppPreferences.saveChildId("7", app);
        WebActivity activity = Robolectric.setupActivity(WebActivity.class);
        Wait.until(() -> !activity.blocked_list.isEmpty());
        return activity;
    }

    /**
     * Counts live threads that are Volley NetworkDispatcher instances. Each Volley request queue
     * starts its own dispatcher threads, so an unchanged count means that no new queue was
     * created.
     */
    private static long networkDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void pageWithParentsWordIsBlockedAndReported() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when site is built. Only the
        // path /clean is served without "casino"; every other path returns a page containing it.
        HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/clean") ? "<p>homework help</p>" : "<p>win at the casino</p>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        pages.start();
        String site = "http://127.0.0.1:" + pages.getAddress().getPort();
        try {
            WebActivity activity = openBrowser();
            WebView webView = activity.findViewById(R.id.web_view);
            ShadowWebView shadowWebView = shadowOf(webView);
            // The snapshot is taken after openBrowser, so the threads of any queue the activity
            // already made are counted in the baseline.
            long dispatchers = networkDispatchers();

            // Robolectric's WebView fetches no pages, so the client's callback is invoked by hand
            // with the URL, as if loading had ended.
            shadowWebView.getWebViewClient().onPageFinished(webView, site + "/clean");
            // The page's answer ends at the given error listener, which logs it.
            Wait.until(() -> !ShadowLog.getLogsForTag("VOLLEY").isEmpty());
            // The clean page's check has finished, since its answer was logged, and it produced no
            // report.
            assertTrue(ParentServerStandIn.notifications.isEmpty());

            shadowWebView.getWebViewClient().onPageFinished(webView, site + "/games");
            // Polls for up to 500 × 20 ms = 10 s, and then 300 ms more, without idling the main
            // looper. Only work done off the main thread can have happened by the assertion that
            // follows, and the report can still arrive because the server records it on its own
            // thread.
            for (int i = 0; i < 500 && ParentServerStandIn.notifications.isEmpty(); i++) {
                Thread.sleep(20);
            }
            Thread.sleep(300);
            // Nothing loads the page again from Volley's thread.
            assertNotEquals(site + "/games", shadowWebView.getLastLoadedUrl());
            // Wait.until idles the main looper, which lets the work that WebActivity posted there
            // run and load the blocked page.
            Wait.until(() -> BLOCKED_PAGE.equals(shadowWebView.getLastLoadedUrl()));
            Wait.until(() -> !ParentServerStandIn.notifications.isEmpty());
            // Exactly one report is expected for the one blocked page. The message is built as
            // "Word :" + word + "\nWeb:" + page URL.
            assertEquals(1, ParentServerStandIn.notifications.size());
            assertEquals("Web Blocked", ParentServerStandIn.notifications.get(0).get("title").getAsString());
            assertEquals("Word :casino\nWeb:" + site + "/games", ParentServerStandIn.notifications.get(0).get("message").getAsString());
            assertEquals("7", ParentServerStandIn.notifications.get(0).get("child_id").getAsString());
            // Page checks go through the app's one request queue.
            assertEquals(dispatchers, networkDispatchers());
        } finally {
            pages.stop(0);
        }
    }

    @Test
    public void goHomeAndBack() throws Exception {
        WebActivity activity = openBrowser();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.web_view));
        activity.et_url.setText("example.com/news");
        activity.btn_go.performClick();
        assertEquals("http://example.com/news", webView.getLastLoadedUrl());
        activity.btn_google.performClick();
        assertEquals("http://www.google.com", webView.getLastLoadedUrl());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // setCanGoBack sets what the shadow's canGoBack returns. With history, back is expected to
        // call goBack once; without it, the activity is expected to finish.
        webView.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, webView.getGoBackInvocations());
        webView.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
