/*
 * Reports whether an EditText holds no characters; whitespace-only text counts as non-empty.
 */
package app.tools;

import android.widget.EditText;

public class EditTextUtils {

    public static boolean isEmpty(EditText view) {
        return view.getText().length() == 0;
    }
}
