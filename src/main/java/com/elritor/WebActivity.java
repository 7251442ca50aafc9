/*
 * Shows a WebView browser that checks each page it visits against a word list fetched from the
 * server. onCreate requests the list through GetWebText and then sets up the views; the list stays
 * empty until that reply arrives, so pages checked earlier match nothing. Each navigation and each
 * finished page also calls checkPage, which downloads the same URL again with Volley, scans the
 * body for each listed word, sends a notification for each hit and switches the WebView to a
 * bundled asset page. The isMatched flag carries a hit from that parsing step to the error
 * listener.
 */
package com.elritor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.elritor.model.request_model.SetNotificationRequestModel;
import com.elritor.model.response_model.DefaultResponseModel;
import com.elritor.model.response_model.GetWebTextResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.VolleyHelper;
import com.elritor.requests.GetWebText;
import com.elritor.requests.SetNotificationRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends AppCompatActivity {
    String blocked_text = "sex";
    /**
     * Written on the main thread by getWebText and iterated on Volley's worker thread in
     * parseNetworkResponse; the copy-on-write list lets a clear during a scan proceed without a
     * ConcurrentModificationException.
     */
    List<String> blocked_list = new CopyOnWriteArrayList<>();
    WebView webView;
    Button btn_go, btn_google;
    EditText et_url;
    /**
     * Set by parseNetworkResponse when a listed word is found; the error listener resets it after
     * loading the asset page.
     */
    boolean isMatched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Starts the asynchronous word-list fetch before init loads the first page.
        getWebText();
        init();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        btn_go = findViewById(R.id.btn_go);
        et_url = findViewById(R.id.et_web);
        btn_google = findViewById(R.id.btn_home);

        webView.loadUrl("http://www.google.com");
        // Both callbacks send the URL to checkPage. Returning false lets the WebView load the page
        // itself, so a page is replaced only after the separate fetch finds a word in it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                checkPage(url, view);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                checkPage(url, view);
            }

        });
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.clearFormData();
                webView.loadUrl("http://" + et_url.getText().toString());


            }
        });
        btn_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.clearFormData();
                webView.loadUrl("http://www.google.com");
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and only closes the activity when there is nothing
        // left to go back to; either way the key is consumed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches url again with Volley, independently of the WebView load, so that the raw body can
     * be scanned.
     */
    void checkPage(final String url, final WebView view) {
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("VOLLEY", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.e("VOLLEY", error.toString());
                        // A word match followed by a failed request still shows the asset page
                        // here, and clearing the flag stops later errors from doing the same.
                        if (isMatched) {
                            webView.clearFormData();
                            webView.loadUrl("file:///android_asset/web_page.html");
                            isMatched = false;
                        }

                    }
                }
        ) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String stringResponse = "";
                if (response != null) {
                    // The status code, such as "200", becomes the string delivered to onResponse,
                    // which only logs it.
                    stringResponse = String.valueOf(response.statusCode);
                }
                try {
                    // The body is decoded with the charset from the response headers, and each
                    // listed word is then searched for case-sensitively with contains.
                    String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    // Report every blocked word found in the page body
                    for (String str : blocked_list) {
                        if (parsed.contains(str)) {
                            // Builds the notification from the child and parent ids in
                            // AppPreferences, the matched word and the URL; the request's success
                            // and failure replies are both ignored.
                            SetNotificationRequestModel model=new SetNotificationRequestModel(AppPreferences.getChildId(getApplicationContext()),"Web Blocked","Word :"+str+"\nWeb:"+url,8,AppPreferences.getParentsId(getApplicationContext()));

                            SetNotificationRequest.send(getApplicationContext(), model, new Listener<DefaultResponseModel>() {
                                @Override
                                public void onSuccess(DefaultResponseModel response) {

                                }

                                @Override
                                public void onFailure(int code, VolleyError error) {

                                }
                            });

                            isMatched = true;
                            // post moves the load onto the main thread; a page containing several
                            // listed words sends one notification and one post per word.
                            view.post(() -> view.loadUrl("file:///android_asset/web_page.html"));
                        }
                    }
                    // A body that parses as a JSON object falls through to the status-code success
                    // at the end, while a non-JSON body goes to the JSONException branch.
                    Response.success(new JSONObject(parsed), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    try {
                        JSONObject jsonObject = new JSONObject("");
                        Response.success(jsonObject, null);
                    } catch (JSONException jj) {
                        return Response.error(new ParseError(jj));
                    }
                }


                return Response.success(stringResponse, HttpHeaderParser.parseCacheHeaders(response));
            }
        };

        // Queues the request on the shared Volley queue; the scan happens when the response
        // arrives.
        VolleyHelper.getInstance(getApplicationContext()).addToRequestQueue(request);
    }


    /**
     * Sends GetWebText with no request model. On success the whole list is replaced by each
     * entry's name; on failure the previous list is kept.
     */
    private void getWebText() {

        GetWebText.send(getApplicationContext(), null, new Listener<GetWebTextResponseModel>() {
            @Override
            public void onSuccess(GetWebTextResponseModel response) {
                blocked_list.clear();
                for (GetWebTextResponseModel.DataBean bean : response.data) {
                    blocked_list.add(bean.name);
                }

            }

            @Override
            public void onFailure(int code, VolleyError error) {

            }
        });
    }


}
