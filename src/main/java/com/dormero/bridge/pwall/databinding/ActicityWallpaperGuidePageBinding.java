/*
 * Holds a BLConstraintLayout as the root view and returns it through ViewBinding's getRoot.
 */
package com.dormero.bridge.pwall.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;

public final class ActicityWallpaperGuidePageBinding implements ViewBinding {
  @NonNull
  public BLConstraintLayout rootLayout;

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    // The field is public and writable, so this returns its latest assigned value.
    return rootLayout;
  }
}
