package clip;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a clipped picture as a JPEG file in the temporary directory (the app's cache directory on
 * a phone) and hands its path to the view.
 */
public class ClipImagePresenter {

    private ClipImageView view;

    public ClipImagePresenter(ClipImageView view) {
        this.view = view;
    }

    public void saveImage(Bitmap bitmap) {
        if (view == null) return;
        if (bitmap == null) {
            view.onSaveFailed("图片裁剪失败");
            return;
        }
        try {
            File file = File.createTempFile("clip_", ".jpeg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            view.onSaveSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            view.onSaveFailed("图片保存失败");
        }
    }

    public void detach() {
        view = null;
    }
}
