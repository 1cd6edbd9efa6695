package app.tools;

import android.content.Context;
import x4.d_2;

public class ToastUtils {
    public static class ToastBuilder {
        CharSequence message;

        Context context;

        private ToastBuilder(CharSequence message, Context context) {
            this.message = message;
            this.context = context;
        }

        public void show2() {
            // A null context drops the toast silently.
            if(context == null) {
                return;
            }
            d_2.b(context, this.message, 0).show();
        }
    }

    /**
     * Nothing is shown until show2 is called on the builder.
     */
    public static ToastBuilder makeToast(Context context, CharSequence message) {
        ToastBuilder builder = new ToastBuilder(message, context);
        return builder;
    }
}
