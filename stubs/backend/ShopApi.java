// Stand-in for the app's backend server: home page, service types, service list, service and shop details,
// shop comments and shop search, from the seed data's shops and services.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static backend.BackendServer.*;

class ShopApi {
    final BackendServer s;

    ShopApi(final BackendServer s) {
        this.s = s;
        s.on("userApi/findUserHome.app", r -> {
            List<Rec> shops = new ArrayList<>();
            for (Rec shop : s.shops) if (shop.s("city").equals(r.p("cityName"))) shops.add(shop);
            Rec data = page(r, shopList(r, shops), 10);
            List<Rec> fixed = new ArrayList<>(), top = new ArrayList<>(), center = new ArrayList<>(), types = new ArrayList<>();
            for (Object id : s.seed.l("fixationServiceType")) fixed.add(rec("id", id));
            for (Rec a : s.adverts) {
                if ("top".equals(a.s("place"))) top.add(banner(r, a));
                if ("center".equals(a.s("place")))
                    center.add(rec("showContent", a.s("showContent"), "advertisId", a.s("id"), "serviceTypeId", a.s("serviceTypeId")));
            }
            for (Rec t : s.types) if (t.s("upId").isEmpty() && types.size() < 5) types.add(t.pick("id", "typeName", "icon"));
            data.put("fixationServiceType", fixed);
            data.put("advertisTopList", top);
            data.put("advertisCenterList", center);
            data.put("serviceTypeList", types);
            return ok("成功", data);
        });
        s.on("serviceTypeApi/findServiceLevelList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec t : s.types) {
                if (!t.s("upId").isEmpty()) continue;
                List<Rec> children = new ArrayList<>();
                for (Rec c : s.types) if (c.s("upId").equals(t.s("id"))) children.add(c.pick("id", "upId", "typeName", "icon"));
                l.add(rec("id", t.s("id"), "typeName", t.s("typeName"), "childrens", children));
            }
            return ok("成功", l);
        });
        s.on("serviceTypeApi/findServiceTypeList.app", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : s.types) if (!r.p("upTypeId").isEmpty() && c.s("upId").equals(r.p("upTypeId"))) l.add(c.pick("id", "typeName"));
            return ok("成功", l);
        });
        s.on("ServiceProjectApi/findShopProjectList.app", this::serviceList);
        s.on("ServiceProjectApi/findServiceProjectInfoDetail.app", r -> {
            Rec p = find(s.services, "id", r.p("projectId"));
            if (p == null) return fail("服务不存在");
            Rec shop = find(s.shops, "id", p.s("shopId"));
            Rec map = p.pick("imgTag", "serviceName", "servicePrice", "intro");
            map.putAll(shop.pick("shopName", "addressDetail", "lat", "lon"));
            List<Rec> others = new ArrayList<>();
            for (Rec o : s.services)
                if (o != p && o.s("shopId").equals(p.s("shopId"))) others.add(o.pick("id", "imgTag", "serviceName", "servicePrice", "salesVolume"));
            return ok("成功", rec("projectMap", map, "listMap", page(r, others, 10).get("listMap")));
        });
        s.on("serviceShopApi/findShopDetailInfo.app", r -> {
            Rec shop = find(s.shops, "id", r.p("shopId"));
            if (shop == null) return fail("店铺不存在");
            Rec map = shop.pick("userId", "shopName", "imgList", "headImg", "businessTime", "linkPhone", "addressDetail", "lat", "lon");
            map.put("countShopScore", score(shop));
            List<Rec> list = new ArrayList<>();
            for (Rec p : s.services) if (p.s("shopId").equals(shop.s("id"))) {
                Rec o = p.pick("imgTag", "serviceName", "servicePrice", "salesVolume");
                o.put("projectId", p.s("id"));
                list.add(o);
            }
            Rec pg = page(r, comments(shop), 10);
            return ok("成功", rec("shopMap", map, "shopServicelistMap", list, "listCommentMap", pg.get("listMap")));
        });
        s.on("commentApi/auth/findShopComment.app", r -> {
            Rec shop = find(s.shops, "userId", r.p("shopId"));
            if (shop == null) shop = find(s.shops, "id", r.p("shopId"));
            if (shop == null) return fail("店铺不存在");
            Rec pg = page(r, comments(shop), 10);
            return ok("成功", rec("pageIndexComment", Math.max(1, r.p("pageIndex").matches("\\d+") ? Integer.parseInt(r.p("pageIndex")) : 1),
                    "totalPageComment", pg.get("totalPage"), "listCommentMap", pg.get("listMap")));
        });
        s.on("serviceShopApi/findShopWhereList.app", r -> {
            String key = r.p("shopName");
            double near = s.seed.d("nearbyKm");
            List<Rec> shops = new ArrayList<>();
            for (Rec shop : s.shops) {
                if (!key.isEmpty() && !shop.s("shopName").contains(key) && !serviceTypes(shop).contains(key) && !sells(shop, key)) continue;
                if (!r.p("typeId").isEmpty() && !offers(shop, r.p("typeId"))) continue;
                if ("1".equals(r.p("isNearby")) && km(r, shop) > near) continue;
                shops.add(shop);
            }
            return ok("成功", rec("listMap", page(r, shopList(r, shops), 10).get("listMap")));
        });
    }

    Object serviceList(Req r) {
        Rec ad = find(s.adverts, "id", r.p("advertisId"));
        String up = r.p("typeUpId"), son = r.p("typeSonId"), city = r.p("city"), key = r.p("content");
        List<Rec[]> hits = new ArrayList<>();
        for (Rec p : s.services) {
            Rec shop = find(s.shops, "id", p.s("shopId")), type = find(s.types, "id", p.s("typeId"));
            if (!up.isEmpty() && !up.equals(type.s("upId"))) continue;
            if (!son.isEmpty() && !"全部".equals(son) && !son.equals(p.s("typeId"))) continue;
            if (!city.isEmpty() && !city.equals(shop.s("city")) && !city.equals(shop.s("city") + "全部") && !city.equals(shop.s("city") + shop.s("district")))
                continue;
            if (!key.isEmpty() && !p.s("serviceName").contains(key) && !shop.s("shopName").contains(key)) continue;
            if (ad != null && !ad.l("shopIds").isEmpty() && !ad.l("shopIds").contains(shop.s("id"))) continue;
            hits.add(new Rec[]{p, shop});
        }
        final String order = r.p("order");
        Collections.sort(hits, new Comparator<Rec[]>() {
            public int compare(Rec[] a, Rec[] b) {
                if ("1".equals(order)) return Double.compare(Double.parseDouble(score(b[1])), Double.parseDouble(score(a[1])));
                if ("2".equals(order)) return Double.compare(a[0].d("servicePrice"), b[0].d("servicePrice"));
                if ("3".equals(order)) return Double.compare(b[0].d("servicePrice"), a[0].d("servicePrice"));
                return Double.compare(km(r, a[1]), km(r, b[1]));
            }
        });
        List<Rec> l = new ArrayList<>();
        for (Rec[] h : hits) {
            Rec o = h[0].pick("serviceName", "servicePrice", "salesVolume", "imgTag");
            o.putAll(h[1].pick("shopName", "addressDetail"));
            o.put("shopId", h[1].s("id"));
            o.put("projectId", h[0].s("id"));
            o.put("distance", distance(r, h[1]));
            l.add(o);
        }
        return ok("成功", page(r, l, 10));
    }

    /** Shops nearest first (as listed when no position is sent), in the home and search list shape. */
    List<Rec> shopList(final Req r, List<Rec> shops) {
        List<Rec> sorted = new ArrayList<>(shops), l = new ArrayList<>();
        Collections.sort(sorted, new Comparator<Rec>() {
            public int compare(Rec a, Rec b) {
                return Double.compare(km(r, a), km(r, b));
            }
        });
        for (Rec shop : sorted) {
            Rec o = shop.pick("shopName", "headImg", "imgList", "linkPhone", "lat", "lon");
            o.put("shopId", shop.s("id"));
            o.put("serviceTypes", serviceTypes(shop));
            o.put("distance", distance(r, shop));
            o.put("detailAddress", shop.s("addressDetail"));
            l.add(o);
        }
        return l;
    }

    /** Names of the parent service types a shop offers, comma separated. */
    String serviceTypes(Rec shop) {
        Set<String> names = new LinkedHashSet<>();
        for (Rec p : s.services) if (p.s("shopId").equals(shop.s("id"))) names.add(typeName(find(s.types, "id", p.s("typeId")).s("upId")));
        return String.join(",", names);
    }

    String typeName(String id) {
        Rec t = find(s.types, "id", id);
        return t == null ? "" : t.s("typeName");
    }

    boolean sells(Rec shop, String key) {
        for (Rec p : s.services) if (p.s("shopId").equals(shop.s("id")) && p.s("serviceName").contains(key)) return true;
        return false;
    }

    boolean offers(Rec shop, String typeId) {
        for (Rec p : s.services)
            if (p.s("shopId").equals(shop.s("id")) && (typeId.equals(p.s("typeId")) || typeId.equals(find(s.types, "id", p.s("typeId")).s("upId"))))
                return true;
        return false;
    }

    List<Rec> comments(Rec shop) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : s.comments) if (c.s("shopId").equals(shop.s("id")))
            l.add(c.pick("nickname", "headImg", "createTime", "content", "reply", "serviceScore", "qualityScore", "skillScore",
                    "avgScore", "typeNames", "imgList", "carType"));
        return l;
    }

    /** The shop's score on 0-10: the mean of its comments, or the seed's score before any comment. */
    String score(Rec shop) {
        double sum = 0;
        int n = 0;
        for (Rec c : s.comments) if (c.s("shopId").equals(shop.s("id"))) {
            sum += c.d("avgScore");
            n++;
        }
        return n == 0 ? shop.s("score") : String.format(Locale.US, "%.1f", sum / n);
    }

    static double km(Req r, Rec shop) {
        double la = parse(r.p("latitude")), lo = parse(r.p("longitude"));
        if (la == 0 && lo == 0) return Double.MAX_VALUE;
        double dla = Math.toRadians(shop.d("lat") - la), dlo = Math.toRadians(shop.d("lon") - lo);
        double a = Math.pow(Math.sin(dla / 2), 2) + Math.cos(Math.toRadians(la)) * Math.cos(Math.toRadians(shop.d("lat"))) * Math.pow(Math.sin(dlo / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String distance(Req r, Rec shop) {
        double d = km(r, shop);
        return d == Double.MAX_VALUE ? "" : d < 1 ? Math.round(d * 1000) + "m" : String.format(Locale.US, "%.1fkm", d);
    }

    static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    static Rec banner(Req r, Rec a) {
        return rec("showContent", a.s("showContent"), "skipWay", a.s("skipWay"), "content", a.s("content"));
    }
}
