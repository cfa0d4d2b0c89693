package com.ixrato.pai.app;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide图片加载自动配置文件
 */
public final class MyAppGlideModule extends AppGlideModule {
}
