package com.jalvono.common.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Job 15: how server replies become results and errors.
 */
public class RetrofitServiceTest {

    interface Api {
        @GET("value")
        Call<ResponseInfo<String>> value();
    }

    static class Service extends AbstractRetrofitService {
        String value(Call<ResponseInfo<String>> call) throws ApplicationException {
            return get(call);
        }
    }

    @Test
    public void getGivesTheResultOrTheErrorThatTheReplyNames() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"result\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1000,\"message\":\"login\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        Api api = new Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
        Service service = new Service();
        try {
            assertEquals("ok", service.value(api.value()));
            assertError(service, api.value(), ApplicationException.ErrorNotAuthentication, "login");
            assertError(service, api.value(), ApplicationException.ErrorConnectFailed, "");
        } finally {
            server.shutdown();
        }
        assertError(service, api.value(), ApplicationException.ErrorConnectFailed, "");
    }

    @Test
    public void asyncCallbackSortsRepliesTheSameWay() {
        final List<Object> results = new ArrayList<>();
        AsyncCallback<String> callback = new AsyncCallback<String>() {
            @Override
            public void onResponse(String result) {
                results.add(result);
            }

            @Override
            public void onFailure(ApplicationException error) {
                results.add(error.getErrorCode() + ":" + error.getMessage());
            }
        };
        callback.onResponse(null, Response.success(reply("{\"code\":0,\"result\":\"ok\"}")));
        callback.onResponse(null, Response.success(reply("{\"code\":7,\"message\":\"busy\"}")));
        callback.onResponse(null, Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "")));
        callback.onFailure(null, new IOException("down"));
        assertEquals("[ok, 7:busy, 1:, 1:down]", results.toString());
    }

    private static ResponseInfo<String> reply(String json) {
        return new Gson().fromJson(json, new TypeToken<ResponseInfo<String>>() { }.getType());
    }

    private static void assertError(Service service, Call<ResponseInfo<String>> call, int code, String message) {
        try {
            service.value(call);
            fail();
        } catch (ApplicationException e) {
            assertEquals(code, e.getErrorCode());
            assertEquals(message, e.getMessage());
        }
    }
}
