/*
 * Turns exceptions thrown out of controllers into a ResponseError body instead of a default error
 * page. Bean-validation failures are expanded into one ParamError per field. Number-format,
 * JSON-mapping and all other exceptions pass only their message. Spring picks the most specific
 * matching handler, so the Exception handler runs only when no other one applies.
 */
package com.fenbelix.mileage.domain.exception;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fenbelix.mileage.domain.pojo.ResponseError;

import java.util.ArrayList;
import java.util.List;

import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 参数校验方式
 **/
@ResponseBody
@ControllerAdvice
public class ParamExceptionHandler {

	/**
	 * 请求参数校验失败异常捕获
	 * @param e 请求参数校验捕获异常类
	 * @return 响应对象
	 */
	@ExceptionHandler(MethodArgumentNotValidException.class)
	public Object MethodArgumentNotValidHandler(MethodArgumentNotValidException e) {
		// Only field errors are collected, so object-level (global) validation errors do not
		// appear in the list.
		List<ParamError> paramErrors = new ArrayList<>();
		// For example, a create request with a blank name gives one entry whose param is "name"
		// and whose message is "required".
		for (FieldError error : e.getBindingResult().getFieldErrors()) {
			ParamError validationResult = new ParamError();
			validationResult.setMessage(error.getDefaultMessage());
			validationResult.setParam(error.getField());
			paramErrors.add(validationResult);
		}
		return new ResponseError(paramErrors);
	}

	@ExceptionHandler(NumberFormatException.class)
	public Object NumberFormatExceptionHandler(NumberFormatException e) {
		return new ResponseError(e.getMessage());
	}

	@ExceptionHandler(JsonMappingException.class)
	public Object JsonMappingExceptionHandler(JsonMappingException e) {
		return new ResponseError(e.getMessage());
	}

	/**
	 * This is the fallback for any exception not matched above, and its message may be null.
	 */
	@ExceptionHandler(Exception.class)
	public Object ExceptionHandler(Exception e) {
		return new ResponseError(e.getMessage());
	}
}
