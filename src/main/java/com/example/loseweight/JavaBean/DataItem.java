/*
 * A plain data holder for one list entry. name and pic are public fields that other classes read
 * directly, the other strings are private, and videoStatus records whether the entry's file is on
 * the device.
 */
package com.example.loseweight.JavaBean;

import java.io.Serializable;

/**
 * One training video of the config list. VideoJsonUtils.parseJson fills it, and it travels to
 * PlayerActivity in an Intent extra.
 */
public class DataItem implements Serializable {
	/**
	 * PlayerActivity and DownloadVideoUtils both build the local file name from this field as name
	 * + ".mp4", so it decides where a download is stored and looked up.
	 */
	public String name;
	public String pic;
	/**
	 * Of these fields, only url and downloadUrl have getters; the others are written by their
	 * setters but nothing in this class reads them back.
	 */
	private String url, type, api, txurl, note, key, target, downloadUrl;
	// 0: downloaded, 2: not downloaded
	private int videoStatus;

	public void setName(String name) {
		this.name = name;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setTxurl(String txurl) {
		this.txurl = txurl;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getVideoStatus() {
		return videoStatus;
	}

	/**
	 * DownloadVideoUtils sets 0 after a download succeeds or when the file is already there; with
	 * 0, PlayerActivity plays the local file instead of url.
	 */
	public void setVideoStatus(int videoStatus) {
		this.videoStatus = videoStatus;
	}
}
