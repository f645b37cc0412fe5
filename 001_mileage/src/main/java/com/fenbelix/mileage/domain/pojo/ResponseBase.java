package com.fenbelix.mileage.domain.pojo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Code and message of every answer; Response adds data and page, ResponseError adds errDetail.
 */
@Getter
@Setter
@NoArgsConstructor
public class ResponseBase {
    private int code;
    private String message;

    public ResponseBase(ResponseCode responseCode) {
        this.code = responseCode.getCode();
        this.message = responseCode.getMessage();
    }
}
