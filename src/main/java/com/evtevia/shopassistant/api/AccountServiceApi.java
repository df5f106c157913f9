/*
 * Wraps each account endpoint in an RxJava Observable built by RxUtils. Calls without form data
 * use RxUtils.request, and the others first fill a HashMap of string parameters and use
 * RxUtils.requestWithParams with the response class to parse into. The three login methods clear
 * the stored login and shop data before they build their request. The forgot-password flow passes
 * a session id, captcha code and verification code from one call to the next.
 */
package com.evtevia.shopassistant.api;

import android.os.Build;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.account.AccountInfoBean;
import com.evtevia.shopassistant.bean.account.AgreementBean;
import com.evtevia.shopassistant.bean.account.ForgetInfoBean;
import com.evtevia.shopassistant.bean.account.LoginBean;
import com.evtevia.shopassistant.bean.account.LoginInitBean;
import com.evtevia.shopassistant.bean.account.SessionBean;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 帐号相关的网络请求
 * <p>
 */

public class AccountServiceApi {

    /**
     * 获取登录初始化信息
     *
     * @return Observable
     */
    public static Observable<LoginInitBean> getLoginInit(){
        // GET with no parameters, parsed into LoginInitBean.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/account/init", LoginInitBean.class);
    }

    /**
     * 获取登录sessionId
     *
     * @return Observable
     */
    public static Observable<SessionBean> getSessionId(){
        // Plain GET; the session id in the response is what the forgot-password calls below take
        // as sessionId.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/api/site/account/login/get-sessionid",SessionBean.class);
    }

    /**
     * 帐号密码登录
     *
     * @param account 帐号
     * @param password 密码
     * @return Observable
     */
    public static Observable<LoginBean> login(String account, String password){
        // The clearing happens when this method is called, not when the Observable is subscribed,
        // so stored login and shop data are gone even if the request later fails or is never sent.
        SpManager.clearLoginInfo();
        SpManager.clearShopInfo();
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // Unlike the WeChat login endpoints below, this path has no /shop/apps prefix.
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/api/site/account/login/post",LoginBean.class, params);
    }

    /**
     * 微信登录
     *
     * @param code 微信代码
     * @return Observable
     */
    public static Observable<LoginBean> wechatLogin(String code){
        // Clears stored data before building the request, as login does.
        SpManager.clearLoginInfo();
        SpManager.clearShopInfo();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/wechat-login",LoginBean.class, params);
    }

    /**
     * 微信登录
     *
     * @param unionId unionId
     * @return Observable
     */
    public static Observable<LoginBean> wechatLoginByUnionId(String unionId){
        // Same clearing and request shape as wechatLogin; only the parameter key differs.
        SpManager.clearLoginInfo();
        SpManager.clearShopInfo();
        Map<String, String> params = new HashMap<>();
        // The server key is "unionid" in lowercase with no underscore.
        params.put("unionid", unionId);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/wechat-login-unionid",LoginBean.class, params);
    }


    /**
     * 绑定微信
     *
     * @param code 微信代码
     * @return Observable
     */
    public static Observable<BaseResponse> bindWechat(String code, String uid){
        // Unlike the login methods, nothing stored is cleared here.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("uid", uid);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/wechat-bind",BaseResponse.class, params);
    }

    /**
     * 扫码登录
     *
     * @param code 二维码代码
     * @return Observable
     */
    public static Observable<BaseResponse> scanQrcode(String code, String uid){
        // Sends the scanned code with the user id, using the same parameter names as bindWechat.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("uid", uid);
        return RxUtils.requestWithParams(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/qrcode-scan",BaseResponse.class, params);
    }

    /**
     * 获取找回密码初始化信息
     *
     * @return Observable
     */
    public static Observable<ForgetInfoBean> getForgetInfo(){
        // GET with no parameters; the response describes the password-recovery options.
        return RxUtils.request(HttpMethod.GET, "https://api.example/api/site/account/forget",ForgetInfoBean.class);

    }

    /**
     * 发送验证码
     *
     * @param account 帐号
     * @param isMobile 是否是手机号
     * @param sessionId sessionId
     * @param captchaCode 验证码
     * @return Observable
     */
    public static Observable<BaseResponse> sendVerifyCode(String account, boolean isMobile, String sessionId, String captchaCode){
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("session_id", sessionId);
        // action is fixed to "forget", so this call only sends codes for password recovery.
        params.put("action", "forget");
        params.put("captcha_code", captchaCode);
        // The boolean picks the channel: true sends "mobile", false sends "email".
        params.put("type", isMobile? "mobile": "email");
        return RxUtils.requestWithParams(HttpMethod.POST,"https://api.example/api/site/account/verify-code/send",BaseResponse.class, params);
    }

    /**
     * 校验找回密码的验证码
     *
     * @param account 帐号
     * @param type 类型
     * @param verifyCode 验证码
     * @param question 安全问题
     * @param answer 问题答案
     * @param sessionId sessionId
     * @return Observable
     */
    public static Observable<BaseResponse> verifyForgetCode(String account, String type, String verifyCode, String question, String answer, String sessionId){
        // type is sent exactly as given, unlike sendVerifyCode, which derives it from a boolean.
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("type", type);
        params.put("verify_code", verifyCode);
        params.put("question", question);
        params.put("answer", answer);
        params.put("session_id", sessionId);
        return RxUtils.requestWithParams(HttpMethod.POST,"https://api.example/api/site/account/forget/verify-code",BaseResponse.class, params);
    }

    /**
     * 获取当前登录用户信息
     */
    public static Observable<AccountInfoBean> getLoginUserInfo(){
        // Plain GET for the account that is currently logged in.
        return RxUtils.request(HttpMethod.GET,"https://api.example/shop/manage/setting/operator/get-login-user",AccountInfoBean.class);
    }

    /**
     * 编辑子账号
     *
     * @return Observable
     */
    public static Observable<BaseResponse> editManager(String memberId,String name,String contact){
        // Sends the member id with the new name and contact.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("name", name);
        params.put("contact", contact);
        return RxUtils.requestWithParams(HttpMethod.POST,"https://api.example/shop/manage/setting/operator/edit-manager",BaseResponse.class, params);
    }

    /**
     * 修改密码
     *
     * @param originalPassword 原密码
     * @param newPassword 新密码
     * @return Observable
     */
    public static Observable<BaseResponse> changePassword(String originalPassword, String newPassword){
        // Both the old and the new password travel in the same POST body.
        Map<String, String> params = new HashMap<>();
        params.put("original_password", originalPassword);
        params.put("new_password", newPassword);
        return RxUtils.requestWithParams(HttpMethod.POST,"https://api.example/api/site/account/change-password",BaseResponse.class, params);
    }

    /**
     * 退出
     *
     * @return Observable
     */
    public static Observable<BaseResponse> logout(){
        // POST with no body parameters.
        return RxUtils.request(HttpMethod.POST,"https://api.example/api/site/account/logout", BaseResponse.class);
    }

    /**
     * 重置密码
     *
     * @param sessionId sessionId
     * @param type 类型
     * @param account 帐号
     * @param captchaCode 验证码
     * @param verifyCode 验证码
     * @param question 安全问题
     * @param answer 安全问题答案
     * @param password 密码
     * @return Observable
     */
    public static Observable<BaseResponse> resetPassword(String sessionId, String type, String account, String captchaCode, String verifyCode, String question, String answer, String password){
        // All fields from the earlier recovery steps are sent again together with the new password
        // in one request.
        Map<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        params.put("type", type);
        params.put("account", account);
        params.put("captcha_code", captchaCode);
        params.put("verify_code", verifyCode);
        params.put("question", question);
        params.put("answer", answer);
        params.put("password", password);
        return RxUtils.requestWithParams(HttpMethod.POST,"https://api.example/api/site/account/forget/post",BaseResponse.class, params);
    }

    /**
     * 设置AppToken
     *
     * @param appToken appToken
     * @return Observable
     */
    public static Observable<BaseResponse> setAppToken(String appToken){
        Map<String, String> params = new HashMap<>();
        // Build.BRAND is the device brand string reported by the platform.
        params.put("app_device", Build.BRAND);
        params.put("app_token", appToken);
        return RxUtils.requestWithParams(HttpMethod.POST,"https://api.example/shop/apps/manageapp/manage/token/set",BaseResponse.class, params);
    }

    /**
     * 获取协议信息
     *
     * @return Observable
     */
    public static Observable<AgreementBean> getAgreement(){
        // GET with no parameters, parsed into AgreementBean.
        return RxUtils.request(HttpMethod.GET,"https://api.example/shop/apps/manageapp/manage/agreement/get",AgreementBean.class);

    }

}
