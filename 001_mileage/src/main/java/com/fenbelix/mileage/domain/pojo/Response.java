/*
 * Builds the standard JSON response envelope: a code, a message, optional data and optional
 * paging. Every static factory funnels into newInstance, which fills the fields inherited from
 * ResponseBase. The success methods default to 200, while failure and error without an explicit
 * code use 500. In fact failure(String) and error(String) yield identical objects.
 */
package com.fenbelix.mileage.domain.pojo;

import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class Response<T> extends ResponseBase {
    private T data;
    /**
     * Left null unless a paging factory supplies one.
     */
    private Pagination page;

    /**
     * Yields code 200, message "success" and no data.
     */
    public static <T> Response<T> success() {
        return success(null);
    }

    public static <T> Response<T> success(T entity) {
        return success(entity, HttpServletResponse.SC_OK);
    }

    /**
     * Used for paged lists, and always reports code 200 with the message "success".
     */
    public static <T> Response<T> success(T t, Pagination page) {
        return success("success", t, page);
    }

    public static <T> Response<T> success(T entity, int code) {
        return newInstance(code, "success", entity, null);
    }

    /**
     * Takes both the code and the message from the enum entry, for example SUCCESS gives 200 and
     * "success".
     */
    public static <T> Response<T> success(T entity, ResponseCode responseCode) {
        return newInstance(responseCode.getCode(), responseCode.getMessage(), entity, null);
    }

    public static <T> Response<T> success(String message, T entity, int code) {
        return newInstance(code, message, entity, null);
    }

    public static <T> Response<T> success(String message, T entity, Pagination page) {
        return newInstance(HttpServletResponse.SC_OK, message, entity, page);
    }

    public static <T> Response<T> failure() {
        return failure("failure");
    }

    public static <T> Response<T> failure(String message) {
        return newInstance(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message, null, null);
    }

    public static <T> Response<T> failure(String message, T entity) {
        return newInstance(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message, entity, null);
    }

    /**
     * Lets a caller report a failure under a non-500 code such as 401.
     */
    public static <T> Response<T> failure(int code, String message, T entity) {
        return newInstance(code, message, entity, null);
    }

    public static <T> Response<T> failure(ResponseCode responseCode) {
        return newInstance(responseCode.getCode(), responseCode.getMessage(), null, null);
    }

    public static <T> Response<T> error() {
        return error("error");
    }

    public static <T> Response<T> error(String message) {
        return newInstance(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message, null, null);
    }

    public static <T> Response<T> error(String message, int code) {
        return newInstance(code, message, null, null);
    }

    /**
     * Delegates through error(String, int), so the result matches failure(ResponseCode) for the
     * same entry.
     */
    public static <T> Response<T> error(ResponseCode responseCode) {
        return error(responseCode.getMessage(), responseCode.getCode());
    }

    /**
     * Creates an anonymous subclass whose initializer block sets the fields, so getClass() is not
     * Response.class itself. A null data or page simply leaves that field null.
     */
    private static <T> Response<T> newInstance(int code, String message, T data, Pagination page) {

        return new Response<T>() {
            {
                this.setCode(code);
                this.setMessage(message);

                if (data != null) {
                    this.setData(data);
                }
                if (page != null) {
                    this.setPage(page);
                }
            }
        };
    }

}
