package clip;

/**
 * Receives the result of ClipImagePresenter.saveImage.
 */
public interface ClipImageView {

    void onSaveSuccess(String path);

    void onSaveFailed(String message);
}
