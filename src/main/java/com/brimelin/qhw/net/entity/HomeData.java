/*
 * Holds the home-screen data: a ProjectInfo, platform totals, two URLs, a banner list and an
 * isSign flag. Apart from BannersBean's setters, setProject is the only setter, so the other
 * fields are set only by reflective deserialization.
 */
package com.brimelin.qhw.net.entity;

import com.brimelin.qhw.model.ProjectInfo;

import java.util.List;

public class HomeData {

    private ProjectInfo Project;
    private double TotalInvestAmount;
    private int RegisterCount;
    private String OperationReportUrl;
    private String PlatformDataUrl;
    private List<BannersBean> Banners;
    private int isSign;

    public int getIsSign() {
        return isSign;
    }

    public List<BannersBean> getBanners() {
        return Banners;
    }

    public String getOperationReportUrl() {
        return OperationReportUrl;
    }

    public String getPlatformDataUrl() {
        return PlatformDataUrl;
    }

    public ProjectInfo getProject() {
        return Project;
    }

    public int getRegisterCount() {
        return RegisterCount;
    }

    public double getTotalInvestAmount() {
        return TotalInvestAmount;
    }

    /**
     * One banner with Title, ImageUrl and TargetUrl, each with a getter and a setter.
     */
    public static class BannersBean {

        private String Title;
        private String ImageUrl;
        private String TargetUrl;

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getTargetUrl() {
            return TargetUrl;
        }

        public String getTitle() {
            return Title;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setTargetUrl(String TargetUrl) {
            this.TargetUrl = TargetUrl;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }

    /**
     * The only setter on the outer class, so a caller can replace the project after the object is
     * built.
     */
    public void setProject(ProjectInfo project) {
        Project = project;
    }
}
