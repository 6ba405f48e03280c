/*
 * Entry activity for notification taps and deep links. It takes a target URI from the launching
 * intent, or from a push payload in its extras, and records the push. It then brings the running
 * app forward, opens the target directly, or starts the main page with the target on top, and
 * finishes itself afterwards. On first install a non-cancelable permission dialog comes first, and
 * routing waits until the permission request returns.
 */
package com.pribevan.xsb_main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.utils.PermissionUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.bean.PushBean;

import java.util.ArrayList;
import java.util.List;

/**
 * uri入口页，通知栏点击后的入口
 */
public class UriOpenActivity extends Activity {
    /**
     * 默认的uri头部
     */
    public static final String URI_PREFIX = "zjonlineyueqing://";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to true, so a launch with no stored value takes the dialog path. It is
        // set to false only in the permission callback of showPermissionDialog; after that,
        // launches go straight to handleCurrentIntent.
        if (SPUtil.get().getBoolean("isFirstInstallKey", true)) {//首次启动弹框
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPermissionDialog();
                }
            }, 100);
        } else {
            handleCurrentIntent();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an existing instance is routed at once with that intent, without
        // the first-install check.
        handleIntent(intent);
    }

    /**
     * 处理跳转uri
     */
    @SuppressLint("MissingPermission")
    private void handleIntent(Intent intent) {
        String uriOpenScheme;
        try {
            PushBean pushBean = null;
            String currentIntentData = intent.getDataString();//当前页面接收到的跳转uri
            String uri = currentIntentData;
            intent.getStringExtra("pushId");
            // A pass-through message carries the push as JSON, and its url replaces the data URI
            // when it parses to a non-null bean. Without that extra, a serialized PushBean may
            // arrive in the extras, but the target stays the intent's data string.
            if (intent.hasExtra("transitMsg")) {//透传消息
                String pushBeanJson = intent.getStringExtra("transitMsg");
                pushBean = JSON.parseObject(pushBeanJson, PushBean.class);
                if (pushBean != null) {
                    uri = pushBean.url;
                }
            } else {
                pushBean = (PushBean) intent.getSerializableExtra("pushBeanKey");
            }
            if (pushBean != null) {
                AppHelper.saveOpenedPush(this,pushBean);
            }
            boolean isAppRunning = false;
            XSBCoreApplication xsbCoreApplication = XSBCoreApplication.getInstance();
            uriOpenScheme=intent.getStringExtra("headerUriOpenScheme");
            // isAppRunning stays false when there is no application instance or the tag holds
            // something other than a Boolean.
            if (xsbCoreApplication != null && (xsbCoreApplication.getTag(R.id.isAppRunning, false) instanceof Boolean)) {
                isAppRunning = (boolean) xsbCoreApplication.getTag(R.id.isAppRunning, false);
            }
            // A missing URI, or one that is only the bare prefix, names no target, so only the app
            // itself needs to be shown.
            if ( TextUtils.isEmpty(uri) || uri.equals(URI_PREFIX) ) {
                if(!isAppRunning) {
                    //app未启动
                    JumpUtils.activityJump(UriOpenActivity.this, R.string.main_activity_path);
                }else {
                    //app已启动,切换到前台
                    Activity activity = AppManager.getAppManager().currentActivity();
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (activity != null && am != null) {
                        // Brings forward the task of the activity on top of AppManager's stack
                        // rather than launching anything. If there is no such activity, nothing is
                        // shown before finish.
                        am.moveTaskToFront(activity.getTaskId(), 1);
                    }
                }
            } else {
                if(uri.startsWith("zjonlineyueqing")){
                    uri = uri.replaceFirst("zjonlineyueqing",TextUtils.isEmpty(uriOpenScheme) ? getString(R.string.UriOpenActivity_Scheme) : uriOpenScheme);
                }
                if(isAppRunning) {//app已启动，不加载首界面。
                    JumpUtils.activityJump(UriOpenActivity.this, uri);
                }else {//app未运行，加载首界面
                    // The main page and the target start together, and startActivities puts the
                    // last intent on top, so backing out of the target lands on the main page.
                    // Nothing starts if neither resolves.
                    Intent[] targetIntents = buildIntents(getString(R.string.main_activity_path), uri);
                    if (null != targetIntents) {
                        startActivities(targetIntents);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing or routing falls back to opening the main page.
            JumpUtils.activityJump(UriOpenActivity.this, R.string.main_activity_path);
        }
        // Reached after both the normal and the fallback path, so this activity does not stay in
        // the back stack after routing.
        finish();
    }

    /**
     * 补全路径
     *
     * @param path / 开头，跳页路径
     */
    private String completePath(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            path = getString(R.string.default_scheme)
                    + "://" + getString(R.string.default_host)
                    + path;
        }
        return path;
    }

    /**
     * 设置启动的目标（包名和类）
     */
    private Intent setTargetActivity(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // An empty match list throws inside the try and is caught below, so an unresolvable intent
        // yields null instead of propagating.
        List<ResolveInfo> infoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        try {
            if (infoList.size() == 0) {
                throw new ActivityNotFoundException("Not match any Activity:" + intent.toString());
            }
            ActivityInfo targetActivity = null;
            /**
             * 如果匹配到多个注册地址一样的Activity
             * 匹配有相同包名
             */
            targetActivity = infoList.get(0).activityInfo;
            // When several activities match, one from this app's own package wins; otherwise the
            // package manager's first result is used.
            for (int i = 0; i < infoList.size(); i++) {
                if (infoList.get(i).activityInfo.packageName.equals(context.getPackageName())) {
                    targetActivity = infoList.get(i).activityInfo;
                    break;
                }
            }
            // Makes the intent explicit by changing and returning the same object that was passed
            // in.
            intent.setClassName(targetActivity.packageName, targetActivity.name);
            return intent;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构建Intents
     *
     * @param paths 跳页路径
     */
    private Intent[] buildIntents(String... paths) {
        if (null == paths || paths.length == 0) {
            return null;
        }
        List<Intent> intents = new ArrayList<>();

        // Each path becomes an intent with the xsb action and its completed URI. Input order is
        // kept, so the last path ends up on top when the intents are started together.
        for (String path : paths) {
            Intent intent = new Intent();
            intent.setAction(getString(R.string.xsb_action));
            intent.setData(Uri.parse(completePath(path)));

            Intent ti = setTargetActivity(this, intent);

            // Paths that resolve to no activity are dropped, so the array can be shorter than the
            // input; null is returned when none remain.
            if (ti != null) {
                intents.add(ti);
            }
        }

        if (!intents.isEmpty()) {
            return intents.toArray(new Intent[0]);
        }

        return null;
    }

    /**
     * 处理当前Intent
     */
    public void handleCurrentIntent(){
        // The launching intent is handled in a message posted to the decor view, not synchronously
        // inside onCreate.
        getWindow().getDecorView().post(() -> handleIntent(getIntent()));
    }

    /**
     * 启动前弹框获取权限授权
     */
    public void showPermissionDialog() {
        XSBDialog dialog = XSBDialog.createDialog(this, null, null, null,"我知道了")
                .setContentLayout(R.layout.main_dialog_permission_explain_text_layout);
        dialog.show(true);
        View tvRight=dialog.findViewById(R.id.tv_right);
        if(tvRight!=null){
            // The dialog is made non-cancelable below, so this button is the only way on. Tapping
            // it dismisses the dialog and starts the permission request.
            tvRight.setOnClickListener(v -> {
                dialog.dismiss();
                PermissionUtils.requestPermissions(this, true, result -> {
                    // The result value is never inspected. The callback clears the first-install
                    // flag, calls the application's doSomething with 1000, and posts
                    // HandleIntentTask 1500 ms later.
                    SPUtil.get().put("isFirstInstallKey", false);
                    XSBCoreApplication.getInstance().doSomething(1000);
                    new Handler().postDelayed(new HandleIntentTask(this), 1500);
                },false);
            });
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }
}
