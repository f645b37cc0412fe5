package com.fenbelix.mileage.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HttpsRequest {

    /**
     * GETs the url (http or https) and returns the answer's JSON; connection errors go up as they are.
     */
    public static JSONObject get(String url) throws IOException {
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            return JSON.parseObject(EntityUtils.toString(httpClient.execute(new HttpGet(url)).getEntity(), "UTF-8"));
        }
    }
}
