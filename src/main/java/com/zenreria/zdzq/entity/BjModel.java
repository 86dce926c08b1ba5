/*
 * LitePal-backed record that Tab1Adapter reads for img, time and tq; LitePal uses id as the table
 * key.
 */
package com.zenreria.zdzq.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BjModel extends LitePalSupport implements Serializable {
    public long id;
    public String title;
    public String img;
    public String time;
    public String content;
    public String tq;

}
