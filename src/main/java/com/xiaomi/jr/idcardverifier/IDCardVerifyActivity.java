package com.xiaomi.jr.idcardverifier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * The in-app ID-card scan (data source 1): the front side, then the back side, each taken from the
 * album; the result carries both photos ("front_uri", "back_uri") and the verification extras it
 * was started with.
 */
public class IDCardVerifyActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static final String KEY_STATE = "state";
    private static final String KEY_FRONT = "front";

    public enum State {
        PICK_FRONT_SIDE_PREVIEW, SCAN_FRONT_SIDE_ONGOING, UPLOAD_SCAN_FRONT_SIDE_ONGOING, UPLOAD_SCAN_FRONT_SIDE_SUCCESS,
        CAPTURE_FRONT_SIDE_ONGOING, CAPTURE_FRONT_SIDE_COMPLETE, UPLOAD_CAPTURE_FRONT_SIDE_ONGOING,
        UPLOAD_CAPTURE_FRONT_SIDE_SUCCESS,
        PICK_BACK_SIDE_PREVIEW, SCAN_BACK_SIDE_ONGOING, UPLOAD_SCAN_BACK_SIDE_ONGOING, UPLOAD_SCAN_BACK_SIDE_SUCCESS,
        CAPTURE_BACK_SIDE_ONGOING, CAPTURE_BACK_SIDE_COMPLETE, UPLOAD_CAPTURE_BACK_SIDE_ONGOING,
        UPLOAD_CAPTURE_BACK_SIDE_SUCCESS,
        UPLOAD_AND_VERIFY_PICK_PHOTO_ONGOING
    }

    private State mState = State.PICK_FRONT_SIDE_PREVIEW;
    private Uri mFront;
    private TextView mHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mState = (State) savedInstanceState.getSerializable(KEY_STATE);
            mFront = savedInstanceState.getParcelable(KEY_FRONT);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mHint = new TextView(this);
        Button pick = new Button(this);
        pick.setText("选择照片");
        pick.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK));
        root.addView(mHint);
        root.addView(pick);
        setContentView(root);
        showState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_STATE, mState);
        outState.putParcelable(KEY_FRONT, mFront);
    }

    private void showState() {
        boolean front = mState == State.PICK_FRONT_SIDE_PREVIEW;
        mHint.setText(front ? "请选择身份证人像面照片" : "请选择身份证国徽面照片");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (mState == State.PICK_FRONT_SIDE_PREVIEW) {
            mFront = data.getData();
            mState = State.PICK_BACK_SIDE_PREVIEW;
            showState();
        } else {
            mState = State.UPLOAD_AND_VERIFY_PICK_PHOTO_ONGOING;
            Intent result = new Intent().putExtras(getIntent())
                    .putExtra("front_uri", mFront.toString())
                    .putExtra("back_uri", data.getData().toString());
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
