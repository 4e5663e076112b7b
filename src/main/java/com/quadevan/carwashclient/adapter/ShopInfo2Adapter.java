/*
 * Binds one shop review per RecyclerView row: reviewer avatar, name and time, three sub-scores,
 * the review text, an average star rating, an optional merchant reply, a strip of tags and a grid
 * of review photos. CommonRecyclerAdapter calls convert for each row it binds. Every branch either
 * writes or clears its view, so a recycled row never keeps values from an earlier review. Row
 * clicks go to the listener given to setOnClickWithPositionListener.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ShopInfoEntity;
import com.sunfusheng.glideimageview.GlideImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class ShopInfo2Adapter extends CommonRecyclerAdapter<ShopInfoEntity.DataBean.ListCommentMapBean>{
    /**
     * Passed to each holder when its row is bound, so a listener set later reaches only the rows
     * bound after that.
     */
    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }
    private Context context;
    private LayoutInflater inflate;
    public ShopInfo2Adapter(Context context, List<ShopInfoEntity.DataBean.ListCommentMapBean> data, int layoutId) {
        super(context, data, layoutId);
        // Used by the TagAdapter built in convert to inflate one tag view per name.
        inflate = LayoutInflater.from(context);

        this.context=context;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, ShopInfoEntity.DataBean.ListCommentMapBean shopInfo2Entity) {
        // getImgList is a comma-separated list of image paths. For example, "a.jpg,b.jpg" yields
        // two grid cells, and "a.jpg" alone takes the else branch as one cell. A new 3-column
        // GridLayoutManager and ServiceEvaluate2Adapter are built on every bind.
        if (!TextUtils.isEmpty(shopInfo2Entity.getImgList())){
            RecyclerView imgrecycler = holder.getView(R.id.imgrecycler);
            GridLayoutManager gm = new GridLayoutManager(context, 3);
            List<String> datas=new ArrayList<>();
            imgrecycler.setLayoutManager(gm);
            if (shopInfo2Entity.getImgList().indexOf(",")>=0) {
                String imgs[] = shopInfo2Entity.getImgList().split(",");
                for (String s:imgs){
                    datas.add(s);
                }
            }else{
                datas.add(shopInfo2Entity.getImgList());
            }
            ServiceEvaluate2Adapter adapter=new ServiceEvaluate2Adapter(context, datas, R.layout.serviceevaluate_recycle_item);
            imgrecycler.setAdapter(adapter);
        }else {
            // a recycled row may still hold another review's images
            ((RecyclerView) holder.getView(R.id.imgrecycler)).setAdapter(null);
        }

        TagFlowLayout flowLayout = holder.getView(R.id.id_flowlayout);
        //设置adapter
        if (shopInfo2Entity.getTypeNames()==null||TextUtils.isEmpty(shopInfo2Entity.getTypeNames())) {
            flowLayout.removeAllViews();
        } else {
            String[] mVals = shopInfo2Entity.getTypeNames().split(",");
            flowLayout.setAdapter(new TagAdapter<String>(mVals) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflate.inflate(R.layout.tv, flowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });

        }

        GlideImageView im = holder.getView(R.id.img);
        ImageLoadUtils.showImageView(context,R.drawable.ic_stub, Constants.SERVERIP+ shopInfo2Entity.getHeadImg(),im);
        holder.setText(R.id.phone_number, shopInfo2Entity.getNickname());
        holder.setText(R.id.time, shopInfo2Entity.getCreateTime());
        // Each score string is halved with integer division, so "9" shows as 4 and "10" as 5. A
        // null or non-integer score makes parseInt throw NumberFormatException, which aborts the
        // bind.
        holder.setText(R.id.item_tag, "环境  " + Integer.parseInt(shopInfo2Entity.getServiceScore()) / 2 + "  |  态度  " + Integer.parseInt(shopInfo2Entity.getQualityScore()) / 2 + "  |  技术  " + Integer.parseInt(shopInfo2Entity.getSkillScore()) / 2 );
        holder.setText(R.id.content,shopInfo2Entity.getContent());
        holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent);
        RatingBar rating = holder.getView(R.id.rating_num);

        // avgScore is halved as a float, so "7" gives 3.5 stars. An empty or null score resets the
        // bar to 0 rather than leaving a recycled row's rating in place.
        String score = shopInfo2Entity.getAvgScore();
        if (!TextUtils.isEmpty(score)){
            rating.setRating(Float.parseFloat(score)/2);
            LogUtil.e("score==","score="+score+"pj=="+Float.parseFloat(score)/2);
        }else{
            rating.setRating(0f);
        }

        TextView tv_Reply = holder.getView(R.id.tv_Reply);
        String reply=shopInfo2Entity.getReply();
        // The literal string "null" is treated like an empty reply, and the reply line is hidden
        // in both cases.
        if (!TextUtils.isEmpty(reply)&&!"null".equals(reply)){
            tv_Reply.setVisibility(View.VISIBLE);
            tv_Reply.setText("商家回复："+reply);
        }else{
            tv_Reply.setVisibility(View.GONE);
        }
    }
}
