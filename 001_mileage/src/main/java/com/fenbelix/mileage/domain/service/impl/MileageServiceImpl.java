/*
 * Serves mileage records and their ordered detail points for the user named in the request's
 * Bearer token. Nearly every method turns that token into a user id and refuses existing records
 * owned by someone else. Detail rows carry a sort position: createDetail appends and updateDetail
 * renumbers. Both reset the record's mileageSum to 0 and refresh its start and end locations from
 * detail titles. calculate prices a record as its confirmed sum (or mileageSum when that is 0)
 * times the user's fee rate, and update runs it when status moves from 0 to 1.
 */
package com.fenbelix.mileage.domain.service.impl;

import com.fenbelix.mileage.domain.entity.Mileage;
import com.fenbelix.mileage.domain.entity.MileageDetail;
import com.fenbelix.mileage.domain.mapper.MileageDetailMapper;
import com.fenbelix.mileage.domain.mapper.MileageMapper;
import com.fenbelix.mileage.domain.mapper.UserMapper;
import com.fenbelix.mileage.domain.pojo.Response;
import com.fenbelix.mileage.domain.pojo.ResponseBase;
import com.fenbelix.mileage.domain.pojo.ResponseCode;
import com.fenbelix.mileage.domain.service.MileageService;
import com.fenbelix.mileage.util.RequestUtil;
import com.fenbelix.mileage.util.TokenUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * <p>Project: backend - MileageServiceImpl</p>
 * <p>MILEAGE 表服务层</p>
 *
 */
@Service
public class MileageServiceImpl implements MileageService {

    @Resource
    private UserMapper userMapper;

    @Resource
    private MileageMapper mileageMapper;

    @Resource
    private MileageDetailMapper mileageDetailMapper;

    @Override
    public <S extends Mileage> ResponseBase list(S params) {

        // The header is expected to begin with "Bearer ", whose 7 characters are cut off before
        // TokenUtil reads the user id; a value shorter than 7 characters makes substring throw.
        String authOfHeader = new RequestUtil().getAuthOfHeader();
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);
        // Setting userId from the token limits both the query and the count to the caller's own
        // records, whatever userId the client sent.
        params.setUserId(userId);

        List<Mileage> mileageList = mileageMapper.select(params);
        int total = mileageMapper.count(params);
        // The page object must already be present on params; its total comes from a separate count
        // query, so the response carries the rows and the overall count together.
        params.getPage().setTotal(total);
        return Response.success(mileageList, params.getPage());
    }

    @Override
    public <S extends Mileage> ResponseBase detail(S params) {
        // An unknown id still returns success with null data; the ownership check and detail
        // loading run only when a row is found.
        Mileage mileage = mileageMapper.selectByPrimaryKey(params.getId());
        if (mileage != null) {
            String authOfHeader = new RequestUtil().getAuthOfHeader();
            String token = authOfHeader.substring("Bearer ".length());
            Integer userId = TokenUtil.getUserIdFromToken(token);
            if (!mileage.getUserId().equals(userId)) {
                return Response.failure("Mileage Not Belong To You");
            }
            List<MileageDetail> mileageDetails = mileageDetailMapper.selectByMileageId(params.getId());
            mileage.setDetail(mileageDetails);
        }
        return Response.success(mileage);
    }

    @Override
    public <S extends Mileage> ResponseBase create(S params) {

        String authOfHeader = new RequestUtil().getAuthOfHeader();
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);
        // The owner always comes from the token, replacing any userId in the request body.
        params.setUserId(userId);

        params.setCreateTime(new Date());
        // Both timestamps take the same Date, so a new record's create and update times are equal.
        params.setUpdateTime(params.getCreateTime());
        int result = mileageMapper.insertSelective(params);
        if (result <= 0) {
            return Response.failure(ResponseCode.FAILED_CREATE);
        }
        return Response.success(params);
    }

    @Override
    public <S extends Mileage> ResponseBase update(S params) {

        // The row as stored before the write is kept so its old status can be compared afterwards.
        Mileage mileagePre = mileageMapper.selectByPrimaryKey(params.getId());
        if (mileagePre == null) {
            return Response.failure("Mileage Not Found");
        }

        String authOfHeader = new RequestUtil().getAuthOfHeader();
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);
        if (!mileagePre.getUserId().equals(userId)) {
            return Response.failure("Mileage Not Belong To You");
        }

        params.setUpdateTime(new Date());
        // A selective update writes only the fields set on params, so omitted fields keep their
        // stored values.
        int result = mileageMapper.updateByPrimaryKeySelective(params);
        if (result <= 0) {
            return Response.failure(ResponseCode.FAILED_UPDATE);
        }

        // 更改状态时 计算费用
        // 前 0 ， 后1
        if (mileagePre.getStatus() == 0 && params.getStatus() != null && params.getStatus() == 1) {
            // calculate reloads the row just written and prices it. Its response is not checked,
            // so when no fee rate is found or the user has not joined a company, the update still
            // returns success without money set.
            calculate(params);
        }
        return Response.success(mileageMapper.selectByPrimaryKey(params.getId()));
    }

    @Override
    public <S extends Mileage> ResponseBase delete(S params) {

        Mileage mileagePre = mileageMapper.selectByPrimaryKey(params.getId());
        if (mileagePre == null) {
            return Response.failure("Mileage Not Found");
        }

        String authOfHeader = new RequestUtil().getAuthOfHeader();
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);
        if (!mileagePre.getUserId().equals(userId)) {
            return Response.failure("Mileage Not Belong To You");
        }

        int result = mileageMapper.deleteByPrimaryKey(params.getId());

        if (result <= 0) {
            return Response.failure(ResponseCode.FAILED_DELETE);
        }
        // Details are deleted only after the parent delete affected at least one row; the result
        // of the detail delete is not checked.
        mileageDetailMapper.deleteByMileageId(params.getId());
        return Response.success(params.getId());
    }

    @Override
    public ResponseBase calculate(Mileage params) {

        // 校验
        Mileage mileage = mileageMapper.selectByPrimaryKey(params.getId());
        if (mileage == null) {
            return Response.failure("Mileage Not Exist");
        }
        // 校验
        String authOfHeader = new RequestUtil().getAuthOfHeader();
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);
        if (!mileage.getUserId().equals(userId)) {
            return Response.failure("Mileage Not Belong To You");
        }

        // findFee yields a map read by the keys fee and inStatus; an empty map is treated like
        // null and answered with code 501.
        Map<String, Object> fee = userMapper.findFee(userId);
        if (fee == null || fee.size() == 0) {
            return Response.failure(501, "Fee Rate No Found", null);
        }
        // Only an inStatus equal to "Y" lets pricing continue; code 502 sends the fee map back to
        // the client.
        if (!"Y".equals(fee.get("inStatus"))) {
            return Response.failure(502, "Not Join Company", fee);
        }
        // The fee value must be a Double, because the cast fails for any other numeric type.
        double feeRate = (Double) fee.get("fee");
        // Example: mileageSumAffirm 0 and mileageSum 12.5 with a fee of 0.8 store an affirmed sum
        // of 12.5 and money 10.0; a nonzero affirmed sum is used as is.
        double mileageSum = mileage.getMileageSumAffirm();
        if (mileageSum == 0) {
            mileageSum = mileage.getMileageSum();
            mileage.setMileageSumAffirm(mileageSum);
        }
        mileage.setMoney(mileageSum * feeRate);
        mileage.setCurrency("CNY");
        mileage.setUpdateTime(new Date());
        // One selective write persists money, currency, update time and any affirmed sum filled in
        // above.
        mileageMapper.updateByPrimaryKeySelective(mileage);
        return Response.success(mileage);
    }

    /**
     * synchronized makes createDetail calls on this single Spring bean run one at a time, so two
     * inserts for one record do not read the same detail count and get the same sort.
     */
    @Override
    synchronized public ResponseBase createDetail(MileageDetail params) {

        // 校验
        Mileage mileage = mileageMapper.selectByPrimaryKey(params.getMileageId());
        if (mileage == null) {
            return Response.failure("Mileage Not Exist");
        }
        // 校验
        String authOfHeader = new RequestUtil().getAuthOfHeader();
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);
        if (!mileage.getUserId().equals(userId)) {
            return Response.failure("Mileage Not Belong To You");
        }

        // set sort
        // 更新 mileage 的起始地点
        List<MileageDetail> mileageDetails = mileageDetailMapper.selectByMileageId(params.getMileageId());
        // With no existing details, the new point becomes the start location and keeps the sort it
        // was sent with. Otherwise its sort is the current count (3 existing details give sort 3)
        // and its title becomes the end location.
        if (mileageDetails == null || mileageDetails.size() == 0) {
            mileage.setLocationStart(params.getTitle());
        } else {
            params.setSort(mileageDetails.size());
            mileage.setLocationEnd(params.getTitle());
        }
        params.setCreateTime(new Date());
        params.setUpdateTime(params.getCreateTime());
        int result = mileageDetailMapper.insertSelective(params);
        if (result <= 0) {
            return Response.failure(ResponseCode.FAILED_CREATE);
        }
        // 因为 详情信息增加了，sort 发生变化，所以 信息层面的 mileageSum 信息参数失效了,需清零重新计算排序
        mileage.setMileageSum(0.0);
        mileage.setUpdateTime(new Date());
        // The mileage row is written after the insert, so the zeroed sum and the changed location
        // are saved together.
        mileageMapper.updateByPrimaryKeySelective(mileage);
        return Response.success(params);
    }

    @Override
    public ResponseBase updateDetail(List<MileageDetail> params) {

        // Validation
        if (params == null || params.size() == 0) {
            return Response.failure(ResponseCode.ERROR_PARAMETER);
        }

        String authOfHeader = new RequestUtil().getAuthOfHeader();
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);

        // 以参数中的1条信息起算，后续所有的信息都必须与第1条信息的所有者一致
        Integer mileageDetailId = params.get(0).getId();
        // A null or 0 id on the first element means the list holds no stored details. After the
        // ownership check, every detail of that mileage is deleted and the method returns without
        // touching the mileage row.
        if (mileageDetailId == null || mileageDetailId == 0) {

            Integer mileageId = params.get(0).getMileageId();
            if (mileageId == null || mileageId == 0) {
                return Response.failure("sort[0].mileageId required");
            }
            Mileage mileage = mileageMapper.selectByPrimaryKey(mileageId);
            if (mileage == null) {
                return Response.failure("Parent Mileage Not Exist");
            }
            if (!mileage.getUserId().equals(userId)) {
                return Response.failure("Mileage Not Belong To You");
            }
            mileageDetailMapper.deleteByMileageId(mileageId);
            return Response.success();
        }
        // Ownership is taken from the stored first detail's parent mileage, not from any mileageId
        // sent by the client.
        MileageDetail first = mileageDetailMapper.selectByPrimaryKey(params.get(0).getId());
        if (first == null) {
            return Response.failure("Id " + params.get(0).getId() + " Not Exist");
        }
        Mileage mileage = mileageMapper.selectByPrimaryKey(first.getMileageId());
        if (mileage == null) {
            return Response.failure("Parent Mileage Not Exist");
        }
        if (!mileage.getUserId().equals(userId)) {
            return Response.failure("Mileage Not Belong To You");
        }

        // Every element is checked before anything is written, so one unknown id or one from
        // another mileage aborts with no change. Sort follows list position: ids 7, 4, 9 get sorts
        // 0, 1, 2.
        int sort = 0;
        List<Integer> ids = new ArrayList<>();
        Date date = new Date();
        for (MileageDetail param : params) {
            MileageDetail mileageDetail = mileageDetailMapper.selectByPrimaryKey(param.getId());
            if (mileageDetail == null) {
                return Response.failure("Id " + param.getId() + " Not Exist");
            }
            if (!first.getMileageId().equals(mileageDetail.getMileageId())) {
                return Response.failure("Data Not Belong To Same Mileage");
            }
            param.setSort(sort++);
            param.setUpdateTime(date);
            ids.add(param.getId());
        }

        // update
        for (MileageDetail param : params) {
            // Each element is written selectively, so a title left null keeps its stored value.
            mileageDetailMapper.updateByPrimaryKeySelective(param);
        }

        // 更新 mileage 的起始地点
        String locationStart = params.get(0).getTitle();
        String locationEnd = params.get(params.size() - 1).getTitle();
        // A blank title in the request falls back to the stored one: the first comes from the
        // already loaded first, and the last is found by re-reading that detail.
        if (StringUtils.isEmpty(locationStart)) {
            locationStart = first.getTitle();
        }
        if (StringUtils.isEmpty(locationEnd)) {
            MileageDetail end = mileageDetailMapper.selectByPrimaryKey(params.get(params.size() - 1).getId());
            if (end != null) {
                locationEnd = end.getTitle();
            }
        }
        mileage.setLocationStart(locationStart);
        mileage.setLocationEnd(locationEnd);

        // 因为 详情信息的顺序 发生变化，所以 信息层面的 mileageSum 信息失效了,需清零重新计算
        mileage.setMileageSum(0.0);
        mileageMapper.updateByPrimaryKeySelective(mileage);

        // remove discarded detail
        mileageDetailMapper.deleteOther(first.getMileageId(), ids);
        // The returned ids are the kept details in their new order.
        return Response.success(ids);
    }

    @Override
    public ResponseBase selectUnfinished() {
        String authOfHeader = new RequestUtil().getAuthOfHeader();
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);
        // Details are loaded with one query per unfinished record.
        List<Mileage> mileageList = mileageMapper.selectUnfinished(userId);
        for (Mileage mileage : mileageList) {
            List<MileageDetail> mileageDetails = mileageDetailMapper.selectByMileageId(mileage.getId());
            mileage.setDetail(mileageDetails);
        }
        return Response.success(mileageList);
    }

    @Override
    public ResponseBase selectReport() {
        String authOfHeader = new RequestUtil().getAuthOfHeader();
        String token = authOfHeader.substring("Bearer ".length());
        Integer userId = TokenUtil.getUserIdFromToken(token);
        List reportList = mileageMapper.selectReport(userId);
        return Response.success(reportList);
    }
}
