/*
 * Binds each saved car as a swipeable row with its logo, plate number and car type, and marks the
 * default car in red. Row taps go to a position listener supplied from outside. The swipe menu's
 * delete button sends a delete request through the CarManagerModel.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.CarManagerEntity;
import com.quadevan.carwashclient.widget.model.CarManagerModel;

import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 车辆管理
 */
public class CarManagerAdapter extends CommonRecyclerAdapter<CarManagerEntity.ListMapBean> {

    /**
     * Passed to each row as it is bound, so set it before data is displayed.
     */
    private ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener;
    private CarManagerModel model=null;

    public CarManagerAdapter(Context context, List<CarManagerEntity.ListMapBean> data, int layoutId,CarManagerModel model) {
        super(context, data, layoutId);
        this.model=model;
    }

    public void setOnClickWithPositionListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> onClickWithPositionListener) {
        this.onClickWithPositionListener = onClickWithPositionListener;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, final CarManagerEntity.ListMapBean carManagerEntity) {
        // The image URL is the server address constant followed by the entity's icon path.
        holder.setImageByUrl(R.id.car_logo_icon, Constants.SERVERIP + carManagerEntity.getIcon());
        holder.setOnClickListener(onClickWithPositionListener, R.id.car_item);
        holder.setText(R.id.car_number, carManagerEntity.getCarSignNum());
        TextView carName = (TextView) holder.getView(R.id.car_name);
        final SwipeMenuLayout swipe=(SwipeMenuLayout)holder.getView(R.id.layout_root);
        // 1:默认
        if ("1".equals(carManagerEntity.getIsDefault())) {
            // Html.fromHtml renders the font tag, so only the "[默认]" suffix shows in red. Because
            // equals is called on the literal, a null isDefault goes to the plain branch.
            carName.setText(Html.fromHtml(carManagerEntity.getCarType() + "<font color='#FF5C5A'>[默认]</font>"));
        } else {
            carName.setText(carManagerEntity.getCarType());
        }

        holder.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu closes before the request is sent. The adapter's list data is not
                // changed here.
                swipe.smoothClose();
                HashMap<String, String> parms = new HashMap<>();
                // The car is identified to the request only by its id, under the key serviceCarId.
                parms.put("serviceCarId", carManagerEntity.getId());
                model.delCar(InterfaceData.CAR_DEL,parms);
            }
        });
    }
}
