/*
 * Declares system-user persistence and login lookup. It carries no @Mapper annotation, but its
 * package is scanned by @MapperScan, so it is still registered.
 */
package com.fenbelix.mileage.domain.mapper;

import com.fenbelix.mileage.domain.entity.SysUser;

public interface SysUserMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(SysUser record);

    int insertSelective(SysUser record);

    /**
     * Takes a SysUser holding the credentials and returns the matching user.
     */
    SysUser login(SysUser param);

    SysUser selectByPrimaryKey(Integer id);

    SysUser selectByUsername(String username);

    int updateByPrimaryKeySelective(SysUser record);

    int updateByPrimaryKey(SysUser record);
}
