/*
 * An error body that always takes the ERROR entry (500, "error") when built with a detail, and
 * keeps the detail object as errDetail.
 */
package com.fenbelix.mileage.domain.pojo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class ResponseError extends ResponseBase {
    public ResponseError(Object errDetail) {
        super(ResponseCode.ERROR);
        this.errDetail = errDetail;
    }
    @Getter @Setter private Object errDetail;
}
