/*
 * Shows shops that match a keyword. initView creates a SearchModel and makes this activity its
 * callback. initData sets up the list and, when the launching intent has extras, puts their "name"
 * in the input box and requests results at once. Later searches come from the keyboard's search
 * action, which also stores the keyword in the local cache when the cache has no entry for it.
 * Every request uses tag 1, so backData replaces the whole list with the returned shops. Tapping a
 * row opens ShopInfoActivity with that row's shop id.
 */
package com.quadevan.carwashclient.widget.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.db.CacheUtils;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.SearchEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.SearchModel;
import com.sunfusheng.glideimageview.GlideImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class SearchActivity extends BaseActivity implements BaseModel.BackDataLisener<SearchEntity> {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    /**
     * Built in initData over datas; new results reach it through setData in backData.
     */
    private StoreAdapter adapter;
    private SearchModel model;
    /**
     * Starts empty and is handed to the adapter, so the empty view stays up until results arrive.
     */
    private List<SearchEntity.DataBean.ListMapBean> datas = new ArrayList<>();
    private CacheUtils dbCache;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initView() {
        super.initView();
        // Registering this activity sends every reply to backData and every network failure to
        // backFail.
        model = new SearchModel(this);
        model.setBackDataLisener(this);

    }

    @Override
    public void initData() {
        super.initData();
        dbCache = new CacheUtils(this);
        setStateColor(true);
        setImmerseLayout(layoutTitle);
        adapter = new StoreAdapter(this, datas, R.layout.item_home_store);
        lvSearch.setAdapter(adapter);
        // While the adapter has no rows, the list shows the search_empty view instead.
        lvSearch.setEmptyView(findViewById(R.id.search_empty));
        // Extras are optional; without them the screen opens with an empty box and sends nothing
        // until the user searches.
        if (getIntent().getExtras() != null) {
            String content = getIntent().getExtras().getString("name");
            etInput.setText(content);
            RequstNetWork(content);
        }
    }

    /**
     * Sends the keyword as the shopName parameter with tag 1, so backData treats the reply as a
     * full replacement of the list.
     */
    private void RequstNetWork(String name) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("shopName", name);
        model.initNetWork(1, parment);
    }

    @Override
    public void addListener() {
        super.addListener();
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false and
                // is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before the search so the results are not
                    // covered.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String content = etInput.getText().toString().trim();
                    // The input is trimmed first, so a keyword of only spaces counts as empty and
                    // shows a prompt toast without any request.
                    if (!TextUtils.isEmpty(content)) {
                        List<HashMap<String, String>> list = dbCache.searchByID(content);
                        // The keyword is added only when searchByID finds no entry for it, which
                        // keeps duplicates out of the history.
                        if (list.size() <= 0) {
                            dbCache.add(content);
                        }
                        RequstNetWork(content);
                    } else {
                        ToastUtils.showToast("请输入关键词", 100);
                    }
                    return true;
                }
                return false;
            }
        });

        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (FastDoubleClick.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    // Position i indexes the adapter's current data, and that shop's id is passed
                    // on under "shopId".
                    bundle.putString("shopId", adapter.getData().get(i).getShopId());
                    mystartActivity(ShopInfoActivity.class, bundle);
                }


            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void backData(SearchEntity searchEntity, int tag) {
        // A result state of "1" means success; any other value shows the server's message and
        // leaves the list as it was.
        if (searchEntity.getResultState().equals("1")) {
            switch (tag) {
                case 1:
                    // Tag 1 is the only tag this screen sends, so the list is always replaced
                    // here.
                    adapter.setData(searchEntity.getData().getListMap());
                    break;
            }
        } else {
            ToastUtils.showToast(searchEntity.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // A network failure only shows a toast; the list already shown is kept.
        ToastUtils.showToast("网络异常", 1);
    }

    /**
     * Fills one item_home_store row per shop with its name, service types, distance, address and
     * head image.
     */
    private class StoreAdapter extends CommonAdapter<SearchEntity.DataBean.ListMapBean> {

        public StoreAdapter(Context context, List<SearchEntity.DataBean.ListMapBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SearchEntity.DataBean.ListMapBean mapBean) {
            holder.setText(R.id.tv_store_title, mapBean.getShopName());
            holder.setText(R.id.tv_store_type, mapBean.getServiceTypes());
            holder.setText(R.id.tv_store_distance, mapBean.getDistance());
            holder.setText(R.id.tv_store_address, mapBean.getDetailAddress());
            GlideImageView im = (GlideImageView) holder.getView(R.id.giv_head);
            // The head image loads only when getImgList is non-null and contains a comma. The URL
            // is built from getHeadImg, not from that list. Otherwise the stub replaces what a
            // recycled row showed.
            if (mapBean.getImgList() != null && mapBean.getImgList().indexOf(",") >= 0) {
                ImageLoadUtils.showImageView(SearchActivity.this, R.drawable.ic_stub, Constants.SERVERIP + mapBean.getHeadImg(), im);
            } else {
                ImageLoadUtils.showImageView(SearchActivity.this, R.drawable.ic_stub, null, im);
            }
        }
    }
}
