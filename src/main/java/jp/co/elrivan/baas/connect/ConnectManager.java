/*
 * Builds one shared Retrofit client when the class first loads and hands out its RetrofitApi
 * proxy. The eager static instance runs the private constructor, which calls initialize and then
 * initRestAdapter. That step reads the debug flag, endpoint and header strings through the
 * application context held by ContextData, so that context has to be available before the class is
 * first used.
 */
package jp.co.elrivan.baas.connect;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.R;

import retrofit.RestAdapter;

/**
 * Connect層の統括
 *
 */
public class ConnectManager {

    /**
     * Creating the instance eagerly means the network setup runs once, during class
     * initialization, with no locking code needed here.
     */
    private static ConnectManager instance = new ConnectManager();

    public static ConnectManager getInstance() {
        return instance;
    }

    private RetrofitApi service;

    private ConnectManager() {
        initialize();
    }

    private void initialize() {
        initRestAdapter();
    }

    private void initRestAdapter() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(ContextData.getInstance().getApplicationContext().getResources().getBoolean(R.bool.is_debug) ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setEndpoint(ContextData.getInstance().getApplicationContext().getString(R.string.api_end_point))
                .setRequestInterceptor(request -> {
                    // The interceptor runs for every request, so both headers go on each call,
                    // their keys and values re-read from string resources each time.
                    request.addHeader(ContextData.getInstance().getApplicationContext().getString(R.string.api_header_content_type_key), ContextData.getInstance().getApplicationContext().getString(R.string.api_header_content_type_value));
                    request.addHeader(ContextData.getInstance().getApplicationContext().getString(R.string.api_header_request_key), ContextData.getInstance().getApplicationContext().getString(R.string.api_header_request_value));
                })
                .build();
        // service is assigned only here, so getRetrofitApi returns the same proxy for the life of
        // the class.
        service = restAdapter.create(RetrofitApi.class);
    }

    public RetrofitApi getRetrofitApi() {
        return service;
    }
}
