/*
 * Channel user plugin contract; isSupportMethod answers whether a named method is supported.
 */
package com.zeus.user.api;

/**
 * 渠道用户插件：渠道登录、论坛、退出
 */
public abstract class IUserImpl {

    public abstract void login(OnChannelLoginListener callback);

    public abstract void gameForum();

    public abstract void exit();

    public abstract boolean isSupportMethod(String methodName);
}
