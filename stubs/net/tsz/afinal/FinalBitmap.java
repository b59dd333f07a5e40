// Stand-in for afinal's FinalBitmap (the afinal library is not served by any registry reached here):
// BallAppLication only configures its cache; images are shown through Universal Image Loader.
package net.tsz.afinal;

import android.content.Context;

import java.io.File;

public class FinalBitmap {
    private String diskCachePath;

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public FinalBitmap configDiskCachePath(String path) {
        diskCachePath = path;
        return this;
    }

    /**
     * These setters ignore their argument here, while afinal applies it to its cache.
     */
    public FinalBitmap configMemoryCachePercent(float percent) {
        return this;
    }

    public FinalBitmap configDiskCacheSize(int size) {
        return this;
    }

    public FinalBitmap configRecycleImmediately(boolean recycleImmediately) {
        return this;
    }

    public FinalBitmap init() {
        new File(diskCachePath).mkdirs();
        return this;
    }
}
