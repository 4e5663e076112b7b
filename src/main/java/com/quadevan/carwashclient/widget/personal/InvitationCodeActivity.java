/*
 * Shows the user's invitation code. The code is read once from shared preferences under the key
 * "code" while the view is set up, and the title bar's back button closes the screen.
 */
package com.quadevan.carwashclient.widget.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.carwashclient.R;

/*
* 邀请码
*
* */
public class InvitationCodeActivity extends BaseActivity implements View.OnClickListener {
    private BaseTitleBar appbar;
    //邀请码
    @BindView(R.id.code)
    TextView tvCode;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_invitation_code;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        appbar.setTitle("邀请码");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        // Falls back to an empty string when nothing is stored, so the field is left blank. The
        // cast assumes any stored value is a String.
        String code=(String)SharedPreferencesUtils.getParam("code","");
        tvCode.setText(code);

    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }
}
