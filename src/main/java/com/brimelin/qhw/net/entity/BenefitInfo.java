/*
 * Read-only result of a benefit calculation: two totals, ExpectedInterest and PrincipalInterest,
 * and a Detail list of BenefitBean rows. Nothing here sets the fields, so they are filled only by
 * reflective deserialization.
 */
package com.brimelin.qhw.net.entity;

import java.util.List;

/**
 * 描述：收益计算实体类
 */

public class BenefitInfo {

    private double ExpectedInterest;
    private double PrincipalInterest;

    public double getExpectedInterest() {
        return ExpectedInterest;
    }

    public double getPrincipalInterest() {
        return PrincipalInterest;
    }

    private List<BenefitBean> Detail;

    public List<BenefitBean> getDetail() {
        return Detail;
    }

    /**
     * One row of the Detail list; all amounts are doubles and Qici is a String.
     */
    public static class BenefitBean {

        private double ShengYuBenJin;
        private double ChangHaiBenJin;
        private double ChangHaiLiXi;
        private double ChangHaiBenXi;
        private String Qici;

        public double getChangHaiBenJin() {
            return ChangHaiBenJin;
        }

        public double getChangHaiBenXi() {
            return ChangHaiBenXi;
        }

        public double getChangHaiLiXi() {
            return ChangHaiLiXi;
        }

        public String getQici() {
            return Qici;
        }

        public double getShengYuBenJin() {
            return ShengYuBenJin;
        }
    }
}
