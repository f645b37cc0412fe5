package com.fenbelix.mileage.domain.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SysUser {
    private Integer id;
    private String username;
    private String password;
}
