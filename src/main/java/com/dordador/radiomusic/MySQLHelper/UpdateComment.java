package com.dordador.radiomusic.MySQLHelper;

import com.dordador.radiomusic.Utils.Constant;

/**
 * Raises the comment count of a track on the server.
 */
public class UpdateComment extends UpdateView {
	public UpdateComment(int id) {
		super(Constant.URL_UPDATE_COMMENT, id);
	}
}
