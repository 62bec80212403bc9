/*
 * Holds the data for one list entry: an id, three URLs, a title and three counters, all set by the
 * constructor and read back through getters, with one fallback rule for the image URL.
 */
package com.dordador.radiomusic.Items;

public class HomeListItem {
	public int id;
	private String thumbnailUrl;
	private String imageUrl;
	private String musicUrl;
	private String title;
	private int like;
	private int cmt;
	private int view;

	public HomeListItem(int id, String thumbnailUrl, String imageUrl,
			String musicUrl, String title, int like, int cmt, int view) {
		this.id = id;
		this.thumbnailUrl = thumbnailUrl;
		this.imageUrl = imageUrl;
		this.musicUrl = musicUrl;
		this.title = title;
		this.like = like;
		this.cmt = cmt;
		this.view = view;
	}

	public String getThumbNailUrl() {
		return thumbnailUrl;
	}

	public String getImageUrl() {
		if (imageUrl.compareTo("http://0") == 0)
			return thumbnailUrl;
		return imageUrl;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getLike() {
		return like;
	}

	public int getCmt() {
		return cmt;
	}
	
	public int getView() {
		return view;
	}

	public int getId() {
		return id;
	}
}
