/*
 * Posts a high-priority, auto-cancelling notification on one shared channel, optionally opening a
 * URL when tapped. showNotification first calls createNotificationChannelIfNeeded, and after one
 * success the static sCreatedChannel flag short-circuits later calls. Below API 26 no channel is
 * created, so showNotification logs a warning through MifiLog.w and posts nothing. The pending
 * intent and the notify call are also reported to the tracking helper next to the real framework
 * calls.
 */
package com.xiaomi.jr.common.utils;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xiaomi.jr.common.R;

import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import weaving.Factory;

public class NotificationUtil {
    /**
     * Every notification from this class goes to this channel, so per-channel user settings apply
     * to all of them.
     */
    private static final String CHANNEL_ID = "mifi_notification";
    // Join point metadata, filled in by ajc$preClinit()
    private static JoinPoint.StaticPart logCallJoinPoint;
    /**
     * Set only after createNotificationChannel returns; on pre-O devices it stays false, so every
     * call there re-checks the version.
     */
    private static boolean sCreatedChannel = false;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NotificationUtil.java", NotificationUtil.class);
        logCallJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("89", "w", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:[Ljava.lang.String;", "message:options", "", "void"), 27);
    }

    public static boolean createNotificationChannelIfNeeded(Context context) {
        if (sCreatedChannel) {
            return true;
        }
        
        // NotificationChannel exists only from API 26 (O); earlier devices get false and no
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.function_notification_name),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            sCreatedChannel = true;
            return true;
        }
        return false;
    }

    public static void showNotification(Context context, String title, String content, String url) {
        if (!createNotificationChannelIfNeeded(context)) {
            String[] options = new String[0];
            // Builds a call join point carrying (message, options) so logWarningAdvice can tag the
            // warning with the MifiLog type name before calling MifiLog.w.
            JoinPoint joinPoint = Factory.makeJP(logCallJoinPoint, null, null, "Create notification channel failed.", options);
            logWarningAdvice("Create notification channel failed.", options, joinPoint, MifiLogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // The notification is dismissed once the user taps it.
        builder.setAutoCancel(true);

        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            int requestCode = new Random().nextInt();
            // The tracking hooks run before and after PendingIntent.getActivity with the same
            // request code, intent and flags, so they see the exact arguments used.
            PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
        }

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id means a new notification does not replace an earlier one unless two draws
        // collide.
        int id = new Random().nextInt();
        notificationManager.notify(id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, id, notification);
    }

    private static final void logWarning(String message, String[] options, JoinPoint joinPoint) {
        MifiLog.w(message, options);
    }

    // Replaces the trailing options argument with the signature string cut at its last '.', then logs
    private static final void logWarningAdvice(String message, String[] options, JoinPoint joinPoint, MifiLogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Args are {message, options}; after the swap o[1] holds a one-element array with the
        // MifiLog type name, which logWarning passes as MifiLog.w's options.
        Object[] o = proceedingJoinPoint.getArgs();
        if (o != null && o.length > 0) {
            String signatureName = proceedingJoinPoint.getSignature().getDeclaringTypeName() + "." + proceedingJoinPoint.getSignature().getName();
            o[o.length - 1] = new String[]{signatureName.substring(0, signatureName.lastIndexOf('.'))};
            logWarning((String) o[0], (String[]) o[1], proceedingJoinPoint);
        }
    }
}
