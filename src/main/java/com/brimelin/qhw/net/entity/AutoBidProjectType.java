/*
 * Pairs a display name with a value and a checked flag. getProjectType returns the name, and only
 * the flag can change after construction.
 */
package com.brimelin.qhw.net.entity;

public class AutoBidProjectType {
  private String projectName;
  private String projectValue;
  private boolean isChecked;

  public AutoBidProjectType(String projectName, String projectValue,boolean isChecked) {
    this.projectName = projectName;
    this.projectValue = projectValue;
    this.isChecked=isChecked;
  }

  public String getProjectType() {
    return projectName;
  }

  public String getProjectValue(){
    return projectValue;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public void setIsChecked(boolean isChecked) {
    this.isChecked = isChecked;
  }
}
