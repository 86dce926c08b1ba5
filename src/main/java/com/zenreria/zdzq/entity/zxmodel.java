/*
 * Article row read from LitePal; title and content feed the detail screen.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

public class zxmodel extends LitePalSupport {
    public long id;
    public String title;
    public String content;
    public String type;
}
