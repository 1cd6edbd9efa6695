/*
 * Maps route names to activity classes and turns route urls into started activities. buildUrl puts
 * the name in the authority and the parameters in the query. open reads them back the same way: it
 * looks up the authority in the route table, then builds an explicit Intent under the app package
 * with each query parameter as an extra. Both methods go through the single instance from
 * getInstance, whose table is filled once in the constructor.
 */
package manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's screens by route name. A route url is "designer://NAME?key=value&...": the name
 * picks the activity and every parameter reaches it as a String extra.
 */
public class Router {

    private static final String SCHEME = "designer";
    private static final String PACKAGE = "com.galnelix.designer";

    /**
     * Keys are route names. Values are class names relative to PACKAGE and always begin with a
     * dot, so plain concatenation gives the full name.
     */
    private final Map<String, String> routes = new HashMap<>();

    private Router() {
        routes.put("main", ".host.HostActivity");
        routes.put("signIn", ".signIn.SignInActivity");
        routes.put("signUp", ".signUp.SignUpActivity");
        routes.put("smsCode", ".signUp.countryCode.SmsCodeActivity");
        routes.put("nextStep", ".signUp.nextStep.NextStepActivity");
        routes.put("forgetPwd", ".signIn.forgetPwd.ForgetPwdActivity");
        routes.put("browser", ".browser.GoBrowserActivity");
        routes.put("article", ".article.ArticleActivity");
        routes.put("settings", ".settings.SettingsActivity");
        routes.put("about", ".settings.about.AboutActivity");
        routes.put("profile", ".profile.ProfileActivity");
        routes.put("nicknameUpdate", ".profile.nickname.NicknameUpdateActivity");
        routes.put("qqUpdate", ".profile.qq.QQUpdateActivity");
        routes.put("alipay", ".profile.alipay.AlipayActivity");
        routes.put("invitation", ".profile.invitation.InvitationActivity");
        routes.put("selectImage", ".imageSelect.SelectImageActivity");
        routes.put("taskMine", ".tab.task.TaskMineActivity");
        routes.put("rank", ".rank.RankActivity");
        routes.put("sales", ".sales.SalesActivity");
        routes.put("bill", ".bill.BillActivity");
        routes.put("submit", ".submit.SubmitActivity");
        routes.put("submitList", ".submitList.SubmitListActivity");
        routes.put("submitDetail", ".submitDetail.SubmitDetailActivity");
        routes.put("scanner", ".scan.ScannerActivity");
        routes.put("scannerManager", ".scan.ScannerManagerActivity");
    }

    private static class Holder {
        /**
         * Built once, when getInstance first touches Holder.
         */
        private static final Router INSTANCE = new Router();
    }

    public static Router getInstance() {
        return Holder.INSTANCE;
    }

    /** The url of a route with its parameters; params may be null. */
    public String buildUrl(String name, Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(name);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Uri.Builder encodes each key and value, so values with spaces or ampersands come
                // back intact from getQueryParameter in open.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Starts the screen of a route url; an unknown route opens nothing. */
    public void open(Context context, String url) {
        Uri uri = Uri.parse(url);
        // Only the authority selects the screen. For example, "main" resolves to
        // com.galnelix.designer.host.HostActivity.
        String activity = routes.get(uri.getAuthority());
        if (activity == null) return;
        Intent intent = new Intent();
        intent.setClassName(context, PACKAGE + activity);
        for (String key : uri.getQueryParameterNames()) {
            // For a repeated key, getQueryParameter returns the first value, so each extra holds
            // one String.
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        if (!(context instanceof Activity)) {
            // Android needs this flag to start an activity from a context that is not an Activity,
            // such as an application or service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
