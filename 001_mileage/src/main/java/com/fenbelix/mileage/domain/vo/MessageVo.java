/*
 * Holds an SMS verification request and its code. The mobile must be 11 digits starting with 1.
 * Jackson reads mobile and message from input but leaves them out of JSON output.
 */
package com.fenbelix.mileage.domain.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.security.SecureRandom;
import java.util.Random;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 短信验证码
 *
 */
@JsonIgnoreProperties(value = {"mobile", "message", "page"}, allowSetters = true)
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class MessageVo {

    @NotBlank(message = "手机号不能为空")
    @Pattern(regexp = "1[0-9]{2}[0-9]{8}", message = "手机号格式错误")
    private String mobile;
    private String message;
    private String code;
    private Integer expired;

    public MessageVo(Integer expired) {
        this.expired = expired;
    }

    public void randomCode() {
        randomCode(6);
    }

    // Each digit comes from SecureRandom.nextInt(10), so len 6 gives six characters with leading
    // zeros kept, such as 047193. A len of 0 or less leaves code empty.
    public void randomCode(int len) {
        StringBuilder str = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < len; i++) {
            str.append(random.nextInt(10));
        }
        this.code = str.toString();
    }
}
