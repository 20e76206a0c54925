package com.brinotix.nomnom.helper;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Calls the back end over OkHttp; each reply goes to its JsonCallback. Parameter values are sent
 * as their text (CharSequence, Editable and numbers alike): in the query of a GET, as a form body
 * otherwise.
 */
public class HttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String url, Map<String, Object> params, JsonCallback callback) {
        HttpUrl.Builder builder = HttpUrl.get(baseUrl() + url).newBuilder();
        if (params != null)
            for (Map.Entry<String, Object> param : params.entrySet())
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        client.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(callback);
    }

    public static void post(String url, Map<String, Object> params, JsonCallback callback) {
        client.newCall(new Request.Builder().url(baseUrl() + url).post(form(params)).build()).enqueue(callback);
    }

    public static void delete(String url, Map<String, Object> params, JsonCallback callback) {
        client.newCall(new Request.Builder().url(baseUrl() + url).delete(form(params)).build()).enqueue(callback);
    }

    private static String baseUrl() {
        return System.getProperty(CustomVariables.APIBaseProperty, CustomVariables.APIBaseDefault);
    }

    private static FormBody form(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null)
            for (Map.Entry<String, Object> param : params.entrySet())
                builder.add(param.getKey(), String.valueOf(param.getValue()));
        return builder.build();
    }
}
