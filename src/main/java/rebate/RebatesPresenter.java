/*
 * Uploads the images strictly one after another, each upload started from the previous one's
 * success callback, and collects the id that each response carries. Once every image has an id, it
 * submits them with the product id and price. Any failure, during an upload or the final
 * submission, goes to onUploadError and ends the chain.
 */
package rebate;

import app.api.DesignerApi;
import app.api.FileUploader;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;

import com.galnelix.designer._common.gson.BaseData;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the screenshots one after another, then applies for the rebate of a product with their
 * ids and the price paid.
 */
public class RebatesPresenter {

    private final RebatesView view;

    public RebatesPresenter(RebatesView view) {
        this.view = view;
    }

    public void upload(List<String> imagePaths, String productId, float price) {
        // The paths are copied so later changes to the caller's list cannot shift the indexes. An
        // empty list skips uploading and submits with no screenshot ids.
        uploadNext(new ArrayList<>(imagePaths), new ArrayList<String>(), productId, price);
    }

    private void uploadNext(final List<String> paths, final List<String> screenshotIds,
                            final String productId, final float price) {
        // The count of ids collected is also the index of the next path. With three paths and two
        // ids, paths.get(2) is uploaded next, and at three ids the submission starts.
        if (screenshotIds.size() == paths.size()) {
            apply(productId, screenshotIds, price);
            return;
        }
        FileUploader.uploadFile(paths.get(screenshotIds.size()), new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute attribute) {
                view.onUploadError(attribute);
            }

            @Override
            public void onValue(String key, BaseData data) {
                screenshotIds.add(JsonUtils.fromJson(data.getData(), JsonObject.class).get("id").getAsString());
                uploadNext(paths, screenshotIds, productId, price);
            }
        });
    }

    private void apply(String productId, List<String> screenshotIds, float price) {
        DesignerApi.submitScreenshotsWithPrice(productId, screenshotIds, price, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute attribute) {
                view.onUploadError(attribute);
            }

            @Override
            public void onValue(String key, BaseData data) {
                view.onUploadSuccess(data.getData());
            }
        });
    }
}
