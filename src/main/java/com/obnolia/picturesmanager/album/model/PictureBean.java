/*
 * Holds one picture's file path and its selection flag, both as public mutable fields.
 */
package com.obnolia.picturesmanager.album.model;

/**
 * 
 * 功 能：图片信息 
 */
public class PictureBean {
	/**
	 * 文件路径
	 */
	public String path = null;
	/**
	 * 是否被选中
	 */
	public boolean isChecked = false;

	public PictureBean() {

	}

	public PictureBean(String path) {
		super();
		this.path = path;
	}

}
