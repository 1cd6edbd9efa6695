/*
 * Defines the callbacks a stream consumer receives for request headers, response headers, data and
 * resets, each keyed by stream id, plus a shared listener that accepts everything. The data
 * callback hands over a source from which length bytes of payload are available; the default
 * implementation consumes and discards them, returns true from each boolean callback and does
 * nothing on reset.
 */
package app.http2;

import java.io.IOException;
import java.util.List;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okio.BufferedSource;

public abstract interface StreamListener {
    public static final Companion COMPANION = new Companion();
    /**
     * One stateless instance is shared, so it can be reused wherever no custom listener is
     * supplied.
     */
    public static final StreamListener DEFAULT_LISTENER = new Companion.NoOpListener();
    
    public abstract boolean onData(int streamId, BufferedSource source, int length, boolean endData) throws IOException;
    public abstract boolean onRequestHeaders(int streamId, List<Header> requestHeaders);
    public abstract boolean onResponseHeaders(int streamId, List<Header> responseHeaders, boolean inFinished);
    public abstract void onReset(int streamId, ErrorCode errorCode);
    public static final class Companion {
        private Companion() {
        }
        private static final class NoOpListener implements StreamListener {
            public NoOpListener() {
            }
            
            @Override
            public boolean onRequestHeaders(int streamId, List<Header> requestHeaders) {
                return true;
            }
            @Override
            public boolean onResponseHeaders(int streamId, List<Header> responseHeaders, boolean inFinished) {
                return true;
            }
            /**
             * Skipping exactly length bytes consumes the payload from source rather than leaving
             * it unread.
             */
            @Override
            public boolean onData(int streamId, BufferedSource source, int length, boolean endData) throws IOException {
                // discard the incoming bytes
                source.skip(length);
                return true;
            }
            @Override
            public void onReset(int streamId, ErrorCode errorCode) {
            }
        }
    }
}
