/*
 * Holds one response message as ten public string fields and lists their names through getNodes,
 * each node name matching a field of the same spelling.
 */
package com.brimelin.qhw.utils.fypay;

import java.io.Serializable;

public class TalvatiaResponse extends BaseXmlNode implements Serializable {

    public String VERSION;
    public String TYPE;
    public String RESPONSECODE;
    public String RESPONSEMSG;
    public String MCHNTCD;
    public String MCHNTORDERID;
    public String ORDERID;
    public String AMT;
    public String BANKCARD;
    public String SIGN;

    @Override
    public String[] getNodes() {
        return new String[]{
                "VERSION",
                "TYPE",
                "RESPONSECODE",
                "RESPONSEMSG",
                "MCHNTCD",
                "MCHNTORDERID",
                "ORDERID",
                "AMT",
                "BANKCARD",
                "SIGN"
        };
    }
}
