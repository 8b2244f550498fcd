package com.brimelin.qhw.utils.fypay;

/**
 * XML 结果的模型：子类列出要填的 public String 字段名，XmlUtils 按同名节点填值
 */
public abstract class BaseXmlNode {

    public abstract String[] getNodes();
}
