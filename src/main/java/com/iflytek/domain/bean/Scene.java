/*
 * Serializable type with no fields or methods of its own.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class Scene implements Serializable {
}
