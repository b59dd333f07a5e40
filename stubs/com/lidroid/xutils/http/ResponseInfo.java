// Stand-in for xUtils 2's ResponseInfo (xUtils is not served by any registry reached here): the reply body.
package com.lidroid.xutils.http;

/**
 * Only the body here, while xUtils also carries status and headers.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
