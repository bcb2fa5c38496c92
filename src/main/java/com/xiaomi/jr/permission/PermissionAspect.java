/*
 * Intercepts calls to void methods annotated with NeedPermission and runs the call only after
 * PermissionManager reports a result. Permissions come from the annotation, adjusted on older
 * platforms, and from any Permissions arguments. A method whose last parameter is GrantState[]
 * also runs on denial, receiving a GrantState with the outcome. Otherwise it runs only when
 * everything is granted. The advice returns at once, so the original call happens later from the
 * callback.
 */
package com.xiaomi.jr.permission;

import android.Manifest;
import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class PermissionAspect {
    public PermissionAspect() {
    }

    /**
     * Below API 33, or when the app targets below 33, each media permission in the given array is
     * rewritten to READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE is appended. For example,
     * [READ_MEDIA_IMAGES, CAMERA] becomes [READ_EXTERNAL_STORAGE, CAMERA, WRITE_EXTERNAL_STORAGE].
     */
    private String[] getPermissions(Object[] objects, String[] permissions) {
        // android13适配
        if (permissions != null && permissions.length > 0) {
            // android13以下没有细化媒体权限，改用原来的文件读写权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    PermissionManager.getContext().getApplicationInfo().targetSdkVersion < 33) {
                String[] newPermissions = null;
                for (int index = 0; index < permissions.length; index++) {
                    String permission = permissions[index];
                    if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES) ||
                            permission.equals(Manifest.permission.READ_MEDIA_VIDEO) ||
                            permission.equals(Manifest.permission.READ_MEDIA_AUDIO)) {
                        permissions[index] = Manifest.permission.READ_EXTERNAL_STORAGE;
                        newPermissions = Arrays.copyOf(permissions, permissions.length + 1);
                        newPermissions[newPermissions.length - 1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    }
                }
                if (newPermissions != null) {
                    permissions = newPermissions;
                }
            }
        }

        // With no arguments the annotation list is returned unchanged. Otherwise it is merged with
        // the Permissions arguments through a HashSet, which drops duplicates and does not keep
        // their order.
        if (objects == null || objects.length == 0) {
            return permissions;
        }
        Set<String> set = new HashSet<>();
        for (Object object : objects) {
            if (object != null && object instanceof Permissions) {
                Permissions permissionsParam = (Permissions) object;
                if (permissionsParam.permissions != null && permissionsParam.permissions.length > 0) {
                    for (String permission : permissionsParam.permissions) {
                        set.add(permission);
                    }
                }
            }
        }

        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                set.add(permission);
            }
        }

        String[] allPermissions = new String[set.size()];
        allPermissions = set.toArray(allPermissions);
        return allPermissions;
    }

    @Around("call(@com.xiaomi.jr.permission.NeedPermission void *(..)) && @annotation(annotation)")
    public void aroundCallNeedPermissionMethod(ProceedingJoinPoint joinPoint, NeedPermission annotation) throws Throwable {
        Object[] args = joinPoint.getArgs();
        String[] permissions = getPermissions(args, annotation.value());
        boolean notOnlyHandleGrantedCase = false;
        Class<?>[] parameterTypes = ((MethodSignature) joinPoint.getSignature()).getParameterTypes();
        // Only a GrantState[] in the last parameter slot turns on the denial path.
        // weavingGrantState fills that slot before the call proceeds.
        if (parameterTypes.length > 0 && parameterTypes[parameterTypes.length - 1] == GrantState[].class) {
            notOnlyHandleGrantedCase = true;
        }
        final boolean finalNotOnlyHandleGrantedCase = notOnlyHandleGrantedCase;
        PermissionManager.requestPermission(
                PermissionManager.getContext(),
                permissions,
                new Request.Callback() {
                    @Override
                    public void onGranted() {
                        if (finalNotOnlyHandleGrantedCase) {
                            weavingGrantState(args, 1, null);
                        }
                        try {
                            // Proceeds with the captured arguments. Anything thrown by the woven
                            // method is printed and not rethrown.
                            joinPoint.proceed(args);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(String[] deniedPermission) {
                        if (finalNotOnlyHandleGrantedCase) {
                            weavingGrantState(args, 2, deniedPermission);
                            try {
                                joinPoint.proceed(args);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }

                    // Writes status 1 with no denied list on grant, and status 2 with the denied
                    // permissions on denial. It replaces the last argument in place, which relies
                    // on that slot being the GrantState[] parameter checked above.
                    private void weavingGrantState(Object[] args, int state, String[] deniedPermission) {
                        GrantState grantState = new GrantState();
                        grantState.status = state;
                        grantState.deniedPermission = deniedPermission;
                        args[args.length - 1] = new GrantState[] {grantState};
                    }
                });
    }
}
