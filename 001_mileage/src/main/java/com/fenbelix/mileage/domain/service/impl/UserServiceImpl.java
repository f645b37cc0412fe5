/*
 * Signs mini-program users in and serves the user table. getOpenId exchanges a client jsCode at
 * the configured wxDomain's jscode2session endpoint for an openid, inserting a user row the first
 * time an openid appears. login issues a token for a stored openid. Both issue a token only when
 * the user has a telephone number, and the token stays valid for tokenValidSecond seconds.
 * agreeJoinCompany reads the user id back from the Bearer token.
 */
package com.fenbelix.mileage.domain.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenbelix.mileage.domain.entity.User;
import com.fenbelix.mileage.domain.mapper.UserMapper;
import com.fenbelix.mileage.domain.pojo.Response;
import com.fenbelix.mileage.domain.pojo.ResponseBase;
import com.fenbelix.mileage.domain.pojo.ResponseCode;
import com.fenbelix.mileage.domain.pojo.TokenDetail;
import com.fenbelix.mileage.domain.service.UserService;
import com.fenbelix.mileage.util.RequestUtil;
import com.fenbelix.mileage.util.TokenUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * <p>Project: backend - UserServiceImpl</p>
 * <p>USER 表服务层</p>
 *
 */
@Service
public class UserServiceImpl implements UserService {

    /**
     * Token lifetime in seconds: 86400 is 24 hours. It is multiplied by 1000 in int arithmetic,
     * which stays exact only up to 2147483 seconds.
     */
    private static int tokenValidSecond = 86400;

    @Value("${mimi-program.app-id}")
    private String appId;
    @Value("${mimi-program.app-secret}")
    private String appSecret;
    @Value("${mimi-program.wx-domain}")
    private String wxDomain;

    @Resource
    private UserMapper userMapper;


    @Override
    public ResponseBase login(User params) {
        // The lookup uses the openid alone; other fields of params are ignored.
        User user = userMapper.selectByOpenId(params.getOpenId());
        if (user == null) {
            return Response.failure("User Not Found");
        }
        // A user without a telephone number gets no token, and the failure carries the user row
        // back to the client.
        if (StringUtils.isEmpty(user.getTel())) {
            return Response.failure("Tel Not Initialized", user);
        }

        // Expiry is now plus 86,400,000 ms; getOpenId builds the same expiry.
        TokenDetail tokenDetail = new TokenDetail(
                user.getId(),
                user.getOpenId(),
                new Date(System.currentTimeMillis() + tokenValidSecond * 1000));
        String token = TokenUtil.generateToken(tokenDetail);

        Map<String, Object> result = new HashMap<>();
        result.put("userId", user.getId());
        result.put("token", token);
        result.put("ExpiryIn", tokenValidSecond);
        return Response.success(result);
    }

    @Override
    public ResponseBase getOpenId(String jsCode) {
        if (StringUtils.isEmpty(jsCode)) {
            return Response.error("jsCode required");
        }

        String url = wxDomain + "/sns/jscode2session?appid=" + appId +
                "&secret=" + appSecret +
                "&js_code=" + jsCode +
                "&grant_type=authorization_code";

        HttpGet httpGet = new HttpGet(url);
        CloseableHttpClient httpClient = HttpClientBuilder.create().build();
        JSONObject wxResult;
        // try-with-resources closes the client after the call, and an IOException returns a
        // failure carrying its message. The body is read as UTF-8 JSON.
        try (httpClient) {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            wxResult = JSON.parseObject(EntityUtils.toString(httpEntity, "UTF-8"));
        } catch (IOException e) {
            return Response.failure("Get OpenId Failure", e.getMessage());
        }
        // A reply without an openid is returned inside the failure.
        String openId = wxResult.getString("openid");
        if (StringUtils.isEmpty(openId)) {
            return Response.failure("Get OpenId Failure", wxResult);
        }

        Map<String, Object> data = new HashMap<>();
        data.put("wxResult", wxResult);

        // First contact creates a user holding only the openid and timestamps; since it has no
        // telephone yet, no token is added below.
        User user = userMapper.selectByOpenId(openId);
        if (user == null || user.getId() == null) {

            user = new User();
            user.setOpenId(openId);
            user.setCreateTime(new Date());
            user.setUpdateTime(user.getCreateTime());
            userMapper.insertSelective(user);
        }
        data.put("user", user);

        // if tel is not null ，return user、token and ExpiryIn

        if (!StringUtils.isEmpty(user.getTel())) {
            // Token info is added only for users with a telephone number; otherwise data holds
            // just wxResult and user.
            TokenDetail tokenDetail = new TokenDetail(
                    user.getId(),
                    user.getOpenId(),
                    new Date(System.currentTimeMillis() + tokenValidSecond * 1000));
            String token = TokenUtil.generateToken(tokenDetail);
            Map<String, Object> tokenInfo = new HashMap<>();
            tokenInfo.put("token", token);
            tokenInfo.put("ExpiryIn", tokenValidSecond);
            data.put("tokenInfo", tokenInfo);
        }

        return Response.success(data);
    }


    @Override
    public ResponseBase agreeJoinCompany() {
        String authOfHeader = new RequestUtil().getAuthOfHeader();
        // Unlike the other token readers, this method checks for an empty header first and answers
        // Missing Token.
        if (StringUtils.isEmpty(authOfHeader)) {
            return Response.failure("Missing Token");
        }
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);
        // A result of 0 rows is reported as a plain failure.
        int result = userMapper.agreeJoinCompany(userId);
        if (result <= 0) {
            return Response.failure();
        }
        return Response.success();
    }

    @Override
    public <S extends User> ResponseBase list(S params) {
        // Listing users is not offered; the response reports NOT_IMPLEMENT.
        return Response.error(ResponseCode.NOT_IMPLEMENT);
    }

    @Override
    public <S extends User> ResponseBase detail(S params) {
        return Response.success(userMapper.selectByPrimaryKey(params.getId()));
    }

    @Override
    public <S extends User> ResponseBase create(S params) {

        // An existing openid blocks creation, keeping one user per openid on this path.
        User user = userMapper.selectByOpenId(params.getOpenId());
        if (user != null) {
            return Response.failure("Repetitive OpenId");
        }

        params.setCreateTime(new Date());
        params.setUpdateTime(params.getCreateTime());
        int result = userMapper.insertSelective(params);
        if (result <= 0) {
            return Response.failure(ResponseCode.FAILED_CREATE);
        }
        return Response.success(params);
    }

    @Override
    public <S extends User> ResponseBase update(S params) {

        params.setUpdateTime(new Date());
        // The selective update targets the id in params, and the refreshed row is returned on
        // success.
        int result = userMapper.updateByPrimaryKeySelective(params);
        if (result <= 0) {
            return Response.failure(ResponseCode.FAILED_UPDATE);
        }
        return Response.success(userMapper.selectByPrimaryKey(params.getId()));
    }

    @Override
    public <S extends User> ResponseBase delete(S params) {
        return Response.error(ResponseCode.NOT_IMPLEMENT);
    }
}
