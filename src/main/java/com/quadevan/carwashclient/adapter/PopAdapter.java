/*
 * Shows a list of strings as checkable rows and keeps each row's checked state in a map keyed by
 * adapter position, because recycled row views cannot hold that state themselves. convert reads
 * the map to set the check box and writes it back when the box is toggled. setSelect resets the
 * map to a single true entry and redraws every row.
 */
package com.quadevan.carwashclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.quadevan.carwashclient.R;

import java.util.HashMap;
import java.util.List;

public class PopAdapter extends CommonRecyclerAdapter<String> {
    /**
     * Maps position to checked flag. The constructor and setDatas put a false entry for every item
     * so convert finds a value for each bound position.
     */
    private HashMap<Integer,Boolean> status=new HashMap<>();
    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;
    private Context context;

    public PopAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
        this.context=context;
        for (int i=0;i<data.size();i++){
            status.put(i,false);
        }
    }
    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }
    /**
     * Appends the new items, then resets every position to unchecked, so earlier selections are
     * dropped too: 3 old plus 2 new items leave keys 0 to 4 all false.
     */
    public void setDatas(List<String> data){
        this.addData(data);
        for (int i=0;i<this.getData().size();i++){
            status.put(i,false);
        }
    }
    @Override
    public void convert(final CommonRecyclerHolder holder, String popEntity) {
        final  CommonRecyclerHolder mholder=holder;
        final  CheckBox checkBox=(CheckBox) holder.getView(R.id.check);
        final TextView textView=(TextView) holder.getView(R.id.item_text);
        // Only the part before the first "+" is shown, so "Wash+20" displays "Wash". A string
        // without "+" is shown whole.
        if (popEntity.indexOf("+")>=0){
            textView.setText(popEntity.substring(0,popEntity.indexOf("+")));
        }else {
            textView.setText(popEntity);
        }
        // The box is set from the map rather than left as the recycled view had it.
        if (status.get(holder.getLayoutPosition())){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking paints the text red and unchecking paints it grey. The holder's current
                // position is stored so the state survives scrolling.
                if (b){
                    textView.setTextColor(context.getResources().getColor(R.color.color_red));
                    status.put(mholder.getLayoutPosition(),true);
                }else {
                    textView.setTextColor(context.getResources().getColor(R.color.blank_66));
                    status.put(mholder.getLayoutPosition(),false);
                }
            }
        });

        holder.setOnClickListener(onClickWithPositionListener,R.id.item_parent);
    }

    /**
     * Single selection: setSelect(2) on four items leaves {0:false,1:false,2:true,3:false}, and
     * notifyDataSetChanged rebinds all rows so their boxes follow.
     */
    public void setSelect(int position) {
        for (int i=0;i<this.getData().size();i++){
            status.put(i,false);
        }
        status.put(position,true);
        this.notifyDataSetChanged();
    }
}
