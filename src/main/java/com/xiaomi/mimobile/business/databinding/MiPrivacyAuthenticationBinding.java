/*
 * Holds the views of the mi_privacy_authentication layout: a declaration text, an agree and a
 * disagree TextView, and a main text, all under a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind looks up the four children in a fixed order and builds the holder only
 * if each is found. The first absent id ends the search and is named in a NullPointerException.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class MiPrivacyAuthenticationBinding implements RootViewHolder {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the same id, mi_permission_declaration, as in the two permission dialog holders.
   * Each bind searches only under the root it is given, so each holder finds the view in its own
   * tree.
   */
  @NonNull
  public final TextView miPermissionDeclaration;

  @NonNull
  public final TextView privacyAuthenticationAgree;

  @NonNull
  public final TextView privacyAuthenticationDisagree;

  @NonNull
  public final TextView textPrivacyAuthentication;

  private MiPrivacyAuthenticationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView miPermissionDeclaration, @NonNull TextView privacyAuthenticationAgree,
      @NonNull TextView privacyAuthenticationDisagree,
      @NonNull TextView textPrivacyAuthentication) {
    this.rootView = rootView;
    this.miPermissionDeclaration = miPermissionDeclaration;
    this.privacyAuthenticationAgree = privacyAuthenticationAgree;
    this.privacyAuthenticationDisagree = privacyAuthenticationDisagree;
    this.textPrivacyAuthentication = textPrivacyAuthentication;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiPrivacyAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiPrivacyAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent after inflation, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.mi_privacy_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiPrivacyAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Order is declaration, agree, disagree, then text. If both the agree and disagree views are
    // missing, the break at privacy_authentication_agree ends the block and that id is reported.
    missingId: {
      id = R.id.mi_permission_declaration;
      TextView miPermissionDeclaration = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionDeclaration == null) {
        break missingId;
      }

      id = R.id.privacy_authentication_agree;
      TextView privacyAuthenticationAgree = ViewUtils.findDescendantById(rootView, id);
      if (privacyAuthenticationAgree == null) {
        break missingId;
      }

      id = R.id.privacy_authentication_disagree;
      TextView privacyAuthenticationDisagree = ViewUtils.findDescendantById(rootView, id);
      if (privacyAuthenticationDisagree == null) {
        break missingId;
      }

      id = R.id.text_privacy_authentication;
      TextView textPrivacyAuthentication = ViewUtils.findDescendantById(rootView, id);
      if (textPrivacyAuthentication == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the LinearLayout cast of the root then
      // throws ClassCastException for any other root type.
      return new MiPrivacyAuthenticationBinding((LinearLayout) rootView, miPermissionDeclaration,
          privacyAuthenticationAgree, privacyAuthenticationDisagree, textPrivacyAuthentication);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
