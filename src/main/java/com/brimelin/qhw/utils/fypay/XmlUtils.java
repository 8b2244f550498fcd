/*
 * Helpers for XML replies: a quick check for markup, trimming of text around it, and a pull parser
 * that copies element text into a model's public fields by name.
 */
package com.brimelin.qhw.utils.fypay;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.Reader;
import java.util.Arrays;
import java.util.List;

public class XmlUtils {

    public static boolean isXmlDocument(String text) {
        return text != null && text.trim().startsWith("<");
    }

    /**
     * 取出第一个 '<' 到最后一个 '>' 之间的 XML 部分，没有时原样返回
     */
    public static String extractXmlContent(String text) {
        int start = text.indexOf('<');
        int end = text.lastIndexOf('>');
        // Example: "abc<r>1</r>xyz" gives "<r>1</r>"; text with no '<', or whose last '>' comes
        // before the first '<', is returned unchanged.
        if (start < 0 || end < start) {
            return text;
        }
        return text.substring(start, end + 1);
    }

    /**
     * 把与 node.getNodes() 同名的元素文字填入 node 的同名 public 字段
     */
    public static void streamText2Model(Reader reader, BaseXmlNode node) throws Exception {
        List<String> names = Arrays.asList(node.getNodes());
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && names.contains(parser.getName())) {
                // Matching tags count at any depth, so a repeated name keeps the last value.
                // nextText needs a text-only element and the field must be a public String;
                // otherwise the exception propagates to the caller.
                node.getClass().getField(parser.getName()).set(node, parser.nextText());
            }
            event = parser.next();
        }
    }
}
