/*
 * Renders each address row and turns its default, edit and delete buttons into requests. convert
 * fills in the contact, phone and address text and gives each of the three buttons its own
 * listener holding that row's entity. Default and delete go through the shared AddrManageModel,
 * whose replies reach the listener registered on that model. Edit opens AddaddressActivity for a
 * result through the hosting activity.
 */
package com.quadevan.carwashclient.widget.personal.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.AddressEntity;
import com.quadevan.carwashclient.widget.model.AddrManageModel;

import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class AddressAdapter extends CommonAdapter<AddressEntity.ListMapBean> {
    private AddrManageModel model;
    private OnRefreshListener onListener;

    /**
     * The model is the activity's instance, so its responses arrive where the activity listens.
     */
    public AddressAdapter(Context context, List<AddressEntity.ListMapBean> datas, AddrManageModel model) {
        super(context, datas, R.layout.item_address_list);
        this.model = model;
    }

    @Override
    public void convert(ViewHolder holder, AddressEntity.ListMapBean entity) {
        holder.setText(R.id.item_person, entity.getLinkman());
        holder.setText(R.id.item_phone_number, entity.getPhone());
        // Province/city and street address are joined with no separator.
        holder.setText(R.id.item_address, entity.getProvinceCity()+entity.getAddress());
        CheckedTextView item_choose = holder.getView(R.id.item_choose);
        TextView item_edit = holder.getView(R.id.item_edit);
        TextView item_delete = holder.getView(R.id.item_delete);
        item_choose.setOnClickListener(new OnClick(entity));
        item_edit.setOnClickListener(new OnClick(entity));
        item_delete.setOnClickListener(new OnClick(entity));
        // Both branches set the state, so a reused row view does not keep another entry's check
        // mark.
        if ("1".equals(entity.getIsDefault())){
            item_choose.setChecked(true);
        }else{
            item_choose.setChecked(false);
        }
    }

    /**
     * Holds the entity of the row it was attached to, so each click acts on that row's address.
     */
    class OnClick implements View.OnClickListener{
        private AddressEntity.ListMapBean entity;
        public OnClick(AddressEntity.ListMapBean entity){
            this.entity = entity;
        }
        @Override
        public void onClick(View v) {
            // The action runs only when FastDoubleClick.isFastDoubleClick() returns true.
            if (FastDoubleClick.isFastDoubleClick()){
                switch (v.getId()){
                    case R.id.item_choose:
                        HashMap<String, String> parms = new HashMap<String, String>();
                        parms.put("addressId", entity.getId());
                        // Only the address id is sent; the check mark is not toggled here but read
                        // from getIsDefault when rows are bound again.
                        model.updataDefAddress(InterfaceData.UPDATA_DEF_ADDRESS, parms);
                        break;
                    case R.id.item_edit:
                        Intent intent = new Intent(mContext, AddaddressActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("form", "edit");
                        bundle.putSerializable("data", entity);
                        intent.putExtras(bundle);
                        ((AddressActivity)mContext).startActivityForResult(intent, 101);
                        break;
                    case R.id.item_delete:
                        HashMap<String, String> parms1 = new HashMap<String, String>();
                        parms1.put("addressId", entity.getId());
                        model.delAddress(InterfaceData.DEL_ADDRESS, parms1);
                        break;
                }
            }
        }
    }

    public interface OnRefreshListener{
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onListener){
        // A null argument leaves the previous listener in place.
        if (onListener != null){
            this.onListener = onListener;
        }
    }
}
