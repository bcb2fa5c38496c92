/*
 * Adds a post hint query parameter to the outgoing URL when XiaomiAccountCookieJar has left one in
 * its thread-local. getPostHintParameter reads and clears that value, so a hint applies only to
 * the next request intercepted on the same thread. Each call logs the hint through MifiLogAspect:
 * the arguments and a join point built from sLogStaticPart are packed into a PostHintLogClosure,
 * whose run calls back into debugLog. sneakyThrow rethrows every throwable unchanged.
 */
package com.xiaomi.jr.http;

import com.xiaomi.jr.account.XiaomiAccountCookieJar;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.MifiLogAspect;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Adds the post hint query parameter held in a ThreadLocal, if there is one.
 */
public class PostHintInterceptor implements Interceptor {
    /**
     * Set once by the static initializer before any instance exists, and shared by every join
     * point made in intercept.
     */
    private static JoinPoint.StaticPart sLogStaticPart;
    private Context mContext;

    static {
        initStaticParts();
    }

    public PostHintInterceptor(Context context) {
        mContext = context;
    }

    // Join point describing the MifiLog.d call made in intercept().
    private static void initStaticParts() {
        Factory factory = new Factory("PostHintInterceptor.java", PostHintInterceptor.class);
        sLogStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("89", "d", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:[Ljava.lang.String;",
                "message:options", "", "void"), 36);
    }

    /**
     * Called from PostHintLogClosure.run; the interceptor and join point arguments are not used,
     * and only the message and options reach MifiLog.d.
     */
    public static final void debugLog(PostHintInterceptor interceptor, String message, String[] options, JoinPoint joinPoint) {
        MifiLog.d(message, options);
    }

    private static Pair<String, String> getPostHintParameter() {
        Pair<String, String> postHintParameter = XiaomiAccountCookieJar.sThreadLocalPh.get();
        // Removing the value after reading means one request consumes each hint; a thread with no
        // hint yields null.
        XiaomiAccountCookieJar.sThreadLocalPh.remove();
        return postHintParameter;
    }


    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        try {
            Request request = chain.request();
            HttpUrl headUrl = request.url();
            Pair<String, String> postHintParameter = getPostHintParameter();
            String message = "ph intercept: postHint=" + postHintParameter;
            String[] options = new String[0];
            // The order matters because PostHintLogClosure.run reads the interceptor, message,
            // options and join point at indexes 0 to 3.
            Object[] args = {this, message, options, Factory.makeJP(sLogStaticPart, this, null, message, options)};
            // The log call goes through MifiLogAspect.
            MifiLogAspect.aspectOf()
                    .aroundCallAutoTaggedMifiLog(new PostHintLogClosure(args).linkClosureAndJoinPoint(4096));

            if (postHintParameter == null) {
                return chain.proceed(request);
            }

            // setQueryParameter replaces any existing values for that name, so a URL that already
            // carries the parameter ends up with only the hint's value.
            HttpUrl modifyUrl = headUrl.newBuilder().setQueryParameter(postHintParameter.first, postHintParameter.second).build();

            Request nextRequest = request.newBuilder().url(modifyUrl).build();

            return chain.proceed(nextRequest);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
