package com.vivo.sdkplugin.verify;

/**
 * 校验步骤所在的流程：一步通过后调用 onSuccess 进入下一步。
 */
public interface VerifyContext {
    void onSuccess();
}
