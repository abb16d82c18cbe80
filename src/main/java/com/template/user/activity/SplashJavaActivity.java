/*
 * Runs the launch screen: it gets privacy consent once, then loads a remote app config and routes
 * the user from it. initView reads a stored consent flag. If consent is already stored, it waits
 * 1.5 seconds and then loads the config. Otherwise it shows a blocking privacy dialog that either
 * closes the app or stores consent and follows the same delayed path. The fetched config is turned
 * back into JSON and handed to SkipRequest, whose callback picks the main screen, an in-app web
 * page, the external browser or a force-update screen. Each of these exits finishes the splash.
 */
package com.template.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.template.common.base.BaseActivity;
import com.template.common.net.AppConfig;
import com.template.common.net.RetrofitManager;
import com.template.common.utils.SPUtils;
import com.template.user.R;
import com.template.user.dialog.PrivacyDialog;
import com.template.user.utils.ARouterUtil;
import com.template.user.utils.SPKeys;
import com.zm.skip.ForceUpdateActivity;
import com.zm.skip.H5Activity;
import com.zm.skip.SkipCallback;
import com.zm.skip.SkipRequest;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SplashJavaActivity extends BaseActivity {


    private QMUIEmptyView mQMUIEmptyView;
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Reused across permission results and cleared at the start of each one.
     */
    private List<String> unGrantedPermissions = new ArrayList<String>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        mQMUIEmptyView = findViewById(R.id.mQMUIEmptyView);
        // Once onAgreed stores true under this key, later launches skip the dialog and go straight
        // to the delayed config load.
        boolean isPrivacyAgreed = SPUtils.INSTANCE.getBoolean(SplashJavaActivity.this, SPKeys.INSTANCE.getPrivacyKey(SplashJavaActivity.this));
        if (isPrivacyAgreed) {
            mQMUIEmptyView.setLoadingShowing(false);
            // Posting to the view runs the load on the main thread after the splash has been
            // visible for 1500 ms.
            mQMUIEmptyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPermissions();
                }
            }, 1500);
        } else {
            // With both dismiss paths disabled, the user can leave the dialog only through its
            // cancel or agree buttons.
            new XPopup.Builder(SplashJavaActivity.this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(new PrivacyDialog(SplashJavaActivity.this, new PrivacyDialog.PrivacyListener() {
                                @Override
                                public void onCancel() {
                                    // Declining closes the splash without ever loading the config.
                                    SplashJavaActivity.this.finish();
                                }

                                @Override
                                public void onAgreed() {
                                    // Consent is saved before the delayed load so that the next
                                    // launch takes the agreed branch even if this one is
                                    // interrupted.
                                    SPUtils.INSTANCE.put(SplashJavaActivity.this, SPKeys.INSTANCE.getPrivacyKey(SplashJavaActivity.this), true);
                                    mQMUIEmptyView.setLoadingShowing(false);
                                    mQMUIEmptyView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkPermissions();
                                        }
                                    }, 1500);
                                }
                            }))
                    .show();
        }
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tvAppName)).setText(AppApplicationMgr.getAppName(SplashJavaActivity.this));
    }

    /**
     * Goes straight to the config load; no permission prompt is issued from here.
     */
    private void checkPermissions() {
        loadAppConfig();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        unGrantedPermissions.clear();
        // grantResults is read index by index alongside permissions. For example, storage granted
        // and camera denied leaves only camera in the list, so the config is not loaded.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                unGrantedPermissions.add(permissions[i]);
            }
        }
        // The config is loaded only when no permission was denied; otherwise the splash stays
        // where it is.
        if (unGrantedPermissions.size() == 0) {
            loadAppConfig();
        }
    }

    private void loadAppConfig() {
        // The callback receives the fetched AppConfig, or null, and routes from it.
        RetrofitManager.INSTANCE.loadAppConfig(ARouterUtil.INSTANCE.newInteract().getAppConfigUrl(), new Function1<AppConfig, Unit>() {
            @Override
            public Unit invoke(AppConfig config) {
                // A missing config is treated as having no redirect, so the user goes to the main
                // screen.
                if (config == null) {
                    intentToMainActivity();
                } else {
                    // Gson re-serializes the config because SkipRequest.init takes a JSON string,
                    // not the object.
                    String config_json = new Gson().toJson(config);
                    parseAppConfig(config_json);
                }
                // Returning null satisfies the Kotlin Unit return type when the function is
                // written in Java.
                return null;
            }
        });
    }

    private void parseAppConfig(String s) {
        // SkipRequest reads the JSON and calls back exactly one routing method or onError.
        SkipRequest.init(s, new SkipCallback() {
            @Override
            public void onSkipMainActivity() {
                intentToMainActivity();
            }

            @Override
            public void onSkipWebView(String url) {
                Intent intent = new Intent(SplashJavaActivity.this, H5Activity.class);
                intent.putExtra("url", url);
                SplashJavaActivity.this.startActivity(intent);
                SplashJavaActivity.this.finish();
            }

            @Override
            public void onSkipBrowser(String url) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // A null result means no installed app handles the VIEW intent, so the URL opens
                // in the in-app web page instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    SplashJavaActivity.this.startActivity(intent);
                    SplashJavaActivity.this.finish();
                } else {
                    onSkipWebView(url);
                }
            }

            @Override
            public void onSkipForceUpdateActivity(String url) {
                Intent intent = new Intent(SplashJavaActivity.this, ForceUpdateActivity.class);
                intent.putExtra("url", url);
                SplashJavaActivity.this.startActivity(intent);
                SplashJavaActivity.this.finish();
            }

            @Override
            public void onError(Exception e) {
                // A config that fails to parse still leads to the main screen rather than leaving
                // the splash stuck.
                intentToMainActivity();
            }
        });
    }

    private void intentToMainActivity() {
        ARouterUtil.INSTANCE.toMainActivity();
        // Finishing removes the splash from the back stack, so pressing back does not return to
        // it.
        finish();
    }
}
