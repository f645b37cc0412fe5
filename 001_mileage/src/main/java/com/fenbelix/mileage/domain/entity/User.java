package com.fenbelix.mileage.domain.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fenbelix.mileage.interfaces.validation.CreateAction;
import com.fenbelix.mileage.interfaces.validation.LoginAction;
import com.fenbelix.mileage.interfaces.validation.UpdateAction;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class User {

    @NotNull(message = "required", groups = {UpdateAction.class})
    @Getter @Setter private Integer id;
    @NotBlank(message = "required", groups = {LoginAction.class, CreateAction.class})
    @Getter @Setter private String openId;
    @Getter @Setter private String tel;
    @Getter @Setter private Integer companyId;
    // 'Y' once the user agreed to join the company
    @Getter @Setter private String inStatus;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Getter @Setter private Date createTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Getter @Setter private Date updateTime;
}
