package com.fenbelix.mileage.interfaces.validation;

//等同于controller层中的参数 的@Validated(LoginAction.class)
public interface LoginAction {
}
