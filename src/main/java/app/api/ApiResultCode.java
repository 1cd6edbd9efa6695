/*
 * Maps numeric API status codes to constants that carry display messages. fromCode turns a code
 * from a response into its constant, and ApiResponseHandler shows that constant's message.
 */
package app.api;

/**
 * 错误信息表
 */
public enum ApiResultCode {
    PARAMS_MISSING(40100, "参数丢失"),

    INVALID_PARAMS(40103, "无效的参数"),

    INVALID_VERIFY_CODE(40102, "无效的验证码"),

    DUPLICATED_KEY(40101, "该手机号已被使用注册"),

    INVALID_TOKEN(40104, "无效的token"),

    INVALID_PWD(40105, "密码错误"),

    INVALID_PHONE(40106, "不存在该用户"),

    INVALID_SIGN(40107, "签名无效"),

    INVALID_INVITATION_CODE(40108, "该邀请码已失效，请更换"),

    INVALID_LOGIN_TOKEN(40109, "登录失效"),

    UNAUTHORIZED(40300, "未经授权"),
    // 请求过期
    REQUEST_EXPIRED(40301, "请求过期"),
    // 未认证画手7天内只能投稿1次
    SUBMIT_LIMITED(40302, "未认证画手7天内只能投稿1次"),
    // 邀请次数达到上限
    INVITE_LIMITED(40303, "邀请次数达到上限"),

    SMS_LIMITED(40304, "短信发送频率限制"),

    SUCCESS(200, "请求成功"),

    /**
     * Returned by fromCode for any code without a case; -1 itself has no case and also reaches it
     * through default.
     */
    UNKNOWN(-1, "未知状态");

    private int code;
    private String message;

    ApiResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Each declared code has its own case, listed in numeric rather than declaration order. A new
     * constant needs a matching case here, otherwise fromCode returns UNKNOWN for its code.
     */
    public static ApiResultCode fromCode(int code) {
        switch (code) {
            case 200:
                return SUCCESS;
            case 40100:
                return PARAMS_MISSING;

            case 40101:
                return DUPLICATED_KEY;

            case 40102:
                return INVALID_VERIFY_CODE;

            case 40103:
                return INVALID_PARAMS;

            case 40104:
                return INVALID_TOKEN;

            case 40105:
                return INVALID_PWD;

            case 40106:
                return INVALID_PHONE;

            case 40107:
                return INVALID_SIGN;

            case 40108:
                return INVALID_INVITATION_CODE;

            case 40109:
                return INVALID_LOGIN_TOKEN;

            case 40300:
                return UNAUTHORIZED;

            case 40301:
                return REQUEST_EXPIRED;

            case 40302:
                return SUBMIT_LIMITED;

            case 40303:
                return INVITE_LIMITED;

            case 40304:
                return SMS_LIMITED;

            default:
                return UNKNOWN;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
