package app.net.interceptor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.http.RealInterceptorChain;

public final class ChainProceedInterceptor implements Interceptor {

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final ChainProceedInterceptor INSTANCE = new ChainProceedInterceptor();

    private ChainProceedInterceptor() {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // The cast throws ClassCastException if the chain is not a RealInterceptorChain.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        // copies the chain with only its second argument replaced (mask 61), then proceeds with the chain's request
        // (the Kotlin default-argument copy is synthetic, so Java reaches it by reflection)
        Exchange exchange = realChain.getCall$okhttp().initExchange$okhttp(realChain);
        RealInterceptorChain copy;
        try {
            Method copyDefault = RealInterceptorChain.class.getMethod("copy$okhttp$default", RealInterceptorChain.class, int.class,
                    Exchange.class, Request.class, int.class, int.class, int.class, int.class, Object.class);
            copy = (RealInterceptorChain) copyDefault.invoke(null, realChain, 0, exchange, null, 0, 0, 0, 61, null);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return copy.proceed(realChain.getRequest$okhttp());
    }

}
