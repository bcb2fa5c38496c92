/*
 * Checks for, announces, downloads and installs a newer version of an app, keeping all state in
 * static fields. loadRemoteVersion resets the remote fields, fetches a JSON version document over
 * HTTP with a cache-busting timestamp parameter, and fills them in. The fetch* getters reuse those
 * fields once they hold values, and the installed-version getters cache results only for the
 * calling app's own package. isUpdateAvailable compares the installed and remote codes.
 * showUpdateDialog reads the remote fields, so a load must have run first. Downloads run on
 * separate threads started here.
 */
package app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.symevan.ApkDownloadThread;
import com.symevan.UpdateNowListener;
import com.symevan.UpdateCancelListener;
import com.symevan.UpdateDownloadThread;

import java.io.File;

import org.json.JSONObject;

public final class VersionUpdater
{
  /**
   * Cached values for the calling app's own package only; 0 or null means the value has not been
   * read yet.
   */
  public static int installedVersionCode;
  public static String installedVersionName;
  /**
   * Filled by loadRemoteVersion; -1 means no usable remote data was loaded.
   */
  public static int remoteVersionCode;
  public static String remoteVersionName;
  public static String remoteDescription;
  public static String remoteApkUrl;
  public static String remoteApkFile;

  public static int getRemoteVersionCode()
  {
    return remoteVersionCode;
  }

  public static String buildTimestampUrl(String url) {
    return appendTimestampParam(url);
  }

  public static void showUpdateDialog(Context ctx) {
    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    builder.setTitle("New version V" + remoteVersionName);
    StringBuffer sb = new StringBuffer();
    sb.append("V").append(remoteVersionName);
    // The description line is shown only when it is non-empty; the version name always appears.
    if ((remoteDescription != null) && (!"".equals(remoteDescription))) {
      sb.append("\n").append(remoteDescription);
    }
    builder.setMessage(sb.toString());
    builder.setPositiveButton("Update Now", new UpdateNowListener(ctx));
    builder.setNegativeButton("Cancel", new UpdateCancelListener());
    builder.show();
  }

  public static void loadRemoteVersion(Context ctx, String versionUrl) {
    // Fields are reset first so that an early return or a failure leaves -1 and empty strings.
    // remoteApkFile is not reset and keeps its previous value.
    remoteVersionCode = -1;
    remoteVersionName = "";
    remoteDescription = "";
    remoteApkUrl = "";

    if ((versionUrl == null) || ("".equals(versionUrl))) {
      return;
    }
    if (!HttpPoster.isNetworkAvailable(ctx)) {
      return;
    }
    Uri u = Uri.parse(versionUrl);
    try {
      // When the URL has no explicit port, 443 is used for https and 80 for other schemes; any
      // query is kept before the timestamp is added.
      int port = u.getPort() == -1 ? ("https".equals(u.getScheme()) ? 443 : 80) : u.getPort();
      String path = u.getEncodedQuery() == null ? u.getPath() : u.getPath() + "?" + u.getEncodedQuery();
      String ret = HttpPoster.fetch(u.getScheme(), u.getHost(), port, appendTimestampParam(path));
      if ((ret == null) || ("".equals(ret.trim()))) {
        return;
      }
      JSONObject json = new JSONObject(ret);
      // The keys are read in order, and a missing one throws into the catch: fields set before it
      // keep their new values, and the rest keep their reset values.
      remoteVersionCode = json.getInt("versionCode");
      remoteVersionName = json.getString("versionName");
      remoteApkFile = json.getString("apkFile");
      remoteApkUrl = json.getString("apkUrl");
      remoteDescription = json.getString("description");
    } catch (Exception e) { Log.e("VersionUtils", "On loadRemoteVersion", e); }
  }

  public static boolean installApk(Context ctx, File f) {
    if ((f == null) || (!f.exists()) || (!f.isFile())) {
      return false;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setDataAndType(FileProvider.getUriForFile(ctx, "com.xiaomi.mimobile.business.fileProvider", f), "application/vnd.android.package-archive");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    ctx.startActivity(intent);
    return true;
  }

  public static boolean isUpdateAvailable(Context ctx, String packageName, String versionUrl) {
    int l = getVersionCodeForPackage(ctx, packageName);
    int r = fetchRemoteVersionCode(ctx, versionUrl);
    // A failed or missing remote load (-1) never reports an update.
    if (r == -1) {
      return false;
    }
    boolean flag;

    // Any difference counts, so a remote code lower than the installed one also reports an update.
    if (l != r) {
      flag = true;
    } else {
      flag = false;
    }

    return flag;
  }

  public static String getRemoteApkUrl() {
    return remoteApkUrl;
  }

  public static String appendTimestampParam(String url) {
    StringBuffer sb = new StringBuffer();
    // The url is appended before indexOf runs, so the check sees it. Example: "/v.json" becomes
    // "/v.json?i_mp_date=<millis>", and "/v.json?a=1" gets "&" instead; a "?" at index 0 is not
    // counted.
    sb.append(url).append(sb.indexOf("?") > 0 ? "&i_mp_date=" : "?i_mp_date=").append(System.currentTimeMillis());
    return sb.toString();
  }

  public static void downloadApkWithProgress(Context context)
  {
    ProgressDialog progressDialog = new ProgressDialog(context);
    // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a determinate bar; the thread started below
    // receives the dialog.
    progressDialog.setProgressStyle(1);
    progressDialog.setTitle("Downloading");
    progressDialog.setMessage("");
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(true);

    progressDialog.show();

    new UpdateDownloadThread(progressDialog, context).start();
  }

  public static String getRemoteApkFile()
  {
    return remoteApkFile;
  }

  public static void startDownload(Context context, String apkPath)
  {
    startDownloadThread(context, context.getPackageName(), apkPath);
  }
  
  public static void startDownloadThread(Context context, String appId, String apkPath)
  { 
    // Binds to the calling thread's Looper, so this must be called from a thread that has one,
    // such as the main thread.
    Handler handler = new Handler(Looper.myLooper());

    new ApkDownloadThread(context, appId, apkPath, handler).start();
  }

  public static int getInstalledVersionCode(Context ctx) {
    return getVersionCodeForPackage(ctx, ctx.getPackageName());
  }

  public static int getVersionCodeForPackage(Context ctx, String packageName) {
    boolean own = ctx.getPackageName().equals(packageName);
    // The cache is reused only for the app's own package and only when it is positive; a lookup of
    // -1 is stored but read again next time.
    if (own && installedVersionCode > 0) {
      return installedVersionCode;
    }
    PackageManager pm = ctx.getPackageManager();
    int code;
    try {
      PackageInfo pi = pm.getPackageInfo(packageName, 0);    
      code = pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      code = -1;
    }
    if (own) {
      installedVersionCode = code;
    }
    return code;
  }

  public static String getInstalledVersionName(Context ctx) {
    return getVersionNameForPackage(ctx, ctx.getPackageName());
  }

  public static String getVersionNameForPackage(Context ctx, String packageName) {
    boolean own = ctx.getPackageName().equals(packageName);
    if (own && (installedVersionName != null) && (!"".equals(installedVersionName))) {
      return installedVersionName;
    }
    PackageManager pm = ctx.getPackageManager();
    String name;
    try {
      PackageInfo pi = pm.getPackageInfo(packageName, 0);    
      name = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      name = "";
    }
    if (own) {
      installedVersionName = name;
    }
    return name;
  }

  public static int fetchRemoteVersionCode(Context context, String versionUrl) {
    // Loads again whenever the cached code is not positive, so each failed attempt retries the
    // network on the next call.
    if (remoteVersionCode > 0) {
      return remoteVersionCode;
    }
    loadRemoteVersion(context, versionUrl);
    return remoteVersionCode;
  }

  public static String fetchRemoteVersionName(Context context, String versionUrl) {
    if ((remoteVersionName != null) && (!"".equals(remoteVersionName))) {
      return remoteVersionName;
    }
    loadRemoteVersion(context, versionUrl);
    return remoteVersionName;
  }
}
