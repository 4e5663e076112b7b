// Stand-in for the QR code scanner screen (com.mining.codescan.MipcaActivityCapture, camera): where the camera would
// decode a code, the code is typed; it is the order id, handed on under "id" to ServiceIndentActivity.
package com.mining.codescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quadevan.carwashclient.widget.home.ServiceIndentActivity;

public class MipcaActivityCapture extends Activity {
    public static final int ID_CODE = 0x0c0de001;
    public static final int ID_OK = 0x0c0de002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        final EditText code = new EditText(this);
        code.setId(ID_CODE);
        code.setHint("请输入二维码内容");
        code.setSingleLine(true);
        Button ok = new Button(this);
        ok.setId(ID_OK);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = code.getText().toString().trim();
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(MipcaActivityCapture.this, "请输入二维码内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(MipcaActivityCapture.this, ServiceIndentActivity.class).putExtra("id", id));
                finish();
            }
        });
        root.addView(code);
        root.addView(ok);
        setContentView(root);
    }
}
