package app.net.interceptor;

import e5.f_2;
import k5.g0_2;
import k5.z_2;
import q5.g_2;

public final class ChainProceedInterceptor implements z_2 {

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final ChainProceedInterceptor INSTANCE = new ChainProceedInterceptor();

    private ChainProceedInterceptor() {

    }

    @Override
    public g0_2 a(z_2.a_2 chain) {
        f_2.d(chain, "chain");
        // The cast throws ClassCastException if the chain is not a g_2.
        g_2 realChain = (g_2) chain;
        // copies the chain with only its second argument replaced (mask 61), then proceeds with the chain's request
        return g_2.d(realChain, 0, realChain.e().s(realChain), null, 0, 0, 0, 61, null).b(realChain.i());
    }

}
