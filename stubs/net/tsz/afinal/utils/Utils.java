// Stand-in for afinal's Utils (the afinal library is not served by any registry reached here):
// the app's cache folder with the given sub-folder.
package net.tsz.afinal.utils;

import android.content.Context;

import java.io.File;

public class Utils {
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // Always the internal cache folder in this stub, unlike afinal, which picks the external
        // cache folder when external storage is mounted.
        return new File(context.getCacheDir().getPath() + File.separator + uniqueName);
    }
}
