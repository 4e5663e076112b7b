// Stand-in for the ShareSDK QQ platform (cn.sharesdk.tencent.qq.QQ): only its name is used.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
