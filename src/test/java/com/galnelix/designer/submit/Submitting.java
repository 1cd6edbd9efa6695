package com.galnelix.designer.submit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.EventSelectImage;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import app.photopicker.Photo;
import designerserver.DesignerServer;
import manager.Router;
import startup.AppInitializer;
import support.Screen;
import support.StandIn;

/** Steps the submission tests share: the signed-in start, typing, picking a picture, waiting. */
public final class Submitting {

    /**
     * Points the app at the stand-in, agrees to the privacy notice as the splash does and signs
     * the seeded user 13800000001 in through the app's sign-in call.
     */
    public static DesignerServer signedIn() {
        DesignerServer server = StandIn.server();
        AppInitializer.setAgreed();
        AppInitializer.initBase(RuntimeEnvironment.getApplication());
        StandIn.signIn("13800000001", "123456");
        return server;
    }

    /** Opens a route as the app's screens do, and starts the screen it names. */
    public static Activity open(Screen screen, String route, Map<String, String> params) {
        Router.getInstance().open(Screen.context(), Router.getInstance().buildUrl(route, params));
        return screen.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Waits until a list screen's first load has come back: its list has rows. */
    public static void awaitFirstLoad(Activity list) {
        RecyclerView rows = list.findViewById(R.id.rv_news);
        StandIn.await(() -> rows.getAdapter().getItemCount() > 0);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands a real picture file to the screen in front, as the picker does. */
    public static File pick(boolean add, int position) throws IOException {
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        Photo photo = new Photo();
        photo.setPath(file.getPath());
        EventSelectImage event = new EventSelectImage();
        event.setPhotoEntity(photo);
        event.setAdd(add);
        event.setPosition(position);
        EventBus.getDefault().post(event);
        return file;
    }

    /** Lets the main looper's clock run on, for delayed clicks. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
