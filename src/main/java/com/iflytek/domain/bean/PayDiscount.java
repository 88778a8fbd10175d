/*
 * Serializable holder of one integer field, discount_source.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class PayDiscount implements Serializable {
    public int discount_source;
}
