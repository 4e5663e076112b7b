// Stand-in for the app's backend server: service orders (entered by a merchant, submitted and paid by the user),
// comments, coupons, membership recharge (paid only through the billing notify path), balance, consumption
// records and invoices; plus the stubs-only merchant and billing paths.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.*;

class OrderApi {
    final BackendServer s;

    OrderApi(final BackendServer s) {
        this.s = s;
        s.on("serviceIndentApi/auth/userFindServiceIndentList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec o : mine(s.orders, r.user)) {
                if ("1".equals(o.s("deleted")) || !r.p("state").isEmpty() && !r.p("state").equals(o.s("payState"))) continue;
                if ("1".equals(r.p("isInvoice")) && "1".equals(o.s("invoiced"))) continue;
                Rec shop = find(s.shops, "id", o.s("shopId"));
                l.add(rec("indentId", o.s("id"), "indentNum", o.s("indentNum"), "headImg", shop.s("headImg"), "shopName", shop.s("shopName"),
                        "createTime", o.s("createTime"), "userRealMoney", money(real(o)), "countService", String.valueOf(o.l("items").size()),
                        "isEvaluate", o.i("isEvaluate")));
            }
            return ok("成功", page(r, l, 10));
        });
        s.on("serviceIndentApi/auth/userCancelIndent.app", r -> {
            Rec o = order(r, r.p("indentId"));
            if (o == null) return fail("订单不存在");
            if ("1".equals(o.s("payState"))) return fail("订单已支付，不能取消");
            s.orders.remove(o);
            return ok("取消成功", null);
        });
        s.on("serviceIndentApi/auth/deleteIndent.app", r -> {
            Rec o = order(r, r.p("indentId"));
            if (o == null) return fail("订单不存在");
            if (!"1".equals(o.s("payState"))) return fail("未支付的订单不能删除");
            o.put("deleted", "1");
            return ok("删除成功", null);
        });
        s.on("serviceIndentApi/auth/findUserIndentDetail.app", r -> {
            Rec o = order(r, r.p("indentId"));
            if (o == null) return fail("订单不存在");
            List<Rec> l = new ArrayList<>();
            for (Rec i : o.<Rec>l("items")) l.add(rec("imgTag", i.s("imgTag"), "serviceName", i.s("serviceName"), "realMoney", money(i.d("price") * disc(o) / 10)));
            return ok("成功", rec("indentMap", rec("userRealMoney", money(real(o)), "indentNum", o.s("indentNum"), "createTime", o.s("createTime"),
                    "payState", o.s("payState"), "isEvaluate", o.i("isEvaluate")), "listMap", l));
        });
        s.on("serviceIndentApi/auth/userFindSubmitIndent.app", this::submitInfo);
        s.on("serviceIndentApi/auth/saveUserIndent.app", r -> {
            Rec o = order(r, r.p("id"));
            if (o == null) return fail("订单不存在");
            if ("1".equals(o.s("payState"))) return fail("订单已支付");
            if (mineById(s.cars, r.user, r.p("carId")) == null) return fail("请选择车辆信息");
            if (!r.p("discountsId").isEmpty() && coupon(r.user, r.p("discountsId")) == null) return fail("优惠券不可用");
            o.put("carId", r.p("carId"));
            o.put("discountsId", r.p("discountsId"));
            return ok("提交成功", null);
        });
        s.on("serviceIndentApi/auth/userPayIndent.app", this::pay);
        s.on("commentApi/auth/saveComment.app", this::comment);
        s.on("discountsLogApi/auth/findUserDiscountsLogList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : mine(s.coupons, r.user)) {
                String state = "1".equals(c.s("isUse")) ? "1" : c.s("endTime").compareTo(day(0)) < 0 ? "3" : "0";
                if (state.equals(r.p("state"))) l.add(rec("isUse", state, "money", c.s("money"), "name", c.s("name"),
                        "createTime", c.s("createTime"), "endTime", c.s("endTime")));
            }
            return ok("成功", page(r, l, 1000));
        });

        // membership
        s.on("serviceVipApi/findServiceVipList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec v : s.vips) l.add(v.pick("id", "money", "discount", "day"));
            return ok("成功", rec("serviceVips", l));
        });
        s.on("serviceVipApi/payServiceVip.app", r -> {
            Rec v = find(s.vips, "id", r.p("serviceVipId"));
            if (v == null) return fail("请选择充值套餐");
            if (!r.p("payWay").matches("alipay|wechat")) return fail("请选择支付方式");
            Rec c = rec("id", s.id("R"), "orderNum", number("R"), "userId", r.user.s("id"), "money", v.d("money"), "discount", v.s("discount"),
                    "day", v.i("day"), "payWay", r.p("payWay"), "paid", "0", "createTime", now());
            s.recharges.add(0, c);
            return ok("成功", payParams(r.p("payWay"), c.s("orderNum"), money(v.d("money")), "会员充值"));
        });
        s.on("userBalanceApi/findUserPayLogDiscountList.app", r -> {
            Map<String, Rec> by = new LinkedHashMap<>();
            for (Rec c : mine(s.recharges, r.user)) {
                if (!"1".equals(c.s("paid")) || c.s("endTime").compareTo(day(0)) < 0) continue;
                String key = trim(c.d("discount"));
                if (!by.containsKey(key) || by.get(key).s("endTime").compareTo(c.s("endTime")) < 0) by.put(key, rec("discount", key, "endTime", c.s("endTime")));
            }
            return ok("成功", rec("totalBalance", money(r.user.d("balance")), "listUserDiscount", new ArrayList<>(by.values())));
        });
        s.on("userBalanceApi/findUserPayLogByDiscount.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : mine(s.recharges, r.user))
                if ("1".equals(c.s("paid")) && trim(c.d("discount")).equals(trim(ShopApi.parse(r.p("discount")))))
                    l.add(rec("money", money(c.d("money")), "createTime", c.s("paidTime")));
            return ok("成功", page(r, l, 10));
        });
        s.on("payFeesLogApi/auth/findUserIndentPayFeesLogList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec f : mine(s.payLogs, r.user)) l.add(rec("payFeesLogId", f.s("id"), "indentNum", f.s("indentNum"),
                    "userRealMoney", f.s("userRealMoney"), "payTime", f.s("payTime")));
            return ok("成功", rec("listMap", l));
        });
        s.on("payFeesLogApi/auth/findUserIndentPayFeesLogDetail.app", r -> {
            Rec f = mineById(s.payLogs, r.user, r.p("payFeesLogId"));
            if (f == null) return fail("记录不存在");
            Rec o = find(s.orders, "id", f.s("orderId")), shop = find(s.shops, "id", o.s("shopId"));
            List<Rec> l = new ArrayList<>();
            for (Rec i : o.<Rec>l("items")) l.add(rec("serviceName", i.s("serviceName"), "realMoney", round2(i.d("price") * disc(o) / 10)));
            return ok("成功", rec("map", rec("shopName", shop.s("shopName"), "addressDetail", shop.s("addressDetail"),
                    "userRealMoney", f.s("userRealMoney"), "payTime", f.s("payTime")), "listMap", l));
        });

        // invoices
        s.on("serviceInvoiceApi/auth/saveInvoice.app", this::saveInvoice);
        s.on("serviceInvoiceApi/auth/findInvoiceList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec i : mine(s.invoices, r.user)) {
                Rec o = i.pick("invoiceType", "state", "head", "taxNum");
                o.put("invoiceId", i.s("id"));
                l.add(o);
            }
            return ok("成功", page(r, l, 10));
        });
        s.on("serviceInvoiceApi/auth/findInvoiceDetail.app", r -> {
            Rec i = mineById(s.invoices, r.user, r.p("invoiceId"));
            if (i == null) return fail("发票不存在");
            return ok("成功", i.pick("headType", "head", "taxNum", "img", "expCompany", "expTradeNo", "money", "address"));
        });

        // stubs-only: what a merchant, the platform and the payment channel would do
        s.on("merchant/addServiceOrder.app", r -> {
            try {
                return ok("下单成功", addOrder(s, r.p("phone"), r.p("shopId"), r.p("projectIds").split(",")));
            } catch (IllegalArgumentException e) {
                return fail(e.getMessage());
            }
        });
        s.on("merchant/issueInvoice.app", r -> {
            try {
                int n = issue(s, r.p("phone"));
                return ok("已开具" + n + "张发票", n);
            } catch (IllegalArgumentException e) {
                return fail(e.getMessage());
            }
        });
        s.on("billing/notify.app", this::notifyPaid);
    }

    static String addOrder(BackendServer s, String phone, String shopId, String... projectIds) {
        Rec u = s.userByPhone(phone), shop = find(s.shops, "id", shopId);
        if (u == null) throw new IllegalArgumentException("用户不存在");
        if (shop == null) throw new IllegalArgumentException("店铺不存在");
        List<Rec> items = new ArrayList<>();
        for (String id : projectIds) {
            if (id.trim().isEmpty()) continue;
            Rec p = find(s.services, "id", id.trim());
            if (p == null || !shopId.equals(p.s("shopId"))) throw new IllegalArgumentException("该店铺没有服务项目" + id);
            items.add(rec("projectId", p.s("id"), "serviceName", p.s("serviceName"), "imgTag", p.s("imgTag"), "price", p.d("servicePrice")));
        }
        if (items.isEmpty()) throw new IllegalArgumentException("请选择服务项目");
        Rec o = rec("id", s.id("O"), "indentNum", number(""), "userId", u.s("id"), "shopId", shopId, "items", items, "createTime", now(),
                "payState", "0", "carId", "", "discountsId", "", "isEvaluate", 0, "invoiced", "0", "deleted", "0");
        s.orders.add(0, o);
        s.sysMessage(u, "新的服务订单", shop.s("shopName") + "为您创建了服务订单" + o.s("indentNum") + "，请及时支付。");
        System.out.println("[商户] 服务订单 " + o.s("id") + " (" + phone + ", " + shop.s("shopName") + ")");
        return o.s("id");
    }

    static int issue(BackendServer s, String phone) {
        Rec u = s.userByPhone(phone);
        if (u == null) throw new IllegalArgumentException("用户不存在");
        int n = 0;
        for (Rec i : mine(s.invoices, u)) {
            if (i.i("state") != 0 || !"1".equals(i.s("postagePaid"))) continue;
            i.put("state", 1);
            if ("network".equals(i.s("invoiceType"))) i.put("img", s.seed.s("invoiceImg"));
            else {
                i.put("expCompany", s.seed.s("expCompany"));
                i.put("expTradeNo", number("SF"));
            }
            n++;
        }
        if (n > 0) s.sysMessage(u, "发票已开具", "您申请的" + n + "张发票已开具。");
        return n;
    }

    /** The payment channel's notice: orderNum, or the pay data handed to the channel (orderInfo) that holds it. */
    Object notifyPaid(Req r) {
        String info = r.p("orderNum").isEmpty() ? r.p("orderInfo") : r.p("orderNum");
        Rec c = null, inv = null;
        for (Rec x : s.recharges) if (info.contains(x.s("orderNum"))) c = x;
        for (Rec x : s.invoices) if (info.contains(x.s("orderNum"))) inv = x;
        if (c != null && !"1".equals(c.s("paid"))) {
            Rec u = find(s.users, "id", c.s("userId"));
            c.put("paid", "1");
            c.put("paidTime", now());
            c.put("endTime", day(c.i("day")));
            u.put("balance", round2(u.d("balance") + c.d("money")));
            s.sysMessage(u, "充值成功", "您已成功充值" + money(c.d("money")) + "元，享受" + trim(c.d("discount")) + "折优惠。");
        } else if (inv != null) inv.put("postagePaid", "1");
        else if (c == null) return fail("订单不存在");
        return ok("成功", null);
    }

    /**
     * The pay data here is unsigned: the Alipay string carries only out_trade_no, total_amount and
     * subject, and the WeChat Pay map leaves appid, partnerid and sign empty. Those services' real
     * app payment instead expects an order string or parameters signed with the merchant's key and
     * carrying the app and merchant ids.
     */
    Object payParams(String way, String orderNum, String amount, String subject) {
        if ("alipay".equals(way)) return "out_trade_no=" + orderNum + "&total_amount=" + amount + "&subject=" + subject;
        return rec("appid", "", "partnerid", "", "prepayid", orderNum, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(ms() / 1000), "sign", "");
    }

    Rec order(Req r, String id) {
        Rec o = mineById(s.orders, r.user, id);
        return o == null || "1".equals(o.s("deleted")) ? null : o;
    }

    /** The member's best valid recharge discount, on a scale of 10 (10 = none). */
    double discount(Rec u) {
        double d = 10;
        for (Rec c : mine(s.recharges, u))
            if ("1".equals(c.s("paid")) && c.s("endTime").compareTo(day(0)) >= 0) d = Math.min(d, c.d("discount"));
        return d;
    }

    double disc(Rec o) {
        return "1".equals(o.s("payState")) ? o.d("discount") : discount(find(s.users, "id", o.s("userId")));
    }

    static double total(Rec o) {
        double t = 0;
        for (Rec i : o.<Rec>l("items")) t += i.d("price");
        return t;
    }

    /** What the user pays: the member price less the chosen coupon (the stored amount once paid). */
    double real(Rec o) {
        if ("1".equals(o.s("payState"))) return o.d("userRealMoney");
        double m = round2(total(o) * disc(o) / 10);
        Rec c = coupon(find(s.users, "id", o.s("userId")), o.s("discountsId"));
        return c == null ? m : Math.max(0, round2(m - c.d("money")));
    }

    Rec coupon(Rec u, String id) {
        Rec c = mineById(s.coupons, u, id);
        return c != null && "0".equals(c.s("isUse")) && c.s("endTime").compareTo(day(0)) >= 0 ? c : null;
    }

    static String trim(double d) {
        return d == (long) d ? String.valueOf((long) d) : String.format(Locale.US, "%s", d);
    }

    Object submitInfo(Req r) {
        Rec o = order(r, r.p("indentId")), u = r.user;
        if (o == null) return fail("订单不存在");
        if ("1".equals(o.s("payState"))) return fail("订单已支付");
        Rec car = mineById(s.cars, u, o.s("carId"));
        if (car == null) car = find(mine(s.cars, u), "isDefault", "1");
        Rec best = coupon(u, o.s("discountsId"));
        if (best == null) for (Rec c : mine(s.coupons, u))
            if (coupon(u, c.s("id")) != null && (best == null || c.d("money") > best.d("money"))) best = c;
        double d = discount(u), t = total(o);
        List<Rec> l = new ArrayList<>();
        for (Rec i : o.<Rec>l("items")) l.add(rec("imgTag", i.s("imgTag"), "serviceName", i.s("serviceName"), "realMoney", money(i.d("price") * d / 10),
                "salesVolume", find(s.services, "id", i.s("projectId")).s("salesVolume")));
        return ok("成功", rec("defaultServiceCar", car == null ? null : car.pick("id", "carType"),
                "discounts", best == null ? null : rec("discountsId", best.s("id"), "name", best.s("name"), "money", best.d("money")),
                "discountTotalMoney", round2(t * d / 10), "discountUser", d < 10 ? trim(d) : null, "totalMoney", money(t), "listMap", l));
    }

    Object pay(Req r) {
        Rec o = order(r, r.p("indentId")), u = r.user;
        if (o == null) return fail("订单不存在");
        if ("1".equals(o.s("payState"))) return fail("订单已支付");
        if (!u.s("payPassword").equals(r.p("payPassword"))) return fail("支付密码错误");
        Rec c = coupon(u, o.s("discountsId"));
        if (!o.s("discountsId").isEmpty() && c == null) return fail("优惠券不可用");
        double m = real(o);
        if (u.d("balance") < m) return fail("余额不足，请先充值");
        u.put("balance", round2(u.d("balance") - m));
        o.put("discount", discount(u));
        o.put("userRealMoney", m);
        o.put("payState", "1");
        o.put("payTime", now());
        if (c != null) c.put("isUse", "1");
        List<String> names = new ArrayList<>();
        for (Rec i : o.<Rec>l("items")) {
            Rec p = find(s.services, "id", i.s("projectId"));
            p.put("salesVolume", String.valueOf(p.i("salesVolume") + 1));
            names.add(i.s("serviceName"));
        }
        s.payLogs.add(0, rec("id", s.id("F"), "userId", u.s("id"), "orderId", o.s("id"), "indentNum", o.s("indentNum"),
                "userRealMoney", money(m), "payTime", o.s("payTime")));
        if ((int) m > 0) {
            u.put("points", u.i("points") + (int) m);
            s.pointLogs.add(0, rec("id", s.id("L"), "userId", u.s("id"), "type", "indent", "objId", o.s("indentNum"), "objectName",
                    String.join(",", names), "integralNum", String.valueOf((int) m), "createTime", o.s("payTime"), "orderId", o.s("id")));
        }
        s.sysMessage(u, "支付成功", "订单" + o.s("indentNum") + "已支付" + money(m) + "元。");
        return ok("支付成功", null);
    }

    Object comment(Req r) {
        Rec o = order(r, r.p("serviceIndentId")), u = r.user;
        if (o == null) return fail("订单不存在");
        if (!"1".equals(o.s("payState"))) return fail("订单未完成，不能评价");
        if (o.i("isEvaluate") == 1) return fail("该订单已评价");
        int sum = 0;
        for (String k : new String[]{"serviceScore", "qualityScore", "skillScore"}) {
            if (!r.p(k).matches("\\d+") || Integer.parseInt(r.p(k)) > 10) return fail("请为服务评分");
            sum += Integer.parseInt(r.p(k));
        }
        if (r.p("content").isEmpty()) return fail("请输入评价内容");
        List<String> imgs = new ArrayList<>(), names = new ArrayList<>();
        for (Object[] f : r.files("imgListFile")) if (imgs.size() < 3) imgs.add(s.upload("comment", f));
        for (Rec i : o.<Rec>l("items")) names.add(i.s("serviceName"));
        Rec car = find(s.cars, "id", o.s("carId"));
        s.comments.add(0, rec("id", s.id("CM"), "shopId", o.s("shopId"), "userId", u.s("id"), "orderId", o.s("id"), "nickname", u.s("nickname"),
                "headImg", u.s("headImg"), "createTime", now(), "content", r.p("content"), "reply", "", "serviceScore", r.p("serviceScore"),
                "qualityScore", r.p("qualityScore"), "skillScore", r.p("skillScore"), "avgScore", String.format(Locale.US, "%.1f", sum / 3.0),
                "typeNames", String.join(",", names), "imgList", String.join(",", imgs), "carType", car == null ? "" : car.s("carType")));
        o.put("isEvaluate", 1);
        return ok("评价成功", null);
    }

    Object saveInvoice(Req r) {
        List<Rec> os = new ArrayList<>();
        double total = 0;
        for (String id : r.p("indentIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            Rec o = order(r, id.trim());
            if (o == null || !"1".equals(o.s("payState")) || "1".equals(o.s("invoiced"))) return fail("所选订单不能开票");
            os.add(o);
            total += o.d("userRealMoney");
        }
        String type = r.p("invoiceType"), headType = r.p("headType"), way = r.p("payWay");
        if (os.isEmpty()) return fail("请选择开税订单");
        if (!type.matches("network|paper")) return fail("请选择发票类型");
        if (!headType.matches("one|company")) return fail("请选择抬头类型");
        if ("company".equals(headType) && (r.p("head").isEmpty() || r.p("taxNum").isEmpty())) return fail("发票抬头和税号不能为空");
        Rec addr = mineById(s.addresses, r.user, r.p("addressId"));
        if ("paper".equals(type) && addr == null) return fail("请选择收货地址");
        double postage = "paper".equals(type) && total <= s.codes.d("serviceIndentFixMoney") ? s.codes.d("serviceIndentExpMoney") : 0;
        if (postage > 0 && !way.matches("alipay|wechat")) return fail("请选择支付方式");
        Rec inv = rec("id", s.id("I"), "userId", r.user.s("id"), "orderNum", number("P"), "invoiceType", type, "headType", headType,
                "head", r.p("head").isEmpty() ? "个人" : r.p("head"), "taxNum", r.p("taxNum"), "total", money(total),
                "money", postage > 0 ? money(postage) : "", "postagePaid", postage > 0 ? "0" : "1", "state", 0, "img", "", "expCompany", "", "expTradeNo", "",
                "address", addr == null || "network".equals(type) ? "" : addr.s("provinceCity") + addr.s("address") + " " + addr.s("linkman") + " " + addr.s("phone"));
        s.invoices.add(0, inv);
        for (Rec o : os) o.put("invoiced", "1");
        if (postage > 0) return ok("成功", rec("payParams", payParams(way, inv.s("orderNum"), money(postage), "发票邮费")));
        return ok("保存成功", null);
    }
}
