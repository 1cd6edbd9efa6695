/*
 * Builds full endpoint addresses for the app's server by joining one base address with fixed
 * relative paths. The base is chosen once, when the lazily created single instance is built: a
 * non-empty debug host stored in preferences wins, otherwise the default host is used. Every
 * getter concatenates base and path, except the two agreement getters, which return fixed absolute
 * addresses that ignore the base.
 */
package app.api;

import log.Logger;
import app.tools.Prefs;

public class ApiUrls {

	private final String baseUrl;

	/**
	 * Private so the holder below is the only creator; the preference is read only here, so a
	 * debug host saved later has no effect on the existing instance.
	 */
	private ApiUrls() {
		// The stored debug host, when set, replaces the default base.
		String dynamicDN = Prefs.getString("DEBUG-DYNAMIC-DN");
		// The base has no trailing slash, so every relative path below must start with "/".
		if (dynamicDN == null || dynamicDN.isEmpty()) dynamicDN = "https://www.app.example";
		Logger.info("DEBUG-DYNAMIC-DN: " + dynamicDN);

		this.baseUrl = dynamicDN;
	}

	/**
	 * The first call loads InstanceHolder, which runs the constructor; later calls return that
	 * same object.
	 */
	public static ApiUrls getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * The JVM initializes this class lazily and under its own lock, so concurrent first calls to
	 * getInstance still share one instance.
	 */
	static class InstanceHolder {
		static ApiUrls instance = new ApiUrls();
	}

	public String submitChangeStatusUrl() {
		return baseUrl + submitChangeStatusPath;
	}

	public String tagPrefixUrl() {
		return baseUrl + tagPrefix;
	}

	public String taskUrl() {
		return baseUrl + taskPath;
	}

	public String myTaskPrefixUrl() {
		return baseUrl + myTaskPrefix;
	}

	public String taskLeaveUrl() {
		return baseUrl + taskLeavePath;
	}

	public String myTaskUrl() {
		return baseUrl + myTaskPath;
	}

	public String taskTakeUrl() {
		return baseUrl + taskTakePath;
	}

	public String settingUrl() {
		return baseUrl + settingPath;
	}

	public String changeWalletUrl() {
		return baseUrl + changeWalletPath;
	}

	public String userUpdateUrl() {
		return baseUrl + userUpdatePath;
	}

	public String uploadUrl() {
		return baseUrl + uploadPath;
	}

	public String publicUploadUrl() {
		return baseUrl + publicUploadPath;
	}

	public String submitRemindUrl() {
		return baseUrl + submitRemindPath;
	}

	/**
	 * Returns the absolute agreement address unchanged, without baseUrl, so a debug host does not
	 * redirect it; userAgreementUrl behaves the same way.
	 */
	public String creatorAgreementUrl() {
		return creatorAgreementPath;
	}

	public String articleUrl() {
		return baseUrl + articlePath;
	}

	public String noticeReadUrl() {
		return baseUrl + noticeReadPath;
	}

	public String billListUrl() {
		return baseUrl + billListPath;
	}

	public String billConfirmUrl() {
		return baseUrl + billConfirmPath;
	}

	public String billReturnApplyAddUrl() {
		return baseUrl + billReturnApplyAddPath;
	}

	public String feedbackPageUrl() {
		return baseUrl + feedbackPagePath;
	}

	public String latestMsgUrl() {
		return baseUrl + latestMsgPath;
	}

	public String forgetPwdUrl() {
		return baseUrl + forgetPwdPath;
	}

	public String rankPassedUrl() {
		return baseUrl + rankPassedPath;
	}

	public String rankSaleUrl() {
		return baseUrl + rankSalePath;
	}

	public String salesListUrl() {
		return baseUrl + salesListPath;
	}

	public String statisticsHomeUrl() {
		return baseUrl + statisticsHomePath;
	}

	/**
	 * Unlike most getters, this one uses a prefix and so ends in "/".
	 */
	public String leaveUrl() {
		return baseUrl + leavePrefix;
	}

	public String medalPageUrl() {
		return baseUrl + medalPagePath;
	}

	public String userAgreementUrl() {
		return userAgreementPath;
	}

	public String submitReportUrl() {
		return baseUrl + submitReportPath;
	}

	public String rewardPageUrl() {
		return baseUrl + rewardPagePath;
	}

	public String sendAuthCodeUrl() {
		return baseUrl + sendAuthCodePath;
	}

	public String loginUrl() {
		return baseUrl + loginPath;
	}

	public String qrcodeMatchUrl() {
		return baseUrl + qrcodeMatchPath;
	}

	public String registerUrl() {
		return baseUrl + registerPath;
	}

	public String submitPrefixUrl() {
		return baseUrl + submitPrefix;
	}

	public String submitDetailUrl() {
		return baseUrl + submitDetailPath;
	}

	public String submitListUrl() {
		return baseUrl + submitListPath;
	}

	/**
	 * Field initializers run before the constructor body, so these paths are set before any getter
	 * can be called; only the prefix fields end in "/".
	 */
	private String registerPath = "/public/register";
	private String loginPath = "/public/login";
	private String forgetPwdPath = "/public/forget-pwd";
	private String sendAuthCodePath = "/public/send-auth-code";
	private String publicUploadPath = "/public/upload";
	private String uploadPath = "/upload";

	private String qrcodeMatchPath = "/qrcode/match";

	private String statisticsHomePath = "/statistics/home";
	private String rankSalePath = "/statistics/rank/sale";
	private String rankPassedPath = "/statistics/rank/passed";

	private String salesListPath = "/sales/list";

	private String taskPath = "/task";
	private String taskTakePath = "/task/take";
	/**
	 * These two differ only in the trailing slash: the first serves myTaskPrefixUrl, the second
	 * myTaskUrl.
	 */
	private String myTaskPrefix = "/task/my/";
	private String myTaskPath = "/task/my";
	private String taskLeavePath = "/task/leave";

	private String tagPrefix = "/tag/";

	private String submitPrefix = "/submit/";
	private String submitDetailPath = "/submit/detail";
	private String submitChangeStatusPath = "/submit/change-status";
	private String leavePrefix = "/leave/";
	private String submitRemindPath = "/submit/remind";
	private String submitReportPath = "/submit/report";

	private String billReturnApplyAddPath = "/bill-return-apply/add";

	private String latestMsgPath = "/latest-msg";

	private String submitListPath = "/submit/list";
	private String articlePath = "/article";
	private String noticeReadPath = "/notice/read";
	private String billListPath = "/bill/list";
	private String billConfirmPath = "/bill-confirm";

	/**
	 * Everything after "#" is a URL fragment and is not sent to the server, which receives only
	 * "/mobile-page/l"; the rest stays with the loaded page.
	 */
	private String feedbackPagePath = "/mobile-page/l#/mobile-page/feedback";
	private String rewardPagePath = "/mobile-page/reward";
	private String medalPagePath = "/mobile-page/l#/mobile-page/medal";

	/**
	 * Full addresses with an encoded fragment; they are returned unchanged and never joined to
	 * baseUrl.
	 */
	private String creatorAgreementPath = "https://www.yuque.com/docs/share/00000000-0000-0000-0000-000000000001?#%20%E3%80%8A%E7%A4%BA%E4%BE%8B%E5%8E%9F%E5%88%9B%E6%8A%95%E7%A8%BF%E5%8D%8F%E8%AE%AE%E3%80%8B";
	private String userAgreementPath = "https://www.yuque.com/docs/share/00000000-0000-0000-0000-000000000002?#%20%E3%80%8A%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8F%8A%E4%BD%BF%E7%94%A8APP%E9%9A%90%E7%A7%81%E5%8D%8F%E8%AE%AE%E3%80%8B";

	private String userUpdatePath = "/user/update";
	private String changeWalletPath = "/user/change-wallet";

	private String settingPath = "/setting";
}
