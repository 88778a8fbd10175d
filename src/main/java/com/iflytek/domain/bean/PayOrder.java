/*
 * Serializable holder of one integer field, real_amount.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class PayOrder implements Serializable {
    public int real_amount;
}
