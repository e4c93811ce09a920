/*
 * Holds the tag name of an unrecognized step item and turns it into a user-facing message.
 */
package app.program.step.model;

import common.text.StringUtils;

public class UnknownItem {

	public String tagName;

	/**
	 * The message has a heading, a line with the tag name, and a request to contact support.
	 */
	public String describe() {
		return
			StringUtils.concat(
				StringUtils.concat(
					StringUtils.append(
						StringUtils.newBuilder(
							"Unknown Item (Sample App):\n", "Info (tag name): "
						), tagName, "\n"
					), "Please notify developer at: \n"
				), "forum.example/app-support.");
	}

}
