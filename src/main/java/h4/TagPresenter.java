/*
 * Backs the submission form. loadTypes fetches all tags and sorts them by category for the view.
 * submit validates the form, uploads the picture and only then creates the submission with the
 * upload's file id, so the two requests always run in that order. Every callback checks the view
 * against null, because detach clears it while requests may still be pending.
 */
package h4;

import app.api.DesignerApi;
import app.api.FileUploader;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.SubmitType;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the tag types of the submission form and submits it: the picture goes up through
 * FileUploader first, then the submission with the uploaded file's id.
 */
public class TagPresenter {

    private SubmitView view;

    public TagPresenter(SubmitView view) {
        this.view = view;
    }

    public void loadTypes() {
        DesignerApi.getTags(new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute attribute) {
                if (view != null) view.showMessage(attribute.getValue());
            }

            @Override
            public void onValue(String key, BaseData data) {
                // The tag data is inserted as the value of a "list" key so it parses into
                // SubmitType's list field. A null parse or list ends the callback without telling
                // the view.
                SubmitType submitType = JsonUtils.fromJson("{\"list\":" + data.getData() + "}", SubmitType.class);
                if (view == null || submitType == null || submitType.getList() == null) return;
                List<SubmitType.TypeBean> clothing = new ArrayList<>();
                List<SubmitType.TypeBean> style = new ArrayList<>();
                List<SubmitType.TypeBean> element = new ArrayList<>();
                for (SubmitType.TypeBean bean : submitType.getList()) {
                    // Category 0 is clothing and 1 is style; every other value, including
                    // unexpected ones, falls into element.
                    if (bean.getType() == 0) {
                        clothing.add(bean);
                    } else if (bean.getType() == 1) {
                        style.add(bean);
                    } else {
                        element.add(bean);
                    }
                }
                view.onTypesLoaded(clothing, style, element);
            }
        });
    }

    public void submit() {
        // canSubmit decides validity. On failure the message asks for a name, a description, a
        // picture and a clothing tag, and nothing is sent.
        if (!view.canSubmit()) {
            view.showMessage("请填写名称和描述，选择稿件图片和服装标签");
            return;
        }
        // The form is read once before the upload, so the second request uses exactly these
        // values.
        final SubmitParams params = view.buildSubmitParams();
        view.showLoading();
        FileUploader.uploadFile(params.getImagePath(), new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String key, Attribute attribute) {
                if (view != null) view.showMessage(attribute.getValue());
            }

            @Override
            public void onValue(String key, BaseData data) {
                if (view == null) return;
                // Echoes the raw upload response into the view's debug text.
                view.appendText("上传结果 -> " + data.getData());
                // The upload's data must be a JSON object with an "id" member, whose string value
                // becomes the file id for the submission.
                JsonObject file = JsonUtils.fromJson(data.getData(), JsonObject.class);
                createSubmission(params, file.get("id").getAsString());
            }
        });
    }

    private void createSubmission(SubmitParams params, String fileId) {
        // The submission carries exactly one file id, and the task id is passed through as the
        // form set it.
        DesignerApi.createSubmission(params.getTaskId(), params.getName(), params.getDescription(),
                Collections.singletonList(fileId), params.getTagIds(), new AttributeVisitor<BaseData>() {
                    @Override
                    public void onAttribute(String key, Attribute attribute) {
                        if (view != null) view.showMessage(attribute.getValue());
                    }

                    @Override
                    public void onValue(String key, BaseData data) {
                        // Only this final request reports success; a failed upload or a failed
                        // creation both end as a message.
                        if (view != null) view.onSubmitSuccess();
                    }
                });
    }

    public void detach() {
        view = null;
    }
}
