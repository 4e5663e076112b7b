/*
 * Shows one integral record's share-registration details. initData reads the "id" extra and asks
 * IntegralModel for the record. backData writes the type label, objId, objectName, creation time
 * and points into text views. backFail is empty, so a failed request leaves the fields as laid
 * out.
 */
package com.quadevan.carwashclient.widget.mall;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.IntegralDetailsEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.IntegralModel;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class IntegralShareDetailsActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<IntegralDetailsEntity>> {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.indent_type)
    TextView indent_type;
    @BindView(R.id.tv_reg_num)
    TextView tvRegNum;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_share_time)
    TextView tvShareTime;
    @BindView(R.id.tv_jifen_num)
    TextView tvJifenNum;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private IntegralModel model;


    @Override
    public int findViewByLayout() {
        return R.layout.activity_integralshare_details;
    }

    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        title.setTitle("明细详情");
        setImmerseLayout(title.layout_title);

        model = new IntegralModel(this);
        model.setBackDataLisener(this);
        // The starting Intent must carry extras; an absent "id" yields an empty integralId.
        String id = getIntent().getExtras().getString("id", "");
        HashMap<String, String> parms = new HashMap<>();
        parms.put("integralId", id);
        model.getIntegraDetails(InterfaceData.JF_MX_DETAILS, parms);
    }

    @Override
    public void addListener() {
        super.addListener();
        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void backData(HttpResult<IntegralDetailsEntity> data, int tag) {
        if ("1".equals(data.getState())) {
            IntegralDetailsEntity.IntegralMapBean integral = data.getData().getIntegralMap();
            // The list screen opens this page only for "register" records, yet all three known
            // types get a label here; other types keep the layout's text.
            if (integral.getType().equals("indent")) {
                indent_type.setText("订单消费");
            } else if (integral.getType().equals("register")) {
                indent_type.setText("分享注册");
            } else if (integral.getType().equals("goods")) {
                indent_type.setText("商品兑换");
            }
            // Unlike the masked text in the list row, objId is shown here in full.
            tvRegNum.setText(integral.getObjId());
            tvUserName.setText(integral.getObjectName());
            tvShareTime.setText(integral.getCreateTime());
            // Points get a "+" prefix, e.g. 10 shows as "+10".
            tvJifenNum.setText("+" + integral.getIntegralNum());
        } else {
            // Any state other than "1" only shows the message; the fields keep their layout
            // values.
            ToastUtils.showToast(data.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {

    }
}
