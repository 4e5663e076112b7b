/*
 * Shows a first-run guide: three bundled drawables in a paged image view with a page indicator and
 * a start button. The button replaces the guide with MainActivity, with no transition animation on
 * either side.
 */
package com.common.myapplibrary.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.common.myapplibrary.BaseActivity;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.widget.MainActivity;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.TransIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private int[] images = new int[]{R.drawable.welcome_01,R.drawable.welcome_02,R.drawable.welcome_03};
    private GlideViewPager viewPager;
    private Button start;
    private TransIndicator indicator;
    @Override
    public int findViewByLayout() {
        // Turns off the enter animation while the layout is being chosen.
        overridePendingTransition(0,0);
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        super.initView();
        setImmerseLayout();
        viewPager = (GlideViewPager) findViewById(R.id.splase_viewpager);
        start = (Button) findViewById(R.id.splase_start_btn);
        indicator = (TransIndicator) findViewById(R.id.splase_bottom_layout);
        start.setOnClickListener(this);
        // Runs after the views are found, because the page bean needs both the indicator and the
        // start button.
        addData();
    }
    private void addData() {

        List<Integer> datas = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            datas.add(images[i]);
        }

        // The builder pairs the drawable ids with the indicator and passes the start button as the
        // open view.
        PageBean bean = new PageBean.Builder<Integer>()
                .setDataObjects(datas)
                .setIndicator(indicator)
                .setOpenView(start)
                .builder();

        viewPager.setPageListener(bean,R.layout.layout_image, new PageHelperListener() {
            @Override
            public void getItemView(View view, Object data) {
                //根据layout绑定数据
                ImageView imageView = (ImageView) view.findViewById(R.id.gimg);
                // Each page's data object is one drawable id from the list built above.
                imageView.setImageResource((Integer) data);

            }
        });



    }

    @Override
    public void onClick(View v) {
        mystartActivity(MainActivity.class);
        finish();
        // Called after finish so that leaving the guide has no exit animation.
        overridePendingTransition(0,0);
    }
}
