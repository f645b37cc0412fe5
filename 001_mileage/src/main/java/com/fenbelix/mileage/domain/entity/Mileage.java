/*
 * Carries one mileage record between request binding, JSON and the MyBatis mappers. Its
 * constraints are split into validation groups, so which fields are required depends on the action
 * marker the caller validates against. It also embeds a Pagination, so one object can serve both
 * as a query filter and as a paging request.
 */
package com.fenbelix.mileage.domain.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fenbelix.mileage.domain.pojo.Pagination;
import com.fenbelix.mileage.interfaces.validation.CreateAction;
import com.fenbelix.mileage.interfaces.validation.DeleteAction;
import com.fenbelix.mileage.interfaces.validation.FindAction;
import com.fenbelix.mileage.interfaces.validation.UpdateAction;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * The page field is read from incoming JSON but left out of serialized output.
 */
@JsonIgnoreProperties(value = {"page"}, allowSetters = true)
@ToString
public class Mileage {

    // The id is checked only for find, update and delete, so a create request may leave it null.
    @NotNull(message = "required", groups = {FindAction.class, UpdateAction.class, DeleteAction.class})
    @Getter @Setter private Integer id;
    // The name must be non-blank only when creating; updates may omit it.
    @NotBlank(message = "required", groups = {CreateAction.class})
    @Getter @Setter private String name;
    @Getter @Setter private Double money;
    @Getter @Setter private String currency;
    @Getter @Setter private Double mileageSum;
    @Getter @Setter private Double mileageSumAffirm;
    // The same day-only pattern is used for form binding and JSON, and JSON output is rendered in
    // GMT+8, so a date a client posts is returned unchanged.
    @NotNull(message = "required", groups = {CreateAction.class})
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    @Getter @Setter private Date mileageDate;
    @Getter @Setter private String mileageDateSum;
    @Getter @Setter private String locationStart;
    @Getter @Setter private String locationEnd;
    @Getter @Setter private Integer type;
    @Getter @Setter private Integer status;
    @Getter @Setter private String remark;
    @Getter @Setter private Integer userId;
    // Full timestamps use seconds precision, again rendered in GMT+8.
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Getter @Setter private Date createTime;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Getter @Setter private Date updateTime;
    @Getter @Setter private Integer reportId;
    @Getter @Setter private List<MileageDetail> detail;
    // The field starts as a fresh Pagination (page 1, size 15), so it is not null unless a caller
    // sets it to null.
    @Getter @Setter private Pagination page = new Pagination();

}
