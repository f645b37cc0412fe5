package com.fenbelix.mileage.domain.service;

import com.fenbelix.mileage.domain.entity.User;
import com.fenbelix.mileage.domain.pojo.ResponseBase;

/**
 * <p>Project: backend - UserService</p>
 *
 */
public interface UserService extends BaseService<User> {

    /**
     * 登陆
     */
    public ResponseBase login(User user);

    /**
     * 通过jsCode 获取openId
     */
    public ResponseBase getOpenId(String jsCode);

    /**
     * 同意加入公司
     */
    public ResponseBase agreeJoinCompany();

}
