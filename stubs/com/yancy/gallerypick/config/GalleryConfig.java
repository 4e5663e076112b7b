// Stand-in for the GalleryPick picker settings (com.yancy.gallerypick.config.GalleryConfig).
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {
    private IHandlerCallBack iHandlerCallBack;
    private List<String> pathList = new ArrayList<>();
    private boolean multiSelect;
    private int maxSize = 9;

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final GalleryConfig config = new GalleryConfig();

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            config.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            config.pathList = pathList;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
