/*
 * LitePal-backed record with the same fields as BjModel; being Serializable, it can travel in an
 * Intent or Bundle.
 */
package com.zenreria.zdzq.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BMjModel extends LitePalSupport implements Serializable {
    public long id;
    public String title;
    public String content;
    public String img;
    public String time;
    public String tq;
}
