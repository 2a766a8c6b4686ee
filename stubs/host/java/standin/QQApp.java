// Stand-in for the QQ app (another program on the phone): installs com.tencent.mobileqq with a
// login activity for Tencent.ACTION_LOGIN, and answers the login the Tencent stand-in started for
// a result: approved with this QQ user's openid and a new access token, or cancelled.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.tencent.tauth.Tencent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.UUID;

public final class QQApp {
    private static String openId;

    /** Puts QQ into the package manager, with a new QQ user. */
    public static void install() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = Tencent.QQ_PACKAGE_NAME;
        packages.installPackage(info);
        ComponentName login = new ComponentName(Tencent.QQ_PACKAGE_NAME, Tencent.QQ_PACKAGE_NAME + ".AuthActivity");
        IntentFilter filter = new IntentFilter(Tencent.ACTION_LOGIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addActivityIfNotPresent(login);
        packages.addIntentFilterForActivity(login, filter);
        openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    /** Answers the QQ login that host started for a result: approved, or cancelled by the user. */
    public static void answerLogin(Activity host, boolean approve) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        if (started == null || !Tencent.ACTION_LOGIN.equals(started.intent.getAction())
                || !Tencent.QQ_PACKAGE_NAME.equals(started.intent.getPackage())) {
            throw new IllegalStateException("no QQ login was started by " + host);
        }
        if (!approve) {
            shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            return;
        }
        Intent result = new Intent()
                .putExtra(Tencent.EXTRA_OPENID, openId)
                .putExtra(Tencent.EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString().replace("-", "").toUpperCase());
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, result);
    }
}
