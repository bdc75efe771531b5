package com.selronia.captcha;

/**
 * 图形验证码监听器
 */
public interface ImageCodeListener {
}
