/*
 * Answers each API path of the stub server from the shared State. register builds one Endpoints
 * bound to server.state and routes each listed path to a handler method or a short lambda. A
 * handler reads its arguments from the Call and runs its checks in a fixed order. At the first
 * check that fails it throws Fail with a user-facing message, so no later check or change runs.
 * Handlers that change state make their changes after their checks, then either return the answer
 * data or return null with a notice put in c.text. Answers are LinkedHashMaps built by m(), so
 * keys keep the order they are written in, with amounts shaped by money() or plain().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.State.Bid;
import stubserver.State.Project;
import stubserver.State.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

/** The API: one small handler per path; Data is built from the request and the State. */
class Endpoints {
    /**
     * Eleven digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more digits; sms,
     * register and changeMobile all check numbers against it.
     */
    static final String MOBILE = "^1[34578]\\d{9}$";
    /**
     * Six to twelve letters or digits; the two lookaheads reject a text made only of digits or
     * only of letters, so "abc123" passes while "123456" and "abcdef" fail.
     */
    static final String LOGIN_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";

    private final State s;

    private Endpoints(State s) {
        this.s = s;
    }

    /**
     * A single instance serves every route, so all handlers read and change the same State held in
     * s.
     */
    static void register(StubServer server) {
        Endpoints e = new Endpoints(server.state);
        // (1) start: home, version, project list, login, account
        server.route("/", e::home);
        server.route("/ver/getversions", e::version);
        server.route("/invest/queryterms", c -> e.s.seed.get("queryTerms"));
        server.route("/invest/list", e::investList);
        server.route("/member/login", e::login);
        server.route("/member", e::member);
        server.route("/message/unreadcount", e::unreadCount);
        // (2) login, register, recovery
        server.route("/sms", e::sms);
        server.route("/member/checkexistsbeforeregister", e::checkExists);
        server.route("/member/register", e::register);
        server.route("/webservice", c -> e.s.seed.get("agreement").getAsString());
        server.route("/safe/retrievepassword", e::retrievePassword);
        // (3) projects and investing
        server.route("/invest", c -> e.projectInfo(e.project(c.arg("id"))));
        server.route("/invest/projectinfo", c -> e.project(c.arg("id")).Info);
        server.route("/invest/riskinfo", c -> e.project(c.arg("id")).Risk);
        server.route("/invest/voucher", e::voucher);
        server.route("/invest/bidrecord", e::projectBids);
        server.route("/invest/income", e::income);
        server.route("/Invest/BenfitsCompute/", e::benefits);
        server.route("/Invest/CouponNew", e::investCoupons);
        server.route("/invest/bid", e::bid);
        server.route("/Member/UpdataIntegral", e::signIn);
        // (4) records
        server.route("/Member/FundRecord", e::fundRecord);
        server.route("/member/tranrecord", e::tranRecord);
        server.route("/member/bidrecord", e::bidRecord);
        server.route("/member/bidseach", e::bidBacks);
        server.route("/member/coupon", e::memberCoupons);
        server.route("/FreeCash/PageList/", e::freeCash);
        server.route("/UserIntegral/IntegralList", e::scores);
        // (5) funds
        server.route("/safe", e::safe);
        server.route("/member/bankcard", e::bankCards);
        server.route("/bank/list", c -> e.s.list("banks"));
        server.route("/bank/area", c -> e.s.list("areas"));
        server.route("/bank/add", e::addCard);
        server.route("/payment", e::paymentInfo);
        server.route("/payment/fuyou", e::payTalvatia);
        // Unlike /payment/fuyou, this route only creates the order through newOrder and answers
        // its order number, with no signed field map.
        server.route("/payment/baofoo", c -> e.newOrder(c).orderNo);
        server.route("/payment/callback", e::paymentCallback);
        server.route("/payment/list", e::payments);
        server.route("/withdrawal", e::withdrawInfo);
        server.route("/withdrawal/charge", e::withdrawCharge);
        server.route("/withdrawal/apply", e::withdrawApply);
        server.route("/withdrawal/list", e::withdrawals);
        // (6) security
        server.route("/safe/verifyidcard", e::verifyIdCard);
        server.route("/safe/verifyemail", e::verifyEmail);
        server.route("/safe/changepassword", e::changePassword);
        server.route("/safe/checksmscode", e::checkSmsCode);
        server.route("/safe/checkidcard", e::checkIdCard);
        server.route("/safe/changemobile", e::changeMobile);
        server.route("/member/ImageUpLoad", e::upload);
        // (7) messages, notices, feedback
        server.route("/message/list", e::messages);
        server.route("/message", e::message);
        server.route("/notice/list", e::notices);
        server.route("/notice", e::notice);
        server.route("/feedback", e::feedback);
        // (8) mall and auto-bid
        server.route("/IntegralMall/Index", e::mallIndex);
        server.route("/IntegralMall/ProductDetail", e::mallDetail);
        server.route("/IntegralMall/ExchangeProduct", e::exchange);
        server.route("/IntegralMall/ModAddress", e::modAddress);
        server.route("/IntegralMall/MyExChange", e::exchanges);
        server.route("/Invest/QueryAutoBid", c -> e.s.seed.get("autoBidConfig"));
        server.route("/Invest/GetUserAutoBidSet", e::autoBidSet);
        server.route("/Invest/EditAutoBidRule", e::editAutoBid);
        server.route("/Invest/DeleteAutoBid", e::deleteAutoBid);
    }

    /**
     * Takes alternating keys and values: an odd count throws ArrayIndexOutOfBoundsException and a
     * non-String key throws ClassCastException. A repeated key keeps its first position but takes
     * the later value, and the insertion order is what payTalvatia signs.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Two decimals in a string, e.g. 1234.5 gives "1234.50".
     */
    static String money(double v) {
        return String.format("%.2f", v);
    }

    /**
     * Goes through String.valueOf so the decimal digits of the double are used rather than its
     * binary expansion: 0.1 stays "0.1", 12.0 gives "12", 8.50 gives "8.5", and 1.0E7 gives
     * "10000000" with no exponent.
     */
    static String plain(double v) {
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    /**
     * YearRate is held as a percent (8.5 shows as "8.5%"), while the bid and schedule code divides
     * it by 100. Progress is the raised share in percent, e.g. 30000 raised of 100000 gives 30.
     */
    Map<String, Object> projectInfo(Project p) {
        return m("ID", p.ID, "Title", p.Title, "Term", p.Term, "TermUnit", p.TermUnit, "CreditCategory", p.CreditCategory,
                "ProjectType", p.ProjectType, "CreditColor", p.CreditColor, "Amount", p.Amount, "BidAmount", p.BidAmount,
                "Progress", State.round2(p.BidAmount * 100 / p.Amount), "YearRate", p.YearRate, "YearRateText", plain(p.YearRate) + "%",
                "LimitAmount", p.LimitAmount, "EndTime", p.endTime.format(State.TIME), "Status", p.Status,
                "StatusText", State.statusText(p.Status), "RepaymentMethod", State.methodText(p.Method), "MaxInvestAmount", p.MaxInvestAmount);
    }

    /** Projects newest first. */
    List<Project> newestProjects() {
        // Works on a copy, so s.projects keeps its stored order; ids descend, so the highest id
        // comes first.
        List<Project> list = new ArrayList<>(s.projects);
        list.sort(Comparator.comparingInt((Project p) -> p.ID).reversed());
        return list;
    }

    /**
     * optionalUser may give null, which the isSign test allows for, so the home page also answers
     * without a login.
     */
    Object home(Call c) {
        User u = c.optionalUser();
        Project featured = null;
        for (Project p : newestProjects()) {
            // && binds tighter than ||, so the newest open project is taken first and is replaced
            // only by an open category-9 project when it is not one itself. The result is the
            // newest open category-9 project if there is one, otherwise the newest open project.
            if (p.open() && (featured == null || p.CreditCategory == 9 && featured.CreditCategory != 9)) {
                featured = p;
            }
        }
        // With no open project the newest project of all is shown; an empty project list makes
        // get(0) throw IndexOutOfBoundsException.
        if (featured == null) {
            featured = newestProjects().get(0);
        }
        // Sums the bids of every user, not only the caller's.
        double total = 0;
        for (Bid b : s.bids) {
            total += b.amount;
        }
        List<Object> banners = new ArrayList<>();
        for (JsonElement e : s.list("banners")) {
            JsonObject b = e.getAsJsonObject();
            banners.add(m("Title", b.get("Title").getAsString(), "ImageUrl", s.abs(b.get("ImageUrl").getAsString()),
                    "TargetUrl", s.abs(b.get("TargetUrl").getAsString())));
        }
        // isSign is 1 only when a logged-in user's signDay is today, as set by signIn.
        return m("Project", projectInfo(featured), "TotalInvestAmount", State.round2(total), "RegisterCount", s.users.size(),
                "OperationReportUrl", s.abs(s.seed.get("operationReportUrl").getAsString()),
                "PlatformDataUrl", s.abs(s.seed.get("platformDataUrl").getAsString()), "Banners", banners,
                "isSign", u != null && LocalDate.now().equals(u.signDay) ? 1 : 0);
    }

    /**
     * The text comes from the seed's version object; verCode and verName come from State.
     */
    Object version(Call c) {
        return m("verCode", s.verCode, "verName", s.verName, "info", s.seed.getAsJsonObject("version").get("info").getAsString(),
                "url", s.abs("/download/app.apk"));
    }

    /** True when x lies in "lo_hi" (lo ≤ x < hi, "w" unbounded); an empty or "w_w" range matches all. */
    static boolean inRange(String range, double x) {
        // For "3_6", x = 3 matches and x = 6 does not, and "12_w" matches any x of 12 or more. A
        // bound that is neither a number nor "w" throws NumberFormatException.
        String[] b = range.split("_");
        if (b.length != 2) {
            return true;
        }
        return ("w".equals(b[0]) || x >= Double.parseDouble(b[0])) && ("w".equals(b[1]) || x < Double.parseDouble(b[1]));
    }

    /**
     * The filters run before c.page, so paging counts only the matching projects.
     */
    Object investList(Call c) {
        List<Object> rows = new ArrayList<>();
        List<Project> list = newestProjects();
        // List.sort is stable, so projects with Status 3 move to the front and each group keeps
        // the highest-id-first order from newestProjects.
        list.sort(Comparator.comparingInt((Project p) -> p.Status == 3 ? 0 : 1));
        String cType = c.arg("CType");
        for (Project p : list) {
            // Day terms are turned into months so that one Term range filters both kinds: a 45-day
            // project counts as 1.5 months and matches "1_3". The YearRate range is compared with
            // the percent value, so "8_10" matches 8.5.
            double months = p.days() ? p.Term / 30.0 : p.Term;
            if (inRange(c.arg("Term"), months) && inRange(c.arg("YearRate"), p.YearRate)
                    && (cType.isEmpty() || "0".equals(cType) || cType.equals(String.valueOf(p.CreditCategory)))) {
                rows.add(projectInfo(p));
            }
        }
        return c.page(rows);
    }

    /**
     * The same answer serves both login and register, so a newly registered user is logged in at
     * once with a token from s.issueToken.
     */
    Object loginAnswer(User u) {
        return m("UserID", u.id, "Name", u.name, "Token", s.issueToken(u), "Phone", u.mobile, "NickName", u.nickName);
    }

    /**
     * An unknown mobile and a wrong password give the same message. A missing Password is hashed
     * as "" and compared like any other.
     */
    Object login(Call c) {
        User u = s.userByMobile(c.arg("UserName"));
        if (u == null || !u.password.equals(State.hash(c.args.getOrDefault("Password", "")))) {
            throw new Fail("用户名或密码错误");
        }
        return loginAnswer(u);
    }

    /**
     * Only coupons whose status() is 1 count; memberCoupons and investCoupons filter on the same
     * value.
     */
    int unusedCoupons(User u) {
        int n = 0;
        for (State.Coupon k : s.coupons) {
            if (k.userId == u.id && k.status() == 1) {
                n++;
            }
        }
        return n;
    }

    /** Principal and interest still to come. */
    double pending(User u) {
        // Only repayments with status 1 count; status 2 ones are added up by receivedInterest.
        double sum = 0;
        for (State.Repay r : s.repays) {
            if (r.userId == u.id && r.status == 1) {
                sum += r.principal + r.interest;
            }
        }
        return State.round2(sum);
    }

    /**
     * A null day sums every received interest, while a given day matches r.received exactly;
     * member asks for yesterday and for the whole total this way.
     */
    double receivedInterest(User u, LocalDate day) {
        double sum = 0;
        for (State.Repay r : s.repays) {
            if (r.userId == u.id && r.status == 2 && (day == null || day.equals(r.received))) {
                sum += r.interest;
            }
        }
        return State.round2(sum);
    }

    double bidTotal(User u) {
        double sum = 0;
        for (Bid b : s.bids) {
            if (b.userId == u.id) {
                sum += b.amount;
            }
        }
        return State.round2(sum);
    }

    int exchangeCount(User u) {
        int n = 0;
        for (State.Exchange x : s.exchanges) {
            if (x.userId == u.id) {
                n++;
            }
        }
        return n;
    }

    /**
     * TotalAssets adds the balance, the frozen withdrawal money and the principal plus interest
     * still to come.
     */
    Object member(Call c) {
        User u = c.user();
        return m("TotalAssets", State.round2(State.balance(u) + u.frozen + pending(u)),
                "YesterdayIncomeAmount", receivedInterest(u, LocalDate.now().minusDays(1)), "CouponCount", unusedCoupons(u),
                "Blance", State.balance(u), "TotalIntegral", s.points(u), "TotalIncomeAmount", receivedInterest(u, null),
                "TotalBidAmount", bidTotal(u), "ChangeNum", exchangeCount(u), "ReceivePhone", u.receivePhone,
                "ReceiveAddress", u.receiveAddress,
                "Member", m("ImageUrl", s.abs(u.imageUrl), "Name", u.name, "UserID", u.id, "NickName", u.nickName));
    }

    /**
     * Messages with status 1 count as unread; message() sets status 2 when one is opened. The
     * count is answered as a string.
     */
    Object unreadCount(Call c) {
        User u = c.user();
        int n = 0;
        for (State.Message msg : s.messages) {
            if (msg.userId == u.id && msg.status == 1) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    Object sms(Call c) {
        String mobile = c.arg("Mobile");
        String op = c.arg("OperaType");
        User owner = s.userByMobile(mobile);
        // The format check comes first, so a malformed number fails here whatever OperaType says.
        if (!mobile.matches(MOBILE)) {
            throw new Fail("手机号码格式不正确");
        }
        // Each type has its own rule. "120" needs an unregistered number and "122" a registered
        // one. "121" and "128" need the logged-in user's own number, and "125" needs a number that
        // is free or already the caller's. These same types are the ones register,
        // retrievePassword, checkSmsCode, addCard and changeMobile pass to useSms.
        if ("120".equals(op) && owner != null) {
            throw new Fail("该手机号已注册");
        } else if ("122".equals(op) && owner == null) {
            throw new Fail("该手机号未注册");
        } else if ("121".equals(op) || "128".equals(op)) {
            if (!mobile.equals(c.user().mobile)) {
                throw new Fail("手机号码与账户不符");
            }
        } else if ("125".equals(op)) {
            User u = c.user();
            if (owner != null && owner != u) {
                throw new Fail("该手机号已被使用");
            }
        } else if (!"120".equals(op) && !"122".equals(op)) {
            throw new Fail("不支持的验证码类型");
        }
        s.sendSms(mobile, op);
        // SmsType "2" only changes the notice text; sendSms gets the same arguments either way.
        c.text = "2".equals(c.arg("SmsType")) ? "语音验证码已发送，请注意接听" : "验证码已发送";
        return null;
    }

    /**
     * A free number answers with resultCode 101000; a taken number leaves resultCode as it was and
     * only changes the text.
     */
    Object checkExists(Call c) {
        if (s.userByMobile(c.arg("Target")) != null) {
            c.text = "该手机号已注册";
            return null;
        }
        c.resultCode = 101000;
        c.text = "该手机号可以注册";
        return null;
    }

    /**
     * The SMS code is checked through useSms only after the number, password, agreement and
     * referrer checks have passed.
     */
    Object register(Call c) {
        String mobile = c.arg("Mobile");
        String password = c.args.getOrDefault("Password", "");
        if (!mobile.matches(MOBILE)) {
            throw new Fail("手机号码格式不正确");
        }
        if (s.userByMobile(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        if (!password.matches(LOGIN_PASSWORD)) {
            throw new Fail("登录密码为6-12位英文字母和数字的组合");
        }
        if (!"true".equals(c.arg("IsAgree"))) {
            throw new Fail("请查看协议并同意");
        }
        // A referral code is first looked up as a mobile number and then, if it has 1 to 9 digits,
        // as a user id. An 11-digit "13800000000" is tried only as a mobile, while "42" finds user
        // 42. An empty code means no referrer and is stored as 0.
        String code = c.arg("RecommendedCode");
        User referrer = code.isEmpty() ? null : s.userByMobile(code);
        if (referrer == null && !code.isEmpty() && code.matches("\\d{1,9}")) {
            referrer = s.user(Integer.parseInt(code));
        }
        if (!code.isEmpty() && referrer == null) {
            throw new Fail("推荐人不存在");
        }
        s.useSms(mobile, "120", c.arg("SmsCode"));
        User u = s.register(mobile, password, referrer == null ? 0 : referrer.id);
        return loginAnswer(u);
    }

    /**
     * Type "2" resets the trade password and anything else resets the login password; each is
     * checked by its own rule before the "122" SMS code is used.
     */
    Object retrievePassword(Call c) {
        String mobile = c.arg("Mobile");
        String password = c.args.getOrDefault("Password", "");
        User u = s.userByMobile(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        boolean trade = "2".equals(c.arg("Type"));
        checkPassword(trade, password);
        s.useSms(mobile, "122", c.arg("Code"));
        if (trade) {
            u.tradePassword = State.hash(password);
        } else {
            u.password = State.hash(password);
        }
        c.text = trade ? "交易密码已重置" : "登录密码已重置";
        return null;
    }

    /**
     * The login rule needs both letters and digits, while the trade rule accepts any mix, so
     * "123456" passes only as a trade password.
     */
    static void checkPassword(boolean trade, String password) {
        if (trade ? !password.matches("^[0-9A-Za-z]{6,12}$") : !password.matches(LOGIN_PASSWORD)) {
            throw new Fail(trade ? "交易密码6-12位英文字母、数字" : "登录密码为6-12位英文字母和数字的组合");
        }
    }

    /**
     * Only ids of 1 to 9 digits are parsed, so an id too long for an int or not numeric gives
     * "项目不存在" rather than NumberFormatException.
     */
    Project project(String id) {
        Project p = id.matches("\\d{1,9}") ? s.project(Integer.parseInt(id)) : null;
        if (p == null) {
            throw new Fail("项目不存在");
        }
        return p;
    }

    /**
     * Each voucher's ImageUrl goes through s.abs; the list is answered whole, with no paging.
     */
    Object voucher(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> v : project(c.arg("id")).Vouchers) {
            rows.add(m("ImageUrl", s.abs(v.get("ImageUrl")), "Title", v.get("Title")));
        }
        return rows;
    }

    /**
     * Only mode 3 shows as automatic bidding; bid() records mode 5, which shows as manual.
     */
    static String bidMethod(int mode) {
        return mode == 3 ? "自动投标" : "手动投标";
    }

    Object projectBids(Call c) {
        Project p = project(c.arg("id"));
        List<Object> rows = new ArrayList<>();
        // Walks s.bids from its end, so the rows come out in reverse of the stored order.
        for (int i = s.bids.size() - 1; i >= 0; i--) {
            Bid b = s.bids.get(i);
            if (b.projectId == p.ID) {
                String nick = s.user(b.userId).nickName;
                // FloatRate is a fraction added to YearRate/100, so a project at 8 with a float of
                // 0.005 shows OriginalRate "0.08" and YearRate "0.085".
                rows.add(m("Aliases", nick, "NickName", nick, "Amount", money(b.amount), "BidMethod", bidMethod(b.mode),
                        "CreateTime", b.time.format(State.ISO), "GodId", String.valueOf(b.id),
                        "OriginalRate", plain(p.YearRate / 100), "FloatRate", plain(b.floatRate),
                        "YearRate", plain(p.YearRate / 100 + b.floatRate), "BidMode", b.mode));
            }
        }
        return rows;
    }

    /**
     * A negative amount answers "0"; otherwise the project's percent rate is divided by 100 before
     * the schedule is built and its interest is summed.
     */
    Object income(Call c) {
        Project p = project(c.arg("ProjectID"));
        double amount = c.money("Amount");
        if (amount < 0) {
            return "0";
        }
        return money(State.interest(State.schedule(amount, p.YearRate / 100, p.Method, p.Term, p.days())));
    }

    /**
     * Unlike income, the Rate argument goes to State.schedule as given, with no division by 100.
     */
    Object benefits(Call c) {
        double amount = c.money("Amount");
        double rate = c.money("Rate");
        int term = c.argInt("DeadLine");
        if (amount <= 0 || rate < 0 || term <= 0) {
            throw new Fail("请输入正确的计算条件");
        }
        // DateType "1" fills the same schedule argument that income fills with p.days().
        List<double[]> rows = State.schedule(amount, rate, c.argInt("CreditType"), term, "1".equals(c.arg("DateType")));
        List<Object> detail = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            double[] r = rows.get(i);
            // Qici numbers each row against the row count, e.g. "2/12" for the second of twelve.
            detail.add(m("ShengYuBenJin", r[2], "ChangHaiBenJin", r[0], "ChangHaiLiXi", r[1],
                    "ChangHaiBenXi", State.round2(r[0] + r[1]), "Qici", (i + 1) + "/" + rows.size()));
        }
        double interest = State.interest(rows);
        return m("ExpectedInterest", interest, "PrincipalInterest", State.round2(amount + interest), "Detail", detail);
    }

    static String period(State.Coupon k) {
        return "有效期至" + k.expire.format(State.DAY);
    }

    /**
     * Shows only the caller's coupons with status 1 whose minimum investment the entered amount
     * reaches.
     */
    Object investCoupons(Call c) {
        User u = c.user();
        // Called only to check that the project exists; its result is not used.
        project(c.arg("ProjectID"));
        double amount = c.money("Amount");
        List<Object> rows = new ArrayList<>();
        for (State.Coupon k : s.coupons) {
            if (k.userId == u.id && k.status() == 1 && k.minInvest <= amount) {
                rows.add(m("ID", k.id, "Amount", k.amount, "Title", k.title, "Description", k.description, "CouponType", k.type,
                        "MinInvestAmount", k.minInvest, "PeriodText", period(k), "CouponRuleRemark", k.remarks));
            }
        }
        return rows;
    }

    boolean hasBid(User u) {
        for (Bid b : s.bids) {
            if (b.userId == u.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checks run in a fixed order: the project is open, the amount is at least LimitAmount and
     * no more than what is left to raise, the category-9 rules, the coupon and then the balance.
     */
    Object bid(Call c) {
        User u = c.user();
        Project p = project(c.arg("ProjectID"));
        double amount = c.money("Amount");
        if (!p.open()) {
            throw new Fail("该项目当前不可投资");
        }
        if (amount < p.LimitAmount) {
            throw new Fail(plain(p.LimitAmount) + "元起投");
        }
        // What is left is rounded through round2, so an amount equal to the rounded remainder is
        // still accepted.
        if (amount > State.round2(p.Amount - p.BidAmount)) {
            throw new Fail("投资金额超过项目可投金额");
        }
        // Category 9 takes only users with no earlier bid on any project, and each bid there is
        // capped at MaxInvestAmount.
        if (p.CreditCategory == 9 && hasBid(u)) {
            throw new Fail("新手标仅限首次投资的用户");
        }
        if (p.CreditCategory == 9 && amount > p.MaxInvestAmount) {
            throw new Fail("新手标，单笔限投" + plain(p.MaxInvestAmount) + "元");
        }
        State.Coupon coupon = null;
        // CouponID 0 means no coupon. Otherwise the coupon must belong to the caller, have status
        // 1 and a minimum no higher than the amount.
        if (c.argInt("CouponID") != 0) {
            for (State.Coupon k : s.coupons) {
                if (k.id == c.argInt("CouponID") && k.userId == u.id) {
                    coupon = k;
                }
            }
            if (coupon == null || coupon.status() != 1 || coupon.minInvest > amount) {
                throw new Fail("优惠券不可用");
            }
        }
        // Only a type-0 coupon lowers the money needed: a 1000 bid with a 50 coupon of that type
        // needs a balance of 950, while other coupon types need the full 1000.
        double cash = coupon != null && coupon.type == 0 ? coupon.amount : 0;
        if (amount - cash > State.balance(u)) {
            throw new Fail("您的可用余额不足");
        }
        s.bid(u, p, amount, coupon, 5, LocalDateTime.now());
        c.text = "投资成功";
        return null;
    }

    /**
     * signDay is set before s.score runs, and a second sign-in on the same day fails before
     * anything changes. The points come from the seed's signPoints and are answered as a string.
     */
    Object signIn(Call c) {
        User u = c.user();
        if (LocalDate.now().equals(u.signDay)) {
            throw new Fail("今日已签到");
        }
        int points = s.seed.get("signPoints").getAsInt();
        u.signDay = LocalDate.now();
        s.score(u, "签到", points);
        c.text = "连续签到可获得更多积分";
        return m("Amount", String.valueOf(points));
    }

    Object fundRecord(Call c) {
        User u = c.user();
        double interest = 0, pendingInterest = 0, pendingPrincipal = 0, overInterest = 0, raisingInterest = 0;
        for (State.Repay r : s.repays) {
            // Status 2 repayments count as received interest; any other status counts as still to
            // come.
            if (r.userId == u.id && r.status == 2) {
                interest += r.interest;
            } else if (r.userId == u.id) {
                pendingInterest += r.interest;
                pendingPrincipal += r.principal;
                // Bids whose projects are still being raised (not yet repaying) count apart.
                raisingInterest += "投标中".equals(bidStatus(s.project(s.bidOf(r).projectId).Status)) ? r.interest : 0;
                // Overdue means pending with a due date before today; this interest is also inside
                // pendingInterest.
                overInterest += r.date.isBefore(LocalDate.now()) ? r.interest : 0;
            }
        }
        double recharged = 0, withdrawn = 0;
        int recharges = 0, withdrawals = 0;
        for (State.Order o : s.orders) {
            // Only completed orders (status 1) count as recharges, and only withdrawals whose
            // status is not 3, the failed status in withdrawals(), count below.
            if (o.userId == u.id && o.status == 1) {
                recharged += o.amount;
                recharges++;
            }
        }
        for (State.Withdraw w : s.withdrawals) {
            if (w.userId == u.id && w.status != 3) {
                withdrawn += w.amount;
                withdrawals++;
            }
        }
        int bidCount = 0, referred = 0;
        double referredBids = 0;
        // referredBids adds every bid placed by a user whose referrer is the caller, on any
        // project.
        for (Bid b : s.bids) {
            bidCount += b.userId == u.id ? 1 : 0;
            referredBids += s.user(b.userId).referrer == u.id ? b.amount : 0;
        }
        for (User x : s.users) {
            referred += x.referrer == u.id ? 1 : 0;
        }
        double pay = 0;
        for (State.Tran t : s.trans) {
            pay += t.userId == u.id && !t.income ? t.amount : 0;
        }
        // Uses the same sum as member's TotalAssets, but as two-decimal text.
        String total = money(State.balance(u) + u.frozen + pending(u));
        return m("OverInterest", money(overInterest), "TotalIncome", money(interest), "TotalFreezeAmount", money(u.frozen),
                "TotalWithdrawalAmount", money(withdrawn), "RefereUserCount", String.valueOf(referred),
                "TotalBidAmount", money(bidTotal(u)), "PayAmount", money(pay), "ReceivedInterest", money(interest),
                "TotalIntegral", String.valueOf(s.points(u)), "TotalInterest", money(interest + pendingInterest),
                "Name", u.name, "NickName", u.nickName, "UnTotalBidInterest", money(raisingInterest),
                "UnTotalInterest", money(State.round2(pendingInterest - raisingInterest)), "BidCount", String.valueOf(bidCount),
                "RecommendTotalBidAmount", money(referredBids), "ImageUrl", s.abs(u.imageUrl), "Phone", u.mobile,
                "UserId", String.valueOf(u.id), "Balance", money(State.balance(u)), "CouponCount", String.valueOf(unusedCoupons(u)),
                "UnTotalPrincipal", money(pendingPrincipal), "RechargeCount", String.valueOf(recharges),
                "WithdrawalCount", String.valueOf(withdrawals), "TotalRechargeAmount", money(recharged), "TotalAmount", total);
    }

    /** Rows of a user's own list, newest first. */
    static <T> List<T> newest(List<T> all, Predicate<T> mine) {
        List<T> rows = new ArrayList<>();
        for (T t : all) {
            if (mine.test(t)) {
                rows.add(t);
            }
        }
        // Filters in stored order and then reverses a new list, so appended items come out
        // last-first and the source list is untouched.
        Collections.reverse(rows);
        return rows;
    }

    /**
     * The income and pay totals cover all of the caller's transactions, not only the page
     * answered.
     */
    Object tranRecord(Call c) {
        User u = c.user();
        double income = 0, pay = 0;
        List<Object> items = new ArrayList<>();
        for (State.Tran t : newest(s.trans, t -> t.userId == u.id)) {
            income += t.income ? t.amount : 0;
            pay += t.income ? 0 : t.amount;
            items.add(m("Title", t.title, "Amount", t.amount, "Blance", t.balance, "CreateTime", t.time.format(State.TIME),
                    "Remark", t.remark, "IsIncome", t.income, "IsFreeze", t.freeze, "IsComputing", false));
        }
        return m("Balance", State.balance(u), "TotalIncome", State.round2(income), "TotalPay", State.round2(pay), "Items", c.page(items));
    }

    /**
     * Any project status other than 5, 6 or 11 shows as still raising.
     */
    static String bidStatus(int projectStatus) {
        switch (projectStatus) {
            case 5: return "还款中";
            case 6: return "已还款";
            case 11: return "已流标";
            default: return "投标中";
        }
    }

    /**
     * The same YearRate/100 goes out as both YearRate and OriginalRate here, with the bid's
     * floatRate beside it.
     */
    Object bidRecord(Call c) {
        User u = c.user();
        List<Object> rows = new ArrayList<>();
        for (Bid b : newest(s.bids, b -> b.userId == u.id)) {
            Project p = s.project(b.projectId);
            rows.add(m("CreateTime", b.time.format(State.TIME), "Title", p.Title, "Status", bidStatus(p.Status), "BidAmount", b.amount,
                    "YearRate", p.YearRate / 100, "OriginalRate", p.YearRate / 100, "FloatRate", b.floatRate));
        }
        return c.page(rows);
    }

    /**
     * Status must match exactly; with status 2 the actual and received fields carry the amounts,
     * otherwise they are 0.
     */
    Object bidBacks(Call c) {
        User u = c.user();
        int status = c.argInt("Status");
        List<Object> rows = new ArrayList<>();
        for (State.Repay r : newest(s.repays, r -> r.userId == u.id && r.status == status)) {
            Bid b = s.bidOf(r);
            Project p = s.project(b.projectId);
            boolean got = r.status == 2;
            rows.add(m("ID", r.id, "Title", p.Title, "TermTimes", r.period + "/" + r.periods, "RepaymentDate", r.date.format(State.DAY),
                    "BindAmount", b.amount, "Principal", r.principal, "ExtimationOfInterest", r.interest,
                    "ActualPrincipal", got ? r.principal : 0, "ActualInterest", got ? r.interest : 0,
                    "Receivable", State.round2(r.principal + r.interest), "Received", got ? State.round2(r.principal + r.interest) : 0,
                    "YearRate", p.YearRate / 100, "OriginalRate", p.YearRate / 100, "FloatRate", b.floatRate));
        }
        return c.page(rows);
    }

    /**
     * CustomType echoes the requested Status, which is also the status() value every listed coupon
     * has.
     */
    Object memberCoupons(Call c) {
        User u = c.user();
        int status = c.argInt("Status");
        List<Object> rows = new ArrayList<>();
        for (State.Coupon k : newest(s.coupons, k -> k.userId == u.id && k.status() == status)) {
            rows.add(m("ID", k.id, "Amount", k.amount, "CouponType", k.type, "CustomType", status, "DesText", k.description,
                    "PeriodText", period(k), "Title", k.title, "CouponRuleRemark", k.remarks));
        }
        return c.page(rows);
    }

    /**
     * Answered as a whole list, with no c.page.
     */
    Object freeCash(Call c) {
        User u = c.user();
        List<Object> rows = new ArrayList<>();
        for (State.FreeCash f : newest(s.freeCash, f -> f.userId == u.id)) {
            rows.add(m("Amount", money(f.amount), "CreateTimeStr", f.time.format(State.TIME), "ExpireTimeStr", f.expire.format(State.TIME)));
        }
        return rows;
    }

    /**
     * Each value goes out under both capitalised and lower-case keys.
     */
    Object scores(Call c) {
        User u = c.user();
        List<Object> rows = new ArrayList<>();
        for (State.Score x : newest(s.scores, x -> x.userId == u.id)) {
            String date = x.time.format(State.TIME);
            String value = String.valueOf(x.value);
            rows.add(m("Date", date, "Type", x.type, "Value", value, "date", date, "type", x.type, "value", value));
        }
        return c.page(rows);
    }

    /**
     * Mobile and login password always show as set. The trade password counts as set when its hash
     * is non-null, and the id card when it is non-empty.
     */
    Object safe(Call c) {
        User u = c.user();
        return m("UserID", u.id, "Name", u.name, "Mobile", u.mobile, "IDCardNO", u.idCard, "Email", u.email,
                "IsMobileChecked", true, "IsEmailChecked", u.emailChecked, "IsLoginPasswordSeted", true,
                "IsPaymentPasswordSeted", u.tradePassword != null, "IsIdCardChecked", !u.idCard.isEmpty(),
                "IsBankCardChecked", s.card(u) != null);
    }

    /**
     * Keeps the last four digits; a number shorter than four throws
     * StringIndexOutOfBoundsException, and addCard only stores 16 to 19 digits.
     */
    static String maskCard(String no) {
        return "**** **** **** " + no.substring(no.length() - 4);
    }

    /**
     * Looks the code up in the seed's bank list and gives null when no bank has it.
     */
    JsonObject bank(String code) {
        for (JsonElement e : s.list("banks")) {
            if (e.getAsJsonObject().get("Code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * s.card gives one card or null, so the list holds at most one row. addCard only stores codes
     * found in the bank list, which is what the bank(k.code) lookup here depends on.
     */
    Object bankCards(Call c) {
        User u = c.user();
        List<Object> rows = new ArrayList<>();
        State.Card k = s.card(u);
        if (k != null) {
            JsonObject b = bank(k.code);
            rows.add(m("ID", k.id, "Code", k.code, "Name", k.name, "NO", maskCard(k.no), "IsDefault", true,
                    "DayAccount", b.get("DayAccount").getAsString(), "SingleAccount", b.get("SingleAccount").getAsString()));
        }
        return rows;
    }

    /**
     * Fails for a user who has not set a trade password before comparing hashes, so a null hash is
     * never compared.
     */
    static void checkTradePassword(User u, String password) {
        if (u.tradePassword == null) {
            throw new Fail("请先设置交易密码");
        }
        if (!u.tradePassword.equals(State.hash(password))) {
            throw new Fail("交易密码错误");
        }
    }

    /**
     * The order matters: real-name and existing-card checks, bank, number, city and branch, then
     * the trade password and, last, the "128" SMS code to the account's own mobile.
     */
    Object addCard(Call c) {
        User u = c.user();
        if (u.idCard.isEmpty()) {
            throw new Fail("请先实名认证");
        }
        if (s.card(u) != null) {
            throw new Fail("您已绑定银行卡，如需更换请联系客服");
        }
        if (bank(c.arg("BankCode")) == null) {
            throw new Fail("请选择银行");
        }
        if (!c.arg("BankCardNO").matches("^\\d{16,19}$")) {
            throw new Fail("银行卡号格式不正确");
        }
        if (c.arg("Province").isEmpty() || c.arg("City").isEmpty()) {
            throw new Fail("请选择开户城市");
        }
        if (c.arg("BranchName").isEmpty()) {
            throw new Fail("请填写开户支行");
        }
        checkTradePassword(u, c.args.getOrDefault("PaymentPassword", ""));
        s.useSms(u.mobile, "128", c.arg("SmsCode"));
        s.addCard(u, c.arg("BankCode"), c.arg("BankCardNO"), c.arg("Province"), c.arg("City"), c.arg("BranchName"));
        c.text = "银行卡绑定成功";
        return null;
    }

    /**
     * An 18-character id with 4 and 4 gives the first four, ten stars and the last four. A
     * two-character name with 0 and 1 gives one star and the last character. A text of length from
     * keepStart up to keepStart + keepEnd comes back unmasked.
     */
    static String maskTail(String text, int keepStart, int keepEnd) {
        StringBuilder sb = new StringBuilder(text.substring(0, Math.min(keepStart, text.length())));
        for (int i = keepStart; i < text.length() - keepEnd; i++) {
            sb.append('*');
        }
        // Taking the larger of the two starts stops the tail from repeating characters already
        // kept at the front.
        return sb.append(text.substring(Math.max(text.length() - keepEnd, keepStart))).toString();
    }

    /** The user behind a recharge: real name and a card are required. */
    State.Card rechargeCard(User u) {
        // Shared by paymentInfo and newOrder, so both refuse a user without a verified id card or
        // a bound card.
        if (u.idCard.isEmpty()) {
            throw new Fail("请先进行实名认证");
        }
        State.Card k = s.card(u);
        if (k == null) {
            throw new Fail("请先绑定一张银行卡");
        }
        return k;
    }

    /**
     * Answers the full card and id numbers next to their masked forms.
     */
    Object paymentInfo(Call c) {
        User u = c.user();
        State.Card k = rechargeCard(u);
        return m("BankCardNO", k.no, "BankCardNOView", maskCard(k.no), "BankCardName", k.name, "IDCardNO", u.idCard,
                "IDCardNOView", maskTail(u.idCard, 4, 4), "Name", u.name, "NameView", maskTail(u.name, 0, 1),
                "UserID", String.valueOf(u.id));
    }

    /**
     * The order is stored with its status left as created, and paymentCallback only accepts an
     * order whose status is 0.
     */
    State.Order newOrder(Call c) {
        User u = c.user();
        rechargeCard(u);
        double amount = c.money("Amount");
        if (amount < 50) {
            throw new Fail("充值金额最低50元");
        }
        State.Order o = new State.Order();
        o.userId = u.id;
        o.amount = State.round2(amount);
        o.time = LocalDateTime.now();
        // A 14-digit timestamp followed by the six characters from State.randomDigits(6).
        o.orderNo = o.time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + State.randomDigits(6);
        s.orders.add(o);
        return o;
    }

    Object payTalvatia(Call c) {
        State.Order o = newOrder(c);
        User u = s.user(o.userId);
        JsonObject merchant = s.seed.getAsJsonObject("merchant");
        // AMT is in cents: 100.5 gives "10050".
        Map<String, Object> bean = m("VERSION", "2.0", "MCHNTCD", merchant.get("id").getAsString(), "BANKCARD", s.card(u).no,
                "IDNO", u.idCard, "NAME", u.name, "IDTYPE", "0", "AMT", String.valueOf(Math.round(o.amount * 100)),
                "BACKURL", s.abs("/payment/callback"), "MCHNTORDERID", o.orderNo, "TYPE", "02", "SIGNTP", "md5", "USERID", String.valueOf(u.id));
        // The signed text is every value in key order, each followed by '|', with the merchant key
        // appended. Changing the key order in m() changes the signature.
        StringBuilder plain = new StringBuilder();
        for (Object v : bean.values()) {
            plain.append(v).append('|');
        }
        // SIGN is added after the text is built, so it is not part of what it signs.
        bean.put("SIGN", State.hex("MD5", plain.append(merchant.get("key").getAsString()).toString()));
        return bean;
    }


    /** The gateway's answer for an order: Success "true" credits the balance. */
    Object paymentCallback(Call c) {
        // Needs no login; the order is found by its OrderNO alone, and with duplicates the last
        // match is used.
        State.Order order = null;
        for (State.Order o : s.orders) {
            if (o.orderNo.equals(c.arg("OrderNO"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new Fail("订单不存在");
        }
        // A second callback for the same order fails, so the balance is credited at most once.
        if (order.status != 0) {
            throw new Fail("订单已处理");
        }
        User u = s.user(order.userId);
        // Only "true", in any case, credits the order amount to charged and records an income
        // transaction. Any other Success value marks the order failed, and a message is sent
        // either way.
        if ("true".equalsIgnoreCase(c.arg("Success"))) {
            order.status = 1;
            u.charged = State.round2(u.charged + order.amount);
            s.tran(u, "充值", order.amount, true, false, order.orderNo);
            s.message(u, "充值成功", "您的充值" + money(order.amount) + "元已到账。");
        } else {
            order.status = 2;
            s.message(u, "充值失败", "您的充值" + money(order.amount) + "元未成功。");
        }
        return null;
    }

    /**
     * Status 1 shows as complete, 2 as failed and anything else as in progress.
     */
    Object payments(Call c) {
        User u = c.user();
        List<Object> rows = new ArrayList<>();
        for (State.Order o : newest(s.orders, o -> o.userId == u.id)) {
            rows.add(m("Amount", o.amount, "CreateTime", o.time.format(State.TIME), "OrderNO", o.orderNo,
                    "StatusText", o.status == 1 ? "充值完成" : o.status == 2 ? "充值失败" : "充值中"));
        }
        return c.page(rows);
    }

    /** Withdrawal fee: 0.5% of the part above the free amount, at least 1. */
    double fee(User u, double amount) {
        // The free part is the user's free amount, never below 0 and never above the balance. Only
        // the rest is charged: with free 200, balance 1000 and amount 500, 300 is charged, which
        // at a rate of 0.005 gives 1.5.
        double charged = Math.max(0, amount - Math.min(Math.max(u.free, 0), State.balance(u)));
        // An amount fully inside the free part costs nothing; any charged part costs at least 1,
        // so 50 charged at 0.005 costs 1, not 0.25.
        if (charged == 0) {
            return 0;
        }
        return Math.max(1, State.round2(charged * s.seed.getAsJsonObject("merchant").get("withdrawFeeRate").getAsDouble()));
    }

    /**
     * Splits the balance into the free part and the rest, using the same free limit as fee().
     */
    Object withdrawInfo(Call c) {
        User u = c.user();
        double free = Math.min(Math.max(u.free, 0), State.balance(u));
        return m("FreeWithdrawalAmount", State.round2(free), "Blance", State.balance(u),
                "ChargeWithdrawalAmount", State.round2(State.balance(u) - free));
    }

    /**
     * The amount comes from the argument named "a" and is answered as two-decimal text.
     */
    Object withdrawCharge(Call c) {
        User u = c.user();
        double amount = c.money("a");
        if (amount <= 0) {
            throw new Fail("请输入正确的提现金额");
        }
        return money(fee(u, amount));
    }

    /**
     * The amount is rounded before every check. BankCardID must be the id of the caller's one
     * card, and the balance must cover the amount plus the fee.
     */
    Object withdrawApply(Call c) {
        User u = c.user();
        double amount = State.round2(c.money("Amount"));
        State.Card k = s.card(u);
        if (amount < 100) {
            throw new Fail("最低提现金额为100");
        }
        if (k == null || k.id != c.argInt("BankCardID")) {
            throw new Fail("请先绑定银行卡");
        }
        checkTradePassword(u, c.args.getOrDefault("PaymentPassword", ""));
        double fee = fee(u, amount);
        if (amount + fee > State.balance(u)) {
            throw new Fail("您的可用余额不足");
        }
        State.Withdraw w = new State.Withdraw();
        w.id = s.nextId();
        w.userId = u.id;
        w.amount = amount;
        w.charge = fee;
        w.bankName = k.name;
        w.cardNo = maskCard(k.no);
        w.time = LocalDateTime.now();
        s.withdrawals.add(w);
        // The total is taken from free money first and the rest from charged, then frozen grows by
        // the whole total. With free 200, amount 500 and fee 1.5, free drops by 200, charged by
        // 301.5 and frozen rises by 501.5.
        double fromFree = Math.min(Math.max(u.free, 0), amount + fee);
        u.free = State.round2(u.free - fromFree);
        u.charged = State.round2(u.charged - (amount + fee - fromFree));
        u.frozen = State.round2(u.frozen + amount + fee);
        s.tran(u, "提现", amount + fee, false, true, "手续费" + money(fee) + "元");
        s.message(u, "提现申请已提交", "您申请提现" + money(amount) + "元，正在处理中。");
        c.text = "提现申请已提交";
        return String.valueOf(w.id);
    }

    /**
     * Status 2 shows as success, 3 as failure and anything else as processing.
     */
    Object withdrawals(Call c) {
        User u = c.user();
        List<Object> rows = new ArrayList<>();
        for (State.Withdraw w : newest(s.withdrawals, w -> w.userId == u.id)) {
            rows.add(m("Amount", w.amount, "Charge", w.charge, "CreateTime", w.time.format(State.TIME), "Status", w.status,
                    "StatusText", w.status == 2 ? "提现成功" : w.status == 3 ? "提现失败" : "处理中", "BankName", w.bankName,
                    "BankCardNO", w.cardNo));
        }
        return c.page(rows);
    }

    /**
     * The number is upper-cased before the checks, so a lower-case final x passes the
     * 17-digits-plus-digit-or-X pattern.
     */
    Object verifyIdCard(Call c) {
        User u = c.user();
        String idCard = c.arg("IDCardNO").toUpperCase();
        if (!u.idCard.isEmpty()) {
            throw new Fail("您已完成实名认证");
        }
        if (c.arg("Name").isEmpty()) {
            throw new Fail("请填写真实姓名");
        }
        if (!idCard.matches("^\\d{17}[\\dX]$")) {
            throw new Fail("身份证号码格式不正确");
        }
        // The uniqueness test compares the upper-cased number with stored ones; the caller's own
        // idCard is still empty here, so it never matches itself.
        for (User x : s.users) {
            if (x.idCard.equals(idCard)) {
                throw new Fail("该身份证号码已被使用");
            }
        }
        u.name = c.arg("Name");
        u.idCard = idCard;
        c.text = "实名认证成功";
        return null;
    }

    /**
     * Only the format is checked; the address is marked verified at once, with no code sent.
     */
    Object verifyEmail(Call c) {
        User u = c.user();
        if (!c.arg("Email").matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            throw new Fail("邮箱格式不正确");
        }
        u.email = c.arg("Email");
        u.emailChecked = true;
        c.text = "邮箱验证成功";
        return null;
    }

    /**
     * OldPassword is read with get, so its absence is seen as null, unlike the other arguments.
     */
    Object changePassword(Call c) {
        User u = c.user();
        boolean trade = "2".equals(c.arg("Type"));
        String password = c.args.getOrDefault("Password", "");
        String old = c.args.get("OldPassword");
        if (!password.equals(c.args.get("CheckPassword"))) {
            throw new Fail("二次密码不相符，请重新输入");
        }
        checkPassword(trade, password);
        String current = trade ? u.tradePassword : u.password;
        // Leaving out the old password is allowed only while the chosen password is unset; once it
        // is set, the old one must hash to the stored value.
        if (old == null && current != null) {
            throw new Fail(trade ? "请输入原交易密码" : "请输入原登录密码");
        }
        if (old != null && (current == null || !current.equals(State.hash(old)))) {
            throw new Fail(trade ? "原交易密码错误" : "原登录密码错误");
        }
        if (trade) {
            u.tradePassword = State.hash(password);
        } else {
            u.password = State.hash(password);
        }
        // A missing old password can only get here when the current value was null, so the
        // set-for-the-first-time text follows from that.
        c.text = old == null ? "交易密码设置成功" : "密码修改成功";
        return null;
    }

    /**
     * A correct "121" code opens a ten-minute window in which changeMobile is accepted.
     */
    Object checkSmsCode(Call c) {
        User u = c.user();
        s.useSms(u.mobile, "121", c.arg("Code"));
        u.mayChangeMobileUntil = LocalDateTime.now().plusMinutes(10);
        return null;
    }

    /**
     * The other way to open the same ten-minute window: the stored id card, compared without case,
     * plus the trade password.
     */
    Object checkIdCard(Call c) {
        User u = c.user();
        if (u.idCard.isEmpty() || !u.idCard.equalsIgnoreCase(c.arg("IDCardNO"))) {
            throw new Fail("身份证号码不正确");
        }
        checkTradePassword(u, c.args.getOrDefault("PaymentPassword", ""));
        u.mayChangeMobileUntil = LocalDateTime.now().plusMinutes(10);
        return null;
    }

    /**
     * The new number must fit MOBILE, be unused and pass a "125" code sent to that new number.
     */
    Object changeMobile(Call c) {
        User u = c.user();
        String mobile = c.arg("Mobile");
        if (u.mayChangeMobileUntil == null || u.mayChangeMobileUntil.isBefore(LocalDateTime.now())) {
            throw new Fail("请先验证身份");
        }
        if (!mobile.matches(MOBILE)) {
            throw new Fail("手机号码格式不正确");
        }
        if (s.userByMobile(mobile) != null) {
            throw new Fail("该手机号已被使用");
        }
        s.useSms(mobile, "125", c.arg("Code"));
        u.mobile = mobile;
        // Clearing the window means each further change needs a fresh checkSmsCode or checkIdCard.
        u.mayChangeMobileUntil = null;
        c.text = "手机号码修改成功";
        return null;
    }

    /**
     * Each upload gets a new path from s.nextId, so earlier images stay in s.uploads. The answer
     * is the absolute URL of the new one.
     */
    Object upload(Call c) {
        User u = c.user();
        byte[] image = c.files.get("UpImage");
        if (image == null || image.length == 0) {
            throw new Fail("请选择头像图片");
        }
        String path = "/upload/avatar-" + u.id + "-" + s.nextId() + ".png";
        s.uploads.put(path, image);
        u.imageUrl = path;
        c.text = "头像上传成功";
        return s.abs(path);
    }

    /**
     * The key is spelled "CrateTime" as sent.
     */
    Map<String, Object> messageRow(State.Message msg) {
        return m("ID", msg.id, "Title", msg.title, "CrateTime", msg.time.format(State.ISO), "Status", msg.status, "Message", msg.body);
    }

    Object messages(Call c) {
        User u = c.user();
        int status = c.argInt("Status");
        List<Object> rows = new ArrayList<>();
        for (State.Message msg : newest(s.messages, msg -> msg.userId == u.id && (status == 0 || msg.status == status))) {
            rows.add(messageRow(msg));
        }
        return c.page(rows);
    }

    /**
     * Opening a message marks it read (status 2), and only the caller's own messages are found.
     */
    Object message(Call c) {
        User u = c.user();
        for (State.Message msg : s.messages) {
            if (msg.userId == u.id && String.valueOf(msg.id).equals(c.arg("ID"))) {
                msg.status = 2;
                return messageRow(msg);
            }
        }
        throw new Fail("消息不存在");
    }

    /**
     * Notices come from the seed list, filtered by NoticeType text and answered in reverse of
     * their seed order.
     */
    Object notices(Call c) {
        List<Object> rows = new ArrayList<>();
        List<JsonElement> all = new ArrayList<>();
        s.list("notices").forEach(all::add);
        for (JsonElement e : newest(all, e -> e.getAsJsonObject().get("NoticeType").getAsString().equals(c.arg("NoticeType")))) {
            JsonObject n = e.getAsJsonObject();
            rows.add(m("ID", n.get("ID").getAsInt(), "Title", n.get("Title").getAsString(),
                    "CreateTime", n.get("CreateTime").getAsString(), "NoticeType", n.get("NoticeType").getAsString()));
        }
        return c.page(rows);
    }

    /**
     * The id is compared as text with the seed's ID.
     */
    Object notice(Call c) {
        for (JsonElement e : s.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("ID").getAsString().equals(c.arg("id"))) {
                return m("ID", n.get("ID").getAsInt(), "Title", n.get("Title").getAsString(), "Message", n.get("Message").getAsString());
            }
        }
        throw new Fail("公告不存在");
    }

    /**
     * Empty Contents are refused; the title may be empty.
     */
    Object feedback(Call c) {
        User u = c.user();
        if (c.arg("Contents").isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        s.feedback.add(new String[]{String.valueOf(u.id), c.arg("Title"), c.arg("Contents")});
        c.text = "感谢您的反馈";
        return null;
    }

    /**
     * Works without a login: points and exchange count are then 0 and the address is empty.
     */
    Object mallIndex(Call c) {
        User u = c.optionalUser();
        List<Object> banner = new ArrayList<>();
        for (JsonElement e : s.list("mallBanners")) {
            JsonObject b = e.getAsJsonObject();
            banner.add(m("linkUrl", s.abs(b.get("linkUrl").getAsString()), "picUrl", s.abs(b.get("picUrl").getAsString()),
                    "title", b.get("title").getAsString()));
        }
        List<Object> goods = new ArrayList<>();
        List<Object> virtual = new ArrayList<>();
        // Virtual products go to VirProduct with couponType and rates, and others go to
        // GoodProduct with "" in those two fields.
        for (State.Product p : s.products) {
            (p.Virtual ? virtual : goods).add(m("productId", p.productId, "reqIntegral", p.reqIntegral, "titles", p.titles,
                    "picUrl", s.abs(p.picUrl), "couponType", p.Virtual ? p.couponType : "", "rates", p.Virtual ? p.rates : ""));
        }
        List<Object> news = new ArrayList<>();
        // The news feed lists every user's exchanges, not only the caller's.
        for (State.Exchange x : newest(s.exchanges, x -> true)) {
            news.add(m("changeTime", x.time.format(State.TIME), "titles", s.user(x.userId).nickName + " 兑换了 " + x.title));
        }
        return m("IntegralScore", u == null ? 0 : s.points(u), "banner", banner, "GoodProduct", goods, "VirProduct", virtual,
                "News", news, "ChangeNum", u == null ? 0 : exchangeCount(u),
                "ReceiveStatus", u != null && !u.receiveAddress.trim().isEmpty(), "ReceiveAddress", u == null ? "" : u.receiveAddress);
    }

    /**
     * Fails with "商品不存在" rather than answering null for an unknown id.
     */
    State.Product product(String id) {
        for (State.Product p : s.products) {
            if (p.productId.equals(id)) {
                return p;
            }
        }
        throw new Fail("商品不存在");
    }

    Object mallDetail(Call c) {
        User u = c.optionalUser();
        State.Product p = product(c.arg("ProductId"));
        return m("titles", p.titles, "html", p.html, "picUrl", s.abs(p.picUrl), "productId", p.productId,
                "reqIntegral", p.reqIntegral, "accountIntegral", u == null ? 0 : s.points(u));
    }

    /**
     * Physical products need a receive phone and address. Points are taken before the coupon is
     * issued, and a virtual product's coupon is issued at once.
     */
    Object exchange(Call c) {
        User u = c.user();
        State.Product p = product(c.arg("ProductId"));
        if (s.points(u) < p.reqIntegral) {
            throw new Fail("积分不足");
        }
        if (!p.Virtual && (u.receivePhone.isEmpty() || u.receiveAddress.trim().isEmpty())) {
            throw new Fail("请先填写收货地址");
        }
        s.score(u, "兑换" + p.titles, -p.reqIntegral);
        if (p.Virtual) {
            s.addCoupon(u, p.CouponType, p.CouponAmount, p.MinInvestAmount, p.titles, "积分兑换", new ArrayList<>(
                    Collections.singletonList("单笔投资满" + plain(p.MinInvestAmount) + "元可用")), p.Days);
        }
        State.Exchange x = new State.Exchange();
        x.userId = u.id;
        x.title = p.titles;
        // State 2 shows as already issued in exchanges(), while physical products start at 1,
        // waiting to ship.
        x.state = p.Virtual ? 2 : 1;
        x.req = p.reqIntegral;
        x.time = LocalDateTime.now();
        s.exchanges.add(x);
        c.text = "兑换成功";
        return null;
    }

    /**
     * The phone must be exactly eleven digits of any kind, not the stricter MOBILE pattern.
     */
    Object modAddress(Call c) {
        User u = c.user();
        if (!c.arg("Phone").matches("^\\d{11}$")) {
            throw new Fail("请输入11位手机号码");
        }
        if (c.arg("Address").isEmpty()) {
            throw new Fail("请输入收货地址");
        }
        u.receivePhone = c.arg("Phone");
        u.receiveAddress = c.args.get("Address");
        c.text = "收货地址修改成功";
        return null;
    }

    /**
     * Answered as a whole list, with no c.page.
     */
    Object exchanges(Call c) {
        User u = c.user();
        List<Object> rows = new ArrayList<>();
        for (State.Exchange x : newest(s.exchanges, x -> x.userId == u.id)) {
            rows.add(m("title", x.title, "state", x.state, "stateDesc", x.state == 2 ? "已发放" : "待发货",
                    "time", x.time.format(State.TIME), "reqIntegral", String.valueOf(x.req)));
        }
        return rows;
    }

    /**
     * The first rule found for the user; the handlers below keep one rule per user.
     */
    State.Rule rule(User u) {
        for (State.Rule r : s.rules) {
            if (r.userId == u.id) {
                return r;
            }
        }
        return null;
    }

    /**
     * AutoSetInfo is a JSON text made by Gson inside the answer, and it is "" when the user has no
     * rule.
     */
    Object autoBidSet(Call c) {
        User u = c.user();
        State.Rule r = rule(u);
        String info = "";
        if (r != null) {
            // The queue holds enabled rules in the order they were enabled. A disabled rule is
            // missing from it, so indexOf gives -1 and currPosition "0".
            List<State.Rule> queue = newest(s.rules, x -> x.enabled);
            queue.sort(Comparator.comparingLong(x -> x.queued));
            info = new Gson().toJson(m("Id", String.valueOf(r.id), "UserId", String.valueOf(u.id),
                    "IsEnable", r.enabled ? 1 : 0, "CreditCategory", r.creditCategory, "CreditType", r.creditType,
                    "AmountType", r.amountType, "Amount", r.amount, "MinDeadline", r.minDeadline, "MaxDeadline", r.maxDeadline,
                    "UnitDeadLine", "1".equals(r.creditType) ? "天" : "月", "TotalNum", String.valueOf(queue.size()),
                    "currPosition", String.valueOf(queue.indexOf(r) + 1), "MinRate", r.minRate, "MaxRate", r.maxRate));
        }
        return m("BalanceAmount", State.balance(u), "AutoSetInfo", info);
    }

    Object editAutoBid(Call c) {
        User u = c.user();
        State.Rule r = rule(u);
        // An empty Id creates a rule or, if the user has one, edits it; a given Id must match the
        // user's rule.
        if (!c.arg("Id").isEmpty() && (r == null || !c.arg("Id").equals(String.valueOf(r.id)))) {
            throw new Fail("自动投标规则不存在");
        }
        double minRate = c.money("MinRate"), maxRate = c.money("MaxRate"), amount = c.money("Amount");
        int minDeadline = c.argInt("MinDeadline"), maxDeadline = c.argInt("MaxDeadline");
        // A MaxRate of 0 means no upper rate and skips the min-max test; MaxDeadline 0 does the
        // same for terms.
        if (minRate < 0 || maxRate < 0 || maxRate != 0 && minRate > maxRate) {
            throw new Fail("最小利率需小于或等于最大利率");
        }
        if (maxDeadline != 0 && minDeadline > maxDeadline) {
            throw new Fail("最小期限需小于或等于最大期限");
        }
        // AmountType "1" is a fixed amount of at least 50; "2" is a share from 1 to 99 percent.
        if ("1".equals(c.arg("AmountType")) && amount < 50) {
            throw new Fail("投标金额不能少于50元");
        }
        if ("2".equals(c.arg("AmountType")) && (amount < 1 || amount > 99)) {
            throw new Fail("投标比例需在1%-99%之间");
        }
        if (r == null) {
            r = new State.Rule();
            r.id = s.nextId();
            r.userId = u.id;
            s.rules.add(r);
        }
        boolean enable = "true".equalsIgnoreCase(c.arg("IsEnable"));
        // queued is reset only when a rule goes from disabled to enabled, so editing an enabled
        // rule keeps its place in the queue.
        if (enable && !r.enabled) {
            r.queued = System.nanoTime();
        }
        r.enabled = enable;
        // Empty fields are stored as "0", while Amount is kept as the raw text.
        r.creditCategory = c.arg("CreditCategory").isEmpty() ? "0" : c.arg("CreditCategory");
        r.creditType = c.arg("CreditType").isEmpty() ? "0" : c.arg("CreditType");
        r.amountType = c.arg("AmountType").isEmpty() ? "0" : c.arg("AmountType");
        r.amount = c.arg("Amount");
        r.minRate = minRate;
        r.maxRate = maxRate;
        r.minDeadline = minDeadline;
        r.maxDeadline = maxDeadline;
        c.text = "设置成功";
        return null;
    }

    /**
     * Id must be given and match; an empty Id does not delete anything.
     */
    Object deleteAutoBid(Call c) {
        User u = c.user();
        State.Rule r = rule(u);
        if (r == null || !c.arg("Id").equals(String.valueOf(r.id))) {
            throw new Fail("自动投标规则不存在");
        }
        s.rules.remove(r);
        c.text = "删除成功";
        return null;
    }
}
