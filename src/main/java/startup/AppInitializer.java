package startup;

import android.app.Application;
import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import app.tools.Prefs;

/**
 * Start-up work that may only run once the privacy notice has been agreed to.
 */
public class AppInitializer {

    private static final String KEY_AGREED = "privacy-agreed";

    public static boolean isAgreed() {
        return Prefs.getBoolean(KEY_AGREED);
    }

    public static void setAgreed() {
        Prefs.putBoolean(KEY_AGREED, true);
    }

    /** Runs from attachBaseContext, before the application is created. */
    public static void initBeforeBase(Context context) {
        JCollectionAuth.setAuth(context, true);
    }

    /** Runs from onCreate on every start after agreement. */
    public static void initAfterCreate(Application application) {
        initBase(application);
        initThirdParty(application);
    }

    /** What the app's own code needs before use. */
    public static void initBase(Application application) {
        Prefs.init(application);
        // Pictures are decoded and transcoded in Java, without Fresco's native code.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(application)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(application, config, null, false);
    }

    /** Outside services, once collection is allowed. */
    public static void initThirdParty(Application application) {
        JCollectionAuth.setAuth(application, true);
        JPushInterface.init(application);
    }
}
