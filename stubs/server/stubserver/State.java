package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The server's data in memory, its seed, and the business steps shared by the endpoints. */
class State {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final SecureRandom RANDOM = new SecureRandom();

    static class User {
        int id;
        String mobile, password, tradePassword, name = "", idCard = "", email = "", nickName, imageUrl;
        boolean emailChecked;
        int referrer;
        double free, charged, frozen;
        String receivePhone = "", receiveAddress = "";
        LocalDate signDay;
        LocalDateTime mayChangeMobileUntil;
    }

    /** A project as the seed writes it (ProjectInfo keys plus the stand-in's own). */
    static class Project {
        int ID, Term, CreditCategory, Status, Method, EndDays;
        String Title, TermUnit, ProjectType, CreditColor, Info, Risk;
        double Amount, BidAmount, YearRate, LimitAmount, MaxInvestAmount;
        List<Map<String, String>> Vouchers = new ArrayList<>();
        transient LocalDateTime endTime;

        boolean days() {
            return "天".equals(TermUnit);
        }

        boolean open() {
            return Status == 3 && endTime.isAfter(LocalDateTime.now());
        }
    }

    static class Bid {
        int id, userId, projectId, mode;
        double amount, floatRate;
        LocalDateTime time;
    }

    static class Repay {
        int id, bidId, userId, period, periods, status = 1;
        double principal, interest;
        LocalDate date, received;
    }

    static class Coupon {
        int id, userId, type;
        double amount, minInvest;
        String title, description;
        List<String> remarks = new ArrayList<>();
        LocalDate expire;
        boolean used;

        int status() {
            return used ? 2 : expire.isBefore(LocalDate.now()) ? 3 : 1;
        }
    }

    static class Tran {
        int userId;
        String title, remark;
        double amount, balance;
        boolean income, freeze;
        LocalDateTime time;
    }

    static class Order {
        int userId, status;
        String orderNo;
        double amount;
        LocalDateTime time;
    }

    static class Withdraw {
        int id, userId, status = 1;
        double amount, charge;
        String bankName, cardNo;
        LocalDateTime time;
    }

    static class Card {
        int id, userId;
        String code, name, no, province, city, branch;
    }

    static class Message {
        int id, userId, status = 1;
        String title, body;
        LocalDateTime time;
    }

    static class Score {
        int userId, value;
        String type;
        LocalDateTime time;
    }

    /** A mall product as the seed writes it. */
    static class Product {
        String productId, titles, picUrl, html, couponType, rates;
        int reqIntegral, CouponType, Days;
        boolean Virtual;
        double CouponAmount, MinInvestAmount;
    }

    static class Exchange {
        int userId, state, req;
        String title;
        LocalDateTime time;
    }

    static class Rule {
        int id, userId, minDeadline, maxDeadline;
        boolean enabled;
        long queued;
        String creditCategory, creditType, amountType, amount;
        double minRate, maxRate;
    }

    static class FreeCash {
        int userId;
        double amount;
        LocalDateTime time, expire;
    }

    static class Sms {
        String code;
        LocalDateTime sent;
    }

    String baseUrl = "";
    JsonObject seed;
    int verCode;
    String verName;
    private int nextId = 1;
    final List<User> users = new ArrayList<>();
    final Map<String, Object[]> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final List<Project> projects;
    final List<Bid> bids = new ArrayList<>();
    final List<Repay> repays = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Tran> trans = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Withdraw> withdrawals = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Score> scores = new ArrayList<>();
    final List<Product> products;
    final List<Exchange> exchanges = new ArrayList<>();
    final List<Rule> rules = new ArrayList<>();
    final List<FreeCash> freeCash = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    private State(JsonObject seed) {
        Gson gson = new Gson();
        this.seed = seed;
        projects = gson.fromJson(seed.get("projects"), new TypeToken<List<Project>>() {}.getType());
        products = gson.fromJson(seed.get("goods"), new TypeToken<List<Product>>() {}.getType());
        JsonObject version = seed.getAsJsonObject("version");
        verCode = version.get("verCode").getAsInt();
        verName = version.get("verName").getAsString();
    }

    static State load(String path) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            State s = new State(new JsonParser().parse(text).getAsJsonObject());
            s.applySeed();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("seed " + path, e);
        }
    }

    /** Users, their cards and money, and the bids of the seed, made through the same steps as requests. */
    private void applySeed() {
        LocalDateTime now = LocalDateTime.now();
        for (Project p : projects) {
            p.endTime = now.plusDays(p.EndDays);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = register(o.get("Mobile").getAsString(), o.get("Password").getAsString(), 0);
            if (o.has("Name")) {
                u.name = o.get("Name").getAsString();
                u.idCard = o.get("IDCardNO").getAsString();
            }
            if (o.has("TradePassword")) {
                u.tradePassword = hash(o.get("TradePassword").getAsString());
            }
            if (o.has("Card")) {
                JsonObject c = o.getAsJsonObject("Card");
                addCard(u, c.get("BankCode").getAsString(), c.get("NO").getAsString(), c.get("Province").getAsString(),
                        c.get("City").getAsString(), c.get("BranchName").getAsString());
            }
            if (o.has("Balance")) {
                u.charged += o.get("Balance").getAsDouble();
                tran(u, "充值", o.get("Balance").getAsDouble(), true, false, "初始资金");
            }
            if (o.has("Points")) {
                score(u, "初始积分", o.get("Points").getAsInt());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("bids")) {
            JsonObject o = e.getAsJsonObject();
            User u = userByMobile(o.get("Mobile").getAsString());
            Project p = project(o.get("ProjectID").getAsInt());
            double amount = o.get("Amount").getAsDouble();
            u.charged += amount;
            tran(u, "充值", amount, true, false, "初始资金");
            Bid b = bid(u, p, amount, null, 1, p.endTime.isBefore(LocalDateTime.now()) ? p.endTime : LocalDateTime.now());
            for (Repay r : new ArrayList<>(repays)) {
                if (p.Status == 6 && r.bidId == b.id) {
                    receive(r);
                }
            }
        }
    }

    int nextId() {
        return nextId++;
    }

    static String hash(String password) {
        return hex("SHA-256", password);
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    String abs(String path) {
        return path != null && path.startsWith("/") ? baseUrl + path : path;
    }

    // ---- users and tokens ----

    User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        Object[] t = tokens.get(token);
        if (t == null || ((LocalDateTime) t[1]).isBefore(LocalDateTime.now())) {
            return null;
        }
        return user((Integer) t[0]);
    }

    String issueToken(User u) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        tokens.put(sb.toString(), new Object[]{u.id, LocalDateTime.now().plusDays(7)});
        return sb.toString();
    }

    /** A new user with the newcomer's coupons, 体验金 and welcome message. */
    User register(String mobile, String password, int referrer) {
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = mobile;
        u.password = hash(password);
        u.nickName = mask(mobile);
        u.imageUrl = "/img/avatar.png";
        u.referrer = referrer;
        users.add(u);
        JsonObject gifts = seed.getAsJsonObject("newUser");
        for (JsonElement e : gifts.getAsJsonArray("Coupons")) {
            JsonObject c = e.getAsJsonObject();
            List<String> remarks = new ArrayList<>();
            for (JsonElement r : c.getAsJsonArray("Remarks")) {
                remarks.add(r.getAsString());
            }
            addCoupon(u, c.get("CouponType").getAsInt(), c.get("Amount").getAsDouble(), c.get("MinInvestAmount").getAsDouble(),
                    c.get("Title").getAsString(), c.get("Description").getAsString(), remarks, c.get("Days").getAsInt());
        }
        FreeCash f = new FreeCash();
        f.userId = u.id;
        f.amount = gifts.get("FreeCash").getAsDouble();
        f.time = LocalDateTime.now();
        f.expire = f.time.plusDays(gifts.get("FreeCashDays").getAsInt());
        freeCash.add(f);
        message(u, gifts.get("MessageTitle").getAsString(), gifts.get("Message").getAsString());
        return u;
    }

    Coupon addCoupon(User u, int type, double amount, double minInvest, String title, String description, List<String> remarks, int days) {
        Coupon c = new Coupon();
        c.id = nextId();
        c.userId = u.id;
        c.type = type;
        c.amount = amount;
        c.minInvest = minInvest;
        c.title = title;
        c.description = description;
        c.remarks = remarks;
        c.expire = LocalDate.now().plusDays(days);
        coupons.add(c);
        return c;
    }

    Card addCard(User u, String code, String no, String province, String city, String branch) {
        Card c = new Card();
        c.id = nextId();
        c.userId = u.id;
        c.code = code;
        c.name = bankName(code);
        c.no = no;
        c.province = province;
        c.city = city;
        c.branch = branch;
        cards.add(c);
        return c;
    }

    Card card(User u) {
        for (Card c : cards) {
            if (c.userId == u.id) {
                return c;
            }
        }
        return null;
    }

    String bankName(String code) {
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("Code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("Name").getAsString();
            }
        }
        return null;
    }

    void message(User u, String title, String body) {
        Message m = new Message();
        m.id = nextId();
        m.userId = u.id;
        m.title = title;
        m.body = body;
        m.time = LocalDateTime.now();
        messages.add(m);
    }

    void score(User u, String type, int value) {
        Score s = new Score();
        s.userId = u.id;
        s.type = type;
        s.value = value;
        s.time = LocalDateTime.now();
        scores.add(s);
    }

    int points(User u) {
        int sum = 0;
        for (Score s : scores) {
            if (s.userId == u.id) {
                sum += s.value;
            }
        }
        return sum;
    }

    // ---- money ----

    static double balance(User u) {
        return round2(u.free + u.charged);
    }

    /** Records a balance change that has already been applied. */
    void tran(User u, String title, double amount, boolean income, boolean freeze, String remark) {
        Tran t = new Tran();
        t.userId = u.id;
        t.title = title;
        t.amount = round2(amount);
        t.balance = balance(u);
        t.income = income;
        t.freeze = freeze;
        t.remark = remark;
        t.time = LocalDateTime.now();
        trans.add(t);
    }

    /** Takes money from the balance, the recharged (charged) bucket first. */
    static void spend(User u, double amount) {
        double fromCharged = Math.min(u.charged, amount);
        u.charged = round2(u.charged - fromCharged);
        u.free = round2(u.free - (amount - fromCharged));
    }

    // ---- projects, interest and bids ----

    Project project(int id) {
        for (Project p : projects) {
            if (p.ID == id) {
                return p;
            }
        }
        return null;
    }

    static String statusText(int status) {
        switch (status) {
            case 3: return "筹款中";
            case 4: return "满标";
            case 5: return "还款中";
            case 6: return "已还款";
            default: return "流标";
        }
    }

    static String methodText(int method) {
        return method == 2 ? "等额本息" : method == 3 ? "先息后本" : "到期还本付息";
    }

    /**
     * The repayment rows {principal, interest, remaining principal} for principal p at the annual
     * rate r (a fraction): method 1 pays all at the end (a term in days counts d/365), 2 equal
     * monthly payments, 3 monthly interest and the principal last.
     */
    static List<double[]> schedule(double p, double r, int method, int term, boolean days) {
        List<double[]> rows = new ArrayList<>();
        if (days || method != 2 && method != 3 || term <= 0) {
            rows.add(new double[]{round2(p), round2(p * r * term / (days ? 365.0 : 12.0)), 0});
            return rows;
        }
        double m = r / 12;
        double pay = m == 0 ? p / term : p * m * Math.pow(1 + m, term) / (Math.pow(1 + m, term) - 1);
        double remaining = round2(p);
        for (int i = 1; i <= term; i++) {
            double interest = round2(method == 2 ? remaining * m : p * m);
            double principal = method == 3 ? (i == term ? remaining : 0) : (i == term ? remaining : round2(pay - interest));
            remaining = round2(remaining - principal);
            rows.add(new double[]{principal, interest, remaining});
        }
        return rows;
    }

    static double interest(List<double[]> rows) {
        double sum = 0;
        for (double[] r : rows) {
            sum += r[1];
        }
        return round2(sum);
    }

    /** One bid, applied at once: project, balance, coupon, records, points, message, repayments. */
    Bid bid(User u, Project p, double amount, Coupon coupon, int mode, LocalDateTime at) {
        Bid b = new Bid();
        b.id = nextId();
        b.userId = u.id;
        b.projectId = p.ID;
        b.amount = round2(amount);
        b.mode = mode;
        b.time = at;
        double cash = 0;
        if (coupon != null) {
            coupon.used = true;
            if (coupon.type == 0) {
                cash = coupon.amount;
            } else {
                b.floatRate = coupon.amount;
            }
        }
        bids.add(b);
        p.BidAmount = round2(p.BidAmount + amount);
        if (p.Status == 3 && p.BidAmount >= p.Amount) {
            p.Status = 4;
        }
        spend(u, amount - cash);
        tran(u, "投资", amount - cash, false, false, p.Title);
        if (amount >= 100) {
            score(u, "投资", (int) Math.floor(amount / 100));
        }
        message(u, "投资成功", "您已成功投资项目“" + p.Title + "”" + String.format("%.2f", amount) + "元。");
        List<double[]> rows = schedule(amount, p.YearRate / 100 + b.floatRate, p.Method, p.Term, p.days());
        for (int i = 0; i < rows.size(); i++) {
            Repay r = new Repay();
            r.id = nextId();
            r.bidId = b.id;
            r.userId = u.id;
            r.period = i + 1;
            r.periods = rows.size();
            r.principal = rows.get(i)[0];
            r.interest = rows.get(i)[1];
            r.date = p.days() ? at.toLocalDate().plusDays(p.Term) : at.toLocalDate().plusMonths(i + 1);
            repays.add(r);
        }
        return b;
    }

    /** A repayment row paid out on its date: principal and interest go to the free bucket. */
    void receive(Repay r) {
        User u = user(r.userId);
        r.status = 2;
        r.received = r.date;
        u.free = round2(u.free + r.principal + r.interest);
        tran(u, "回款", r.principal + r.interest, true, false, "第" + r.period + "/" + r.periods + "期");
        message(u, "回款到账", String.format("您的第%d/%d期回款%.2f元已到账。", r.period, r.periods, r.principal + r.interest));
    }

    Bid bidOf(Repay r) {
        for (Bid b : bids) {
            if (b.id == r.bidId) {
                return b;
            }
        }
        return null;
    }

    // ---- SMS ----

    String sendSms(String mobile, String operaType) {
        Sms old = sms.get(mobile + "/" + operaType);
        if (old != null && old.sent.plusSeconds(60).isAfter(LocalDateTime.now())) {
            throw new StubServer.Fail("验证码发送过于频繁，请稍后再试");
        }
        Sms s = new Sms();
        s.code = randomDigits(6);
        s.sent = LocalDateTime.now();
        sms.put(mobile + "/" + operaType, s);
        System.out.println("SMS " + mobile + " (" + operaType + "): " + s.code);
        return s.code;
    }

    /** Checks and uses up the latest code for (mobile, OperaType). */
    void useSms(String mobile, String operaType, String code) {
        Sms s = sms.get(mobile + "/" + operaType);
        if (s == null || !s.code.equals(code) || s.sent.plusMinutes(10).isBefore(LocalDateTime.now())) {
            throw new StubServer.Fail("验证码错误或已过期");
        }
        sms.remove(mobile + "/" + operaType);
    }

    // ---- files served by GET ----

    byte[] file(String path) {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        if (seed.getAsJsonObject("pages").has(path)) {
            return seed.getAsJsonObject("pages").get(path).getAsString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return image(path.hashCode());
        }
        if (path.equals("/download/app.apk")) {
            return ("update " + verCode + " " + verName).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    /** A small plain PNG for the seed's pictures. */
    private static byte[] image(int seed) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(seed & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }
}
