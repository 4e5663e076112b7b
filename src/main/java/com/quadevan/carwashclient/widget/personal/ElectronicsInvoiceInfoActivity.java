/*
 * Shows one invoice in detail. The "invoiceId" extra is sent to InvoiceInfoModel as request tag 1,
 * and a successful reply fills the title-type, title and tax-number fields and loads the invoice
 * image. The image URL built from the reply is kept in fapiaourl and shared with the click
 * handler. That handler opens a centered dialog with the full image and lets the user save it as
 * fapiao.jpg or dismiss it.
 */
package com.quadevan.carwashclient.widget.personal;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.dialog.MyDialog;
import com.quadevan.carwashclient.entity.InvoiceInfoEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.InvoiceInfoModel;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.Constants;

/*
* 电子发票详情
*
*
* */
public class ElectronicsInvoiceInfoActivity extends BaseActivity implements View.OnClickListener,BaseModel.BackDataLisener<InvoiceInfoEntity> {
    private BaseTitleBar appbar;
    private TextView head_type,head,indent_number,number;//发票类型 ,开票抬头,发票代码,发票号码
    private RelativeLayout fapiao_view;//查看整张发票
    private ImageView fapiao_img;//发票图片
    private MyDialog dialog;
    /**
     * fapiaourl is set only in setViewData and stays null until a successful reply arrives; the
     * dialog and save actions read it.
     */
    private String invoiceId,fapiaourl;

    private InvoiceInfoModel model;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_invoice;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        head_type=(TextView)findViewById(R.id.head_type);
        head=(TextView)findViewById(R.id.head);
        appbar.setTitle("发票详情");
        indent_number=(TextView)findViewById(R.id.indent_number);
        number=(TextView)findViewById(R.id.number);
        fapiao_img=(ImageView)findViewById(R.id.fapiao_img);
        invoiceId=getIntent().getExtras().getString("invoiceId");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        fapiao_view=(RelativeLayout)findViewById(R.id.fapiao_view);
        // The dialog is built once here and reused on every tap of the invoice preview.
        dialog = new MyDialog(this, R.layout.electronicslnvoiceiceinfo_dialog, Gravity.CENTER);
        model=new InvoiceInfoModel(this);
        model.setBackDataLisener(this);


    }

    @Override
    public void initData() {
        super.initData();
        HashMap<String,String>parment=new HashMap<>();
        parment.put("invoiceId",invoiceId);
        // Tag 1 is the only tag backData routes to setViewData.
        model.initNetWork(1,parment);
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        // Only the preview is wired here. The dialog's own buttons are wired each time the dialog
        // is shown.
        fapiao_view.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fapiao_view://查看发票大图
                // The dialog is shown first. Then the image is loaded into it, and taps on its
                // download button and its background are routed back to this same onClick.
                dialog.Show(true);
                dialog.setImag(R.id.fapiao_content,fapiaourl);
                dialog.setOnclickListener(this,R.id.downlon,R.id.dialog_parent);
                break;
            case R.id.dialog_parent://点击图片消失
                dialog.dismiss();
                break;
            case R.id.downlon://下载发票
                // Saves the picture at fapiaourl under the fixed file name fapiao.jpg, then closes
                // the dialog.
                ImageLoadUtils.savePicture(this, "fapiao.jpg", fapiaourl);
                dialog.dismiss();
                break;

            case R.id.btn_title_left: //返回
                finish();
                break;

        }
    }

    @Override
    public void backData(InvoiceInfoEntity invoiceInfoEntity, int tag) {
        // A resultState of "1" counts as success, and any other value shows the server message.
        if (invoiceInfoEntity.getResultState().equals("1")) {
            switch (tag) {
                case 1:
                    setViewData(invoiceInfoEntity);
                    break;

            }

        } else {
            ToastUtils.showToast(invoiceInfoEntity.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        ToastUtils.showToast("网络异常", 1);
    }
    private void setViewData(InvoiceInfoEntity invoiceInfoEntity) {
        // Any headType other than exactly "one" is shown as a company title, and a null headType
        // would throw.
        if (invoiceInfoEntity.getData().getHeadType().equals("one")){
            head_type.setText("个人");
        }else{
            head_type.setText("企业");
        }

        head.setText(invoiceInfoEntity.getData().getHead());
        number.setText(invoiceInfoEntity.getData().getTaxNum());
        // The reply carries only a path, so the server address constant is put in front of it to
        // form the full URL used for both display and saving.
        fapiaourl=Constants.SERVERIP+ invoiceInfoEntity.getData().getImg();
        ImageLoadUtils.showImageView(this,R.drawable.ic_stub,fapiaourl,fapiao_img);
    }
}
