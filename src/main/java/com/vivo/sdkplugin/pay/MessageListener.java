/*
 * A single-method callback that reports one int code per message.
 */
package com.vivo.sdkplugin.pay;

/**
 * 服务端校验消息的回调：0 成功，其他为错误码。
 */
public interface MessageListener {
    void onMessage(int code);
}
