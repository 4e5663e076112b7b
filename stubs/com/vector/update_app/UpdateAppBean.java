// Stand-in for the update-app version info (com.vector.update_app.UpdateAppBean).
package com.vector.update_app;

public class UpdateAppBean {
    String update;
    String newVersion;
    String apkFileUrl;
    String updateLog;
    String targetSize;
    boolean constraint;

    public boolean isUpdate() {
        return "Yes".equals(update);
    }
}
