// Stand-in for afinal's AjaxParams (the afinal library is not served by any registry reached here):
// the request fields and file parts that FinalHttp sends.
package net.tsz.afinal.http;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    /**
     * Insertion order is kept, so fields go out in the order they were put, while afinal holds
     * them in unordered ConcurrentHashMaps.
     */
    public final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    public final Map<String, FileWrapper> fileParams = new LinkedHashMap<String, FileWrapper>();

    public static class FileWrapper {
        public final InputStream inputStream;
        public final String fileName;
        public final String contentType;

        FileWrapper(InputStream inputStream, String fileName, String contentType) {
            this.inputStream = inputStream;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    /** A null key or value is dropped, as afinal drops it. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, InputStream stream, String fileName, String contentType) {
        if (key != null && stream != null) {
            fileParams.put(key, new FileWrapper(stream, fileName, contentType));
        }
    }
}
