// Stand-in for xUtils 2's HttpRequest (xUtils is not served by any registry reached here): its methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only GET and POST, unlike xUtils' fuller set.
         */
        GET, POST
    }
}
