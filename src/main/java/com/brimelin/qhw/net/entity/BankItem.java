/*
 * Holds a bank's Code and Name, each with a getter and a setter and no other logic.
 */
package com.brimelin.qhw.net.entity;

public class BankItem {

    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }
}
