/*
 * Carries the user id, open id and expiry time for a token, and Lombok supplies its accessors and
 * both constructors.
 */
package com.fenbelix.mileage.domain.pojo;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TokenDetail {
    private Integer userId;
    private String openId;
    private Date ExpiryTime;
}
