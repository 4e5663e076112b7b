/*
 * Checks user input against fixed regular expressions and sends account requests (SMS code,
 * register, login, password change and recovery, profile edit) through an OkHttpManager obtained
 * in the constructor. Each request method builds a parameter map, makes an asynchronous call,
 * parses the reply's resultState and reports to the matching listener field: state 1 means
 * success, and any other state or an IOException means failure. Listeners are stored through
 * setters and read only when a reply comes back, so an operation with no listener set drops its
 * outcome. The SMS-code flow chains two GETs: a key fetch, then the code request signed with that
 * key.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.util.Log;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.httpclient.OkHttpManager;
import com.quadevan.carwashclient.entity.LoginEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The only state is the HTTP manager and one listener slot per operation. Calling a setter again
 * replaces the listener for requests still in flight, because callbacks read the field at reply
 * time.
 */
public class UserVerify {
    /**
     * Lowercase letters, digits, underscore or hyphen, 3 to 16 characters, e.g. "car_wash-1"
     * matches while "ab" or "Admin" does not.
     */
    private final static String VERIFY_ACCOUNT = "^[a-z0-9_-]{3,16}$";
    /**
     * Same character set as accounts but 6 to 12 long: "abc_12" passes, "Abc123" fails on the
     * capital and "abc12" on length.
     */
    private final static String VERIFY_PASSWORD = "^[a-z0-9_-]{6,12}$";
    private final static String VERIFY_EMAIL = "^([a-z0-9_\\.-]+)@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$";
    /**
     * Eleven digits starting with 1, a second digit of 3, 4, 5, 7, 8 or 9, then nine more digits.
     * "13812345678" passes, "16812345678" fails on the 6, and "1381234567" fails on length.
     */
    private final static String VERIFY_PHONE = "^1(3[0-9]|5[0-9]|7[0-9]|8[0-9]|4[0-9]|9[0-9])\\d{8}$";
    /**
     * Either 0 plus two digits plus eight digits (11 in all, e.g. "01012345678") or 0 plus three
     * digits plus seven or eight digits (11 or 12 in all).
     */
    private final static String VERIFY_FIXEDTELEPHONE = "^(0[0-9]{2})\\d{8}$|^(0[0-9]{3}(\\d{7,8}))$";
    private final static String VERIFY_LINK="^(https?:\\/\\/)?([\\da-z\\.-]+)\\.([a-z\\.]{2,6})([\\/\\w \\.-]*)*\\/?$";
    private OkHttpManager okHttpManager;
    /**
     * One callback slot per operation; each request method reports only to its own slot, and a
     * null slot means the result is ignored.
     */
    private SecurityCodeLisener securityCodeLisener;
    private RegisterLisener registerLisener;
    private LoginLisener loginLisener;
    private ModifyPasswordLisener modifyPasswordLisener;
    private ForgetPasswordLisener forgetPasswordLisener;
    private ModifyUserInfoLisener modifyUserInfoLisener;

    public void setSecurityCodeLisener(SecurityCodeLisener securityCodeLisener) {
        this.securityCodeLisener = securityCodeLisener;
    }

    public void setRegisterLisener(RegisterLisener registerLisener) {
        this.registerLisener = registerLisener;
    }

    public void setLoginLisener(LoginLisener loginLisener) {
        this.loginLisener = loginLisener;
    }

    public void setModifyPasswordLisener(ModifyPasswordLisener modifyPasswordLisener) {
        this.modifyPasswordLisener = modifyPasswordLisener;
    }

    public void setForgetPasswordLisener(ForgetPasswordLisener forgetPasswordLisener) {
        this.forgetPasswordLisener = forgetPasswordLisener;
    }

    public void setModifyUserInfoLisener(ModifyUserInfoLisener modifyUserInfoLisener) {
        this.modifyUserInfoLisener = modifyUserInfoLisener;
    }

    /**
     * The manager is fetched once here and shared by every request method on this instance.
     */
    public UserVerify(Context context) {
        okHttpManager = OkHttpManager.getInstance(context);
    }

    /**
     * Accounts are validated with the phone pattern, not VERIFY_ACCOUNT, so "user01" is rejected
     * here while "13812345678" is accepted.
     */
    public boolean VerifyAccount(String account) {
        return  VerifyText(VERIFY_PHONE, account);
    }

    public boolean VerifyPassword(String password) {
        return VerifyText(VERIFY_PASSWORD, password);
    }

    /**
     * The pattern is compiled on every call. matches() requires the whole string to fit, not a
     * substring, and a null str throws NullPointerException from Pattern.matcher.
     */
    public boolean VerifyText(String regEx, String str) {
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Two-step SMS request. The first GET to timeUrl sends only the phone and returns a key in
     * data, and the second GET to codeUrl sends the phone, msgType and a secret derived from that
     * key. Either step failing reports SecurityCodeFail.
     */
    public void SecurityCode(String timeUrl, final String codeUrl, final String phoneNumber,
                             final String projectName, final String msgType) {
        HashMap<String, String> timeparment = new HashMap<>();
        timeparment.put("phone", phoneNumber);
        HashMap<String, String> header = new HashMap<>();
        header.put("Connection", "close");
        okHttpManager.executGet(timeUrl, timeparment, header, new OkHttpManager.RequestCallBackLisner() {
            @Override
            public void onResponse(String result) {
                UserVerifyBean bean = GsonUtils.JsonToObject(result, UserVerifyBean.class);
                // resultState must be a numeric string; Integer.parseInt throws
                // NumberFormatException otherwise, before any listener is called.
                int status = Integer.parseInt(bean.getResultState());
                if (status == 1) {//获取秘钥成功，发送验证码
                    String data = bean.getData();
                    // The secret is the MD5 of phone, key and project name joined with no
                    // separator. For phone "13800000000", key "abc" and project "wash", the input
                    // is "13800000000abcwash".
                    String parment = phoneNumber + data + projectName;
                    final String secret = MD5Utils.MD5(parment);
                    HashMap<String, String> code = new HashMap<>();
                    code.put("phone", phoneNumber);
                    code.put("secret", secret);
                    code.put("msgType", msgType);
                    HashMap<String, String> header = new HashMap<>();
                    header.put("Connection", "close");
                    okHttpManager.executGet(codeUrl, code, header, new OkHttpManager.RequestCallBackLisner() {
                        @Override
                        public void onResponse(String result) {
                            UserVerifyBean codebean = GsonUtils.JsonToObject(result, UserVerifyBean.class);
                            int status = Integer.parseInt(codebean.getResultState());
                            // The second reply is judged on its own resultState, and the listener
                            // receives that raw JSON string either way.
                            if (securityCodeLisener != null) {
                                if (status == 1) securityCodeLisener.SecurityCodeSuccess(result);
                                else securityCodeLisener.SecurityCodeFail(result);
                            }
                        }

                        @Override
                        public void onFailure(IOException exception) {
                            Log.v("map","exception22222="+exception);
                            if (securityCodeLisener != null) securityCodeLisener.SecurityCodeFail(exception);
                        }

                        @Override
                        public void unOnline() {

                        }
                    });
                } else {//获取秘钥失败
                    // The key request answered but with a non-1 state, so the code request is
                    // never sent and the first reply string goes to the listener.
                    Log.v("map","exception-----------------=");
                    if (securityCodeLisener != null) securityCodeLisener.SecurityCodeFail(result);
                }

            }

            @Override
            public void onFailure(IOException exception) {
                Log.v("map","exception1="+exception);
                // A transport failure on the key request ends the flow here; the listener gets the
                // IOException itself rather than a string.
                if (securityCodeLisener != null) securityCodeLisener.SecurityCodeFail(exception);
            }

            @Override
            public void unOnline() {

            }
        });
    }

    public void Register(String url, String account, String password, String msgCode, String inviteCode) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("account", account);
        parment.put("password", password);
        parment.put("msgCode", msgCode);
        // A null invite code leaves the key out of the form entirely instead of sending an empty
        // value.
        if (inviteCode != null) parment.put("inviteCode", inviteCode);
        // No extra headers are passed, unlike ModifyPassword and ModifyUserInfo, which need a
        // token.
        okHttpManager.executPost(url, parment, null, new OkHttpManager.RequestCallBackLisner() {
            @Override
            public void onResponse(String result) {
                UserVerifyBean bean = GsonUtils.JsonToObject(result, UserVerifyBean.class);
                int status = Integer.parseInt(bean.getResultState());
                if (status == 1) {
                    if (registerLisener != null) registerLisener.RegisterSuccess(result);
                } else {
                    if (registerLisener != null) registerLisener.RegisterFail(result);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (registerLisener != null) registerLisener.RegisterFail(exception);
            }

            @Override
            public void unOnline() {

            }
        });
    }

    public void Login(String url, String account, String password,String userType) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("account", account);
        parment.put("password", password);
        parment.put("userType",userType);
        okHttpManager.executPost(url, parment, null, new OkHttpManager.RequestCallBackLisner() {
            @Override
            public void onResponse(String result) {
                Log.v("map","登录反馈="+result);
                // LoginEntity is parsed only to read resultState; the listener still receives the
                // raw JSON string, so callers parse again if they need the login data.
                LoginEntity bean = GsonUtils.JsonToObject(result, LoginEntity.class);
                int status = Integer.parseInt(bean.getResultState());
                if (status == 1) {
                    if (loginLisener != null) loginLisener.LoginSuccess(result);
                } else {
                    if (loginLisener != null) loginLisener.LoginFail(result);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (loginLisener != null) loginLisener.LoginFail(exception);
            }

            @Override
            public void unOnline() {

            }
        });
    }

    /**
     * The token travels as a "token" header, not a form field, while the old and new passwords go
     * in the body.
     */
    public void ModifyPassword(String url, String password, String newPwd, String token) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("password", password);
        parment.put("newPwd", newPwd);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token",token);
        okHttpManager.executPost(url, parment, headers, new OkHttpManager.RequestCallBackLisner() {
            @Override
            public void onResponse(String result) {
                UserVerifyBean bean = GsonUtils.JsonToObject(result, UserVerifyBean.class);
                int status = Integer.parseInt(bean.getResultState());
                if (status == 1) {
                    if (modifyPasswordLisener != null)
                        modifyPasswordLisener.ModifyPasswordSuccess(result);
                } else {
                    if (modifyPasswordLisener != null)
                        modifyPasswordLisener.ModifyPasswordFail(result);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (modifyPasswordLisener != null)
                    modifyPasswordLisener.ModifyPasswordFail(exception);
            }

            @Override
            public void unOnline() {

            }
        });
    }

    /**
     * Resets the login password with phone plus SMS code and no token, so it is usable when logged
     * out.
     */
    public void FindPassword(String url, String phoneNumber, String msgCode, String password) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("phone", phoneNumber);
        parment.put("msgCode", msgCode);
        parment.put("password", password);
        okHttpManager.executPost(url, parment, null, new OkHttpManager.RequestCallBackLisner() {
            @Override
            public void onResponse(String result) {
                UserVerifyBean bean = GsonUtils.JsonToObject(result, UserVerifyBean.class);
                int status = Integer.parseInt(bean.getResultState());
                if (status == 1) {
                    if (forgetPasswordLisener != null)
                        forgetPasswordLisener.FindPasswordSuccess(result);
                } else {
                    if (forgetPasswordLisener != null)
                        forgetPasswordLisener.FindPasswordFail(result);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (forgetPasswordLisener != null)
                    forgetPasswordLisener.FindPasswordFail(exception);
            }

            @Override
            public void unOnline() {

            }
        });
    }

    /**
     * Same as FindPassword but sends the new value as payPassword. It reports through
     * forgetPasswordLisener too, so a caller running both must track which request a callback
     * belongs to.
     */
    public void FindPayPassword(String url, String phoneNumber, String msgCode, String password) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("phone", phoneNumber);
        parment.put("msgCode", msgCode);
        parment.put("payPassword", password);
        okHttpManager.executPost(url, parment, null, new OkHttpManager.RequestCallBackLisner() {
            @Override
            public void onResponse(String result) {
                UserVerifyBean bean = GsonUtils.JsonToObject(result, UserVerifyBean.class);
                int status = Integer.parseInt(bean.getResultState());
                if (status == 1) {
                    if (forgetPasswordLisener != null)
                        forgetPasswordLisener.FindPasswordSuccess(result);
                } else {
                    if (forgetPasswordLisener != null)
                        forgetPasswordLisener.FindPasswordFail(result);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (forgetPasswordLisener != null)
                    forgetPasswordLisener.FindPasswordFail(exception);
            }

            @Override
            public void unOnline() {

            }
        });
    }
    /**
     * All three profile fields are always sent, including null values, and the token goes in a
     * header as in ModifyPassword.
     */
    public void ModifyUserInfo(String url, String birthday, String nickname, String sex,String token) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("birthday", birthday);
        parment.put("nickname", nickname);
        parment.put("sex", sex);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token",token);
        okHttpManager.executPost(url, parment, headers, new OkHttpManager.RequestCallBackLisner() {
            @Override
            public void onResponse(String result) {
                UserVerifyBean bean = GsonUtils.JsonToObject(result, UserVerifyBean.class);
                int status = Integer.parseInt(bean.getResultState());
                if (status == 1) {
                    if (modifyUserInfoLisener != null)
                        modifyUserInfoLisener.ModifyUserInfoSuccess(result);
                } else {
                    if (modifyUserInfoLisener != null)
                        modifyUserInfoLisener.ModifyUserInfoFail(result);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (modifyUserInfoLisener != null)
                    modifyUserInfoLisener.ModifyUserInfoFail(exception);
            }

            @Override
            public void unOnline() {

            }
        });
    }

    /**
     * Each Fail method takes Object because it receives either the server's JSON string (non-1
     * state) or an IOException (transport failure); Success always receives the raw JSON string.
     */
    public interface SecurityCodeLisener {
        void SecurityCodeSuccess(Object result);

        void SecurityCodeFail(Object reason);
    }

    public interface RegisterLisener {
        void RegisterSuccess(Object result);

        void RegisterFail(Object reason);
    }

    public interface LoginLisener {
        void LoginSuccess(Object result);

        void LoginFail(Object reason);
    }

    public interface ModifyPasswordLisener {
        void ModifyPasswordSuccess(Object result);

        void ModifyPasswordFail(Object reason);
    }

    public interface ForgetPasswordLisener {
        void FindPasswordSuccess(Object result);

        void FindPasswordFail(Object reason);
    }
    public interface ModifyUserInfoLisener {
        void ModifyUserInfoSuccess(Object result);

        void ModifyUserInfoFail(Object reason);
    }

    /**
     * Gson target for the common reply envelope. resultState "1" is the only value treated as
     * success by every request method.
     */
    public static class UserVerifyBean {
        private String resultState;
        private String msg;
        /**
         * In the key request of SecurityCode this holds the key mixed into the MD5 secret; other
         * methods do not read it.
         */
        private String data;

        public String getResultState() {
            return resultState;
        }

        public void setResultState(String resultState) {
            this.resultState = resultState;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
