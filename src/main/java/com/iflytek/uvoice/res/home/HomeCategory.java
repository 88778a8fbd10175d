/*
 * Data of the home dubbing topic row: the topic banners shown as pictures.
 */
package com.iflytek.uvoice.res.home;

import com.iflytek.domain.bean.Banner;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页配音专题
 */
public class HomeCategory implements Serializable {
    public ArrayList<Banner> banners;
}
