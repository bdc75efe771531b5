package com.hj.push;

/**
 * 推送消息回馈接口
 * <p>
 * 小米、华为、友盟推送的消息会反馈到此接口中
 */
public interface PushCallback {
    /**
     * 消息推送实体
     *
     * @param message 消息实体
     */
    void onMessage(PushMessage message);

    /**
     * 推送的标识
     *
     * @param token token
     * @param type  token的类型 1 小米 2 华为 3 友盟
     */
    void onToken(String token, int type);

    void onAlias(String alias);

}
