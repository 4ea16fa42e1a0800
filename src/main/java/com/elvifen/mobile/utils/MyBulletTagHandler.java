/*
 * Adds list markers for ul, ol and li tags that Html.fromHtml passes to this handler: a bullet and
 * a space before each ul item and a running number before each ol item, each on a new line.
 */
package com.elvifen.mobile.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class MyBulletTagHandler implements Html.TagHandler {

    /**
     * first flips on every li call regardless of opening, so the marker goes in at the opening tag
     * and the closing tag only resets it.
     */
    boolean first = true;
    String parent = null;
    int index = 1;
    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {

        if(tag.equals("ul")) {
            parent = "ul";
            index = 1;
        }
        else if(tag.equals("ol")) {
            parent = "ol";
            index = 1;
        }
        if(tag.equals("li")) {
            char lastChar = 0;
            if(output.length() > 0)
                lastChar = output.charAt(output.length() - 1);
            if(parent.equals("ul")) {
                if(first) {
                    // As for numbers below, text that already ends in a newline gets no extra one.
                    if(lastChar == '\n')
                        output.append("\u2022" + " ");
                    else
                        output.append("\n" + "\u2022" + " ");
                    first = false;
                } else {
                    first = true;
                }
            }
            else{
                // Example: for <ol><li>x</li><li>y</li></ol> the text starts empty, so lastChar is
                // 0 and "\n 1. " is added; after x the text ends in x, giving "\n 2. " next.
                if(first) {
                    if(lastChar == '\n')
                        output.append(" " +index + ". ");
                    else
                        output.append("\n" + " "+ index + ". ");
                    first = false;
                    index = index + 1;
                } else {
                    first = true;
                }
            }
        }

    }

}
