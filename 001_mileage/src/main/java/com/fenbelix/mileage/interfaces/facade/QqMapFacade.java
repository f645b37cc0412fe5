/*
 * Forwards any request under /api/qqMap to the configured map service domain and returns the
 * result of HttpsRequest.get. It keeps the path after the prefix and rebuilds the query string
 * with the configured key. Failures come back as a Response.
 */
package com.fenbelix.mileage.interfaces.facade;

import com.fenbelix.mileage.domain.pojo.Response;
import com.fenbelix.mileage.util.HttpsRequest;

import java.net.ConnectException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/qqMap")
public class QqMapFacade {

    @Value("${mimi-program.map-key}")
    private String key;

    @Value("${mimi-program.map-domain}")
    private String domain;

    @RequestMapping(value = "/**")
    public Object select(HttpServletRequest request) {
        try {
            String requestURI = request.getRequestURI();
            // strip the "/api/qqMap" prefix and forward the rest to the map service
            String targetUrl = domain + requestURI.substring(10);
            Enumeration<String> parameterNames = request.getParameterNames();
            StringBuilder urlParameter = new StringBuilder("?");
            urlParameter.append("key").append("=").append(key);
            while (parameterNames.hasMoreElements()) {
                String parameterName = parameterNames.nextElement();
                // A client-sent key, in any letter case, is dropped so that only the configured
                // key is sent. For a repeated name, getParameter yields just the first value.
                if(!"key".equalsIgnoreCase(parameterName)){
                    urlParameter.append("&").append(URLEncoder.encode(parameterName, "UTF-8")).append("=")
                            .append(URLEncoder.encode(request.getParameter(parameterName), "UTF-8"));
                }
            }
            String url = targetUrl + urlParameter;
            return HttpsRequest.get(url);
        } catch (ConnectException ce) {
            return Response.failure("网络链接失败！", ce.getMessage());
        } catch (UnknownHostException uhe) {
            return Response.failure("微信API无法访问....！", uhe.getMessage());
        } catch (Exception e) {
            return Response.failure("Call Fails", e.getMessage());
        }
    }
}
