/*
 * What TagPresenter needs from the form: it checks canSubmit, reads SubmitParams, shows progress,
 * messages and debug text, and receives the loaded tags split into three categories.
 */
package h4;

import com.galnelix.designer._common.gson.SubmitType;

import java.util.List;

/**
 * The submission form as TagPresenter sees it.
 */
public interface SubmitView {

    void showLoading();

    void showMessage(String message);

    void appendText(String debug);

    boolean canSubmit();

    SubmitParams buildSubmitParams();

    void onSubmitSuccess();

    void onTypesLoaded(List<SubmitType.TypeBean> clothingTypes, List<SubmitType.TypeBean> styleTypes,
                       List<SubmitType.TypeBean> elementTypes);
}
