/*
 * Tests the gallery picker opened through the selectImage route. The picker lists folders from
 * GalleryProvider, honours the maxSize parameter and posts EventSelectImage events on the default
 * EventBus, which the test collects in chosen. Each call to open routes to the picker, starts it
 * with the recorded intent and returns the photo grid inside R.id.album. Pictures are added with
 * times 3000, 2000 and 1000, so the order is fixed: red before green in Camera, and Camera before
 * Download.
 */
package com.galnelix.designer.imageSelect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.EventSelectImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import manager.Router;
import support.GalleryProvider;
import support.Screen;

/**
 * Picking pictures from the phone's gallery, as a screen that asks for several opens the picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImageActivityTest {

    /**
     * Filled by onChosen in posting order; cleared before each later picker run.
     */
    private final List<EventSelectImage> chosen = new ArrayList<>();

    @Subscribe
    public void onChosen(EventSelectImage event) {
        chosen.add(event);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void listsFoldersAndSendsEveryChosenPicture() throws Exception {
        GalleryProvider gallery = GalleryProvider.install();
        String red = gallery.add("Camera", "red.png", Color.RED, 3000);
        String green = gallery.add("Camera", "green.png", Color.GREEN, 2000);
        gallery.add("Download", "blue.png", Color.BLUE, 1000);
        Application app = (Application) Screen.context();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().register(this);
        Screen screen = new Screen();
        screen.launch();
        // The privacy notice may already have been agreed to in this run, so it is clicked only if
        // it shows.
        if (Screen.text().contains("同意并使用")) Screen.click("同意并使用");

        RecyclerView grid = open(screen, app, Collections.singletonMap("maxSize", "3"));
        // The newest folder is open, its pictures newest first.
        assertTrue(Screen.text().contains("取消\nCamera\n确定"));
        // Camera holds two of the three pictures, so the grid has two children.
        assertEquals(2, grid.getChildCount());

        Screen.click("相册");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String shown = Screen.text();
        assertTrue(shown, shown.contains("Camera\n2张\nDownload\n1张"));
        Screen.click("Camera");

        // Green at index 1 is ticked before red at index 0, and the events arrive in that order,
        // so pictures are sent in the order ticked; the second event carries position 1.
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        Screen.click("确定");
        assertTrue(((Activity) grid.getContext()).isFinishing());
        assertEquals(2, chosen.size());
        assertEquals(green, chosen.get(0).getPhotoEntity().getPath());
        assertEquals(red, chosen.get(1).getPhotoEntity().getPath());
        assertEquals(1, chosen.get(1).getPosition());
        assertFalse(chosen.get(1).isAdd());

        // One picture allowed: a second pick replaces the first.
        chosen.clear();
        // No maxSize parameter is given here, so the picker's default limit applies.
        grid = open(screen, app, Collections.emptyMap());
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        Screen.click("确定");
        assertEquals(1, chosen.size());
        assertEquals(red, chosen.get(0).getPhotoEntity().getPath());

        // A picture ticked then unticked is not sent.
        chosen.clear();
        grid = open(screen, app, Collections.singletonMap("maxSize", "1"));
        grid.getChildAt(0).performClick();
        grid.getChildAt(0).performClick();
        Screen.click("确定");
        assertEquals(1, chosen.size());
        // Unticking still sends one event, but with a null photo entity rather than no event at
        // all.
        assertNull(chosen.get(0).getPhotoEntity());
    }

    private RecyclerView open(Screen screen, Application app, Map<String, String> params) {
        // The route is opened against the application, so the started intent is read from the
        // application's shadow and then started through screen.start.
        Router.getInstance().open(app, Router.getInstance().buildUrl("selectImage", params));
        Activity select = screen.start(shadowOf(app).getNextStartedActivity());
        // Half a second of looper time lets the picker load the gallery and lay out the grid
        // before its first child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return (RecyclerView) ((ViewGroup) select.findViewById(R.id.album)).getChildAt(0);
    }
}
