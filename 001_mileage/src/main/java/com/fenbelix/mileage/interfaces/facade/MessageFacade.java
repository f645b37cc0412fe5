/*
 * Sends a six-digit SMS verification code to the posted mobile number. It does this with a
 * form-encoded POST to the configured SMS API, using an HTTP Basic header built from the
 * configured key. send builds the code and the message text, then http makes the call and parses
 * the JSON reply. send maps that reply, or any exception, to a Response.
 */
package com.fenbelix.mileage.interfaces.facade;

import com.alibaba.fastjson.JSONObject;
import com.fenbelix.mileage.domain.pojo.Response;
import com.fenbelix.mileage.domain.vo.MessageVo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.Base64Utils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/message")
public class MessageFacade {

    @Value("${luosimao-api}")
    private String url;

    @Value("${luosimao-key}")
    private String key;

    @PostMapping(value = "send")
    public Object send(@RequestBody @Valid MessageVo body) {
        try {
            MessageVo data = new MessageVo(120);
            data.randomCode();
            data.setMobile(body.getMobile());
            Map<String, String> form = new HashMap<>();
            form.put("mobile", data.getMobile());
            form.put("message", String.format("%s 为您的验证码，如非本人操作，请忽略此信息。【里程管家】", data.getCode()));
            // The header value is "Basic " plus the Base64 of the key's bytes in the platform
            // default charset.
            JSONObject result = http(url, form, "Basic " + Base64Utils.encodeToString(key.getBytes()));
            System.err.println("请求地址：" + url);
            // the message carries the verification code, so only the mobile is logged
            System.err.println("发送数据：" + form.get("mobile"));
            System.err.println("返回结果：" + result);
            // A reply counts as sent only when error is the integer 0 and msg is "ok". If the
            // reply has no error entry, get returns null and the NullPointerException falls into
            // the catch below.
            if (!result.isEmpty() && result.get("error").equals(0) && "ok".equals(result.get("msg"))) {
                // data goes back with an expiry of 120, and its JSON omits mobile and message as
                // MessageVo declares.
                return Response.failure(200, "短信发送成功", data);
            } else {
                return Response.failure("短信发送失败");
            }
        } catch (Exception e) {
            return Response.failure("Call Fails", e.getMessage());
        }
    }

    /**
     * Entries are joined as name=value with & in HashMap iteration order and sent as a UTF-8 body.
     * BasicResponseHandler returns the body as a string and throws for status 300 or above.
     * Try-with-resources closes the client, which is created fresh for each call.
     */
    private JSONObject http(String url, Map<String, String> queryParams, String auth) throws IOException {
        CloseableHttpClient httpClient = HttpClients.createDefault();
        BasicResponseHandler handler = new BasicResponseHandler();
        HttpPost httpPost = new HttpPost(url);
        if (auth != null) {
            httpPost.addHeader("Authorization", auth);
        }
        httpPost.addHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
        List<String> param = new ArrayList<>();
        for (String name : queryParams.keySet()) {
            param.add(name + "=" + queryParams.get(name));
        }
        httpPost.setEntity(new StringEntity(String.join("&", param), StandardCharsets.UTF_8));
        try (httpClient) {
            return JSONObject.parseObject(httpClient.execute(httpPost, handler));
        }
    }
}
