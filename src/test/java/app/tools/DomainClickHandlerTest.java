/*
 * Checks the two debug server buttons: paste stores the clipboard text under DEBUG-DYNAMIC-DN, and
 * reset removes it. The third button is passed in but never clicked.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DomainClickHandlerTest {

    @Test
    public void pasteSetsTheCopiedServerAndResetDropsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Prefs must be initialised before the handler reads or writes it.
        Prefs.init(context);
        Button reset = new Button(context);
        Button paste = new Button(context);
        DomainClickHandler handler = new DomainClickHandler(reset, paste, new Button(context));
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("server", "http://localhost:8080"));

        handler.onClick(paste);
        assertEquals("http://localhost:8080", Prefs.getString("DEBUG-DYNAMIC-DN"));
        handler.onClick(reset);
        // After reset the key is gone, so getString returns null.
        assertNull(Prefs.getString("DEBUG-DYNAMIC-DN"));
    }
}
