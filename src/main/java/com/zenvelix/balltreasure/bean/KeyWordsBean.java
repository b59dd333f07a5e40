/*
 * Serializable type with no fields, methods or state of its own.
 */
package com.zenvelix.balltreasure.bean;

import java.io.Serializable;

/**
 * 关键字实体
 */
public class KeyWordsBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
