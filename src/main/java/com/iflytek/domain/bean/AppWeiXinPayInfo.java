/*
 * Serializable holder of two public strings, prepay_id and partner_id.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class AppWeiXinPayInfo implements Serializable {
    public String prepay_id;
    public String partner_id;
}
