// Stand-in for afinal's FinalDb (the afinal library is not served by any registry reached here):
// BaseActivity only creates it and stores nothing in it.
package net.tsz.afinal;

import android.content.Context;

/**
 * No database is opened here, unlike afinal.
 */
public class FinalDb {
    public static FinalDb create(Context context) {
        return new FinalDb();
    }
}
