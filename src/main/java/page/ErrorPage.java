/*
 * Wraps an inflated error layout with its message and button. create inflates it, the setters fill
 * it in, and getView hands the root to the caller to place on screen.
 */
package page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnelix.designer.R;

/**
 * A page shown in place of content that failed to load: a message and a button.
 */
public class ErrorPage {

    private final View view;
    private final TextView message;
    private final Button button;

    private ErrorPage(View view) {
        this.view = view;
        message = view.findViewById(R.id.error_message);
        button = view.findViewById(R.id.error_button);
    }

    public static ErrorPage create(Activity activity) {
        // With a null parent, the root's layout attributes are not applied here. The caller
        // decides its layout params when adding the view.
        return new ErrorPage(LayoutInflater.from(activity).inflate(R.layout.error_page, null));
    }

    public View getView() {
        return view;
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setButtonText(String text) {
        button.setText(text);
        // Setting the text also shows the button, so a page that never gets button text keeps the
        // layout's own visibility.
        button.setVisibility(View.VISIBLE);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
