/*
 * Stand-in for the Umeng share SDK's web-link media (the SDK can't be had here): the link, its
 * title, description and thumbnail, read by the ShareAction stand-in.
 */
package com.umeng.socialize.media;

public class UMWeb {
	private String url;
	private String title;
	private String description;
	private UMImage thumb;

	public UMWeb(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setThumb(UMImage thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
