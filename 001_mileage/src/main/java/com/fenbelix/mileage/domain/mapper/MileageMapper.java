/*
 * Declares MyBatis queries and writes for mileage records, together with paged listing and a
 * per-user report. The record itself serves as the filter for select and count.
 */
package com.fenbelix.mileage.domain.mapper;

import com.fenbelix.mileage.domain.entity.Mileage;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MileageMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(Mileage record);

    int insertSelective(Mileage record);

    Mileage selectByPrimaryKey(Integer id);

    List<Mileage> selectUnfinished(@Param("userId") Integer userId);

    /**
     * The Mileage argument works as a filter object, and its embedded page can carry the paging
     * bounds.
     */
    List<Mileage> select(Mileage param);

    int count(Mileage param);

    List<Mileage> listPage(Map<String, Object> param);

    int countPage(Map<String, Object> param);

    int updateByPrimaryKeySelective(Mileage record);

    int updateByPrimaryKey(Mileage record);

    /**
     * Rows come back as untyped maps, whose keys are the column names the SQL selects.
     */
    List<Map> selectReport(@Param("userId") Integer userId);
}
