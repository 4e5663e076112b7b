/*
 * Binds each service comment to a row carrying a nested picture grid, a flow of type-name tags,
 * avatar, nickname, time, three sub-scores, an average rating and an optional shop reply. Each
 * sub-view that gets filled has an else branch that clears or hides it, because a recycled row
 * would otherwise keep the previous comment's pictures, tags or reply. Picture taps are handled by
 * the nested ServiceEvaluate2Adapter, while the row uses the listener supplied from outside.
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
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ServiceEvaluateEntity;
import com.sunfusheng.glideimageview.GlideImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class ServiceEvaluateAdapter extends CommonRecyclerAdapter<ServiceEvaluateEntity.DataBean.ListCommentMapBean>{

    private Context context;
    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;
    /**
     * Created once from the constructor context and reused for every tag view.
     */
    private LayoutInflater inflate;

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    public ServiceEvaluateAdapter(Context context, List<ServiceEvaluateEntity.DataBean.ListCommentMapBean> data, int layoutId) {
        super(context, data, layoutId);
        inflate=LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, ServiceEvaluateEntity.DataBean.ListCommentMapBean shopInfo2Entity) {
        // Pictures are a comma-separated name string; an empty string empties the picture grid,
        // which a recycled row may still hold from another comment.
        if (!TextUtils.isEmpty(shopInfo2Entity.getImgList())){
            RecyclerView imgrecycler=(RecyclerView) holder.getView(R.id.imgrecycler);
            // A new three-column layout manager and nested adapter are built on every bind, so the
            // grid always matches the current comment. For example, "a.jpg,b.jpg,c.jpg,d.jpg"
            // yields four cells over two rows.
            GridLayoutManager gm=new GridLayoutManager(context,3);
            List<String > datas=new ArrayList<>();
            imgrecycler.setLayoutManager(gm);
            if (shopInfo2Entity.getImgList().indexOf(",")>=0){
                String [] imgs=shopInfo2Entity.getImgList().split(",");
                for (String s:imgs){
                    datas.add(s);
                }

            }else {
                // A string without a comma becomes a one-element list.
                datas.add(shopInfo2Entity.getImgList());
            }
            ServiceEvaluate2Adapter adapter=new ServiceEvaluate2Adapter(context,datas,R.layout.serviceevaluate_recycle_item);
            imgrecycler.setAdapter(adapter);
        }else {
            ((RecyclerView) holder.getView(R.id.imgrecycler)).setAdapter(null);
        }

        final TagFlowLayout flowLayout=(TagFlowLayout) holder.getView(R.id.id_flowlayout);
        // Type names are split on commas, one tag each, so "Wash,Wax" gives two tags.
        if (shopInfo2Entity.getTypeNames()!=null&&!TextUtils.isEmpty(shopInfo2Entity.getTypeNames())){
            String[] mVals=shopInfo2Entity.getTypeNames().split(",");
            flowLayout.setAdapter(new TagAdapter<String>(mVals)
            {
                @Override
                public View getView(FlowLayout parent, int position, String s)
                {

                    // Inflated with attachToRoot false so the flow layout adds the view itself,
                    // while flowLayout still supplies the layout parameters.
                    TextView tv = (TextView) inflate.inflate(R.layout.tv,
                            flowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }else {
            // Clears tags left by the comment that last used this row.
            flowLayout.removeAllViews();
        }
        GlideImageView im=(GlideImageView) holder.getView(R.id.img);
        ImageLoadUtils.showImageView(context,R.drawable.ic_stub,Constants.SERVERIP+shopInfo2Entity.getHeadImg(),im);
        holder.setText(R.id.phone_number,shopInfo2Entity.getNickname());
        holder.setText(R.id.time,shopInfo2Entity.getCreateTime());
        // Each sub-score is halved, so a service score of 7 shows as 3.5.
        holder.setText(R.id.item_tag,"环境  " + shopInfo2Entity.getServiceScore() / 2.0f + "  |  态度  " + shopInfo2Entity.getQualityScore() / 2.0f + "  |  技术  " + shopInfo2Entity.getSkillScore() / 2.0f);
        holder.setText(R.id.content,shopInfo2Entity.getContent());
        holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent);
        RatingBar rating=(RatingBar) holder.getView(R.id.rating_num);
        // Halved like the sub-scores, so 8 gives 4 stars. Zero or a negative value leaves the bar
        // empty.
        Float score=shopInfo2Entity.getAvgScore();
        if (score>0){
            rating.setRating(score/2);
        }else {
            rating.setRating(0);
        }

        TextView tv_Reply=(TextView) holder.getView(R.id.tv_Reply);
        String reply=shopInfo2Entity.getReply();
        // The reply counts as absent when it is empty or is the literal text "null", and the view
        // is then gone so it takes no space.
        if(TextUtils.isEmpty(reply)||"null".equals(reply)){
            tv_Reply.setVisibility(View.GONE);
        }else {
            tv_Reply.setVisibility(View.VISIBLE);
            tv_Reply.setText("商家回复："+reply);
        }
    }
}
