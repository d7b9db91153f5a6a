/*
 * Adds nothing to MicroblogModel but its own serialVersionUID.
 */
package com.dorritra.model;

/**
 * 我的收藏里的一条，与 MicroblogModel 相同（收藏页直接用 MicroblogModel）。
 */
public class Collection_Model extends MicroblogModel {
	private static final long serialVersionUID = 1L;
}
