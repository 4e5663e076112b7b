/*
 * Entry screen for searching. It lists past keywords from the local cache, shows hot tags fetched
 * from the server as tappable labels, and hands the chosen keyword to SearchActivity under "name".
 * The launching intent's extras are kept as cityInfo and reused as the bundle for every launch, so
 * whatever they carried goes along with the keyword. The history list is re-read from the cache on
 * each resume. The delete button clears all history after a confirmation dialog, and swiping a row
 * deletes one entry.
 */
package com.quadevan.carwashclient.widget.home;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.db.CacheUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.FlowLayout;
import com.common.myapplibrary.view.MyListView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.SysCodeEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.SysCodeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class SearchHistoryActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<SysCodeEntity>> {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.btn_del)
    ImageButton btnDel;
    @BindView(R.id.lv_history)
    MyListView lvHistory;
    private SysCodeModel model;
    private CacheUtils dbCache;
    /**
     * The item click listener and the row delete button both use this list by position, so it must
     * match what the adapter shows.
     */
    private List<HashMap<String, String>> datas = new ArrayList<>();
    private HistoryAdapter adapter = null;
    /**
     * Hot tag texts from the last server reply; backData replaces the whole list.
     */
    private List<String> lables = new ArrayList<>();
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    /**
     * Extras of the launching intent, updated with "name" before each launch of SearchActivity.
     */
    private Bundle cityInfo;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_home_search_history;
    }

    @Override
    public void initView() {
        super.initView();
        model = new SysCodeModel(this);
        model.setBackDataLisener(this);
    }

    @Override
    public void initData() {
        super.initData();
        cityInfo = getIntent().getExtras();
        setStateColor(true);
        setImmerseLayout(layoutTitle);
        dbCache = new CacheUtils(this);
        adapter = new HistoryAdapter(this, datas, R.layout.item_search_history);
        lvHistory.setAdapter(adapter);
        // Asks for the hotTag system code; backData receives it as one comma-separated string of
        // tags.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("type", "hotTag");
        parms.put("codeKey", "hotTag");
        model.getSysCode(InterfaceData.SYS_CODE, parms);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in step with the cache, also after the
        // clear-all dialog calls onResume directly.
        adapter.setData(dbCache.searchAll());
    }

    @Override
    public void addListener() {
        super.addListener();


        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (FastDoubleClick.isFastDoubleClick()) {
                    // Each history row is a map holding the keyword under "name" and its cache key
                    // under "id".
                    String content = datas.get(i).get("name");
                    cityInfo.putString("name", content);
                    mystartActivity(SearchActivity.class, cityInfo);
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String content = etInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // This screen does not search by itself: it opens SearchActivity with the
                        // keyword, then stores the keyword in the cache if it is not there yet.
                        cityInfo.putString("name", content);
                        mystartActivity(SearchActivity.class, cityInfo);
                        List<HashMap<String, String>> list = dbCache.searchByID(content);
                        if (list.size() <= 0) {
                            dbCache.add(content);
                        }
                    } else {
                        ToastUtils.showToast("请输入关键词", 100);
                    }
                    return true;

                }
                return false;
            }
        });

    }

    /**
     * Adds one label per tag to flowLayout, with 7dp side margins and a 10dp top margin; tapping a
     * label opens SearchActivity with its text. Each tag is also written to the search cache when
     * missing, so hot tags show up in the history list when it reloads. Labels are only appended,
     * so a second call would show each tag twice.
     */
    private void addLable() {
        for (int i = 0; i < lables.size(); i++) {
            // The label is final so its click listener can read the label's text when tapped.
            final TextView lable = (TextView) this.getLayoutInflater().inflate(R.layout.layout_tuijian, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtil.dip2px(this, 7);// 左右边距为7dp
            params.rightMargin = DisplayUtil.dip2px(this, 7);// 左右边距为7dp
            params.topMargin = DisplayUtil.dip2px(this, 10);// 上边距为10dp
            params.gravity = Gravity.CENTER_VERTICAL;

            lable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cityInfo.putString("name", lable.getText().toString());
                    mystartActivity(SearchActivity.class, cityInfo);
                }
            });
            lable.setText(lables.get(i));
            lable.setLayoutParams(params);
            flowLayout.addView(lable);
            // Same check as for a typed search: the tag is stored only when the cache has no entry
            // for it.
            List<HashMap<String, String>> list = dbCache.searchByID(lables.get(i));
            if (list.size() <= 0) {
                dbCache.add(lables.get(i));
            }
        }
    }

    @Override
    public void backData(HttpResult<SysCodeEntity> entity, int tag) {
        // Comparing with "1".equals treats a null state as failure instead of throwing.
        if ("1".equals(entity.getState())) {
            SysCodeEntity data = entity.getData();
            if (!TextUtils.isEmpty(data.getCodeValue())) {
                // For example, a code value of "wash,wax" gives two labels, "wash" and "wax"; an
                // empty value adds none.
                String[] tags = data.getCodeValue().split(",");
                // Arrays.asList returns a fixed-size list backed by the split array.
                lables = Arrays.asList(tags);
                addLable();
            }
        } else {
            ToastUtils.showToast(entity.getMsg(), 100);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        ToastUtils.showToast("网络异常", 1);
    }

    /**
     * Both buttons reach this method through the generated binding, which wraps each click in a
     * debouncing listener.
     */
    @OnClick({R.id.btn_back, R.id.btn_del})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.btn_del:
                showDelDilog();
                break;
        }
    }

    /**
     * Builds the confirmation dialog from layout_dialog. Cancel only dismisses it; OK deletes
     * every cached keyword, reloads the list through onResume, then dismisses.
     */
    private void showDelDilog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        Window window = dialog.getWindow();
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        title.setText("是否清空历史记录?");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbCache.del();
                onResume();
                dialog.dismiss();
            }
        });
    }

    /**
     * Each row is a SwipeMenuLayout whose hidden delete button removes the keyword from the cache
     * by "id" and from datas, then closes the menu. Tapping the visible part of the row searches
     * for that keyword.
     */
    private class HistoryAdapter extends CommonAdapter<HashMap<String, String>> {
        public HistoryAdapter(Context context, List<HashMap<String, String>> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final HashMap<String, String> data) {
            final SwipeMenuLayout swipe = (SwipeMenuLayout) holder.getView(R.id.layout_root);
            holder.setText(R.id.item_info_content, data.get("name"));
            holder.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dbCache.del(data.get("id"));
                    // The row is removed from datas at the holder's position, so the list updates
                    // without reading the cache again.
                    datas.remove(holder.getPosition());
                    notifyDataSetChanged();
                    ToastUtils.showToast("删除成功", 100);
                    swipe.smoothClose();
                }
            });
            holder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = data.get("name");
                    cityInfo.putString("name", content);
                    mystartActivity(SearchActivity.class, cityInfo);
                }
            });

        }
    }
}
