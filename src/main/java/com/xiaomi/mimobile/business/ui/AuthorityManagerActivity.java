/*
 * Shows one row for each runtime permission group and lets the user grant or manage each group
 * from that row. onCreate inflates the layout and calls initView once, which binds seven rows and
 * attaches a click listener to each row's status part. onResume then repaints every row from the
 * live check methods, so grants made in the system dialog or on the settings page appear when the
 * user returns. Clicking a granted row opens the app settings page through CommonUtils, while
 * clicking an ungranted row passes the permission list, title and description strings, and a
 * request code to CommonUtils. onRequestPermissionsResult reacts only to the first denied entry in
 * a result.
 */
package com.xiaomi.mimobile.business.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xiaomi.mimobile.business.R;
import com.xiaomi.mimobile.business.ui.view.AuthorityListItemView;
import com.xiaomi.mimobile.business.util.CommonUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class AuthorityManagerActivity extends MiBaseActivity {
    /**
     * Alias for PackageManager.PERMISSION_GRANTED; every check method compares checkSelfPermission
     * results against it.
     */
    public static final int PERMISSION_AUTHORIZED = PackageManager.PERMISSION_GRANTED;
    /**
     * Request codes go to CommonUtils and come back in onRequestPermissionsResult, which handles
     * all of them the same way; the account row uses REQUEST_CODE_LOGIN.
     */
    static final int REQUEST_CODE_LOGIN = 111;
    static final int REQUEST_CODE_LOCATION = 112;
    static final int REQUEST_CODE_CAMERA = 113;
    static final int REQUEST_CODE_CONTACT = 114;
    static final int REQUEST_CODE_STORAGE = 115;
    static final int REQUEST_CODE_PHONE = 116;
    static final int REQUEST_CODE_AUDIO = 117;
    /**
     * The rows stay null until initView binds them, so initViewStatus is only safe after initView;
     * calling initView from onCreate, which runs before onResume, keeps that order.
     */
    AuthorityListItemView mAuthAccount;
    AuthorityListItemView mAuthLocation;
    AuthorityListItemView mAuthContact;
    AuthorityListItemView mAuthCamera;
    AuthorityListItemView mAuthPhoto;
    AuthorityListItemView mAuthAudio;
    AuthorityListItemView mAuthPhone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById would otherwise return null
        // and the first getStatusPart call would throw.
        setContentView(R.layout.activity_authority_manager);
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Walks the results in order and stops at the first entry that is not granted. For
            // example, with permissions [READ_CONTACTS, WRITE_CONTACTS] and results [GRANTED,
            // DENIED], the check at i=1 concerns WRITE_CONTACTS.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // If a denied permission returns false here, the system no longer offers a
                    // rationale, so the user is sent to the settings page to grant it by hand.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        CommonUtils.gotoAppSettingsPage(this);
                    }
                    // Returns after the first denial whether or not settings was opened, so later
                    // entries are not looked at; if every entry is granted, the loop ends and
                    // nothing happens here.
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception during the scan closes the screen; for example, a permissions array
            // shorter than grantResults would throw at permissions[i].
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and again when the activity comes back from the permission
        // dialog or the settings page, so each row shows the current grant state.
        initViewStatus();
    }

    public void initView() {
        // The on-screen back button follows the same path as the system back action.
        findViewById(R.id.back).setOnClickListener(v -> {
            onBackPressed();
        });

        mAuthCamera = findViewById(R.id.auth_camera);
        // The listener is attached to the row's status part only, not to the whole row view.
        mAuthCamera.getStatusPart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A granted row cannot be revoked from here, so the click opens the app settings
                // page instead.
                if (checkCameraPermission()) {
                    CommonUtils.gotoAppSettingsPage(AuthorityManagerActivity.this);
                } else {
                    // Titles and descriptions are given once per group, not once per permission;
                    // the storage, contact, location and account rows pass two permissions with a
                    // single string each.
                    ArrayList<String> permissions = new ArrayList<>(1);
                    permissions.add(Manifest.permission.CAMERA);
                    int[] permissionResStr = new int[]{
                            R.string.perm_camera
                    };
                    int[] permissionResStrDesc = new int[]{
                            R.string.perm_camera_desc
                    };
                    // checkPermissions is passed false plus the string arrays, and then
                    // requestRuntimePermissions is called with the same list and request code.
                    CommonUtils.checkPermissions(AuthorityManagerActivity.this, permissions,
                            REQUEST_CODE_CAMERA, false, permissionResStr, permissionResStrDesc);
                    CommonUtils.requestRuntimePermissions(AuthorityManagerActivity.this, permissions,
                            REQUEST_CODE_CAMERA);
                }
            }
        });

        mAuthPhoto = findViewById(R.id.auth_photo);
        mAuthPhoto.getStatusPart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhotoPermission()) {
                    CommonUtils.gotoAppSettingsPage(AuthorityManagerActivity.this);
                } else {
                    // Asks for both external storage permissions; checkPhotoPermission counts the
                    // row as granted only when both are granted.
                    ArrayList<String> permissions = new ArrayList<>(2);
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // In this row requestRuntimePermissions is called before checkPermissions, the
                    // reverse of the camera and audio rows.
                    CommonUtils.requestRuntimePermissions(AuthorityManagerActivity.this, permissions, REQUEST_CODE_STORAGE);
                    int[] permissionResStr = new int[]{
                            R.string.perm_storage
                    };
                    int[] permissionResStrDesc = new int[]{
                            R.string.perm_storage_desc
                    };
                    CommonUtils.checkPermissions(AuthorityManagerActivity.this, permissions, REQUEST_CODE_STORAGE,
                            false, permissionResStr, permissionResStrDesc);
                }
            }
        });

        mAuthAudio = findViewById(R.id.auth_audio);
        mAuthAudio.getStatusPart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAudioPermission()) {
                    CommonUtils.gotoAppSettingsPage(AuthorityManagerActivity.this);
                } else {
                    // The capacity of 2 only sets the list's initial size; the list holds a single
                    // permission.
                    ArrayList<String> permissions = new ArrayList<>(2);
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    int[] permissionResStr = new int[]{
                            R.string.perm_record
                    };
                    int[] permissionResStrDesc = new int[]{
                            R.string.perm_record_desc
                    };
                    CommonUtils.checkPermissions(AuthorityManagerActivity.this, permissions, REQUEST_CODE_AUDIO,
                            false, permissionResStr,permissionResStrDesc);
                    CommonUtils.requestRuntimePermissions(AuthorityManagerActivity.this, permissions, REQUEST_CODE_AUDIO);
                }

            }
        });

        mAuthContact = findViewById(R.id.auth_contact);
        mAuthContact.getStatusPart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkContactPermission()) {
                    CommonUtils.gotoAppSettingsPage(AuthorityManagerActivity.this);
                } else {
                    // The contact row calls checkPermissions only; the location and phone rows
                    // follow the same pattern.
                    ArrayList<String> permissions = new ArrayList<>(2);
                    permissions.add(Manifest.permission.READ_CONTACTS);
                    permissions.add(Manifest.permission.WRITE_CONTACTS);
                    int[] permissionResStr = new int[]{
                            R.string.perm_contact_read_write
                    };
                    int[] permissionResStrDesc = new int[]{
                            R.string.perm_contact_read_write_desc
                    };
                    CommonUtils.checkPermissions(AuthorityManagerActivity.this, permissions, REQUEST_CODE_CONTACT,
                            false, permissionResStr, permissionResStrDesc);
                }
            }
        });

        mAuthLocation = findViewById(R.id.auth_location);
        mAuthLocation.getStatusPart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLocationPermission()) {
                    CommonUtils.gotoAppSettingsPage(AuthorityManagerActivity.this);
                } else {
                    // Requests coarse and fine location together; if only coarse is granted, the
                    // row still shows as not granted, and another click requests both again.
                    ArrayList<String> permissions = new ArrayList<>(2);
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    int[] permissionResStr = new int[]{
                            R.string.perm_location
                    };
                    int[] permissionResStrDesc = new int[]{
                            R.string.perm_location_desc
                    };
                    CommonUtils.checkPermissions(AuthorityManagerActivity.this, permissions, REQUEST_CODE_LOCATION,
                            false, permissionResStr, permissionResStrDesc);
                }
            }
        });

        mAuthPhone = findViewById(R.id.auth_phone);
        mAuthPhone.getStatusPart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhonePermission()) {
                    CommonUtils.gotoAppSettingsPage(AuthorityManagerActivity.this);
                } else {
                    ArrayList<String> permissions = new ArrayList<>(1);
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                    int[] permissionResStr = new int[]{
                            R.string.perm_phone_state
                    };
                    int[] permissionResStrDesc = new int[]{
                            R.string.perm_phone_state_desc
                    };
                    CommonUtils.checkPermissions(AuthorityManagerActivity.this, permissions, REQUEST_CODE_PHONE,
                            false, permissionResStr, permissionResStrDesc);
                }
            }
        });

        mAuthAccount = findViewById(R.id.auth_account);
        // SDK_INT above P means Android 10 and later, where the row is hidden. It is still bound
        // and still gets its listener and status, so initViewStatus needs no null or visibility
        // check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            mAuthAccount.setVisibility(View.GONE);
        }
        mAuthAccount.getStatusPart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAccountPermission()) {
                    CommonUtils.gotoAppSettingsPage(AuthorityManagerActivity.this);
                } else {
                    ArrayList<String> permissions = new ArrayList<>(2);
                    // Requests the same two permissions that checkAccountPermission tests.
                    permissions.add(Manifest.permission.GET_ACCOUNTS);
                    permissions.add(Manifest.permission.READ_CONTACTS);
                    int[] permissionResStr = new int[]{
                            R.string.perm_account
                    };
                    int[] permissionResStrDesc = new int[]{
                            R.string.perm_account_desc
                    };
                    CommonUtils.checkPermissions(AuthorityManagerActivity.this, permissions, REQUEST_CODE_LOGIN,
                            false, permissionResStr, permissionResStrDesc);
                    CommonUtils.requestRuntimePermissions(AuthorityManagerActivity.this, permissions, REQUEST_CODE_LOGIN);
                }
            }
        });
    }

    public void initViewStatus() {
        // Each row receives true only when every permission in its group is currently granted.
        mAuthCamera.setStatus(checkCameraPermission());
        mAuthPhoto.setStatus(checkPhotoPermission());
        mAuthAudio.setStatus(checkAudioPermission());
        mAuthContact.setStatus(checkContactPermission());
        mAuthPhone.setStatus(checkPhonePermission());
        mAuthLocation.setStatus(checkLocationPermission());
        mAuthAccount.setStatus(checkAccountPermission());
    }

    /**
     * Each check method queries the live grant state with ContextCompat.checkSelfPermission, so no
     * result is cached between calls.
     */
    public boolean checkPhonePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PERMISSION_AUTHORIZED;
    }

    public boolean checkAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PERMISSION_AUTHORIZED;
    }

    /**
     * Both read and write are needed; with read granted and write denied this returns false, and
     * the row offers a new request.
     */
    public boolean checkContactPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PERMISSION_AUTHORIZED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS)
                == PERMISSION_AUTHORIZED;
    }

    /**
     * && short-circuits, so READ_EXTERNAL_STORAGE is only queried if WRITE_EXTERNAL_STORAGE is
     * granted.
     */
    public boolean checkPhotoPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PERMISSION_AUTHORIZED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PERMISSION_AUTHORIZED;
    }

    public boolean checkLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PERMISSION_AUTHORIZED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PERMISSION_AUTHORIZED;
    }

    public boolean checkCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PERMISSION_AUTHORIZED;
    }

    /**
     * READ_CONTACTS is also part of checkContactPermission, so granting it from either row can
     * change the result of both checks.
     */
    public boolean checkAccountPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                == PERMISSION_AUTHORIZED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PERMISSION_AUTHORIZED;
    }


}
