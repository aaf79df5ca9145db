/*
 * Stores version-update values as five strings and two ints, filled and read through setters and
 * getters that apply no checks. Implementing Serializable needs no extra code here because every
 * field is a String or an int.
 */
package com.brirafen.courier.db.bean;

import java.io.Serializable;

/**
 * 更新信息实体类
 */
public class VersionBean implements Serializable {

	private String DownloadUrl;
	private String UpdateDetail;
	private int UpdateMode;	//更新方式
	private String UpdateTime;
	private String UpdateUrl;
	private String Version;
	private int VersionCode;

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public String getUpdateDetail() {
		return UpdateDetail;
	}

	public int getUpdateMode() {
		return UpdateMode;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public String getUpdateUrl() {
		return UpdateUrl;
	}

	public String getVersion() {
		return Version;
	}

	/**
	 * VersionCode is an int, separate from the String Version, so comparing codes is numeric: 10 >
	 * 9. Comparing Version strings as text puts "10" before "9".
	 */
	public int getVersionCode() {
		return VersionCode;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public void setUpdateDetail(String updateDetail) {
		UpdateDetail = updateDetail;
	}

	public void setUpdateMode(int updateMode) {
		UpdateMode = updateMode;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public void setUpdateUrl(String updateUrl) {
		UpdateUrl = updateUrl;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public void setVersionCode(int versionCode) {
		VersionCode = versionCode;
	}
}
