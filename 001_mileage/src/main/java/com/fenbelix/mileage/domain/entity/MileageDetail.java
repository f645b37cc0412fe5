package com.fenbelix.mileage.domain.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fenbelix.mileage.interfaces.validation.CreateAction;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A stop of a mileage, in the order of sort.
 */
@ToString
public class MileageDetail {

    @Getter @Setter private Integer id;
    @NotNull(message = "required", groups = {CreateAction.class})
    @Getter @Setter private Integer mileageId;
    @Getter @Setter private String title;
    @Getter @Setter private Integer sort;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Getter @Setter private Date createTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Getter @Setter private Date updateTime;
}
