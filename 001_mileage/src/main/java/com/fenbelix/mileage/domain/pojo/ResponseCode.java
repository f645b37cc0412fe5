/*
 * Lists the code and message pairs used by Response and ResponseError. Each entry fixes its
 * numeric code and a default message. Most codes reuse HTTP status constants, so many entries
 * share 500 and a code alone cannot identify its entry.
 */
package com.fenbelix.mileage.domain.pojo;

import javax.servlet.http.HttpServletResponse;

import lombok.Getter;

/**
 * ERROR_DATA uses 201 rather than an error status. DIFF_DATA_EXISTS and MONTH_NOT_EXISTS use the
 * literal 507. WRONG_DATA_EXISTS carries a %s placeholder that getMessage returns unfilled, so
 * callers must format it themselves.
 */
@Getter
public enum ResponseCode {

    // get from HttpServletResponse
    SUCCESS(HttpServletResponse.SC_OK, "success"),
    // code 200

    ERROR_DATA(HttpServletResponse.SC_CREATED, "Data lost, retry after maintain"),
    // code 201 data lost

    UNAUTHORIZED(HttpServletResponse.SC_UNAUTHORIZED, "User Authentication Failed"),
    // code 401 认证失败
    NO_PERMISSION(HttpServletResponse.SC_FORBIDDEN, "No Permission"),
    // code 403 没有权限
    NOT_FOUND(HttpServletResponse.SC_NOT_FOUND, "Not Found"),
    // code 404 路径不存在
    FAILURE(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "failure"),
    // code 500 失败
    ERROR(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "error"),
    // code 500 错误
    VERSION_IS_EXISTS(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "The target Version ID already exists"),
    // code 500 功能编号已存在
    VERSION_NOT_EXISTS(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "The target Version ID does not exists"),
    // code 500 功能编号不存在
    NOT_IMPLEMENT(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Method is not implement"),
    // code 500 未实现
    ERROR_PARAMETER(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Params Validate Error"),
    // code 500 参数校验异常
    ERROR_PARSING(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Params Parsing Error"),
    // code 500 参数解析异常

    ERROR_SERVICE(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Business Processing Error"),
    // code 500 业务处理异常
    ERROR_DATABASE(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Database Error"),
    // code 500 数据库处理异常
    FAILED_CREATE(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Create failed"),
    // code 500 创建失败
    FAILED_UPDATE(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Update failed"),
    // code 500 更新失败
    FAILED_DELETE(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Delete failed"),
    // code 500 删除失败
    FAILED_UPLOAD(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Upload failed"),
    // code 500 上传失败
    FAILED_Export(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Export failed"),
    // code 500 导出失败
    UPLOAD_ERROR(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Upload failed: Please check data upload template"),
    // code 500 上传时模板错误, 上传失败
    EXISTS_ASSOCIATED_DATA(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Delete failed, Please clear the associated data first"),
    // code 500 存在关联数据(依赖数据), 删除失败
    WRONG_DATA_EXISTS(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Wrong: %s Data already exists"),
    // code 500 指定数据已存在
    ERROR_DATA_EXISTS(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Data already exists"),
    // code 500 数据已存在
    DIFF_DATA_EXISTS(507, "Data exists difference"),
    // code 507 存在差异性数据
    MONTH_NOT_EXISTS(507, "No corresponding month data found, please try again after maintenance");
    // code 507 未找到对应月份数据

    ResponseCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Only getters are generated, so the code and message are fixed once the entry is constructed.
     */
    private int code;
    private String message;
}
