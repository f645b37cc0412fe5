/*
 * Holds one failed parameter name and its validation message.
 */
package com.fenbelix.mileage.domain.exception;

import lombok.Getter;
import lombok.Setter;

/**
 * @Description 参数校验异常
 **/
@Getter
@Setter
public class ParamError {
	private String param;
	private String message;

}
