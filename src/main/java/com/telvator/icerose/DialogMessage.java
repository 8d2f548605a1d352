/*
 * An immutable pair of strings: both fields are final and are set only by the constructor.
 */
package com.telvator.icerose;

/**
 * The title and message that showMessageBox hands to the main thread.
 */
public class DialogMessage {
	public final String title;
	public final String message;

	public DialogMessage(String title, String message) {
		this.title = title;
		this.message = message;
	}
}
