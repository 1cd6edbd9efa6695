/*
 * Handles clicks from three buttons that manage a domain value stored under the DEBUG-DYNAMIC-DN
 * preference key: one clears it, one copies it from the clipboard, and one opens a share sheet.
 * onClick picks the action by comparing the clicked view with the buttons given to the constructor
 * and reports outcomes through showResult. Prefs must already be initialised before a click that
 * writes the preference.
 */
package app.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

public class DomainClickHandler implements View.OnClickListener {

    private boolean toggled = false;

    private Button resetButton;

    private Button pasteButton;

    private Button shareButton;

    public DomainClickHandler(Button resetButton, Button pasteButton, Button shareButton) {
        this.resetButton = resetButton;
        this.pasteButton = pasteButton;
        this.shareButton = shareButton;
    }

    /**
     * Returns the first clip item's text only when the primary clip is declared as plain text;
     * otherwise, or when that item has no text, returns null.
     */
    private CharSequence readClipboardText(Context context) {
        CharSequence result = null;
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipDescription description = manager.getPrimaryClipDescription();
        if (description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData cd = manager.getPrimaryClip();
            ClipData.Item clipitem = cd.getItemAt(0);
            if (clipitem.getText() != null)
                result = clipitem.getText();
        }
        return result;
    }

    public void checkContext(Context context) {
        if (context instanceof Activity) {
        }
    }

    public String getShareText() {
        return null;
    }

    public void showResult(String message) {
    }

    public void shareText(Context context, String text) {
        // Builds a plain-text send intent and tries to open it through a chooser aimed at one
        // fixed activity class; if starting it throws, the intent is started directly instead.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");

        //设置分享列表的标题，并且每次都显示分享列表
        try {
            shareIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent choser = Intent.createChooser(shareIntent, "选择分享途径");
            if(choser == null) return;
            context.startActivity(choser);
        }
        catch (Exception e) {
            context.startActivity(shareIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so only the exact button instances passed to the
        // constructor trigger an action and other views are ignored.
        if (v == resetButton) {
            // SharedPreferences treats a null string as removing the key, so later reads of it
            // return null.
            Prefs.putString("DEBUG-DYNAMIC-DN", null);
            showResult("已恢复默认域名，重启APP后生效！！！");
        }
        else if(v == pasteButton) {
            CharSequence name = readClipboardText(v.getContext());
            if(name != null) {
                // Concatenating with an empty string turns the clipboard CharSequence into a
                // String for storage.
                Prefs.putString("DEBUG-DYNAMIC-DN", "" + name);
                showResult("已成功将新域名:<br/>\"" + name + "\"<br/>注入系统，重启APP后生效！！！");
            }
            else {
                showResult("未检测到待注入域名！！！");
            }
        }
        else if(v == shareButton) {
            shareText(v.getContext(), getShareText());
        }


    }
}
