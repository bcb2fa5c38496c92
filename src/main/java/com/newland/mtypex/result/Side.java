package com.newland.mtypex.result;

/**
 * 侧边
 */
public enum Side {
	/**
	 * 不指定
	 */
	NONE,
	/**
	 * 左侧
	 */
	LEFT,
	/**
	 * 右侧
	 */
	RIGHT
}
