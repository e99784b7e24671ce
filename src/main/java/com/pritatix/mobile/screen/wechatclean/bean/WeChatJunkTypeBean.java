/*
 * Holds one junk category for the WeChat cleaning list: a string resource id for its title, its
 * junk size, and a drawable resource id for its icon; being Serializable, it can travel in an
 * Intent or Bundle.
 */
package com.pritatix.mobile.screen.wechatclean.bean;

import java.io.Serializable;

public class WeChatJunkTypeBean implements Serializable {

    public int title;
    public long junkSize;
    public int icon;

    public WeChatJunkTypeBean(int title, long size, int icon) {
        this.title = title;
        this.junkSize = size;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "WeChatJunkTypeBean{" +
                "title='" + title + '\'' +
                ", junkSize=" + junkSize +
                ", icon=" + icon +
                '}';
    }
}
