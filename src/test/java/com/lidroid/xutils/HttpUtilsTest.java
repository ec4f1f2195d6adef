package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.car.TestServer;
import com.car.standin.StandInServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The code's InternetInterface-style POST through the xUtils replacement reaches the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /**
     * JUnit makes a new instance for each test, so each test's answers start at index 0; entries
     * are response Strings or boxed Integer codes.
     */
    private final List<Object> answers = new ArrayList<Object>();

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    private void post(String url) throws Exception {
        // The wait condition compares against this size, so it ends only once this call's own
        // outcome has arrived.
        int before = answers.size();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", "t0k");
        params.addBodyParameter("name", "张三");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                answers.add(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                answers.add(error.getExceptionCode());
            }
        });
        TestServer.await(() -> answers.size() > before);
    }

    @Test
    public void postsReachTheServerOverHttpAndHttps() throws Exception {
        // The server lowercases paths before looking them up, so the first post's /person/LOGIN
        // also gets this answer.
        StandInServer.answer("/Person/login", "{\"sta\":1}");
        post("http://www.vehicleshop.example/person/LOGIN");
        post("https://www.dealer-api.example/Person/login");
        assertEquals("{\"sta\":1}", answers.get(0));
        assertEquals("{\"sta\":1}", answers.get(1));
        List<Map<String, String>> requests = StandInServer.requests();
        // The newest request is the https post, so its host and its decoded UTF-8 form fields are
        // the ones checked.
        Map<String, String> sent = requests.get(requests.size() - 1);
        assertEquals("www.dealer-api.example", sent.get(":host"));
        assertEquals("张三", sent.get("name"));
        assertEquals("t0k", sent.get("access_token"));
    }

    @Test
    public void unregisteredPathFailsWithItsStatus() throws Exception {
        post("http://www.carapp.example/nothing");
        assertEquals(404, answers.get(0));
    }
}
