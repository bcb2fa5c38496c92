package com.xiaomi.jr.idcardverifier;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.jr.cert.http.CertResponse;

/**
 * The default page after an ID-card commit: passed, or failed with the server's reason.
 */
public class VerifyResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CertResponse result = getIntent().getParcelableExtra("verifyResult");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        if (result != null && result.isSuccess()) {
            text.setText("身份证验证成功");
        } else {
            text.setText("身份证验证失败" + (result == null || result.getErrDesc() == null ? "" : "：" + result.getErrDesc()));
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        root.addView(text);
        root.addView(done);
        setContentView(root);
    }
}
