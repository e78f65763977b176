// The state and rules of the stand-in back-end (see StandInServer): one driver, cars, points,
// orders, help pages. Every reply is built from this state; refusals are thrown as Refusal.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Backend {

    /** A refused request: the envelope's status and info. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String status;
        Refusal(String status, String info) { super(info); this.status = status; }
        Refusal(String info) { this("0", info); }
    }

    // ---- data.json shapes (field names as in the file) ----
    static final class Data { Driver driver; List<Car> cars; List<Point> points; List<User> users; Help help; List<Order> orders; }
    static final class Driver { String id, name, tel, pwd, job_num, socket_key, status; int is_auto; }
    static final class Car { String id, car_no, status; }
    static final class Point { String id, name, address, status; double latitude, longitude; }
    static final class User { String id, username, nickname; }
    static final class Help { String tel; List<Page> list; }
    static final class Page { String cid, catid, title, thumb, content; }
    static final class Comment { String id, create_time; int star; List<String> msg; }
    static final class Order {
        String orderid, ordernum, user_id, linkman, tel, start_point, end_point, baby_num, luggage_num, money,
                other_money, other_message, create_time, yu_time, driver_id, is_pay, pay_type, pay_time, take_time, close_take_time;
        int people_num, child_num, is_yu, status, auto_take;
        Comment comment;
        transient LocalDateTime yuAt, dispatchedAt;
    }

    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    final Data d;
    final Set<String> tokens = new LinkedHashSet<>();
    final Set<LocalDate> workDays = new LinkedHashSet<>();
    Map<String, Object> todayCar;          // the sign-in record, kept with its work_date
    LocalDateTime signedAt;
    int signSeq;
    Double driverLat, driverLng;           // last location frame

    Backend(Data data) {
        d = data;
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        for (Order o : d.orders) {
            o.yuAt = time(o.yu_time != null ? o.yu_time : o.create_time, now);
            o.yu_time = o.yuAt.format(MINUTE);
            o.create_time = time(o.create_time, now).format(SECOND);
            o.other_money = money(o.other_money == null ? "0" : o.other_money);
            o.money = money(o.money);
            o.other_message = nz(o.other_message);
            o.driver_id = nz(o.driver_id);
            o.is_pay = o.is_pay == null ? "0" : o.is_pay;
            o.pay_type = nz(o.pay_type);
            o.pay_time = o.status == 9 ? o.yu_time + ":00" : nz(o.pay_time);
            o.take_time = o.status >= 3 ? o.create_time : nz(o.take_time);
            o.close_take_time = nz(o.close_take_time);
            if (o.comment != null) {
                o.comment.create_time = time(o.comment.create_time, now).format(SECOND);
                if (o.comment.id == null) o.comment.id = "c" + o.orderid;
            }
            if (o.status == 9 && d.driver.id.equals(o.driver_id)) workDays.add(o.yuAt.toLocalDate());
        }
    }

    /** "+90" / "-60" minutes from now, or "yyyy-MM-dd HH:mm". */
    static LocalDateTime time(String s, LocalDateTime now) {
        if (s == null || s.isEmpty()) return now;
        char c = s.charAt(0);
        if (c == '+' || c == '-') return now.plusMinutes(Long.parseLong(s));
        return LocalDateTime.parse(s, MINUTE);
    }

    static String nz(String s) { return s == null ? "" : s; }

    static String money(String s) { return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- API ----

    static final List<String> ROUTES = Arrays.asList("Login/pwd_login", "User/index", "User/get_my_car", "User/sign_car",
            "User/off_work", "User/auto_take", "Order/get_driver_order", "Order/take_handle", "Order/take_show",
            "Order/chuche", "Order/get_on", "Order/jieshuan", "Order/finish", "Order/order_list", "Order/get_point",
            "Order/get_point_order", "Order/hot_map", "Index/help", "Index/content");

    /** {info, data} of a served route, null for an unknown one; throws Refusal. */
    synchronized Object[] call(String route, Map<String, String> p) {
        if (!ROUTES.contains(route)) return null;
        if (route.equals("Login/pwd_login")) return login(p);
        if (!tokens.contains(nz(p.get("token")))) throw new Refusal("-1", "请先登录");
        switch (route) {
            case "User/index": return ok("获取成功", userInfo());
            case "User/get_my_car": return ok("获取成功", cars());
            case "User/sign_car": return ok(signCar(nz(p.get("car_id"))), null);
            case "User/off_work": return ok(offWork(nz(p.get("car_id"))), null);
            case "User/auto_take": return ok(autoTake(nz(p.get("is_auto"))), null);
            case "Order/get_driver_order": return ok("获取成功", driverLists(null));
            case "Order/take_handle": return takeHandle(nz(p.get("type")), p.get("orderid"));
            case "Order/take_show": return takeShow(p.get("orderid"));
            case "Order/chuche": return step(p.get("orderid"), 3, 4, "已出车，请前往上车点");
            case "Order/get_on": return step(p.get("orderid"), 4, 5, "乘客已上车");
            case "Order/jieshuan": return settle(p.get("orderid"), nz(p.get("other_money")), nz(p.get("other_message")));
            case "Order/finish": return step(p.get("orderid"), 5, 9, "订单已完成");
            case "Order/order_list": return ok("获取成功", orderList(p.get("page"), nz(p.get("flag")), nz(p.get("month"))));
            case "Order/get_point": return ok("获取成功", nearPoints(p.get("latitude"), p.get("longitude")));
            case "Order/get_point_order": return ok("获取成功", pointOrders(nz(p.get("point_id"))));
            case "Order/hot_map": return ok("获取成功", hotMap());
            case "Index/help": return ok("获取成功", help());
            case "Index/content": return ok("获取成功", content(nz(p.get("cid"))));
            default: return null;
        }
    }

    static Object[] ok(String info, Object data) { return new Object[]{info, data}; }

    Object[] login(Map<String, String> p) {
        Driver v = d.driver;
        if (!v.tel.equals(p.get("tel")) || !v.pwd.equals(p.get("pwd"))) throw new Refusal("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        Map<String, Object> driver = map("id", v.id, "name", v.name, "pwd", "", "tel", v.tel, "socket_key", v.socket_key,
                "status", v.status, "car_nos", carNos(), "job_num", v.job_num);
        return ok("登录成功", map("token", token, "driver", driver));
    }

    String carNos() {
        List<String> l = new ArrayList<>();
        for (Car c : d.cars) l.add(c.car_no);
        return String.join(",", l);
    }

    Map<String, Object> todayCar() {
        if (todayCar != null && LocalDate.now().format(DAY).equals(todayCar.get("work_date"))) return todayCar;
        return null;
    }

    Map<String, Object> userInfo() {
        Driver v = d.driver;
        LocalDate today = LocalDate.now();
        LocalDate weekStart = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        int month = 0, week = 0, day = 0, stars = 0, rated = 0;
        for (Order o : d.orders) {
            if (o.status != 9 || !v.id.equals(o.driver_id)) continue;
            LocalDate t = o.yuAt.toLocalDate();
            if (t.getYear() == today.getYear() && t.getMonth() == today.getMonth()) month++;
            if (!t.isBefore(weekStart) && !t.isAfter(today)) week++;
            if (t.equals(today)) day++;
            if (o.comment != null) { stars += o.comment.star; rated++; }
        }
        Map<String, Object> info = map("id", v.id, "name", v.name, "job_num", v.job_num, "tel", v.tel, "status", v.status,
                "car_nos", carNos(), "thumb", "", "is_auto", v.is_auto, "socket_key", v.socket_key);
        Map<String, Object> car = todayCar();
        String comment = rated == 0 ? "0.0" : BigDecimal.valueOf(stars).divide(BigDecimal.valueOf(rated), 1, RoundingMode.HALF_UP).toPlainString();
        return map("info", info, "comment", comment, "today_car", car, "month_num", "" + month, "week_num", "" + week,
                "day_num", "" + day, "workday", "" + workDays.size(), "worktime", car == null ? "" : signedAt.format(CLOCK));
    }

    List<Object> cars() {
        List<Object> l = new ArrayList<>();
        for (Car c : d.cars) l.add(map("id", c.id, "car_no", c.car_no, "status", c.status, "is_check", false));
        return l;
    }

    String signCar(String carId) {
        if (carId.isEmpty()) throw new Refusal("请选择车辆");
        Car car = null;
        for (Car c : d.cars) if (c.id.equals(carId)) car = c;
        if (car == null) throw new Refusal("车辆不存在");
        if (!"1".equals(car.status)) throw new Refusal("该车辆不可用");
        if (todayCar() != null) throw new Refusal("今日已签到");
        signedAt = LocalDateTime.now();
        todayCar = map("id", "" + (++signSeq), "driver_id", d.driver.id, "car_no", car.car_no, "status", "1", "end_time", "",
                "create_time", signedAt.format(SECOND), "work_date", signedAt.format(DAY), "car_id", car.id);
        workDays.add(signedAt.toLocalDate());
        return "签到成功";
    }

    String offWork(String carId) {
        Map<String, Object> car = todayCar();
        if (car == null) throw new Refusal("今日未签到");
        if (!carId.isEmpty() && !carId.equals(car.get("car_id"))) throw new Refusal("不是今日签到的车辆");
        if (!mine(1, 3, 4, 5).isEmpty()) throw new Refusal("您还有未完成的订单，不能下班");
        todayCar = null;
        signedAt = null;
        return "已下班";
    }

    String autoTake(String isAuto) {
        if (!isAuto.equals("0") && !isAuto.equals("1")) throw new Refusal("参数错误");
        d.driver.is_auto = Integer.parseInt(isAuto);
        return d.driver.is_auto == 1 ? "已开启自动接单" : "已关闭自动接单";
    }

    /** The driver's orders with one of these statuses, in data order. */
    List<Order> mine(int... statuses) {
        List<Order> l = new ArrayList<>();
        for (Order o : d.orders)
            if (d.driver.id.equals(o.driver_id)) for (int s : statuses) if (o.status == s) l.add(o);
        return l;
    }

    List<Object> views(List<Order> orders) {
        List<Object> l = new ArrayList<>();
        for (Order o : orders) l.add(view(o));
        return l;
    }

    /** TakeOrderBean / DriverOrderBean: the four lists and all_point, plus orderinfo when given. */
    Map<String, Object> driverLists(Order info) {
        List<Order> noTake = new ArrayList<>(), auto = new ArrayList<>();
        for (Order o : mine(1)) (o.auto_take == 1 ? auto : noTake).add(o);
        List<Order> taken = mine(4, 5), yu = mine(3);
        yu.sort(Comparator.comparing((Order o) -> o.yuAt));
        Map<String, Object> points = new LinkedHashMap<>();
        for (Order o : taken)
            for (String id : Arrays.asList(o.start_point, o.end_point))
                if (!points.containsKey(id)) {
                    Map<String, Object> pt = pointInfo(id);
                    pt.put("is_current", false);
                    points.put(id, pt);
                }
        Map<String, Object> m = map("no_take", views(noTake), "auto_take", views(auto), "take_order", views(taken),
                "yu_order", views(yu), "all_point", new ArrayList<>(points.values()));
        if (info != null) m.put("orderinfo", view(info));
        return m;
    }

    Order order(String id) {
        for (Order o : d.orders) if (o.orderid.equals(id)) return o;
        throw new Refusal("订单不存在");
    }

    Order myOrder(String id) {
        Order o = order(nz(id));
        if (!d.driver.id.equals(o.driver_id)) throw new Refusal("不是您的订单");
        return o;
    }

    Object[] takeHandle(String type, String id) {
        Order o = myOrder(id);
        if (o.status != 1) throw new Refusal("订单已处理或已失效");
        if (type.equals("1")) {
            take(o);
            return ok("接单成功", driverLists(o));
        }
        if (type.equals("2")) {
            o.status = 0;
            o.driver_id = "";
            o.auto_take = 0;
            o.dispatchedAt = null;
            return ok("已拒绝该订单", driverLists(o));
        }
        throw new Refusal("参数错误");
    }

    void take(Order o) {
        o.status = o.is_yu == 1 ? 3 : 4;
        o.take_time = LocalDateTime.now().format(SECOND);
    }

    Object[] takeShow(String id) {
        Order o = myOrder(id);
        if (o.status != 1 || o.auto_take != 1) throw new Refusal("订单已处理或已失效");
        take(o);
        return ok("已为您自动接单", driverLists(o));
    }

    Object[] step(String id, int from, int to, String info) {
        Order o = myOrder(id);
        if (o.status != from) throw new Refusal("订单状态不正确（" + statusName(o.status) + "）");
        o.status = to;
        if (to == 9) {   // paid in advance
            o.is_pay = "1";
            if (o.pay_type.isEmpty()) o.pay_type = "2";
            o.pay_time = LocalDateTime.now().format(SECOND);
            workDays.add(LocalDate.now());
        }
        return ok(info, driverLists(o));
    }

    Object[] settle(String id, String otherMoney, String message) {
        Order o = myOrder(id);
        if (o.status != 5) throw new Refusal("订单状态不正确（" + statusName(o.status) + "）");
        BigDecimal extra;
        try { extra = new BigDecimal(otherMoney.trim()); } catch (NumberFormatException e) { throw new Refusal("请输入正确的金额"); }
        if (extra.signum() < 0) throw new Refusal("请输入正确的金额");
        o.other_money = extra.setScale(2, RoundingMode.HALF_UP).toPlainString();
        o.other_message = message;
        o.status = 6;
        return ok("账单已发送", driverLists(o));
    }

    static String statusName(int s) {
        switch (s) {
            case 0: return "待派单"; case 1: return "待接单"; case 3: return "待出发"; case 4: return "待上车";
            case 5: return "行程中"; case 6: return "待付款"; case 9: return "已完成"; case -1: return "已取消";
            default: return "" + s;
        }
    }

    Map<String, Object> orderList(String page, String flag, String month) {
        List<Integer> st;
        switch (flag) {
            case "wait_chuche": st = Arrays.asList(3); break;
            case "runing": st = Arrays.asList(4, 5, 6); break;
            case "finish": st = Arrays.asList(9); break;
            default: throw new Refusal("参数错误");
        }
        int year = 0, mon = 0;
        if (flag.equals("finish") && !month.isEmpty()) {
            String[] ym = month.split("-");
            try { year = Integer.parseInt(ym[0].trim()); mon = Integer.parseInt(ym[1].trim()); }
            catch (RuntimeException e) { throw new Refusal("月份格式错误"); }
        }
        List<Order> l = new ArrayList<>();
        for (Order o : d.orders) {
            if (!d.driver.id.equals(o.driver_id) || !st.contains(o.status)) continue;
            if (year > 0 && (o.yuAt.getYear() != year || o.yuAt.getMonthValue() != mon)) continue;
            l.add(o);
        }
        l.sort(Comparator.comparing((Order o) -> o.yuAt).thenComparing(o -> o.create_time).reversed());
        int n;
        try { n = Math.max(1, Integer.parseInt(nz(page).trim())); } catch (NumberFormatException e) { n = 1; }
        int from = Math.min(l.size(), (n - 1) * 10), to = Math.min(l.size(), from + 10);
        return map("count", "" + l.size(), "list", views(l.subList(from, to)));
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static String distance(double m) { return m < 1000 ? Math.round(m) + "米" : String.format("%.1f公里", m / 1000); }

    Point point(String id) {
        for (Point p : d.points) if (p.id.equals(id)) return p;
        return null;
    }

    /** {id, name, address, longitude, latitude (numbers), status, distance from the driver's last location or ""}. */
    Map<String, Object> pointInfo(String id) {
        Point p = point(id);
        if (p == null) return map("id", id, "name", "", "address", "", "longitude", 0.0, "latitude", 0.0, "status", "0", "distance", "");
        String dist = driverLat == null ? "" : distance(meters(driverLat, driverLng, p.latitude, p.longitude));
        return map("id", p.id, "name", p.name, "address", p.address, "longitude", p.longitude, "latitude", p.latitude,
                "status", p.status, "distance", dist);
    }

    Map<String, Object> nearPoints(String lat, String lng) {
        double la, lo;
        try { la = Double.parseDouble(nz(lat).trim()); lo = Double.parseDouble(nz(lng).trim()); }
        catch (NumberFormatException e) { throw new Refusal("坐标错误"); }
        List<Object[]> near = new ArrayList<>();
        for (Point p : d.points) {
            double m = meters(la, lo, p.latitude, p.longitude);
            if (m <= 2000) near.add(new Object[]{m, p});
        }
        near.sort(Comparator.comparing(x -> (Double) x[0]));
        List<Object> l = new ArrayList<>();
        for (Object[] x : near) {
            Point p = (Point) x[1];
            l.add(map("id", p.id, "name", p.name, "address", p.address, "is_check", false, "longitude", "" + p.longitude,
                    "latitude", "" + p.latitude, "status", p.status, "distance", distance((Double) x[0])));
        }
        return map("list", l);
    }

    Map<String, Object> pointOrders(String pointId) {
        if (point(pointId) == null) throw new Refusal("上车点不存在");
        List<Order> on = new ArrayList<>(), off = new ArrayList<>();
        for (Order o : mine(4)) if (o.start_point.equals(pointId)) on.add(o);
        for (Order o : mine(5)) if (o.end_point.equals(pointId)) off.add(o);
        return map("get_on", views(on), "get_off", views(off));
    }

    Map<String, Object> hotMap() {
        List<Object> pts = new ArrayList<>();
        int pool = 0;
        for (Order o : d.orders) {
            if (o.status != 0) continue;
            pool++;
            Point p = point(o.start_point);
            if (p != null) pts.add(map("latitude", p.latitude, "longitude", p.longitude));
        }
        int kong = d.cars.size() - (todayCar() == null ? 0 : 1);
        return map("order_count", "" + pool, "kong", "" + kong, "point", pts);
    }

    Map<String, Object> help() {
        List<Object> l = new ArrayList<>();
        for (Page p : d.help.list) l.add(map("title", p.title, "catid", p.catid, "thumb", nz(p.thumb), "cid", p.cid));
        return map("tel", d.help.tel, "list", l);
    }

    Map<String, Object> content(String cid) {
        for (Page p : d.help.list)
            if (p.cid.equals(cid)) return map("title", p.title, "catid", p.catid, "thumb", nz(p.thumb), "content", p.content, "cid", p.cid);
        throw new Refusal("内容不存在");
    }

    // ---- the order as the app reads it (NewOrderbean) ----

    int djs(Order o) {
        LocalDateTime now = LocalDateTime.now();
        long s = 0;
        if (o.status == 1 && o.dispatchedAt != null) s = 60 - ChronoUnit.SECONDS.between(o.dispatchedAt, now);
        else if (o.is_yu == 1) s = ChronoUnit.SECONDS.between(now, o.yuAt);
        return (int) Math.max(0, s);
    }

    static String weihao(Order o) { return o.tel.length() > 4 ? o.tel.substring(o.tel.length() - 4) : o.tel; }

    String voice(Order o) {
        Point s = point(o.start_point), e = point(o.end_point);
        String from = s == null ? "" : s.name, to = e == null ? "" : e.name;
        String trip = "从" + from + "到" + to + "，" + (o.people_num + o.child_num) + "人";
        String when = o.yuAt.format(DateTimeFormatter.ofPattern("M月d日HH:mm"));
        switch (o.status) {
            case 1:
                if (o.auto_take == 1) return "已为您自动接单，" + (o.is_yu == 1 ? "预约" + when + "出发，" : "") + trip;
                return o.is_yu == 1 ? "您有新的预约订单，" + when + "出发，" + trip : "您有新的订单，" + trip;
            case 3: return "您有预约订单即将出发，" + when + "，" + trip;
            case 4: return "请前往" + from + "接尾号" + weihao(o) + "的乘客";
            case 5: return "尾号" + weihao(o) + "的乘客已上车，前往" + to;
            case 6: return "账单已发送，等待尾号" + weihao(o) + "的乘客付款";
            case 9: return "尾号" + weihao(o) + "的乘客已付款，订单已完成";
            case -1: return "订单已取消，尾号" + weihao(o) + "的乘客取消了行程";
            default: return "新订单，" + trip;
        }
    }

    Map<String, Object> view(Order o) {
        Point s = point(o.start_point), e = point(o.end_point);
        String total = new BigDecimal(o.money).add(new BigDecimal(o.other_money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        User u = null;
        for (User x : d.users) if (x.id.equals(o.user_id)) u = x;
        Map<String, Object> uinfo = map("id", o.user_id, "username", u == null ? o.tel : u.username,
                "nickname", u == null ? o.linkman : u.nickname, "headimgurl", "");
        Map<String, Object> comment = null;
        if (o.status == 9 && o.comment != null)
            comment = map("id", o.comment.id, "orderid", o.orderid, "user_id", o.user_id, "driver_id", o.driver_id,
                    "star", o.comment.star, "create_time", o.comment.create_time, "msg", o.comment.msg);
        return map("orderid", o.orderid, "ordernum", o.ordernum, "user_id", o.user_id, "create_time", o.create_time,
                "money", o.money, "other_money", o.other_money, "total", total, "yu_money", total,
                "other_message", o.other_message, "people_num", o.people_num, "child_num", o.child_num,
                "baby_num", nz(o.baby_num), "luggage_num", nz(o.luggage_num), "driver_id", o.driver_id,
                "start_point", o.start_point, "start_point_name", s == null ? "" : s.name,
                "end_point", o.end_point, "end_point_name", e == null ? "" : e.name,
                "is_pay", o.is_pay, "pay_time", o.pay_time, "pay_type", o.pay_type, "status", o.status,
                "is_yu", o.is_yu, "auto_take", o.auto_take, "djs", djs(o), "yu_time", o.yu_time,
                "linkman", o.linkman, "tel", o.tel, "tel_weihao", weihao(o), "voice", voice(o),
                "take_time", o.take_time, "close_take_time", o.close_take_time,
                "start_point_info", pointInfo(o.start_point), "end_point_info", pointInfo(o.end_point),
                "uinfo", uinfo, "comment", comment);
    }

    // ---- what other machines do in the real system: each returns {type, info, data} for a push frame ----

    synchronized Map<String, Object> dispatch(String id) {
        Order o = order(nz(id));
        if (o.status != 0) throw new Refusal("订单不在待派单状态（" + statusName(o.status) + "）");
        if (todayCar() == null) throw new Refusal("司机未签到出车");
        o.status = 1;
        o.driver_id = d.driver.id;
        o.dispatchedAt = LocalDateTime.now();
        o.auto_take = d.driver.is_auto;
        List<Object> l = new ArrayList<>();
        l.add(view(o));
        for (Order x : mine(1)) if (x != o && x.auto_take == o.auto_take) l.add(view(x));
        return frame(o.auto_take == 1 ? "auto_take" : "fenpei", o.auto_take == 1 ? "已为您自动接单" : "您有新的订单", l);
    }

    synchronized Map<String, Object> remind() {
        List<Order> yu = mine(3);
        if (yu.isEmpty()) throw new Refusal("没有待出发的预约订单");
        yu.sort(Comparator.comparing((Order o) -> o.yuAt));
        return frame("yu_order", "您有预约订单即将出发", views(yu));
    }

    synchronized Map<String, Object> pay(String id) {
        Order o = order(nz(id));
        if (o.status != 6) throw new Refusal("订单不在待付款状态（" + statusName(o.status) + "）");
        o.is_pay = "1";
        o.pay_type = "1";
        o.pay_time = LocalDateTime.now().format(SECOND);
        o.status = 9;
        workDays.add(LocalDate.now());
        return frame("order_pay", "乘客已付款", view(o));
    }

    synchronized Map<String, Object> close(String id) {
        Order o = order(nz(id));
        if (o.status != 1 && o.status != 3 && o.status != 4) throw new Refusal("订单不能取消（" + statusName(o.status) + "）");
        o.status = -1;
        o.close_take_time = LocalDateTime.now().format(SECOND);
        return frame("order_close", "订单已取消", view(o));
    }

    static Map<String, Object> frame(String type, String info, Object data) {
        return map("type", type, "status", "1", "info", info, "data", data);
    }

    synchronized boolean socketKeyOk(String key) { return d.driver.socket_key.equals(key); }

    synchronized void location(String lat, String lng) {
        try {
            double la = Double.parseDouble(lat.trim()), lo = Double.parseDouble(lng.trim());
            driverLat = la;
            driverLng = lo;
        } catch (RuntimeException ignored) { }
    }

    String driverId() { return d.driver.id; }
}
