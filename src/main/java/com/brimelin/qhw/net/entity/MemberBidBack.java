/*
 * Holds one record with a title, a repayment date, term text, an int ID and ten double amounts or
 * rates. It has getters only, so its fields are filled by direct field writes and not through this
 * class's methods.
 */
package com.brimelin.qhw.net.entity;

public class MemberBidBack {

    private String Title;
    private double FloatRate;
    private double Received;
    private String RepaymentDate;
    private double ActualPrincipal;
    private double ActualInterest;
    private double Receivable;
    /**
     * YearRate, FloatRate and OriginalRate are stored side by side; nothing here derives one from
     * the others, so any relation between them comes from whoever supplies the data.
     */
    private double YearRate;
    private double BindAmount;
    private double Principal;
    private double OriginalRate;
    /**
     * TermTimes is text, not a number, so callers must parse it before doing arithmetic.
     */
    private String TermTimes;
    private int ID;
    private double ExtimationOfInterest;

    public double getActualInterest() {
        return ActualInterest;
    }

    public double getActualPrincipal() {
        return ActualPrincipal;
    }

    public double getBindAmount() {
        return BindAmount;
    }

    public double getExtimationOfInterest() {
        return ExtimationOfInterest;
    }

    public double getFloatRate() {
        return FloatRate;
    }

    public int getID() {
        return ID;
    }

    public double getOriginalRate() {
        return OriginalRate;
    }

    public double getPrincipal() {
        return Principal;
    }

    public double getReceivable() {
        return Receivable;
    }

    public double getReceived() {
        return Received;
    }

    public String getRepaymentDate() {
        return RepaymentDate;
    }

    public String getTermTimes() {
        return TermTimes;
    }

    public String getTitle() {
        return Title;
    }

    public double getYearRate() {
        return YearRate;
    }
}
