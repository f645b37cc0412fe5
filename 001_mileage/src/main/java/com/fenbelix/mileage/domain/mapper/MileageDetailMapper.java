/*
 * Declares MyBatis operations on mileage detail rows, addressed by their own id or by the owning
 * mileage id. The SQL is bound to these method names by the mapper XML, not in Java.
 */
package com.fenbelix.mileage.domain.mapper;

import com.fenbelix.mileage.domain.entity.MileageDetail;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MileageDetailMapper {

    int deleteByPrimaryKey(Integer id);

    /**
     * @功能描述 删除该里程下的全部明细
     * @param mileageId 里程ID
     * @return int
     */
    int deleteByMileageId(@Param("mileageId") Integer mileageId);

    /**
     * @功能描述 删除该里程下除ids之外的明细
     * @param mileageId 里程ID
     * @param ids 需要保留的ID数据, 其它全部删除
     * @return int
     */
    int deleteOther(@Param("mileageId") Integer mileageId, @Param("ids") List<Integer> ids);

    /**
     * Returns the affected row count, as do the other int-returning write methods here.
     */
    int insert(MileageDetail record);

    int insertSelective(MileageDetail record);

    MileageDetail selectByPrimaryKey(Integer id);

    /**
     * Loads every detail row belonging to one mileage.
     */
    List<MileageDetail> selectByMileageId(@Param("mileageId") Integer mileageId);

    int updateByPrimaryKeySelective(MileageDetail record);

    int updateByPrimaryKey(MileageDetail record);

    /**
     * listPage and countPage take the same parameter map, so one filter can drive both a page of
     * rows and its total.
     */
    List<MileageDetail> listPage(Map<String, Object> param);

    int countPage(Map<String, Object> param);
}
