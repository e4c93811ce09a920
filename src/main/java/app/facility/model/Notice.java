/*
 * Pairs a notice key with its text, and NoticeList.findNotice matches on key.
 */
package app.facility.model;

public class Notice {
	public String text;
	public String key;
}
