/*
 * Wraps each server endpoint the app calls in a typed method that hands an endpoint path from
 * HttpURL, an optional parameter map and a callback to the inherited postJson, returning its
 * RequestCall. Every instance is bound at construction to HttpURL.SERVER as its base address and
 * to a fresh random tag. Endpoints addressed by one record take a plain id, which getIdParams
 * wraps into a one-entry map. The other endpoints take a map the caller fills itself. The generic
 * argument of each callback fixes how the reply's data field is typed, whether as an entity, a
 * list, a String or an untyped Object.
 */
package com.brimelin.qhw.net;

import android.content.Context;

import com.brimelin.qhw.model.AreaInfo;
import com.brimelin.qhw.model.ItemInfo;
import com.brimelin.qhw.model.ProjectInfo;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.AutoBidConfig;
import com.brimelin.qhw.net.entity.BankItem;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.BenefitInfo;
import com.brimelin.qhw.net.entity.ExperienceItem;
import com.brimelin.qhw.net.entity.TalvatiaBean;
import com.brimelin.qhw.net.entity.HomeData;
import com.brimelin.qhw.net.entity.InvestBidRecord;
import com.brimelin.qhw.net.entity.InvestCoupon;
import com.brimelin.qhw.net.entity.InvestQueryTerms;
import com.brimelin.qhw.net.entity.MallDetail;
import com.brimelin.qhw.net.entity.MallHistory;
import com.brimelin.qhw.net.entity.MallIndex;
import com.brimelin.qhw.net.entity.Member;
import com.brimelin.qhw.net.entity.MemberBankCard;
import com.brimelin.qhw.net.entity.MemberBidBack;
import com.brimelin.qhw.net.entity.MemberBidRecord;
import com.brimelin.qhw.net.entity.MemberCoupon;
import com.brimelin.qhw.net.entity.MemberFundRecord;
import com.brimelin.qhw.net.entity.MemberLogin;
import com.brimelin.qhw.net.entity.MemberSignin;
import com.brimelin.qhw.net.entity.MemberTranRecord;
import com.brimelin.qhw.net.entity.MessageDetail;
import com.brimelin.qhw.net.entity.MessageItem;
import com.brimelin.qhw.net.entity.NoticeDetail;
import com.brimelin.qhw.net.entity.NoticeItem;
import com.brimelin.qhw.net.entity.PaymentInfo;
import com.brimelin.qhw.net.entity.PaymentItem;
import com.brimelin.qhw.net.entity.PaymentRisk;
import com.brimelin.qhw.net.entity.SafeInfo;
import com.brimelin.qhw.net.entity.ScoreItem;
import com.brimelin.qhw.net.entity.Version;
import com.brimelin.qhw.net.entity.WithdrawHistory;
import com.brimelin.qhw.net.entity.WithdrawInfo;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds no state of its own, so an instance can serve any number of calls. What the RequestCall
 * does with the request after it is returned is left to BaseApi and the caller.
 */
public class HttpApi extends BaseApi {

    /**
     * Gives every instance its own random UUID string as a tag. Two HttpApi objects therefore
     * never share one, barring a UUID collision, and the tag is passed unchanged to BaseApi.
     */
    public HttpApi(Context context) {
        this(context, UUID.randomUUID().toString());
    }

    /**
     * Sets the base URL after super returns, so every request from this instance is aimed at
     * HttpURL.SERVER. The HttpURL paths are relative and each begins with "/".
     */
    private HttpApi(Context context, String tag) {
        super(context, tag);
        setBaseURL(HttpURL.SERVER);
    }

    /**
     * Builds a new HashMap on every call, holding the single key "id", so callers never share a
     * map. A null id is stored as a null value because HashMap permits it. How that null is sent
     * is up to postJson.
     */
    private Map<String, String> getIdParams(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        return params;
    }

    /**
     * The map goes through as given. This class neither checks nor adds keys, so the caller must
     * supply every field the endpoint needs.
     */
    public RequestCall bankAdd(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.BANK_ADD, params, callback);
    }

    /**
     * Uses the postJson overload without a parameter map, so no body fields are built here. The
     * reply is typed as a list of AreaInfo.
     */
    public RequestCall bankArea(ResponseCallback<BaseResponse<List<AreaInfo>>> callback) {
        return postJson(HttpURL.BANK_AREA, callback);
    }

    public RequestCall bankList(ResponseCallback<BaseResponse<List<BankItem>>> callback) {
        return postJson(HttpURL.BANK_LIST, callback);
    }

    public RequestCall deleteAutoBid(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.INVEST_DELETE_AUTO_BID, params, callback);
    }

    public RequestCall editAutoBid(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.INVEST_EDIT_AUTO_BID_RULE, params, callback);
    }

    public RequestCall feedback(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.FEEDBACK, params, callback);
    }

    /**
     * FREE_CASH_PAGE_LIST ends in a trailing slash, unlike most paths. It is passed on exactly as
     * written.
     */
    public RequestCall freeCash(Map<String, String> params, ResponseCallback<BaseResponse<List<ExperienceItem>>> callback) {
        return postJson(HttpURL.FREE_CASH_PAGE_LIST, params, callback);
    }

    public RequestCall home(ResponseCallback<BaseResponse<HomeData>> callback) {
        return postJson(HttpURL.HOME, callback);
    }

    /**
     * Also targets a path with a trailing slash. The reply data is parsed into a single
     * BenefitInfo rather than a list.
     */
    public RequestCall investBenfitsCompute(Map<String, String> params, ResponseCallback<BaseResponse<BenefitInfo>> callback) {
        return postJson(HttpURL.INVEST_BEFITS_COMPUTE, params, callback);
    }

    public RequestCall investBid(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.INVEST_BID, params, callback);
    }

    /**
     * Like the other id-only methods, this sends only the "id" key. There is no overload that adds
     * more fields to the request.
     */
    public RequestCall investBidRecord(String id, ResponseCallback<BaseResponse<List<InvestBidRecord>>> callback) {
        return postJson(HttpURL.INVEST_BID_RECORD, getIdParams(id), callback);
    }

    public RequestCall investCoupon(Map<String, String> params, ResponseCallback<BaseResponse<List<InvestCoupon>>> callback) {
        return postJson(HttpURL.INVEST_COUPON, params, callback);
    }

    /**
     * The income comes back as a String, so any numeric parsing is left to the caller.
     */
    public RequestCall investIncome(Map<String, String> params, ResponseCallback<BaseResponse<String>> callback) {
        return postJson(HttpURL.INVEST_INCOME, params, callback);
    }

    public RequestCall investInfo(String id, ResponseCallback<BaseResponse<ProjectInfo>> callback) {
        return postJson(HttpURL.INVEST, getIdParams(id), callback);
    }

    public RequestCall investList(Map<String, String> params, ResponseCallback<BaseResponse<List<ProjectInfo>>> callback) {
        return postJson(HttpURL.INVEST_LIST, params, callback);
    }

    /**
     * Unlike investInfo, which yields a ProjectInfo, this and investRiskInfo return their data as
     * a raw String.
     */
    public RequestCall investProjectInfo(String id, ResponseCallback<BaseResponse<String>> callback) {
        return postJson(HttpURL.INVEST_PROJECT_INFO, getIdParams(id), callback);
    }

    public RequestCall investQueryTerms(ResponseCallback<BaseResponse<InvestQueryTerms>> callback) {
        return postJson(HttpURL.INVEST_QUERY_TERMS, callback);
    }

    public RequestCall investRiskInfo(String id, ResponseCallback<BaseResponse<String>> callback) {
        return postJson(HttpURL.INVEST_RISK_INFO, getIdParams(id), callback);
    }

    public RequestCall investVoucher(String id, ResponseCallback<BaseResponse<List<ItemInfo>>> callback) {
        return postJson(HttpURL.INVEST_VOUCHER, getIdParams(id), callback);
    }

    public RequestCall mallAddr(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.INTEGRAL_MALL_MOD_ADDRESS, params, callback);
    }

    public RequestCall mallDetail(Map<String, String> params, ResponseCallback<BaseResponse<MallDetail>> callback) {
        return postJson(HttpURL.INTEGRAL_MALL_PRODUCT_DETAIL, params, callback);
    }

    public RequestCall mallExchange(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.INTEGRAL_MALL_EXCHANGE_PRODUCT, params, callback);
    }

    public RequestCall mallHistory(Map<String, String> params, ResponseCallback<BaseResponse<List<MallHistory>>> callback) {
        return postJson(HttpURL.INTEGRAL_MALL_MY_EX_CHANGE, params, callback);
    }

    public RequestCall mallIndex(ResponseCallback<BaseResponse<MallIndex>> callback) {
        return postJson(HttpURL.INTEGRAL_MALL_INDEX, callback);
    }

    /**
     * Looks a member up by id through getIdParams. The reply is parsed into a single Member.
     */
    public RequestCall member(String id, ResponseCallback<BaseResponse<Member>> callback) {
        return postJson(HttpURL.MEMBER, getIdParams(id), callback);
    }

    public RequestCall memberBankCard(String id, ResponseCallback<BaseResponse<List<MemberBankCard>>> callback) {
        return postJson(HttpURL.MEMBER_BANK_CARD, getIdParams(id), callback);
    }

    public RequestCall memberBidRecord(Map<String, String> params, ResponseCallback<BaseResponse<List<MemberBidRecord>>> callback) {
        return postJson(HttpURL.MEMBER_BID_RECORD, params, callback);
    }

    public RequestCall memberBidSearch(Map<String, String> params, ResponseCallback<BaseResponse<List<MemberBidBack>>> callback) {
        return postJson(HttpURL.MEMBER_BID_SEARCH, params, callback);
    }

    public RequestCall memberCheckRegister(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.MEMBER_CHECK_REGISTER, params, callback);
    }

    public RequestCall memberCoupon(Map<String, String> params, ResponseCallback<BaseResponse<List<MemberCoupon>>> callback) {
        return postJson(HttpURL.MEMBER_COUPON, params, callback);
    }

    /**
     * Returns one MemberFundRecord object rather than a list, unlike memberBidRecord. The path
     * uses the capitalised segment "/Member/FundRecord", which is passed on unchanged.
     */
    public RequestCall memberFundRecord(Map<String, String> params, ResponseCallback<BaseResponse<MemberFundRecord>> callback) {
        return postJson(HttpURL.MEMBER_FUND_RECORD, params, callback);
    }

    /**
     * Login and memberRegister share the MemberLogin reply type, so one handler can process the
     * result of either call.
     */
    public RequestCall memberLogin(Map<String, String> params, ResponseCallback<BaseResponse<MemberLogin>> callback) {
        return postJson(HttpURL.MEMBER_LOGIN, params, callback);
    }

    public RequestCall memberRegister(Map<String, String> params, ResponseCallback<BaseResponse<MemberLogin>> callback) {
        return postJson(HttpURL.MEMBER_REGISTER, params, callback);
    }

    public RequestCall memberTranRecord(Map<String, String> params, ResponseCallback<BaseResponse<MemberTranRecord>> callback) {
        return postJson(HttpURL.MEMBER_TRAN_RECORD, params, callback);
    }

    /**
     * The method name keeps the spelling "Updata" used in the path string of
     * MEMBER_UPDATE_INTEGRAL. The reply is typed as MemberSignin.
     */
    public RequestCall memberUpdataIntegral(Map<String, String> params, ResponseCallback<BaseResponse<MemberSignin>> callback) {
        return postJson(HttpURL.MEMBER_UPDATE_INTEGRAL, params, callback);
    }

    /**
     * Takes a full map where noticeDetail takes only an id, so the caller must put the message key
     * into the map itself.
     */
    public RequestCall messageDetail(Map<String, String> params, ResponseCallback<BaseResponse<MessageDetail>> callback) {
        return postJson(HttpURL.MESSAGE, params, callback);
    }

    public RequestCall messageList(Map<String, String> params, ResponseCallback<BaseResponse<List<MessageItem>>> callback) {
        return postJson(HttpURL.MESSAGE_LIST, params, callback);
    }

    /**
     * Sends the id through getIdParams. The unread count arrives as a String, not a number.
     */
    public RequestCall messageUnreadCount(String id, ResponseCallback<BaseResponse<String>> callback) {
        return postJson(HttpURL.MESSAGE_UNREAD_COUNT, getIdParams(id), callback);
    }

    public RequestCall noticeDetail(String id, ResponseCallback<BaseResponse<NoticeDetail>> callback) {
        return postJson(HttpURL.NOTICE, getIdParams(id), callback);
    }

    public RequestCall noticeList(Map<String, String> params, ResponseCallback<BaseResponse<List<NoticeItem>>> callback) {
        return postJson(HttpURL.NOTICE_LIST, params, callback);
    }

    /**
     * The two recharge channels differ in reply shape: this one yields String data, while
     * paymentTalvatia yields a TalvatiaBean.
     */
    public RequestCall paymentBaofoo(Map<String, String> params, ResponseCallback<BaseResponse<String>> callback) {
        return postJson(HttpURL.PAYMENT_BAOFOO, params, callback);
    }

    /**
     * Sends no parameter map. The reply data is untyped Object, so only the envelope fields of
     * BaseResponse are useful.
     */
    public RequestCall paymentCallback(ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.PAYMENT_CALLBACK, callback);
    }

    /**
     * Goes through the PAYMENT_TALVATIA constant, whose path segment differs from the constant's
     * name. The request is routed by the string value, not by the name.
     */
    public RequestCall paymentTalvatia(Map<String, String> params, ResponseCallback<BaseResponse<TalvatiaBean>> callback) {
        return postJson(HttpURL.PAYMENT_TALVATIA, params, callback);
    }

    public RequestCall paymentInfo(String id, ResponseCallback<BaseResponse<PaymentInfo>> callback) {
        return postJson(HttpURL.PAYMENT, getIdParams(id), callback);
    }

    public RequestCall paymentList(Map<String, String> params, ResponseCallback<BaseResponse<List<PaymentItem>>> callback) {
        return postJson(HttpURL.PAYMENT_LIST, params, callback);
    }

    public RequestCall paymentRisk(String id, ResponseCallback<BaseResponse<PaymentRisk>> callback) {
        return postJson(HttpURL.PAYMENT_RISK, getIdParams(id), callback);
    }

    /**
     * Returns untyped Object data, while queryAutoBidMapping below returns a typed AutoBidConfig.
     * Callers must interpret this reply's structure themselves.
     */
    public RequestCall queryAutoBidInfo(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.INVEST_GET_USER_AUTO_BID_SET, params, callback);
    }

    public RequestCall queryAutoBidMapping(ResponseCallback<BaseResponse<AutoBidConfig>> callback) {
        return postJson(HttpURL.INVEST_QUERY_AUTO_BID, callback);
    }

    public RequestCall safeChangeMobile(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.SAFE_CHANGE_MOBILE, params, callback);
    }

    public RequestCall safeChangePassword(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.SAFE_CHANGE_PASSWORD, params, callback);
    }

    public RequestCall safeCheckIdCard(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.SAFE_CHECK_IDCARD, params, callback);
    }

    public RequestCall safeCheckSmsCode(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.SAFE_CHECK_SMS_CODE, params, callback);
    }

    public RequestCall safeInfo(String id, ResponseCallback<BaseResponse<SafeInfo>> callback) {
        return postJson(HttpURL.SAFE, getIdParams(id), callback);
    }

    public RequestCall safeRetrivePassword(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.SAFE_RETRIVE_PASSWORD, params, callback);
    }

    public RequestCall safeVerifyEmail(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.SAFE_VERIFY_EMAIL, params, callback);
    }

    public RequestCall safeVerifyIdCard(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.SAFE_VERIFY_IDCARD, params, callback);
    }

    /**
     * Maps to WEBSERVICE and yields the agreement content as String data, with no parameters sent.
     */
    public RequestCall serviceProtocal(ResponseCallback<BaseResponse<String>> callback) {
        return postJson(HttpURL.WEBSERVICE, callback);
    }

    public RequestCall sms(Map<String, String> params, ResponseCallback<BaseResponse<Object>> callback) {
        return postJson(HttpURL.SMS, params, callback);
    }

    public RequestCall userIntegralList(Map<String, String> params, ResponseCallback<BaseResponse<List<ScoreItem>>> callback) {
        return postJson(HttpURL.USER_INTEGRAL_LIST, params, callback);
    }

    public RequestCall version(ResponseCallback<BaseResponse<Version>> callback) {
        return postJson(HttpURL.VERSION_ANDROID, callback);
    }

    /**
     * Both withdrawal methods that take a map reply with String data. withdrawApply submits a
     * request, while withdrawCheck queries WITHDRAW_CHARGE.
     */
    public RequestCall withdrawApply(Map<String, String> params, ResponseCallback<BaseResponse<String>> callback) {
        return postJson(HttpURL.WITHDRAW_APPLY, params, callback);
    }

    /**
     * The method name says "check" but it posts to WITHDRAW_CHARGE. The path constant, not the
     * name, decides the endpoint.
     */
    public RequestCall withdrawCheck(Map<String, String> params, ResponseCallback<BaseResponse<String>> callback) {
        return postJson(HttpURL.WITHDRAW_CHARGE, params, callback);
    }

    /**
     * Fetches one withdrawal by id through getIdParams. The reply is parsed into a WithdrawInfo.
     */
    public RequestCall withdrawInfo(String id, ResponseCallback<BaseResponse<WithdrawInfo>> callback) {
        return postJson(HttpURL.WITHDRAW, getIdParams(id), callback);
    }

    public RequestCall withdrawList(Map<String, String> params, ResponseCallback<BaseResponse<List<WithdrawHistory>>> callback) {
        return postJson(HttpURL.WITHDRAW_LIST, params, callback);
    }


}
