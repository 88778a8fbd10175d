/*
 * Serializable type with no fields or methods of its own.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class UserWorks implements Serializable {
}
