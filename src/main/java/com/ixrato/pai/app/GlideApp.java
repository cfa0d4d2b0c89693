package com.ixrato.pai.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for Glide requests that return {@link GlideRequests}, as set up by MyAppGlideModule.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // Glide builds its request managers through GeneratedAppGlideModuleImpl's factory, so each is a
    // GlideRequests.
    return (GlideRequests) Glide.with(context);
  }
}
