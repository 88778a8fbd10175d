/*
 * Data of the home top banner row: the banner pictures, possibly null.
 */
package com.iflytek.uvoice.res.home;

import com.iflytek.domain.bean.Banner;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页顶部banner
 */
public class HomeBanner implements Serializable {
    public ArrayList<Banner> banners;
}
