/*
 * Declares MyBatis operations on application users: paged listing, lookup by id or open id, a fee
 * summary and joining a company.
 */
package com.fenbelix.mileage.domain.mapper;

import com.fenbelix.mileage.domain.entity.User;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserMapper {

    int deleteByPrimaryKey(Integer id);

    int insert(User record);

    int insertSelective(User record);

    /**
     * The list and count methods take the same filter map, so they can be paired for paging.
     */
    List<User> list(Map<String, Object> param);

    int count(Map<String, Object> param);

    User selectByPrimaryKey(Integer id);

    User selectByOpenId(@Param("openId") String openId);

    int updateByPrimaryKeySelective(User record);

    int updateByPrimaryKey(User record);

    /**
     * Returns one row as a map keyed by the selected column names.
     */
    Map<String, Object> findFee(Integer userId);

    /**
     * 同意加入公司
     */
    int agreeJoinCompany(Integer userId);
}
