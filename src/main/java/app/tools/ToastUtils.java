/*
 * Creates short toasts in two steps: makeToast captures the context and message, and show on the
 * returned builder displays them.
 */
package app.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static class ToastBuilder {
        CharSequence message;

        Context context;

        /**
         * Private, so builders come only from makeToast.
         */
        private ToastBuilder(CharSequence message, Context context) {
            this.message = message;
            this.context = context;
        }

        public void show() {
            // A null context makes show skip display silently instead of failing.
            if(context == null) {
                return;
            }
            Toast.makeText(context, this.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing is shown until show is called on the builder.
     */
    public static ToastBuilder makeToast(Context context, CharSequence message) {
        return new ToastBuilder(message, context);
    }
}
