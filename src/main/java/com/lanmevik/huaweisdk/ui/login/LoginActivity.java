/*
 * Handles Huawei ID sign-in: signIn builds auth params asking for ID and access tokens and
 * launches the sign-in screen. onActivityResult parses the result, stores the uid in
 * UnityBaseActivity.UserId and in SharedPreferences with an isLogin flag, then forwards to
 * UnityActivity. silentSignIn falls back to the interactive flow on ApiException, and signOut uses
 * the service that signIn created. onCreate itself sets the layout and forwards straight to
 * UnityActivity.
 */
package com.lanmevik.huaweisdk.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmevik.huaweisdk.R;
import com.lanmevik.huaweisdk.ui.unity.UnityActivity;
import com.lanmevik.huaweisdk.ui.unity.UnityBaseActivity;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class LoginActivity extends Activity {
    public static final int IS_LOG = 1;
    //华为
    public static final int REQUEST_SIGN_IN_LOGIN = 1002;
    /**
     * Selects the second result branch in onActivityResult; it must differ from
     * REQUEST_SIGN_IN_LOGIN so only one branch handles a result.
     */
    public static final int REQUEST_SIGN_IN_LOGIN_CODE = 1003;
    private static final String TAG = "LoginActivity";
    /**
     * Assigned only in signIn and null before it, which is why signOut checks it.
     */
    private HuaweiIdAuthService mAuthManager;
    private HuaweiIdAuthParams mAuthParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        jump();
    }

    private void jump() {
        startActivity(new Intent(this, UnityActivity.class));
        finish();
    }

    private void signIn() {
        mAuthParam = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAccessToken()
                .createParams();
        mAuthManager = HuaweiIdAuthManager.getService(this, mAuthParam);
        // The outcome comes back through onActivityResult with REQUEST_SIGN_IN_LOGIN.
        startActivityForResult(mAuthManager.getSignInIntent(), REQUEST_SIGN_IN_LOGIN);
    }

    private void signOut() {
        if (mAuthManager != null) {
            Task<Void> signOutTask = mAuthManager.signOut();
            signOutTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void v) {
                    Log.i(TAG, "signOut Success");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.i(TAG, "signOut fail");
                }
            });
        }
    }

    private void silentSignIn() {
        // Needs mAuthManager already built by signIn; the failure listener below re-enters signIn
        // for the interactive flow.
        Task<AuthHuaweiId> task = mAuthManager.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId huaweiId) {
                // 如果用户之前已通过授权，则会触发该回调。
                Log.i(TAG, "silentSignIn success");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    // 如果静默登录未成功或者该用户之前没有通过授权，则会触发该异常。
                    signIn();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN_LOGIN) {
            // The returned Task is already finished, so isSuccessful can be read synchronously
            // without listeners.
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                // 华为帐号登录并授权成功
                // 通过以下方法获取用户信息
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();

                LogUtils.i("idToken received");
                // 登录成功
                SPUtils.getInstance().put("isLogin", true);
                // A static field shares the uid with code reading UnityBaseActivity for this
                // process; the SPUtils copy survives restarts.
                UnityBaseActivity.UserId = huaweiAccount.getUid();
                SPUtils.getInstance().put("UserId", UnityBaseActivity.UserId);

                jump();
            } else {
                // 登录授权失败
                LogUtils.e("sign in failed : " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
                ToastUtils.showShort("登录失败：" + authHuaweiIdTask.getException().getMessage());
            }
        }

        // Codes 1002 and 1003 are distinct, so at most one of the two ifs runs for a given result.
        if (requestCode == REQUEST_SIGN_IN_LOGIN_CODE) {
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                // The sign-in is successful, and the authorization code is obtained.
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                Log.i(TAG, "signIn get code success.");
                Log.i(TAG, "ServerAuthCode received");
                UnityBaseActivity.UserId = huaweiAccount.getUid();

                SPUtils.getInstance().put("UserId", UnityBaseActivity.UserId);
                SPUtils.getInstance().put("isLogin", true);
                jump();
            } else {
                // This path only logs on failure; unlike the 1002 path, the user gets no toast and
                // stays on this screen.
                Log.i(TAG, "signIn get code failed: " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }
    }
}
