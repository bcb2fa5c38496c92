/*
 * Declares Android application helpers: the name, package id and isInstalled queries take a
 * Context, while initApp and attachApp take the Application.
 */
package device.card;

import android.app.Application;
import android.content.Context;

public interface Environment2 {
    String getAppName(Context context) throws Exception;
    boolean isInstalled(Context context) throws Exception;
    void initApp(Application application) throws Exception;
    String getPackageId(Context context) throws Exception;
    void attachApp(Application application) throws Exception;
}
