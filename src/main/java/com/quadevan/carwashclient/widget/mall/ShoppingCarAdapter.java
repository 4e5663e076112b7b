/*
 * Renders cart items as ListView rows with a tick box, image, name, points price and quantity
 * stepper. It keeps the select-all box and the total points text in step with the items' chosen
 * flags. Each row tap, tick or stepper press changes the item itself and calls
 * notifyDataSetChanged, so getView runs again and calls count and select to recompute the total
 * and the select-all state. Quantity changes are also sent through MallModel.updataCart, and
 * delItem removes chosen items and sends their ids to MallModel.delCart. The list is the
 * activity's own list object, so these edits are visible there.
 */
package com.quadevan.carwashclient.widget.mall;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ShoppingCarEntity;
import com.quadevan.carwashclient.widget.model.MallModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

public class ShoppingCarAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private CheckedTextView mCheckAll;
    private TextView mPriceAll;
    private Context context;
    /**
     * Scratch total that count and totalPrice rebuild from zero on each call; no other method
     * reads it.
     */
    private double totalPrice = 0.00;

    private List<ShoppingCarEntity.ListMapBean> list;
    private MallModel model;


    public ShoppingCarAdapter(Context context, List<ShoppingCarEntity.ListMapBean> list, CheckedTextView checkAll, TextView priceAll, MallModel model) {
        this.list = list;
        this.context = context;
        this.mCheckAll = checkAll;
        this.mPriceAll = priceAll;
        this.model = model;
        // setOnClickListener replaces any click listener already on the select-all box with
        // AllCheckOnClick.
        checkAll.setOnClickListener(new AllCheckOnClick());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHorder;
        // Rows are recycled: a new layout and ViewHolder are made only when no old row is given,
        // and the holder is kept in the view's tag.
        if (convertView == null) {
            viewHorder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mall_shoppingcar, null);
            viewHorder.ctv_cheack_box = (CheckedTextView) convertView.findViewById(R.id.ctv_cheack_box);
            viewHorder.iv_goods_img = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            viewHorder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHorder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_shopping_price);
            viewHorder.btn_reduce = (ImageButton) convertView.findViewById(R.id.btn_reduce);
            viewHorder.btn_plus = (ImageButton) convertView.findViewById(R.id.btn_plus);
            viewHorder.tv_goodsnum = (TextView) convertView.findViewById(R.id.tv_goodsnum);
            viewHorder.layout_root = (RelativeLayout) convertView.findViewById(R.id.layout_root);
            convertView.setTag(viewHorder);
        } else {
            viewHorder = (ViewHolder) convertView.getTag();
        }
        ShoppingCarEntity.ListMapBean entity = list.get(position);
        // The item's image path is appended to Constants.SERVERIP to form the address, with
        // ic_stub as the placeholder.
        ImageLoadUtils.showImageView(this.context, R.drawable.ic_stub, Constants.SERVERIP + entity.getTitleImg(), viewHorder.iv_goods_img);
        viewHorder.tv_goods_name.setText(entity.getName());
        viewHorder.tv_goods_price.setText(entity.getIntegralNum() + "");
        viewHorder.tv_goodsnum.setText(entity.getPayNumber() + "");
        viewHorder.ctv_cheack_box.setChecked(entity.isChoose());
        // Listeners are rebuilt on every bind, so a recycled row acts on the item now at this
        // position, not the one it showed before.
        viewHorder.ctv_cheack_box.setOnClickListener(new CheckBoxOnClick(entity, viewHorder.ctv_cheack_box));

        // Tapping anywhere in the row toggles the same tick as the box.
        viewHorder.layout_root.setOnClickListener(new CheckBoxOnClick(entity, viewHorder.ctv_cheack_box));
        viewHorder.btn_reduce.setOnClickListener(new ReduceOnClick(entity, viewHorder.tv_goodsnum));
        viewHorder.btn_plus.setOnClickListener(new AddOnclick(entity, viewHorder.tv_goodsnum));

        // Runs on every row bind, so the total and the select-all box are recomputed once per
        // rendered row.
        count();
        select();
        return convertView;
    }


    private String jsonToText(String json) {
        StringBuilder s = new StringBuilder();
        try {

            JSONArray ja = new JSONArray(json);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject job = ja.getJSONObject(i);
                String key = job.getString("key");
                String val = job.getString("val");
                s.append(key + "-" + val + " ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s.toString();
    }

    /**
     * Holds one row's views, so getView looks them up only when the row is first inflated.
     */
    private class ViewHolder {
        ImageView iv_goods_img;
        CheckedTextView ctv_cheack_box;
        TextView tv_goods_name;
        TextView tv_goods_price;
        ImageButton btn_reduce;
        ImageButton btn_plus;
        TextView tv_goodsnum;
        RelativeLayout layout_root;
    }

    /**
     * 监听ListView里的checkBox
     */
    class CheckBoxOnClick implements View.OnClickListener {

        ShoppingCarEntity.ListMapBean shopcartEntity;
        View v;

        public CheckBoxOnClick(ShoppingCarEntity.ListMapBean shopcartEntity, View v) {
            this.shopcartEntity = shopcartEntity;
            this.v = v;
        }

        @Override
        public void onClick(View view) {
            // The next state comes from what the box shows, not from the item: a shown tick makes
            // the item unchosen. notifyDataSetChanged then redraws the box from the item.
            CheckedTextView cb = (CheckedTextView) v;
            if (cb.isChecked()) {
                this.shopcartEntity.setChoose(false);
            } else {
                this.shopcartEntity.setChoose(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 全选、全不选
     */
    private class AllCheckOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mCheckAll.setChecked(!mCheckAll.isChecked()); // 全选框取反
            // totalPrice reads the box's new state to decide whether to choose or unchoose every
            // item, so the flip must come first.
            totalPrice();
        }


    }

    private class ReduceOnClick implements View.OnClickListener {
        ShoppingCarEntity.ListMapBean shopcartEntity;
        TextView shopcart_number_btn;

        private ReduceOnClick(ShoppingCarEntity.ListMapBean shopcartEntity, TextView shopcart_number_btn) {
            this.shopcartEntity = shopcartEntity;
            this.shopcart_number_btn = shopcart_number_btn;
        }

        @Override
        public void onClick(View arg0) {
            // The count is read back from the row's text, not from the item; Integer.parseInt
            // throws if that text is not a whole number.
            String number = shopcart_number_btn.getText().toString();
            if (!TextUtils.isEmpty(number)) {
                int currentNum = Integer.parseInt(number);
                // Quantity never goes below 1 here; at 1 the press does nothing and no request is
                // sent.
                if (currentNum > 1) {
                    currentNum--;
                    // The item and its text change before the server replies, and the new count
                    // itself, not a difference, is sent with the car id.
                    shopcartEntity.setPayNumber(currentNum);
                    shopcart_number_btn.setText(currentNum + "");

                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("carId", shopcartEntity.getCarId());
                    parms.put("number", shopcartEntity.getPayNumber() + "");
                    model.updataCart(InterfaceData.MALL_UPDATA_NUM, parms);
                    notifyDataSetChanged();

                }
            }
        }
    }

    private class AddOnclick implements View.OnClickListener {
        ShoppingCarEntity.ListMapBean shopcartEntity;
        TextView shopcart_number_btn;

        private AddOnclick(ShoppingCarEntity.ListMapBean shopcartEntity, TextView shopcart_number_btn) {
            this.shopcartEntity = shopcartEntity;
            this.shopcart_number_btn = shopcart_number_btn;
        }

        @Override
        public void onClick(View arg0) {
            String number = shopcart_number_btn.getText().toString();
            if (!TextUtils.isEmpty(number)) {
                int currentNum = Integer.parseInt(number);
                // Example: a row showing 2 sets the item to 3, shows 3 and sends number 3 for its
                // car id.
                currentNum++;

                shopcartEntity.setPayNumber(currentNum);
                shopcart_number_btn.setText(currentNum + "");

                HashMap<String, String> parms = new HashMap<>();
                parms.put("carId", shopcartEntity.getCarId());
                parms.put("number", shopcartEntity.getPayNumber() + "");
                model.updataCart(InterfaceData.MALL_UPDATA_NUM, parms);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 按全选框状态全选或全不选，并计算总积分
     */
    public void totalPrice() {
        totalPrice = 0.00;
        // When the box is ticked, every item is chosen and payNumber times integralNum is summed,
        // e.g. 2 × 150 plus 1 × 80 gives 380. When it is unticked, every item is unchosen and the
        // total stays 0.
        if (mCheckAll.isChecked()) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChoose(true);
                if (list.get(i).isChoose() && list.get(i) != null) {
                    totalPrice = totalPrice + list.get(i).getPayNumber() * list.get(i).getIntegralNum();
                }
            }
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChoose(false);
            }
            notifyDataSetChanged();
        }
        // The (int) cast drops any fraction before display; a total of 0 or less shows the zero
        // text.
        if (totalPrice > 0) {
            mPriceAll.setText("总计:" + (int) totalPrice + "积分");
        } else {
            mPriceAll.setText("总计:0积分");
        }
    }

    /**
     * 计算已选商品的总积分
     */
    public void count() {
        totalPrice = 0.00;
        // Sums payNumber × integralNum over chosen items only, so with nothing chosen the text
        // shows zero.
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChoose() && list.get(i) != null) {
                    totalPrice = totalPrice + list.get(i).getPayNumber() * list.get(i).getIntegralNum();
                }
            }
        }
        if (totalPrice > 0) {
            mPriceAll.setText("总计:" + (int) totalPrice + "积分");
        } else {
            mPriceAll.setText("总计:0积分");
        }
    }

    /**
     * 根据已选商品同步全选框
     */
    public void select() {
        int chosen = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                chosen = chosen + 1;
            }
        }
        // The box is ticked only when every item is chosen and there is at least one item; an
        // empty list leaves it unticked.
        if ((chosen) == (list.size()) && chosen > 0) {
            mCheckAll.setChecked(true);
        } else {
            mCheckAll.setChecked(false);
        }
    }

    /**
     * Removes each chosen item through the iterator, which allows deleting while walking the list.
     * It builds a car id string with a trailing comma, e.g. 7,9, for delCart; with nothing chosen,
     * delCart is called with an empty string.
     */
    public void delItem() {
        String ids = "";
        for (Iterator<ShoppingCarEntity.ListMapBean> iterator = list.iterator(); iterator.hasNext(); ) {
            ShoppingCarEntity.ListMapBean g = iterator.next();
            if (g.isChoose()) {
                iterator.remove(); //使用迭代器的remove()方法删除元素
                ids = ids + g.getCarId() + ",";
            }
        }
        HashMap<String, String> parms = new HashMap<>();
        parms.put("carIds", ids);
        model.delCart(InterfaceData.MALL_DEL_CAR, parms);
    }

    /**
     * Builds the chosen car ids in list order, each followed by a comma; the result is empty when
     * nothing is chosen, which the activity uses to tell whether anything is ticked.
     */
    public String getCheakShop() {
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                ids = ids + list.get(i).getCarId() + ",";
            }
        }
        return ids;
    }

    /**
     * Swaps in the given list and redraws; the activity passes its own datas, the same object the
     * adapter already holds.
     */
    public void refreshData(List<ShoppingCarEntity.ListMapBean> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }
}
