// Stand-in for the app's backend server: accounts and SMS codes, addresses, cars and car models, messages,
// codes, cities, weather, the update check, and the traffic-violation service (/wz/citys, /wz/query).
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static backend.BackendServer.*;

class UserApi {
    final BackendServer s;

    UserApi(final BackendServer s) {
        this.s = s;
        s.on("userApi/getCurSysTimestamp.app", r -> {
            String ts = String.valueOf(ms());
            s.smsTime.put(r.p("phone"), ts);
            return ok("成功", ts);
        });
        s.on("userApi/getMsgCode.app", this::msgCode);
        s.on("userApi/register.app", this::register);
        s.on("userApi/login.app", r -> {
            Rec u = s.userByPhone(r.p("account"));
            if (u == null || !u.s("password").equals(r.p("password"))) return fail("用户名或者密码错误");
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
            return ok("登录成功", u.pick("id", "account", "phone", "roleName", "nickname", "headImg", "token", "inviteCode"));
        });
        s.on("userApi/auth/updateUserInfo.app", r -> {
            Rec u = r.user, other = s.userByPhone(r.p("phone"));
            if (r.p("nickname").isEmpty()) return fail("昵称不能为空");
            if (!r.p("phone").matches(PHONE)) return fail("请输入合法的手机号码");
            if (other != null && other != u) return fail("该手机号已被其他账号使用");
            u.put("nickname", r.p("nickname"));
            u.put("phone", r.p("phone"));
            for (Object[] f : r.files("headImgFile")) u.put("headImg", s.upload("head", f));
            return ok("修改成功", u.pick("nickname", "headImg", "token"));
        });
        s.on("userApi/updateForgetPwd.app", r -> {
            Rec u = s.userByPhone(r.p("phone"));
            if (u == null) return fail("该手机号未注册");
            if (!r.p("password").matches("\\S{6,12}")) return fail("密码为6-12位");
            if (!checkCode(r.p("phone"), "forget", r.p("msgCode"))) return fail("验证码错误或已过期");
            u.put("password", r.p("password"));
            return ok("密码重置成功", null);
        });
        s.on("userApi/updatePayForgetPwd.app", r -> {
            Rec u = s.userByPhone(r.p("phone"));
            if (u == null) return fail("该手机号未注册");
            if (!r.p("payPassword").matches("\\d{6}")) return fail("支付密码为6位数字");
            if (!checkCode(r.p("phone"), "forget", r.p("msgCode"))) return fail("验证码错误或已过期");
            u.put("payPassword", r.p("payPassword"));
            return ok("支付密码设置成功", null);
        });
        s.on("userApi/auth/updatePwd.app", r -> {
            if (!r.user.s("password").equals(r.p("password"))) return fail("原密码错误");
            if (!r.p("newPwd").matches("\\S{6,12}")) return fail("新密码为6-12位");
            r.user.put("password", r.p("newPwd"));
            return ok("密码修改成功", null);
        });
        s.on("userApi/auth/updatePayPwd.app", r -> {
            if (!r.user.s("payPassword").equals(r.p("payPassword"))) return fail("原支付密码错误");
            if (!r.p("newPwd").matches("\\d{6}")) return fail("支付密码为6位数字");
            r.user.put("payPassword", r.p("newPwd"));
            return ok("支付密码修改成功", null);
        });
        s.on("userApi/isPayOldPassword.app", r ->
                ok("成功", rec("state", r.user.s("payPassword").equals(r.p("oldPayPassword")) ? "1" : "0")));

        // addresses
        s.on("addressApi/auth/findUserAddressList.app", r -> ok("成功", page(r, addressList(r.user), 20)));
        s.on("addressApi/auth/saveUserAddress.app", this::saveAddress);
        s.on("addressApi/auth/updateUserDefaultAddress.app", r -> {
            Rec a = mineById(s.addresses, r.user, r.p("addressId"));
            if (a == null) return fail("地址不存在");
            setDefault(mine(s.addresses, r.user), a, true);
            return ok("设置成功", null);
        });
        s.on("addressApi/auth/deleteUserAddress.app", r -> {
            Rec a = mineById(s.addresses, r.user, r.p("addressId"));
            if (a == null) return fail("地址不存在");
            s.addresses.remove(a);
            setDefault(mine(s.addresses, r.user), null, false);
            return ok("删除成功", null);
        });

        // cars
        s.on("serviceCarApi/auth/findUserServiceCarList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : mine(s.cars, r.user)) {
                Rec o = c.pick("id", "carSignNum", "carType", "isDefault");
                o.put("icon", brandIcon(c.s("carType")));
                l.add(o);
            }
            return ok("成功", page(r, l, 20));
        });
        s.on("serviceCarApi/auth/findCarDetail.app", r -> {
            Rec c = mineById(s.cars, r.user, r.p("carId"));
            if (c == null) return fail("车辆不存在");
            return ok("成功", c.pick("id", "carType", "carSignNum", "carFrame", "engineNum", "route", "useTime", "isDefault"));
        });
        s.on("serviceCarApi/auth/saveServiceCar.app", this::saveCar);
        s.on("serviceCarApi/auth/deleteServiceCar.app", r -> {
            Rec c = mineById(s.cars, r.user, r.p("serviceCarId"));
            if (c == null) return fail("车辆不存在");
            s.cars.remove(c);
            setDefault(mine(s.cars, r.user), null, false);
            return ok("删除成功", null);
        });
        s.on("carInfoApi/findCarInfoBrandList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec b : s.brands) l.add(rec("brand", b.s("brand")));
            return ok("成功", page(r, l, 9999));
        });
        s.on("carInfoApi/findCarInfoList.app", r -> {
            List<Rec> l = new ArrayList<>();
            Rec b = find(s.brands, "brand", r.p("brand"));
            if (b != null) for (Object m : b.l("models")) {
                String[] ms = m.toString().split(" ", 2);
                l.add(rec("brand", b.s("brand"), "model", ms[0], "subModel", ms.length > 1 ? ms[1] : ""));
            }
            return ok("成功", page(r, l, 9999));
        });

        // messages
        s.on("messageApi/auth/findCountListMessage.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (String type : new String[]{"platform", "sys"}) {
                int n = 0;
                for (Rec m : messages(r.user, type)) if ("0".equals(m.s("isRead"))) n++;
                l.add(rec("type", type, "UNRead", String.valueOf(n)));
            }
            return ok("成功", rec("listMap", l));
        });
        s.on("messageApi/auth/findListMessage.app", r -> {
            Rec pg = page(r, messages(r.user, r.p("type")), 20);
            pg.put("totalPage", pg.s("totalPage"));
            return ok("成功", pg);
        });
        s.on("messageApi/auth/readUserMessage.app", r -> messageAction(r, s.readMsgs, "已读"));
        s.on("messageApi/auth/deleteUserMessage.app", r -> messageAction(r, s.deletedMsgs, "删除成功"));

        // codes, cities, weather, update
        s.on("codeApi/findCode.app", r -> {
            String key = r.p("codeKey").isEmpty() ? r.p("type") : r.p("codeKey");
            String v = s.codes.s(key);
            return v == null ? fail("暂无数据") : ok("成功", rec("type", r.p("type"), "codeKey", key, "codeValue", v));
        });
        s.on("codeApi/checkUpdate.app", r -> {
            Rec up = s.seed.r("update");
            if (compareVersion(up.s("new_version"), r.p("version")) <= 0) return rec("update", "No");
            return rec("update", "Yes", "new_version", up.s("new_version"), "apk_file_url", "http://" + r.host + "/shareVip/" + up.s("apk"),
                    "update_log", up.s("update_log"), "target_size", up.s("target_size"), "constraint", false, "new_md5", "");
        });
        s.on("cityApi/findList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : s.cities) if ("1".equals(c.s("opened"))) l.add(c.pick("cityName"));
            return ok("成功", l);
        });
        s.on("publicApi/getWeather.app", r -> {
            Rec w = s.weather.r(r.p("city"));
            int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            List<Object> limit = w.r("limit").l(String.valueOf(day));
            Rec data = rec("limiteActivity", rec("limiteState", limit.isEmpty() ? "0" : "1", "limiteResult", limit),
                    "weather", w.isEmpty() ? null : w.pick("type", "temp", "img"));
            return ok(w.isEmpty() ? "暂无天气信息" : "成功", data);
        });

        // traffic-violation service, in its own format
        s.on("wz/citys", r -> {
            if (r.p("key").isEmpty()) return rec("resultcode", "101", "reason", "错误的请求KEY", "result", null, "error_code", 10001);
            Map<String, Rec> result = new LinkedHashMap<>();
            for (Rec p : s.seed.r("wz").<Rec>l("provinces")) result.put(p.s("province_code"), p);
            return rec("resultcode", "200", "reason", "查询成功", "result", result, "error_code", 0);
        });
        s.on("wz/query", this::violations);
    }

    Object msgCode(Req r) throws Exception {
        String phone = r.p("phone"), type = r.p("msgType"), ts = s.smsTime.remove(phone);
        if (!phone.matches(PHONE)) return fail("请输入合法的手机号码");
        if (!"register".equals(type) && !"forget".equals(type)) return fail("验证码类型错误");
        if (ts == null || !md5(phone + ts + "shareVip").equalsIgnoreCase(r.p("secret"))) return fail("验证失败，请重新获取验证码");
        boolean known = s.userByPhone(phone) != null;
        if ("register".equals(type) && known) return fail("该手机号已注册");
        if ("forget".equals(type) && !known) return fail("该手机号未注册");
        String code = String.format("%06d", new Random().nextInt(1000000));
        s.sms.put(phone + "|" + type, new String[]{code, String.valueOf(ms())});
        s.lastSms.put(phone, code);
        System.out.println("[短信] " + phone + " (" + type + ") 验证码: " + code);
        return ok("发送成功", null);
    }

    boolean checkCode(String phone, String type, String code) {
        String[] c = s.sms.get(phone + "|" + type);
        if (c == null || !c[0].equals(code) || ms() - Long.parseLong(c[1]) > 600000) return false;
        s.sms.remove(phone + "|" + type);
        return true;
    }

    Object register(Req r) {
        String phone = r.p("account"), invite = r.p("inviteCode");
        if (!phone.matches(PHONE)) return fail("请输入合法的手机号码");
        if (!r.p("password").matches("\\S{6,12}")) return fail("密码为6-12位");
        if (s.userByPhone(phone) != null) return fail("该手机号已注册");
        Rec inviter = invite.isEmpty() ? null : find(s.users, "inviteCode", invite.toUpperCase());
        if (!invite.isEmpty() && inviter == null) return fail("邀请码不存在");
        if (!checkCode(phone, "register", r.p("msgCode"))) return fail("验证码错误或已过期");
        String code = "";
        while (code.isEmpty() || find(s.users, "inviteCode", code) != null) {
            code = "";
            for (int i = 0; i < 6; i++) code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(new Random().nextInt(32));
        }
        Rec u = rec("id", s.id("U"), "account", phone, "phone", phone, "roleName", "member", "nickname", "用户" + phone.substring(7),
                "headImg", "", "password", r.p("password"), "payPassword", "123456", "inviteCode", code, "balance", 0.0, "points", 0);
        s.users.add(u);
        for (Rec c : s.seed.<Rec>l("registerCoupons"))
            s.coupons.add(rec("id", s.id("D"), "userId", u.s("id"), "name", c.s("name"), "money", c.s("money"),
                    "createTime", day(0), "endTime", day(c.i("days")), "isUse", "0"));
        addPoints(u, s.seed.i("registerPoints"), phone);
        if (inviter != null) addPoints(inviter, s.seed.i("invitePoints"), phone);
        s.sysMessage(u, "注册成功", "欢迎加入！您的初始支付密码为123456，请及时修改。");
        return ok("注册成功", null);
    }

    void addPoints(Rec u, int n, String phone) {
        if (n <= 0) return;
        u.put("points", u.i("points") + n);
        s.pointLogs.add(0, rec("id", s.id("L"), "userId", u.s("id"), "type", "register", "objId", phone, "objectName", s.userByPhone(phone).s("nickname"),
                "integralNum", String.valueOf(n), "createTime", now()));
    }

    List<Rec> addressList(Rec u) {
        List<Rec> l = new ArrayList<>();
        for (Rec a : mine(s.addresses, u)) l.add(a.pick("id", "linkman", "phone", "provinceCity", "address", "isDefault"));
        return l;
    }

    Object saveAddress(Req r) {
        Rec a = r.p("id").isEmpty() ? rec("id", s.id("A"), "userId", r.user.s("id")) : mineById(s.addresses, r.user, r.p("id"));
        if (a == null) return fail("地址不存在");
        if (r.p("linkman").isEmpty()) return fail("请输入联系人");
        if (!r.p("phone").matches(PHONE)) return fail("请输入正确的手机号");
        if (r.p("provinceCity").isEmpty()) return fail("请选择所在地区");
        if (r.p("address").isEmpty()) return fail("请输入详细地址");
        for (String k : new String[]{"linkman", "phone", "provinceCity", "address"}) a.put(k, r.p(k));
        if (!s.addresses.contains(a)) s.addresses.add(a);
        setDefault(mine(s.addresses, r.user), a, "1".equals(r.p("isDefault")));
        return ok("保存成功", null);
    }

    Object saveCar(Req r) {
        Rec c = r.p("id").isEmpty() ? rec("id", s.id("C"), "userId", r.user.s("id")) : mineById(s.cars, r.user, r.p("id"));
        if (c == null) return fail("车辆不存在");
        if (r.p("carType").isEmpty()) return fail("请选择车型");
        if (r.p("carSignNum").length() < 2) return fail("请输入车牌号");
        for (String k : new String[]{"carType", "carSignNum", "carFrame", "engineNum", "route", "useTime"}) c.put(k, r.p(k));
        if (!s.cars.contains(c)) s.cars.add(c);
        setDefault(mine(s.cars, r.user), c, "1".equals(r.p("isDefault")));
        return ok("保存成功", null);
    }

    /** One default per user: x becomes it (or stops being it); with none left, the first one is. */
    static void setDefault(List<Rec> l, Rec x, boolean on) {
        for (Rec o : l) if (on || o == x) o.put("isDefault", "0");
        if (x != null && on) x.put("isDefault", "1");
        if (!l.isEmpty() && find(l, "isDefault", "1") == null) l.get(0).put("isDefault", "1");
    }

    String brandIcon(String carType) {
        String model = carType == null ? "" : carType.split(" ")[0];
        for (Rec b : s.brands) {
            if (carType != null && carType.startsWith(b.s("brand"))) return b.s("icon");
            for (Object m : b.l("models")) if (m.toString().split(" ")[0].equals(model)) return b.s("icon");
        }
        return "";
    }

    List<Rec> messages(Rec u, String type) {
        List<Rec> l = new ArrayList<>();
        for (Rec m : "sys".equals(type) ? mine(s.sysMessages, u) : s.messages) {
            String key = u.s("id") + "|" + m.s("id");
            if (s.deletedMsgs.contains(key)) continue;
            Rec o = m.pick("id", "title", "content", "titleImg", "createTime");
            o.put("isRead", s.readMsgs.contains(key) ? "1" : "0");
            l.add(o);
        }
        return l;
    }

    Object messageAction(Req r, Set<String> set, String msg) {
        String id = r.p("messageId");
        if (find(messages(r.user, "platform"), "id", id) == null && find(messages(r.user, "sys"), "id", id) == null) return fail("消息不存在");
        set.add(r.user.s("id") + "|" + id);
        return ok(msg, null);
    }

    static int compareVersion(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0, q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p - q;
        }
        return 0;
    }

    Object violations(Req r) {
        if (r.p("key").isEmpty()) return rec("resultcode", "101", "reason", "错误的请求KEY", "result", null, "error_code", 10001);
        Rec city = null;
        for (Rec p : s.seed.r("wz").<Rec>l("provinces")) if (city == null) city = find(p.<Rec>l("citys"), "city_code", r.p("city"));
        String plate = r.p("hphm").toUpperCase(), engine = r.p("engineno").toUpperCase(), frame = r.p("classno").toUpperCase();
        String err = city == null ? "城市代码错误" : plate.length() < 7 ? "车牌号码错误"
                : lacks(city, "engine", "engineno", engine) ? "发动机号不正确" : lacks(city, "classa", "classno", frame) ? "车架号不正确" : null;
        Rec car = find(s.seed.r("wz").<Rec>l("cars"), "hphm", plate);
        if (err == null && car != null && (!car.s("hpzl").equals(r.p("hpzl"))
                || !engine.isEmpty() && !car.s("engineno").endsWith(engine) || !frame.isEmpty() && !car.s("classno").endsWith(frame)))
            err = "车辆信息不匹配，请核对";
        if (err != null) return rec("resultcode", "203", "reason", err, "result", null, "error_code", 203);
        Rec result = rec("province", city.s("abbr"), "city", city.s("city_code"), "hphm", plate, "hpzl", r.p("hpzl"),
                "lists", car == null ? new ArrayList<>() : car.l("lists"));
        return rec("resultcode", "200", "reason", "查询成功", "result", result, "error_code", 0);
    }

    /** Whether the city needs this number and the one sent is shorter than required ("0" = the whole number). */
    static boolean lacks(Rec city, String need, String digits, String sent) {
        if (!"1".equals(city.s(need))) return false;
        int n = city.i(digits);
        return sent.isEmpty() || n > 0 && sent.length() < n;
    }
}
