/*
 * Immutable holder for one comment: an id, the commenter's name and its text, all set once in the
 * constructor.
 */
package com.dordador.radiomusic.Items;

public class CommentListItem {
	private String id;
	private String name;
	private String comment;

	public CommentListItem(String id, String name, String comment) {
		this.id = id;
		this.name = name;
		this.comment = comment;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}
}
