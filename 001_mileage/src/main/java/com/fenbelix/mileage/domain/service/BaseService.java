package com.fenbelix.mileage.domain.service;

import com.fenbelix.mileage.domain.pojo.ResponseBase;

/**
 * <p>Project: backend - BaseService</p>
 *
 */
public interface BaseService<T> {

    /**
     * 列表查询
     */
    public <S extends T> ResponseBase list(S params);

    /**
     * 详情查询
     */
    public <S extends T> ResponseBase detail(S params);

    /**
     * 新增
     */
    public <S extends T> ResponseBase create(S params);

    /**
     * 更新
     */
    public <S extends T> ResponseBase update(S params);

    /**
     * 删除
     */
    public <S extends T> ResponseBase delete(S params);

}
