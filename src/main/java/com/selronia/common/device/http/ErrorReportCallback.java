/*
 * Turns a failed request into a ServerExceptionEntity and hands it to Statistics.reportNetInfo,
 * skipping connection failures. The entity carries the saved account phone, the response time, the
 * full URL and its last path segment. Its error text is chosen by the error type: the raw message
 * for some types and a trimmed exception description for others.
 */
package com.selronia.common.device.http;

import android.text.TextUtils;

import com.selronia.WYApp;
import com.selronia.common.device.UserSession;
import com.selronia.common.entity.ServerExceptionEntity;
import com.lzy.okgo.b.d;
import com.pelvivia.log.Statistics;

import java.net.ConnectException;

final class ErrorReportCallback implements d {

    /**
     * 网络请求错误日志上报，连接异常不上报
     *
     * @param requestUrl 请求的链接
     * @param errType 错误类型
     * @param e 异常，可为空
     * @param oriMsg 原始的错误信息
     * @param responseTime 响应耗时
     */
    @Override
    public final void a(String requestUrl, int errType, Exception e, String oriMsg, long responseTime) {
        // instanceof is already false for null, so a null exception still gets reported; only a
        // ConnectException stops the report.
        if (e != null && e instanceof ConnectException) {
            return;
        }
        // Any Exception while building or sending the report is swallowed, so reporting cannot
        // break the caller's request handling.
        try {
            ServerExceptionEntity entity = new ServerExceptionEntity();
            entity.userId = "";
            entity.pid = "";
            entity.mobile = UserSession.getAccountPhone();
            entity.responseTime = String.valueOf(responseTime);

            //请求链接
            entity.requestUrl = requestUrl;
            String requestFunction;
            if (TextUtils.isEmpty(entity.requestUrl)) {
                requestFunction = "empty";
            } else {
                if (entity.requestUrl.contains("/")) {
                    requestFunction = entity.requestUrl
                            .substring(entity.requestUrl.lastIndexOf("/"), entity.requestUrl.length());
                } else {
                    requestFunction = entity.requestUrl;
                }
            }

            //去掉链接   只取设置的接口名称
            entity.requestUrlFunction = requestFunction;
            entity.errorType = String.valueOf(errType);

            //原始的异常信息
            if (errType == 30
                    || errType == 20) {

                entity.errorContent = oriMsg;
            } else if (errType == 10
                    || errType == 11) {

                if (null != e) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(e.getClass().getSimpleName()).append(":").append(e.getMessage());
                    String errorStr = builder.toString();
                    //截取错误信息  只保留前99个字符
                    if (errorStr.length() > 99) {
                        errorStr = errorStr.substring(0, 99);
                    }
                    entity.errorContent = errorStr;
                }
            }
            Statistics.reportNetInfo(WYApp.getContext(), entity);
        } catch (Exception ignored) {
        }

    }
}
