/*
 * One link of a verification chain, run by execute with its context.
 */
package com.vivo.sdkplugin.verify;

/**
 * 插件校验中的一步。
 */
public interface VerifyStep {
    void execute(VerifyContext context);
}
