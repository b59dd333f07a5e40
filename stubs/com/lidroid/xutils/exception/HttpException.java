// Stand-in for xUtils 2's HttpException (xUtils is not served by any registry reached here).
package com.lidroid.xutils.exception;

/**
 * No status code is kept here, unlike xUtils' getExceptionCode.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
