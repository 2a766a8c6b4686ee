// Stand-in for the WeChat app (another program on the phone): installs com.tencent.mm with what
// the WeChat OpenSDK checks (its signing certificate, the pay entry meta-data), and answers the
// request the SDK started the way WeChat does: a reply intent to the app's .wxapi entry activity
// that IWXAPI.handleIntent accepts. Logins are approved with an auth code "<openid>.<random>"
// unless a test called setNextLoginCancelled();
// payments come back unpaid (user cancelled) unless a test called setNextPayPaid().
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;

public final class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";
    private static final String PAY_ENTRY = PACKAGE + ".plugin.base.stub.WXPayEntryActivity";
    private static String openId;
    private static boolean nextPayPaid;
    private static boolean nextLoginCancelled;

    /** Puts WeChat into the package manager, with a new WeChat user. */
    public static void install() {
        try {
            Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            certificate.setAccessible(true);
            PackageInfo info = new PackageInfo();
            info.packageName = PACKAGE;
            info.signatures = new Signature[]{new Signature((String) certificate.get(null))};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = PACKAGE;
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_ENTRY);
            info.activities = new ActivityInfo[]{activity(PACKAGE + ".plugin.base.stub.WXEntryActivity"), activity(PAY_ENTRY)};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            openId = "o" + UUID.randomUUID().toString().replace("-", "");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next pay request (one) is paid instead of cancelled. */
    public static void setNextPayPaid() {
        nextPayPaid = true;
    }

    /** The next login request (one) is cancelled by the user instead of approved. */
    public static void setNextLoginCancelled() {
        nextLoginCancelled = true;
    }

    /** Answers the last request the SDK sent to WeChat; returns the app activity that got the reply. */
    public static Activity answer() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent request;
        do {
            request = shadowOf(app).getNextStartedActivity();
        } while (request != null && !(request.getComponent() != null && PACKAGE.equals(request.getComponent().getPackageName())));
        if (request == null) {
            throw new IllegalStateException("no request was sent to WeChat");
        }
        Bundle extras = request.getExtras();
        String appId;
        String entry;
        BaseResp resp;
        int type = extras.getInt("_wxapi_command_type");
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = new SendAuth.Req(extras).state;
            auth.code = nextLoginCancelled ? null : openId + "." + UUID.randomUUID().toString().replace("-", "");
            auth.errCode = nextLoginCancelled ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
            nextLoginCancelled = false;
            appId = Uri.parse(request.getStringExtra(ConstantsAPI.CONTENT)).getQueryParameter("appid");
            entry = ".wxapi.WXEntryActivity";
            resp = auth;
        } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayReq pay = new PayReq();
            pay.fromBundle(extras);
            PayResp paid = new PayResp();
            paid.prepayId = pay.prepayId;
            paid.extData = pay.extData;
            paid.errCode = nextPayPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            nextPayPaid = false;
            appId = pay.appId;
            entry = ".wxapi.WXPayEntryActivity";
            resp = paid;
        } else {
            throw new IllegalStateException("the WeChat stand-in does not answer request type " + type);
        }
        resp.transaction = extras.getString("_wxapi_basereq_transaction");
        resp.openId = openId;
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        String appPackage = request.getStringExtra(ConstantsAPI.APP_PACKAGE);
        String content = "weixin://sendresp?appid=" + appId;
        int sdkVersion = request.getIntExtra(ConstantsAPI.SDK_VERSION, 0);
        Intent answer = new Intent().setClassName(appPackage, appPackage + entry).putExtras(reply)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.APP_PACKAGE, PACKAGE)
                .putExtra(ConstantsAPI.SDK_VERSION, sdkVersion)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, PACKAGE));
        Class<? extends Activity> target = Class.forName(appPackage + entry).asSubclass(Activity.class);
        // The reply reaches the entry activity by building it directly, already created, started
        // and resumed. WeChat instead delivers it with startActivity, so the app's launch mode and
        // task handling are not exercised here.
        return Robolectric.buildActivity(target, answer).setup().get();
    }

    private static ActivityInfo activity(String name) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = PACKAGE;
        activity.name = name;
        activity.exported = true;
        return activity;
    }
}
