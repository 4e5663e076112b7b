// Stand-in for viewpagerlib: the pages' data, their indicator and the view opened on the last page.
package com.zhengsr.viewpagerlib.bean;

import android.view.View;

import java.util.List;

public class PageBean {
    public List<?> datas;
    public View indicator;
    public View openView;

    public static class Builder<T> {
        private final PageBean bean = new PageBean();

        public Builder<T> setDataObjects(List<T> datas) {
            bean.datas = datas;
            return this;
        }

        public Builder<T> setIndicator(View indicator) {
            bean.indicator = indicator;
            return this;
        }

        public Builder<T> setOpenView(View openView) {
            bean.openView = openView;
            return this;
        }

        public PageBean builder() {
            return bean;
        }
    }
}
