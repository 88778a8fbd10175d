/*
 * Serializable holder of a single works_id string.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class OfflineQryParm implements Serializable {
    public String works_id;
}
