// Test-only: Robolectric 4.18.1's WallpaperManager shadow refers to this API 36 class, which the
// SDK 35 android-all jar lacks; without it WallpaperManager can't load under Robolectric.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
