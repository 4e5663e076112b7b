// Stand-in for the app's backend server: the points mall (home, goods, cart, checkout in points with the pay
// password), the points log and the exchange records.
package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class MallApi {
    final BackendServer s;

    MallApi(final BackendServer s) {
        this.s = s;
        s.on("userApi/auth/findIntegralShopHome.app", r -> {
            List<Rec> top = new ArrayList<>(), types = new ArrayList<>(), list = new ArrayList<>();
            for (Rec a : s.adverts) if ("mall".equals(a.s("place"))) top.add(ShopApi.banner(r, a));
            for (Rec t : s.goodsTypes) types.add(t.pick("goodsTypeId", "typeName"));
            for (Rec g : s.goods)
                if (r.p("goodsType").isEmpty() || r.p("goodsType").equals(g.s("goodsType")))
                    list.add(g.pick("id", "name", "titleImg", "integralNum", "salesVolume"));
            Rec data = page(r, list, 10);
            data.put("userMap", rec("headImg", r.user.s("headImg"), "nickname", r.user.s("nickname"),
                    "integralNum", String.valueOf(r.user.i("points")), "exchangeNum", String.valueOf(mine(s.exchanges, r.user).size())));
            data.put("advertisTopList", top);
            data.put("goodsTypeMap", types);
            return ok("成功", data);
        });
        s.on("shopGoodsApi/auth/findGoodsDetail.app", r -> {
            Rec g = find(s.goods, "id", r.p("goodsId"));
            return g == null ? fail("商品不存在") : ok("成功", g.pick("id", "name", "integralNum", "intro", "repertory", "imgList", "detail"));
        });
        s.on("shopCarApi/auth/saveUserCar.app", r -> {
            Rec g = find(s.goods, "id", r.p("commodityId")), c = find(mine(s.cart, r.user), "goodsId", r.p("commodityId"));
            int n = r.p("payNumber").matches("\\d+") ? Integer.parseInt(r.p("payNumber")) : 0;
            if (g == null) return fail("商品不存在");
            if (n < 1) return fail("请选择购买数量");
            if ((c == null ? 0 : c.i("payNumber")) + n > g.i("repertory")) return fail("商品库存不足");
            if (c == null) s.cart.add(0, rec("id", s.id("CT"), "userId", r.user.s("id"), "goodsId", g.s("id"), "payNumber", n));
            else c.put("payNumber", c.i("payNumber") + n);
            return ok("已添加到购物车", null);
        });
        s.on("shopCarApi/auth/findShopCarList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : mine(s.cart, r.user)) l.add(line(find(s.goods, "id", c.s("goodsId")), c.i("payNumber"), c.s("id")));
            return ok("成功", page(r, l, 20));
        });
        s.on("shopCarApi/auth/deleteUserCarList.app", r -> {
            for (String id : r.p("carIds").split(",")) s.cart.remove(mineById(s.cart, r.user, id.trim()));
            return ok("删除成功", null);
        });
        s.on("shopCarApi/auth/updateUserCarNum.app", r -> {
            Rec c = mineById(s.cart, r.user, r.p("carId"));
            int n = r.p("number").matches("\\d+") ? Integer.parseInt(r.p("number")) : 0;
            if (c == null) return fail("购物车中没有该商品");
            if (n < 1) return fail("数量不能小于1");
            if (n > find(s.goods, "id", c.s("goodsId")).i("repertory")) return fail("商品库存不足");
            c.put("payNumber", n);
            return ok("修改成功", null);
        });
        s.on("indentApi/auth/findIndentPay.app", r -> {
            List<Rec> lines = lines(r);
            if (lines == null) return fail("请选择商品");
            int total = 0;
            for (Rec l : lines) total += l.i("integralNum") * l.i("payNumber");
            List<Rec> mine = mine(s.addresses, r.user);
            Rec addr = find(mine, "isDefault", "1");
            if (addr == null && !mine.isEmpty()) addr = mine.get(0);
            return ok("成功", rec("listMap", lines, "addrMap", addr == null ? null : addr.pick("id", "linkman", "phone", "provinceCity", "address", "isDefault"),
                    "totalIntegral", String.valueOf(total)));
        });
        s.on("indentApi/auth/saveIndentPay.app", this::checkout);
        s.on("indentApi/auth/saveNowIndentPay.app", this::checkout);

        // points log and exchange records
        s.on("shopIntegralLogApi/auth/findIntegralLogList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec p : mine(s.pointLogs, r.user)) {
                Rec o = p.pick("type", "objectName", "objId", "integralNum", "createTime");
                o.put("integralId", p.s("id"));
                l.add(o);
            }
            return ok("成功", page(r, l, 20));
        });
        s.on("shopIntegralLogApi/auth/findIntegralLogDetail.app", r -> {
            Rec p = mineById(s.pointLogs, r.user, r.p("integralId"));
            if (p == null) return fail("记录不存在");
            List<Rec> l = new ArrayList<>();
            Rec o = find(s.orders, "id", p.s("orderId"));
            if (o != null) for (Rec i : o.<Rec>l("items"))
                l.add(rec("serviceImgTag", i.s("imgTag"), "serviceName", i.s("serviceName"), "realMoney", money(i.d("price") * o.d("discount") / 10)));
            return ok("成功", rec("integralMap", p.pick("type", "objId", "createTime", "integralNum", "objectName"), "listMap", l));
        });
        s.on("shopIntegralLogApi/auth/findGoodsIntegralLogList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec e : mine(s.exchanges, r.user)) {
                Rec o = e.pick("indentNum", "integralNum", "createTime");
                o.put("integralId", e.s("id"));
                l.add(o);
            }
            return ok("成功", page(r, l, 20));
        });
        s.on("shopIntegralLogApi/auth/findGoodsIntegralLogDetail.app", r -> {
            Rec e = mineById(s.exchanges, r.user, r.p("integralId"));
            if (e == null) return fail("记录不存在");
            return ok("成功", rec("indentMap", e.pick("indentNum", "expTradeNo", "expCompany", "createTime", "integralNum"), "listMap", e.get("items")));
        });
    }

    /** A cart-shaped row: {carId, name, titleImg, integralNum, payNumber}. */
    static Rec line(Rec g, int n, String cartId) {
        return rec("carId", cartId, "goodsId", g.s("id"), "name", g.s("name"), "titleImg", g.s("titleImg"), "integralNum", g.i("integralNum"), "payNumber", n);
    }

    /** The rows to pay: the chosen cart rows (carIds) or one goods bought now (goodsId, payNumber); null if none. */
    List<Rec> lines(Req r) {
        List<Rec> l = new ArrayList<>();
        if (!r.p("goodsId").isEmpty()) {
            Rec g = find(s.goods, "id", r.p("goodsId"));
            int n = r.p("payNumber").matches("\\d+") ? Integer.parseInt(r.p("payNumber")) : 1;
            if (g != null && n > 0) l.add(line(g, n, ""));
        } else for (String id : r.p("carIds").split(",")) {
            Rec c = mineById(s.cart, r.user, id.trim());
            if (c != null) l.add(line(find(s.goods, "id", c.s("goodsId")), c.i("payNumber"), c.s("id")));
        }
        return l.isEmpty() ? null : l;
    }

    Object checkout(Req r) {
        Rec u = r.user, addr = mineById(s.addresses, u, r.p("addressId"));
        List<Rec> lines = lines(r);
        if (lines == null) return fail("请选择商品");
        if (addr == null) return fail("请选择收货地址");
        if (!u.s("payPassword").equals(r.p("payPassword"))) return fail("支付密码错误");
        int total = 0;
        for (Rec l : lines) {
            if (l.i("payNumber") > find(s.goods, "id", l.s("goodsId")).i("repertory")) return fail("商品库存不足");
            total += l.i("integralNum") * l.i("payNumber");
        }
        if (total > u.i("points")) return fail("积分不足");
        u.put("points", u.i("points") - total);
        List<Rec> items = new ArrayList<>();
        for (Rec l : lines) {
            Rec g = find(s.goods, "id", l.s("goodsId"));
            g.put("repertory", String.valueOf(g.i("repertory") - l.i("payNumber")));
            g.put("salesVolume", String.valueOf(g.i("salesVolume") + l.i("payNumber")));
            items.add(rec("goodsImg", g.s("titleImg"), "goodsName", g.s("name"), "subtotal", String.valueOf(l.i("integralNum") * l.i("payNumber"))));
            s.cart.remove(mineById(s.cart, u, l.s("carId")));
        }
        s.exchanges.add(0, rec("id", s.id("E"), "userId", u.s("id"), "indentNum", number("M"), "createTime", now(), "integralNum", String.valueOf(total),
                "items", items, "expCompany", "", "expTradeNo", "", "address", addr.s("provinceCity") + addr.s("address")));
        return ok("订单支付成功", null);
    }
}
