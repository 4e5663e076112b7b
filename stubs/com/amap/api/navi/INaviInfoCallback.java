// Stand-in for the AMap route page callback (com.amap.api.navi.INaviInfoCallback); callers pass null.
package com.amap.api.navi;

public interface INaviInfoCallback {
}
