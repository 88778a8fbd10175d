package com.iflytek.uvoice.helper;

import java.io.Serializable;

/**
 * 创作页的草稿，由ResultCache.saveDraft保存，退出登录时删除
 */
public class DraftRequest implements Serializable {
}
