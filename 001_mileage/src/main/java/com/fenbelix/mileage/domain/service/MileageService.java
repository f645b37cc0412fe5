/*
 * Declares the mileage operations beyond BaseService's generic list/detail/create/update/delete:
 * fee calculation for one record, adding a detail point, reordering or replacing a record's
 * details, and per-user unfinished and report queries.
 */
package com.fenbelix.mileage.domain.service;

import com.fenbelix.mileage.domain.entity.Mileage;
import com.fenbelix.mileage.domain.entity.MileageDetail;
import com.fenbelix.mileage.domain.pojo.ResponseBase;

import java.util.List;

/**
 * <p>Project: backend - MileageService</p>
 *
 */
public interface MileageService extends BaseService<Mileage> {

    /**
     * 计算
     */
    public ResponseBase calculate(Mileage params);

    public ResponseBase createDetail(MileageDetail params);

    public ResponseBase updateDetail(List<MileageDetail> params);

    public ResponseBase selectUnfinished();

    public ResponseBase selectReport();
}
